/*
 * Turns a set of parallel string lists into list rows, reading each list at the row's position;
 * the tracking-id list is the adapter's backing data, so its size sets the row count. Each row
 * shows the tracking number, status date, case type, emergency type and a hidden coordinate value.
 * It switches the fixed labels to Arabic when English is off. Two icons per row open the map or
 * the information screen, but only when GlobalClass.trackingId matches that row; otherwise they
 * show an alert. All rows share one progress-dialog field.
 */
package com.jalrerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every list must hold at least as many items as trackingId, because getView reads each of them at
 * the same position and a shorter list throws IndexOutOfBoundsException.
 */
public class EmergencyAdapterList extends ArrayAdapter<String> {
	private final Activity context;
	private final ArrayList trackingId;
	private final ArrayList statusDate;
	private final ArrayList caseType;
	private final ArrayList emergencyType;
	private final ArrayList coordinates;
	private final ArrayList testAccountID;
	
	boolean state=false;
	
	/**
	 * Shared by every row and both icons; each click replaces it, so the alert's OK button closes
	 * whichever dialog was created last.
	 */
	ProgressDialog pDialog;
	String newString;
	
	
	public EmergencyAdapterList(Activity context,ArrayList<String> trackingId,ArrayList<String> statusDate,ArrayList<String> caseType,ArrayList<String> emergencyType,ArrayList<String> coordinates,ArrayList<String> testAccountID) {
		// getView inflates its own row layout, so the layout resource given here does not shape
		// the rows getView returns.
		super(context, R.layout.row_account_list,trackingId);
		this.trackingId = trackingId;
		this.statusDate = statusDate;
		this.caseType = caseType;
		this.emergencyType = emergencyType;
		this.coordinates = coordinates;
		this.testAccountID = testAccountID;
		this.context = context;
	} 
	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		
				LayoutInflater inflater = context.getLayoutInflater();
				// A new row is inflated on every call and convertView is never reused, which the
				// ViewHolder lint suppression above accepts.
				View rowView = inflater.inflate(R.layout.row_emergency_list, null, true);
				
				// The lists are raw ArrayLists whose items come back as Object, hence toString;
				// these locals are captured by the click listeners below, so each listener
				// compares its own row's id.
				String trackingId = this.trackingId.get(position).toString();
				String coordinates = this.coordinates.get(position).toString();
				String statusDate = this.statusDate.get(position).toString();
				String caseType = this.caseType.get(position).toString();
				String emergencyType = this.emergencyType.get(position).toString();

				TextView textViewTrackNo = (TextView) rowView.findViewById(R.id.txtTrackNo);
				TextView textViewStatusDate = (TextView) rowView.findViewById(R.id.txtStatusDate);
				TextView txtTypeStatus = (TextView) rowView.findViewById(R.id.txtTypeStatus);
				TextView txtElectricity = (TextView) rowView.findViewById(R.id.txtElectricity);
				TextView txtCoordinates = (TextView) rowView.findViewById(R.id.txtCoordinates);
				
				TextView textViewTrackingId = (TextView) rowView.findViewById(R.id.textViewTrackingId);
				TextView textViewStatus = (TextView) rowView.findViewById(R.id.textViewStatus);
				
				final ImageView imageViewInformation = (ImageView) rowView.findViewById(R.id.imageViewInformation);
				final ImageView imageViewMap = (ImageView) rowView.findViewById(R.id.imageViewMap);

				textViewTrackNo.setText(trackingId);
				textViewStatusDate.setText(statusDate);
				txtTypeStatus.setText(caseType);
				txtElectricity.setText(emergencyType);
				txtCoordinates.setText(coordinates);
				
				// The coordinates stay in the row but hidden, so the fragment's item-click handler
				// can read them back from the row view and split them into a marker position.
				txtCoordinates.setVisibility(View.GONE);
				
				// The layout supplies the English labels; only the Arabic case overwrites them
				// here.
				if(GlobalClass.toggleEnglishLanguage==false){
					
					textViewTrackingId.setText("رقم المتابعة");
					textViewStatus.setText("الحالة:تم الإرسال");

				}
	
				imageViewMap.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// A fresh dialog is built on each tap and stored in the shared field,
						// replacing any earlier one.
						pDialog = new ProgressDialog(getContext());
						pDialog.setMessage("Loading Please Wait");
						pDialog.setTitle("Loading ...");
						pDialog.setMax(2000);
						pDialog.setCancelable(true);
						pDialog.show();

						// GlobalClass.trackingId is set by the list's item-click handler, so the
						// icon opens the map only once its own row has been tapped.
						if(trackingId.equals(GlobalClass.trackingId)){
						
						// For example, with GlobalClass.trackingId "A12", tapping the map icon on
						// row "A12" starts MapMarkerSample, while on row "B7" it shows the alert
						// instead.
						Intent i = new Intent(getContext(),MapMarkerSample.class);
						getContext().startActivity(i);
						pDialog.dismiss();
						
						}else{
							
							// In this branch the progress dialog stays up behind the alert and
							// closes only when the alert's OK button is pressed.
							pDialog.show();
 
						    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						    		
						    		context);
 
							// set title
							alertDialogBuilder.setTitle("AADC");
							alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
 
							// set dialog message
							alertDialogBuilder
								.setMessage("Unable to Connect.. ")
								.setCancelable(false)
								.setPositiveButton("ok",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int id) {
										pDialog.dismiss();
									}
								});
 
								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();
								// show it
								alertDialog.show();	

						}
						
					}
				});
				
				
				
				// Same flow as the map icon, but a matching row starts InformationClass.
				imageViewInformation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						pDialog = new ProgressDialog(getContext());
						pDialog.setMessage("Loading Please Wait");
						pDialog.setTitle("Loading ...");
						pDialog.setMax(2000);
						pDialog.setCancelable(true);
						pDialog.show();


						if(trackingId.equals(GlobalClass.trackingId)){
							
							Intent i = new Intent(getContext(),InformationClass.class);
							getContext().startActivity(i);
							pDialog.dismiss();
							
							}else{
								
								pDialog.show();
	 
							    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							    		
							    		context);
	 
								// set title
								alertDialogBuilder.setTitle("AADC");
								alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
	 
								// set dialog message
								alertDialogBuilder
									.setMessage("Unable to Connect.... ")
									.setCancelable(false)
									.setPositiveButton("ok",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int id) {
											pDialog.dismiss();
										}
									});
	 
									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();
									// show it
									alertDialog.show();	

							}
					}
				});
			// The row is returned with both icon listeners attached.
			return rowView;
		}
		
 
}
