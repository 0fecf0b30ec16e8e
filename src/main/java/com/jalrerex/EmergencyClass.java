/*
 * Shows a fragment listing stored emergency records and lets the user pick one for the map and
 * information screens. On creation it sets two GlobalClass flags, picks the English or Arabic add
 * button and heading, then reads every record from DatabaseOperations into five static parallel
 * lists and binds them to EmergencyAdapterList. Tapping a row copies that row's displayed values
 * into GlobalClass, which the adapter's icons then check. Both add buttons start Newrequest.
 */
package com.jalrerex;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class EmergencyClass  extends Fragment {

	/**
	 * Static, so these lists outlive any one fragment instance; they are cleared and refilled only
	 * when the cursor has rows.
	 */
	private static final ArrayList trackingId = new ArrayList();
	private static final ArrayList statusDate = new ArrayList();
	private static final ArrayList caseType = new ArrayList();
	private static final ArrayList emergencyType = new ArrayList();
	private static final ArrayList coordinates = new ArrayList();
	ListView emergencyListview;
	Cursor CR;
	ProgressDialog pDialog;
	
	TextView btnAdd_enlish,btnAdd_Arabic,textViewEmergency;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		GlobalClass.ClassIsChecked = false;
		GlobalClass.NewRequestClassIsChecked = true;

		final View rootView = inflater.inflate(R.layout.activity_emergency,container, false);

		btnAdd_enlish = (TextView) rootView.findViewById(R.id.btnAdd_enlish);
		btnAdd_Arabic = (TextView) rootView.findViewById(R.id.btnAdd_Arabic);
		
		textViewEmergency = (TextView) rootView.findViewById(R.id.textView1);

		emergencyListview = (ListView)rootView.findViewById(R.id.listEmergency);

		if(GlobalClass.toggleEnglishLanguage==true){
			
			btnAdd_enlish.setVisibility(View.VISIBLE);
			btnAdd_Arabic.setVisibility(View.GONE);
			
		}else{
			textViewEmergency.setText("طوارئ");
			btnAdd_enlish.setVisibility(View.GONE);
			btnAdd_Arabic.setVisibility(View.VISIBLE);
			
		}
		
		emergencyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Values are read back from the row's text views, including the hidden coordinates
				// view, not from the lists.
				GlobalClass.trackingId = ((TextView) view.findViewById(R.id.txtTrackNo)).getText().toString();
				GlobalClass.caseType = ((TextView) view.findViewById(R.id.txtTypeStatus)).getText().toString();
				GlobalClass.statusDate = ((TextView) view.findViewById(R.id.txtStatusDate)).getText().toString();
				GlobalClass.emergencyType = ((TextView) view.findViewById(R.id.txtElectricity)).getText().toString();
				GlobalClass.coordinates  = ((TextView) view.findViewById(R.id.txtCoordinates)).getText().toString();

				// For example "24.45,54.38" gives latitude "24.45" and longitude "54.38"; a value
				// without a comma yields one element, and reading arr[1] throws
				// ArrayIndexOutOfBoundsException.
				String[] arr = GlobalClass.coordinates.split(",");

				GlobalClass.Markerlatitude = arr[0];
				GlobalClass.Markerlongitude = arr[1];

			}});
	
		DatabaseOperations DB = new DatabaseOperations(getActivity());
		// Columns are read by index: 0 tracking id, 1 status date, 2 case type, 3 emergency type,
		// 4 coordinates.
		CR=DB.getEmergencyInformation(DB);

		CR.moveToFirst();
		if(CR.getCount() > 0) {
			trackingId.clear();
			statusDate.clear();
			caseType.clear();
			emergencyType.clear();
			coordinates.clear();

			// A do-while is used because moveToFirst already placed the cursor on the first row,
			// and the count check guarantees that row exists.
			do {
				trackingId.add(CR.getString(0).toString());
				statusDate.add(CR.getString(1).toString());
				caseType.add(CR.getString(2).toString());
				emergencyType.add(CR.getString(3).toString());
				coordinates.add(CR.getString(4).toString());

			} while (CR.moveToNext());
			// The adapter reads only the lists, so the cursor can be closed before the list is
			// built.
			CR.close();

			createlist();

		}else{
			// With no rows no adapter is set, so the list stays empty even though the static lists
			// may still hold earlier records.
			CR.close();
			Log.d("CRAR", "No Data Found ..........!!!!!!");
		}

		btnAdd_Arabic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent i = new Intent(getActivity(), Newrequest.class);
				startActivity(i);


			}
		});
		
		btnAdd_enlish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent i = new Intent(getActivity(), Newrequest.class);
				startActivity(i);


			}
		});


		return rootView;
	}

	private void createlist() {

		// No account-id list is passed; getView reads only the other five lists.
		EmergencyAdapterList adapter = new EmergencyAdapterList(getActivity(), trackingId, statusDate, caseType, emergencyType,coordinates, null);
		emergencyListview.setAdapter(adapter);

	}

}
