/*
 * Holds one list row's mobile number, case id and account number as strings. Each field starts as
 * an empty string, so a record with an unset field shows only its label in EstisharatClass rather
 * than "null".
 */
package com.jalrerex;

public class EstisharatWrapper {

    private String mobile_number;
    private String case_id;
    private String account_no;

    public EstisharatWrapper(){
        mobile_number = "";
        case_id = "";
        account_no = "";
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }


}
