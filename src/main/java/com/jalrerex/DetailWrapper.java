/*
 * Holds one account's bill details in two parallel sets, electricity and water, with the same ten
 * fields each: start and end dates, day count, bill status in Arabic and English, current amount,
 * unit of measure in both languages, billed quantity and average daily quantity. Every value is a
 * String, so dates, counts and amounts are kept as text exactly as given and must be parsed before
 * any arithmetic. Each field starts as an empty string, so a getter returns "" rather than null
 * until its setter runs.
 */
package com.jalrerex;

public class DetailWrapper {
	
	private String AccountID ="";
	private String ElectricityStartDate ="";
	private String ElectricityEndDate ="";
	/**
	 * Stored as text; a value such as "30" must be parsed before it can be compared numerically or
	 * summed.
	 */
	private String ElectricityDays ="";
	private String ElectricityBillStatusAra ="";
	private String ElectricityBillStatusEng ="";
	/**
	 * The amount is kept exactly as set, with no rounding, currency or numeric check.
	 */
	private String ElectricityCurrentAmount ="";
	private String ElectricityUOMEng ="";
	private String ElectricityUOMAra ="";
	private String ElectricityBillSrvQty ="";
	private String ElectricityAvgDlyQty ="";
	
	/**
	 * The water fields mirror the electricity fields name for name, so code filling both sets can
	 * treat them alike.
	 */
	private String WaterStartDate ="";
	private String WaterEndDate ="";
	private String WaterDays ="";
	private String WaterBillStatusAra ="";
	private String WaterBillStatusEng ="";
	private String WaterCurrentAmount ="";
	private String WaterUOMEng ="";
	private String WaterUOMAra ="";
	private String WaterBillSrvQty ="";
	private String WaterAvgDlyQty ="";
	
	
	/**
	 * Leaves every field as an empty string. Values arrive only through setters, so a partly
	 * filled object returns "" for the fields not set.
	 */
	public DetailWrapper() {
		super();
	}
	
	
	public String getAccountID() {
		return AccountID;
	}


	/**
	 * Setters do no validation or trimming, and a null argument replaces the empty default with
	 * null.
	 */
	public void setAccountID(String accountID) {
		AccountID = accountID;
	}


	public String getElectricityStartDate() {
		return ElectricityStartDate;
	}


	public void setElectricityStartDate(String electricityStartDate) {
		ElectricityStartDate = electricityStartDate;
	}


	public String getElectricityEndDate() {
		return ElectricityEndDate;
	}


	public void setElectricityEndDate(String electricityEndDate) {
		ElectricityEndDate = electricityEndDate;
	}


	public String getElectricityDays() {
		return ElectricityDays;
	}


	public void setElectricityDays(String electricityDays) {
		ElectricityDays = electricityDays;
	}


	public String getElectricityBillStatusAra() {
		return ElectricityBillStatusAra;
	}


	/**
	 * The Ara and Eng statuses are independent, so setting one does not fill the other, and
	 * reading the unset language gives "".
	 */
	public void setElectricityBillStatusAra(String electricityBillStatusAra) {
		ElectricityBillStatusAra = electricityBillStatusAra;
	}


	public String getElectricityBillStatusEng() {
		return ElectricityBillStatusEng;
	}


	public void setElectricityBillStatusEng(String electricityBillStatusEng) {
		ElectricityBillStatusEng = electricityBillStatusEng;
	}


	public String getElectricityCurrentAmount() {
		return ElectricityCurrentAmount;
	}


	public void setElectricityCurrentAmount(String electricityCurrentAmount) {
		ElectricityCurrentAmount = electricityCurrentAmount;
	}


	public String getElectricityUOMEng() {
		return ElectricityUOMEng;
	}


	public void setElectricityUOMEng(String electricityUOMEng) {
		ElectricityUOMEng = electricityUOMEng;
	}


	public String getElectricityUOMAra() {
		return ElectricityUOMAra;
	}


	public void setElectricityUOMAra(String electricityUOMAra) {
		ElectricityUOMAra = electricityUOMAra;
	}


	public String getElectricityBillSrvQty() {
		return ElectricityBillSrvQty;
	}


	public void setElectricityBillSrvQty(String electricityBillSrvQty) {
		ElectricityBillSrvQty = electricityBillSrvQty;
	}


	public String getElectricityAvgDlyQty() {
		return ElectricityAvgDlyQty;
	}


	/**
	 * The average is stored, not computed from BillSrvQty and Days, and nothing keeps the three
	 * consistent: 300 units over 30 days need not read 10.
	 */
	public void setElectricityAvgDlyQty(String electricityAvgDlyQty) {
		ElectricityAvgDlyQty = electricityAvgDlyQty;
	}


	public String getWaterStartDate() {
		return WaterStartDate;
	}


	public void setWaterStartDate(String waterStartDate) {
		WaterStartDate = waterStartDate;
	}


	public String getWaterEndDate() {
		return WaterEndDate;
	}


	public void setWaterEndDate(String waterEndDate) {
		WaterEndDate = waterEndDate;
	}


	public String getWaterDays() {
		return WaterDays;
	}


	public void setWaterDays(String waterDays) {
		WaterDays = waterDays;
	}


	public String getWaterBillStatusAra() {
		return WaterBillStatusAra;
	}


	public void setWaterBillStatusAra(String waterBillStatusAra) {
		WaterBillStatusAra = waterBillStatusAra;
	}


	public String getWaterBillStatusEng() {
		return WaterBillStatusEng;
	}


	public void setWaterBillStatusEng(String waterBillStatusEng) {
		WaterBillStatusEng = waterBillStatusEng;
	}


	public String getWaterCurrentAmount() {
		return WaterCurrentAmount;
	}


	public void setWaterCurrentAmount(String waterCurrentAmount) {
		WaterCurrentAmount = waterCurrentAmount;
	}


	public String getWaterUOMEng() {
		return WaterUOMEng;
	}


	public void setWaterUOMEng(String waterUOMEng) {
		WaterUOMEng = waterUOMEng;
	}


	public String getWaterUOMAra() {
		return WaterUOMAra;
	}


	public void setWaterUOMAra(String waterUOMAra) {
		WaterUOMAra = waterUOMAra;
	}


	public String getWaterBillSrvQty() {
		return WaterBillSrvQty;
	}


	public void setWaterBillSrvQty(String waterBillSrvQty) {
		WaterBillSrvQty = waterBillSrvQty;
	}


	public String getWaterAvgDlyQty() {
		return WaterAvgDlyQty;
	}


	public void setWaterAvgDlyQty(String waterAvgDlyQty) {
		WaterAvgDlyQty = waterAvgDlyQty;
	}

	
}
