/*
 * Runs the screen where a user reports a new power or water emergency. The user picks the type
 * with a toggle, picks an emergency kind in a popup or another screen, and enters a name and
 * mobile number, while a map follows the device location. On submit, the form is checked and an
 * AsyncTask sends a CreateUpdateCCBCase SOAP request. The request carries the phone number and
 * "latitude,longitude", and the reply number is stored in the local database before MainActivity
 * opens. The parts share several pieces of state: the toggle flag btnSelectiontype_B, the last
 * coordinates, the reply fields status0 to status4, GlobalClass flags, and a "Questions"
 * preference that popups write and init reads once.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own LocationListener, so the updates requested in onCreate arrive in
 * onLocationChanged here until onDestroy removes them.
 */
public class Newrequest extends Activity implements LocationListener{
	
	//Account
    private RelativeLayout type,typeAccount;
    /**
     * The mobile number feeds the Phone property of the SOAP request. Both fields must be
     * non-empty before submit starts a request.
     */
    private EditText edtName,edtMobileNumber;
    /**
     * Each label has an English and an Arabic copy; only one set is visible, chosen in onCreate
     * from GlobalClass.toggleEnglishLanguage.
     */
    private TextView txttypeEnglish,txttypeArabic,txtSelecttypeArabic,txtSelecttypeAccountEnglish,txttypeAccountArabic,txtSelecttypeAccountArabic,
                     Name,mobileNumber,txttypeAccountEnglish;
     /**
      * These fields are package-private while their neighbours are private. EnglishCancel opens
      * Settings1, and txtSelecttypeEnglish holds the chosen emergency text that submit checks and
      * the database record uses.
      */
     TextView btncancel_Arabic,EnglishCancel,txtSelecttypeEnglish;
    private DisplayMetrics metrics;
    /**
     * Holds whichever popup was built last. The electricity popup's back arrow dismisses it
     * through this field.
     */
    private PopupWindow pwindo;
    private Button btnsubmit;
    private ToggleButton btnSelectiontype;
    /**
     * imgE1 to imgE7 are the check marks for the seven electricity rows. Each row click shows its
     * own mark and hides the other six.
     */
    private ImageView imselectArabic,imselectEnglish,imselectAccountEnglish,imselectAccountArabic,btncloseMobile,btnclosename,imgE1,imgE2,imgE3,imgE4,imgE5,imgE6,imgE7;
    /**
     * Clickable rows of the two selection popups: seven electricity rows and seven water rows. The
     * form rows llName, llMobileNumber and llLocation are also held here.
     */
    private LinearLayout llFire,llNowater,llWeaKwater,llLeakage,llresi,llcompleteDisconnection, llpartialDisconnection, llcomplete_disconnection_traffic_lights,
                         llelectricity_quality_increase_in_voltage, llelectricity_quality_decrease_in_voltage, llelectricity_quality_fluctuation_in_voltage,
                         llName,llMobileNumber,llLocation,llwaterodour,llwatercolor,llwatertaste,llwaterparticles;
    private TextView textView1,txtElectricity,txtWater; 
    private RelativeLayout rrl,relativeLayout1;
    /**
     * W_imgE1 to W_imgE7 are the water popup's check marks, kept apart from imgE1 to imgE7 so the
     * two popups do not share marks.
     */
    private ImageView btnback_enlish,btnback_Arabic,W_imgE1,W_imgE2,W_imgE3,W_imgE4,W_imgE5,W_imgE6,W_imgE7;
    private ProgressBar progressBarview;

    // Google Map
    GoogleMap map;
    /**
     * The MapView needs the activity lifecycle forwarded to it: onCreate, onResume, onDestroy and
     * onLowMemory below pass their calls on.
     */
    MapView mapView;
    /**
     * Both stay 0.0 until a location arrives with internet present, so a request sent before any
     * fix carries "0.0,0.0" as its coordinates.
     */
    double longitude,latitude;
    
    /**
     * Created anew in each onPreExecute and dismissed in onPostExecute. onDestroy cancels it if it
     * is still showing when the screen goes.
     */
    ProgressDialog pDialog;
    
	//alert dialog
    ConnectionDetector cd;
    /**
     * Read once in onCreate and never refreshed. onLocationChanged uses it to choose between
     * moving the map and showing the no-internet alert.
     */
    boolean isInternetPresent;
    /**
     * Mirrors the toggle's checked state through the listener set in init. True builds and reports
     * a power request, false a water request. It also picks which question screen the select
     * arrows open.
     */
    private boolean btnSelectiontype_B;
    
    //Shared Preference
	SharedPreferences sharedpreferences;
	
	Context context;
	/**
	 * disconvalue comes from the "QuestionsValue" preference in init and is sent only with power
	 * requests. status0 to status4 hold the first five reply properties. status0 is the one
	 * checked for success and saved locally.
	 */
	String disconvalue="",status0,status1,status2,status3,status4;
	
	// Soap Constant Variables
	private final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Not read anywhere in this class; the request objects use NAMESPACE.
	 */
	private final String NAMESPACE1 = "https://intsrv.example/";
	private final String URL = "https://mobileservices.example/Service/PersonUpdates.asmx";
	/**
	 * Passed as the action of the HTTP call in getresultAccountheit, paired with METHOD_NAME for
	 * the body element.
	 */
	private final String SOAP_ACTION = "http://tempuri.org/CreateUpdateCCBCase";
	private final String METHOD_NAME = "CreateUpdateCCBCase";
	/**
	 * Names of the two wrapper elements that nest the case data: the array element holds one case
	 * element, which holds all the properties.
	 */
	private final String METHOD_OBJECT = "oCCBCaseClassArray";
	private final String METHOD_OBJECT2 = "CCBCaseClass";
	private String TAG = "MainActivity";
	private String status="ADDED";
	
	
//Private Class AsyncCallWS
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {

		
		/**
		 * Runs the whole SOAP exchange and local save off the main thread. Results reach
		 * onPostExecute only through the status0 field, so nothing is returned.
		 */
		@Override
		protected Void doInBackground(String... params) {

			Log.i(TAG, "doInBackground");
			getresultAccountheit();
			return null;
		}

		/**
		 * Runs on the main thread after the request. It closes the wait dialog, reports success or
		 * failure by toast, then opens MainActivity in every case.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Log.i(TAG, "onPostExecute");
			pDialog.dismiss();
			// The message follows btnSelectiontype_B, the same flag that chose the request body. A
			// null status0 means the call or its reply parsing threw.
			if(btnSelectiontype_B)
			{
			if(status0==null)
			{
				Toast.makeText(Newrequest.this, "Result Not Found", Toast.LENGTH_SHORT).show();
            }
			else
			{
				Toast.makeText(Newrequest.this, "Your New Power Request is Added", Toast.LENGTH_SHORT).show();
            }				
			}
			else
			{
				if(status0==null)
				{
					Toast.makeText(Newrequest.this, "Result Not Found", Toast.LENGTH_SHORT).show();
	            }
				else
				{
					Toast.makeText(Newrequest.this, "Your New Water Request is Added", Toast.LENGTH_SHORT).show();
	            }
			}
			// The flag and the MainActivity start run whether or not the request succeeded. This
			// activity is not finished here, so it stays on the back stack.
			GlobalClass.waterString="NewRequestClass";		
			Intent intent=new Intent(Newrequest.this,MainActivity.class);
			startActivity(intent);
			Log.i("RecordInserted","recordin");				
		}

		/**
		 * Shows a cancelable wait dialog before the request starts. Cancelling it with back only
		 * hides the dialog; the request still runs and onPostExecute still follows.
		 */
		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");		
		    pDialog = new ProgressDialog(Newrequest.this);
	        pDialog.setMessage("Loading Please Wait");
	        pDialog.setTitle("AADC");
	        pDialog.setMax(2000);
	        pDialog.setCancelable(true);	 
	     // show it
	        pDialog.show();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");

		}

	}

	
	/**
	 * Builds the form in a set order. The window feature comes before the layout, MapView.onCreate
	 * runs right after the layout, and the location setup comes before init. The toggle state is
	 * restored last so its change listener, registered in init, fires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobalClass.ClassIsChecked=false;
	
		// A missing connection only shows an alert; the form still loads and submit is not blocked
		// by this check.
		cd=new ConnectionDetector(this);
		isInternetPresent=cd.isConnectingToInternet();
		if(!isInternetPresent)
		{
			  showAlertDialog(Newrequest.this, "No Internet Connection", "You don't have internet connection.", false);
		}
		setContentView(R.layout.activity_new_request);
		mapView = (MapView) findViewById(R.id.mapview);
		// MapView requires its own onCreate with the saved state before the map is used.
		mapView.onCreate(savedInstanceState);
		
		relativeLayout1=(RelativeLayout)findViewById(R.id.relativeLayout1);
		textView1=(TextView)findViewById(R.id.textView1);
		rrl=(RelativeLayout)findViewById(R.id.rrl);
        llresi=(LinearLayout)findViewById(R.id.llresi);
        txtElectricity=(TextView)findViewById(R.id.txtElectricity);
        txtWater=(TextView)findViewById(R.id.txtWater);
		type=(RelativeLayout)findViewById(R.id.type);
		txttypeEnglish=(TextView)findViewById(R.id.txttypeEnglish);
		txttypeArabic=(TextView)findViewById(R.id.txttypeArabic);
		txtSelecttypeArabic=(TextView)findViewById(R.id.txtSelecttypeArabic);
		imselectArabic=(ImageView)findViewById(R.id.imselectArabic);
		txtSelecttypeAccountEnglish=(TextView)findViewById(R.id.txtSelecttypeAccountEnglish);
		imselectAccountEnglish=(ImageView)findViewById(R.id.imselectAccountEnglish);
		txttypeAccountArabic=(TextView)findViewById(R.id.txttypeAccountArabic);
		txtSelecttypeAccountArabic=(TextView)findViewById(R.id.txtSelecttypeAccountArabic);
		imselectAccountArabic=(ImageView)findViewById(R.id.imselectAccountArabic);
		Name=(TextView)findViewById(R.id.Name);
		mobileNumber=(TextView)findViewById(R.id.mobileNumber);
		llName=(LinearLayout)findViewById(R.id.llName);
		btnclosename=(ImageView)findViewById(R.id.btnclosename);
		llMobileNumber=(LinearLayout)findViewById(R.id.llMobileNumber);
		btncloseMobile=(ImageView)findViewById(R.id.btncloseMobile);
		llLocation=(LinearLayout)findViewById(R.id.llLocation);
		txttypeAccountEnglish=(TextView)findViewById(R.id.txttypeAccountEnglish);
		imselectEnglish=(ImageView)findViewById(R.id.imselectEnglish);
		btnsubmit=(Button)findViewById(R.id.btnsubmit);
		progressBarview=(ProgressBar)findViewById(R.id.progressBarview);
		
		edtName = (EditText) findViewById(R.id.edtName);
		edtMobileNumber=(EditText)findViewById(R.id.edtMobileNumber);
		EnglishCancel=(TextView)findViewById(R.id.btncancel_enlish);
				
		txtSelecttypeEnglish=(TextView)findViewById(R.id.txtSelecttypeEnglish);
		typeAccount=(RelativeLayout)findViewById(R.id.typeAccount);
		// The account-type row is hidden for this screen.
		typeAccount.setVisibility(View.GONE);
		btnSelectiontype=(ToggleButton)findViewById(R.id.btnSelectiontype);
		
		//language
		if(GlobalClass.toggleEnglishLanguage)
			 {  
			arabicVisibilityGone();
		    }  
	    else
	    	   {  
	    	englishVisibilityGone();
	    	   textView1.setText("حالة جديدة");  
	    	   txtElectricity.setText("كهرباء");
	    	   txtWater.setText("مياه");
	    	   Name.setText("الاسم");
	    	   mobileNumber.setText("رقم المحمول");
	    	  }

		//Google Map 
		map = mapView.getMap();
		// The map is null when map services are unavailable; the form then works without it.
		if(map!=null){
		map.getUiSettings().setMyLocationButtonEnabled(false);
		// Shows the device's location dot; the built-in button to recentre on it is turned off
		// just above.
		map.setMyLocationEnabled(true);
		}
		
		// Initialize the Maps API
		try {
			MapsInitializer.initialize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//Gps Lat And Long
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);		
		// A disabled GPS provider only triggers the settings prompt. The provider chosen below may
		// still be another enabled one, such as network.
		boolean status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (status==false) {
			showGPSDisabledAlertToUser();
       }
		Criteria criteria = new Criteria();
		// With enabledOnly true, the provider is chosen only among enabled ones. When none is
		// enabled the result is null, and no location is read or followed.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		Log.i("LatitudeLongitude",""+bestProvider);
		
		if(bestProvider!=null){
		Location location = locationManager.getLastKnownLocation(bestProvider);
		Log.i("LatitudeLongitude",""+location);
		if(location!=null){
		    onLocationChanged(location);
		}
		// Asks for updates at least 20000 ms apart with no minimum distance, so any movement is
		// reported at that pace. The last known fix above places the marker at once.
		locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
		}
		
		btncancel_Arabic = (TextView) findViewById(R.id.btncancel_Arabic);
		btncancel_Arabic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		
        // init must run before the toggle is set below. Its checked-change listener then copies
        // the restored state into btnSelectiontype_B. Without that, a restored power selection
        // would still send a water request.
        init();
		// GlobalClass.toggleIsChecked keeps the power or water choice across visits.
		// setChecked(true) fires the listener and sets btnSelectiontype_B true; false leaves its
		// default false.
		if(GlobalClass.toggleIsChecked)
		{
			btnSelectiontype.setChecked(true);
        }       
        else
        {
        	btnSelectiontype.setChecked(false);
        }
	}
	
	//Show GPS Alert
	private void showGPSDisabledAlertToUser(){
	    // The prompt cannot be dismissed by back or an outside tap. Settings opens the system
	    // location settings, and Cancel just closes it. GPS is checked again only when onCreate
	    // runs again.
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    alertDialogBuilder.setTitle("GPS is Settings");
	    alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
	    .setCancelable(false)
	    .setPositiveButton("Settings",
	            new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int id){
	            Intent callGPSSettingIntent = new Intent(
	                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	            startActivity(callGPSSettingIntent);
	        }
	    });
	    alertDialogBuilder.setNegativeButton("Cancel",
	            new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int id){
	            dialog.cancel();
	        }
	    });
	    AlertDialog alert = alertDialogBuilder.create();	
		alert.show();            
	}
	
	/**
	 * Used for Arabic mode. It shows the Arabic labels and arrows and hides the English ones with
	 * INVISIBLE, which keeps their space in the layout, and sets the Arabic submit label.
	 */
	private void englishVisibilityGone()
	{
	    btnsubmit.setText("إرسال");
		edtName.setVisibility(View.VISIBLE);
	    txttypeEnglish.setVisibility(View.INVISIBLE);
        txtSelecttypeEnglish.setVisibility(View.INVISIBLE); 
        imselectEnglish.setVisibility(View.INVISIBLE);   
        imselectEnglish.setVisibility(View.INVISIBLE);   
        txttypeAccountEnglish.setVisibility(View.INVISIBLE);
        txtSelecttypeAccountEnglish.setVisibility(View.INVISIBLE);
        imselectAccountEnglish.setVisibility(View.INVISIBLE);    
        txttypeArabic.setVisibility(View.VISIBLE);
        txtSelecttypeArabic.setVisibility(View.VISIBLE); 
        imselectArabic.setVisibility(View.VISIBLE);  
        imselectArabic.setVisibility(View.VISIBLE);
        txttypeAccountArabic.setVisibility(View.VISIBLE);
        txtSelecttypeAccountArabic.setVisibility(View.VISIBLE);
        imselectAccountArabic.setVisibility(View.VISIBLE); 	
	}
	
	/**
	 * Used for English mode, the mirror of englishVisibilityGone. The name field is made visible
	 * in both methods.
	 */
	private void arabicVisibilityGone()
	{   
		txttypeArabic.setVisibility(View.INVISIBLE);
        txtSelecttypeArabic.setVisibility(View.INVISIBLE); 
        imselectArabic.setVisibility(View.INVISIBLE);  
        imselectArabic.setVisibility(View.INVISIBLE);
        txttypeAccountArabic.setVisibility(View.INVISIBLE);
        txtSelecttypeAccountArabic.setVisibility(View.INVISIBLE);
        imselectAccountArabic.setVisibility(View.INVISIBLE); 	    
        
       edtName.setVisibility(View.VISIBLE);
        txttypeEnglish.setVisibility(View.VISIBLE);
        txtSelecttypeEnglish.setVisibility(View.VISIBLE); 
        imselectEnglish.setVisibility(View.VISIBLE);   
        imselectEnglish.setVisibility(View.VISIBLE);   
        txttypeAccountEnglish.setVisibility(View.VISIBLE);
        txtSelecttypeAccountEnglish.setVisibility(View.VISIBLE);
        imselectAccountEnglish.setVisibility(View.VISIBLE);
	}
	
	//Alert Method
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// The status flag picks the icon: true the app icon, false the internet-failure icon. The
		// OK button's empty listener still closes the dialog, since AlertDialog buttons dismiss by
		// default.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);

		alertDialog.setIcon((status) ? R.drawable.aadc_app_icon : R.drawable.internetfail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
    	
	@Override
	public void onLocationChanged(Location location) {
        // Coordinates and map update only when internet was present at onCreate. Without it, each
        // location update shows a new alert instead, and the coordinates keep their old values.
        if( isInternetPresent)
        {
	    latitude = location.getLatitude();
		longitude = location.getLongitude();
		LatLng latLng = new LatLng(latitude, longitude);
		if(map!=null){
		// Each update adds a new marker and keeps the earlier ones. The camera then moves to zoom
		// level 10 around the new point.
		Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
		 Log.i("Marker", marker.getId());					 
		// Showing the current location in Google Map
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10);
		map.animateCamera(cameraUpdate);	
		}
        }
        else
        {
        	showAlertDialog(Newrequest.this, "No Internet Connection", "You don't have internet connection.", false);
        }
		
	}
	
	//Layout Pop Up Window For Water 
	public void waterpopup() {
        // Builds the water selection popup. Each of the seven rows stores its string resource id
        // under "Questions" and shows only its own check mark.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        
     // Pass objects and layout    
        View layout = inflater.inflate(R.layout.activity_select_water,(ViewGroup) findViewById(R.id.popupme));
        btnback_enlish=(ImageView)layout.findViewById(R.id.btnback_enlish);
        btnback_Arabic=(ImageView)layout.findViewById(R.id.btnback_Arabic);
               
        // Only the English back arrow is used in this popup.
        btnback_Arabic.setVisibility(View.GONE);
        llNowater=(LinearLayout)layout.findViewById(R.id.llNowater);
        llWeaKwater=(LinearLayout)layout.findViewById(R.id.llWeaKwater);
        llLeakage=(LinearLayout)layout.findViewById(R.id.llLeakage);
        llwaterodour=(LinearLayout)layout.findViewById(R.id.llwaterodour);
        llwaterparticles=(LinearLayout)layout.findViewById(R.id.llwaterparticles);
        llwatertaste=(LinearLayout)layout.findViewById(R.id.llwatertaste);
        llwatercolor=(LinearLayout)layout.findViewById(R.id.llwatercolor);
        
        W_imgE1=(ImageView)layout.findViewById(R.id.imgE1);
        W_imgE2=(ImageView)layout.findViewById(R.id.imgE2);
        W_imgE3=(ImageView)layout.findViewById(R.id.imgE3);
        W_imgE4=(ImageView)layout.findViewById(R.id.imgE4);
        W_imgE5=(ImageView)layout.findViewById(R.id.imgE5);
        W_imgE6=(ImageView)layout.findViewById(R.id.imgE6);
        W_imgE7=(ImageView)layout.findViewById(R.id.imgE7);
        
        // Row clicks share one pattern. storeinfo saves the chosen id first, then the marks are
        // set so exactly one of the seven is visible. For example, tapping the leakage row stores
        // R.string.leakage and shows only W_imgE3.
        llNowater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	 storeinfo(R.string.nowater);
            	 W_imgE1.setVisibility(View.VISIBLE);
                 W_imgE2.setVisibility(View.GONE);
                 W_imgE3.setVisibility(View.GONE);  
                 W_imgE4.setVisibility(View.GONE);
                 W_imgE5.setVisibility(View.GONE);
                 W_imgE6.setVisibility(View.GONE);
                 W_imgE7.setVisibility(View.GONE);
            }
        });
        llWeaKwater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.weakwater);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.VISIBLE);
                W_imgE3.setVisibility(View.GONE);  
                W_imgE4.setVisibility(View.GONE);
                W_imgE5.setVisibility(View.GONE);
                W_imgE6.setVisibility(View.GONE);
                W_imgE7.setVisibility(View.GONE);
            }
        });
        llLeakage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.leakage);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.GONE);
                W_imgE3.setVisibility(View.VISIBLE);  
                W_imgE4.setVisibility(View.GONE);
                W_imgE5.setVisibility(View.GONE);
                W_imgE6.setVisibility(View.GONE);
                W_imgE7.setVisibility(View.GONE);
            }
        });
        
        llwaterodour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.waterodour);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.GONE);
                W_imgE3.setVisibility(View.GONE);  
                W_imgE4.setVisibility(View.VISIBLE);
                W_imgE5.setVisibility(View.GONE);
                W_imgE6.setVisibility(View.GONE);
                W_imgE7.setVisibility(View.GONE);
            }
        });
        
        llwaterparticles.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.waterparticles);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.GONE);
                W_imgE3.setVisibility(View.GONE);  
                W_imgE4.setVisibility(View.GONE);
                W_imgE5.setVisibility(View.VISIBLE);
                W_imgE6.setVisibility(View.GONE);
                W_imgE7.setVisibility(View.GONE);
            }
        });
        llwatertaste.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.watertaste);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.GONE);
                W_imgE3.setVisibility(View.GONE);  
                W_imgE4.setVisibility(View.GONE);
                W_imgE5.setVisibility(View.GONE);
                W_imgE6.setVisibility(View.VISIBLE);
                W_imgE7.setVisibility(View.GONE);
            }
        });
        llwatercolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.watercolor);
            	W_imgE1.setVisibility(View.GONE);
                W_imgE2.setVisibility(View.GONE);
                W_imgE3.setVisibility(View.GONE);  
                W_imgE4.setVisibility(View.GONE);
                W_imgE5.setVisibility(View.GONE);
                W_imgE6.setVisibility(View.GONE);
                W_imgE7.setVisibility(View.VISIBLE);
            }
        });
        
         // Back restarts this activity and finishes the current one. The new instance's init then
         // reads the stored "Questions" id and shows it as the selected type.
         btnback_enlish.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) 
             {           	 
            	OpenActivity(Newrequest.class,true);
            }
        });
       
     // Pass Layout to popup window   
         pwindo = new PopupWindow(layout, metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
         // Shown centred, as wide as metrics reports and as tall as its content.
         pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }
	
	//Layout Pop Up Window For Electricity 
	public void currentpopup() {
        // Builds the electricity selection popup with seven rows in the same one-mark-visible
        // pattern as the water popup. It is shown before its listeners are attached.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        
     // Pass objects and layout    
        View layout = inflater.inflate(R.layout.activity_select_water,(ViewGroup) findViewById(R.id.currentLocation));
        btnback_enlish=(ImageView)layout.findViewById(R.id.btnback_enlish);
        btnback_Arabic=(ImageView)layout.findViewById(R.id.btnback_Arabic);
               
        btnback_Arabic.setVisibility(View.GONE);
        
      // Pass Layout to popup window   
        pwindo = new PopupWindow(layout, metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
        llcompleteDisconnection=(LinearLayout)layout.findViewById(R.id.llcompleteDisconnection);
        llpartialDisconnection=(LinearLayout)layout.findViewById(R.id.llpartialDisconnection);
        llcomplete_disconnection_traffic_lights=(LinearLayout)layout.findViewById(R.id.llcomplete_disconnection_traffic_lights);
        llelectricity_quality_increase_in_voltage=(LinearLayout)layout.findViewById(R.id.llelectricity_quality_increase_in_voltage);
        llelectricity_quality_decrease_in_voltage=(LinearLayout)layout.findViewById(R.id.llelectricity_quality_decrease_in_voltage);
        llelectricity_quality_fluctuation_in_voltage=(LinearLayout)layout.findViewById(R.id.llelectricity_quality_fluctuation_in_voltage);
        llFire=(LinearLayout)layout.findViewById(R.id.llFire);
       
         // These marks are looked up on the activity's own view tree, while the rows above are
         // looked up in the popup layout.
         imgE1=(ImageView)findViewById(R.id.imgE1);
         imgE2=(ImageView)findViewById(R.id.imgE2);
         imgE3=(ImageView)findViewById(R.id.imgE3);
         imgE4=(ImageView)findViewById(R.id.imgE4);
         imgE5=(ImageView)findViewById(R.id.imgE5);
         imgE6=(ImageView)findViewById(R.id.imgE6);
         imgE7=(ImageView)findViewById(R.id.imgE7);
       
        // As in the water popup, each row saves its string resource id and shows one of imgE1 to
        // imgE7. For example, the fire row stores R.string.fire and shows only imgE7.
        llcompleteDisconnection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                storeinfo(R.string.completeDisconnection);
                imgE1.setVisibility(View.VISIBLE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);  
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llpartialDisconnection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.partialDisconnection);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.VISIBLE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llcomplete_disconnection_traffic_lights.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.completeDisconnectiontrafic);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.VISIBLE);  
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llelectricity_quality_increase_in_voltage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.electricityincrease);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);  
                imgE4.setVisibility(View.VISIBLE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llelectricity_quality_decrease_in_voltage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.electricitydecrease);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);  
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.VISIBLE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llelectricity_quality_fluctuation_in_voltage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.electricityfluctuation);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);  
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.VISIBLE);
                imgE7.setVisibility(View.GONE);
            }
        });
        llFire.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	storeinfo(R.string.fire);
            	imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);  
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.VISIBLE);
            }
        });
               
         // Back only dismisses the popup. The saved id appears on the form the next time init
         // runs, not right away.
         btnback_enlish.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) 
             {           	 
            	pwindo.dismiss();
            }
        });
       
    }
	
	/**
	 * Saves the chosen emergency's string resource id under "Questions". commit writes it before
	 * returning, so a screen opened right after can read it.
	 */
	public void storeinfo(int stringResId)
	{
	    sharedpreferences=getSharedPreferences("AADC",Context.MODE_PRIVATE);
	    Editor editor=sharedpreferences.edit();
	    editor.putInt("Questions", stringResId);
	    editor.commit();
	    	
	}
	
	/**
	 * Wires the form: the phone formatting, the toggle listeners, the one-time load of the chosen
	 * emergency text, submit validation, and the arrows that open the question screens.
	 */
	private void init() {
		
		//Shared Preference
		sharedpreferences=getSharedPreferences("AADC",Context.MODE_PRIVATE);
		// -1 means nothing was chosen. Any other value is a string resource id saved by storeinfo.
		int selectedQuestion=sharedpreferences.getInt("Questions", -1);
		 // Read once per init. An empty string is sent as CaseDisconnectionType when no value was
		 // saved.
		 disconvalue=sharedpreferences.getString("QuestionsValue", "");
    	//Phone Number Format
		edtMobileNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());	
		PhoneNumberFormatter addLineNumberFormatter = new PhoneNumberFormatter(new WeakReference<EditText>(edtMobileNumber));
		edtMobileNumber.addTextChangedListener(addLineNumberFormatter);

		// A click records the new choice in GlobalClass.toggleIsChecked for the next visit and
		// resets both selection labels to the prompt text. An emergency chosen for the other type
		// is then no longer shown.
		btnSelectiontype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
			    if(btnSelectiontype.isChecked())
			    {
			    	GlobalClass.toggleIsChecked=true;
			    	txtSelecttypeEnglish.setText(R.string.selectsmall);
			    	txtSelecttypeArabic.setText(R.string.select_arabic);
			    }
			    else
			    {
			    	GlobalClass.toggleIsChecked=false;
			    	txtSelecttypeEnglish.setText(R.string.selectsmall);
			    	txtSelecttypeArabic.setText(R.string.select_arabic);
			    }
				
			}
		});
		
		//Toggle Button Selection Power or Water
		 btnSelectiontype.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			// This listener fires on user taps and on the setChecked call at the end of onCreate,
			// and keeps btnSelectiontype_B equal to the toggle.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 btnSelectiontype_B = isChecked;
			}
		});

		// The stored id fills both language labels, and the key is reset to -1. A choice therefore
		// shows only on the first init after it was made, and a later visit starts from the
		// prompt.
		if(selectedQuestion!=-1)
	    {      
        txtSelecttypeEnglish.setText(selectedQuestion);
        Editor editor1=sharedpreferences.edit();
        editor1.putInt("Questions", -1);
        editor1.commit();
    
        txtSelecttypeArabic.setText(selectedQuestion);
        Editor editor2=sharedpreferences.edit();
        editor2.putInt("Questions", -1);
        editor2.commit();  
	    }
	    else
	     {	    	 
        txtSelecttypeEnglish.setText(R.string.selectsmall);
        txtSelecttypeArabic.setText(R.string.select_arabic);
	     }
		
		
	    	
		// Checks run in a fixed order: emergency type, then mobile number, then name. Only the
		// first failing check shows its dialog, and the request starts only when all three pass.
		btnsubmit.setOnClickListener(new OnClickListener() {
             
			@Override
			public void onClick(View view) {
				
				 
			    	  // The test reads only the English label, which init fills in both languages,
			    	  // and matches the lowercase substring "select". A chosen emergency whose
			    	  // text contains "select" would also be refused.
			    	  if(txtSelecttypeEnglish.getText().toString().contains("select"))
					    {
			    		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Newrequest.this);
			  		     alertDialogBuilder.setTitle("AADC");
			  		     alertDialogBuilder .setIcon(R.drawable.aadc_app_icon);
	  					// set dialog message
	  					alertDialogBuilder.setMessage("Please Select an Emergency Type").setCancelable(false)
	  							.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
	  								public void onClick(DialogInterface dialog,int id) {
	  									
	  									dialog.cancel();
	  								
	  								  }
	  							  });
	  	    		     AlertDialog alertDialog = alertDialogBuilder.create();
	  					 //Show Alert
	  					 alertDialog.show(); 
	  					 Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
	          			 pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
					    }			    	
			    	  else if(edtMobileNumber.length() == 0)
							{
							     // The length check counts characters, so a number made only of
							     // formatting characters added by the watchers would pass.
							     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Newrequest.this);
				  		         alertDialogBuilder.setTitle("AADC");
				  		         alertDialogBuilder .setIcon(R.drawable.aadc_app_icon);
		  					    // set dialog message
		  					             alertDialogBuilder.setMessage("Please Enter a MobileNumber").setCancelable(false)
		  							.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
		  								public void onClick(DialogInterface dialog,int id) {
		  									dialog.cancel();
		  									
		  								  }
		  							  });
		  									AlertDialog alertDialog = alertDialogBuilder.create();
					  					 // show alert
					  					 alertDialog.show(); 
					  					 Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			          					pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
							}
					//Name is empty
			    	else if(edtName.length() == 0)
							{
							     // Same dialog pattern as the checks above, with an orange
							     // background on the Exit button.
							     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Newrequest.this);
				  		         alertDialogBuilder.setTitle("AADC");
				  		         alertDialogBuilder .setIcon(R.drawable.aadc_app_icon);
		  					    // set dialog message
		  					             alertDialogBuilder.setMessage("Please Enter a Name").setCancelable(false)
		  							.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
		  								public void onClick(DialogInterface dialog,int id) {
		  									dialog.cancel();
		  									
		  								  }
		  							  });
		  									AlertDialog alertDialog = alertDialogBuilder.create();
					  					 // show alert
					  					 alertDialog.show(); 
					  					 
					  					 Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			          					pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));			          					
							}
							else
							{
								// A new AsyncTask is made per submit, since an AsyncTask instance
								// can run only once.
								AsyncCallWS task = new AsyncCallWS();
								//Call execute 
								task.execute();
							}
				
			}
		});
		
		// Opens the water or power question screen, depending on the toggle, and keeps this screen
		// on the back stack so the user can return.
		imselectEnglish.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				
				if(!btnSelectiontype_B )
				{
					OpenActivity(WaterQuestions.class,false);
				}
				else
				{
					OpenActivity(EmergencyQuestions.class,false);
				}
				
			}
		});
		// Same choice as the English arrow, for the Arabic layout.
		imselectArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  if(!btnSelectiontype_B )
			  {
				 OpenActivity(WaterQuestions.class,false);
			  }
			  else
			  {
				OpenActivity(EmergencyQuestions.class,false);
			  }
			}
		});

		
		// Leaves the form for Settings1 and finishes this activity.
		EnglishCancel.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View view) {
	
				OpenActivity(Settings1.class,true);
			}
		});
		
	}
	
	//Calling Method Soap Procedure Using Method Communication
		public void  getresultAccountheit()
		{
		//Create request with the case array and the case object
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// The body nests three levels: the method element holds the array element, which holds one
		// case element with every property. They are linked after both branches have filled
		// request2.
		SoapObject request1 = new SoapObject(NAMESPACE, METHOD_OBJECT);
		SoapObject request2 = new SoapObject(NAMESPACE, METHOD_OBJECT2);

		//Passing Value to request object
		if(btnSelectiontype_B )// Power emergency or water emergency
	  	  {			
		// Power branch. Both branches add the same property names in the same order and differ
		// only in values: CaseTypeCD, PersonID, ContactPerID, DisconnectionType,
		// CaseDisconnectionType, CaseDescription and CaseSource.
		PropertyInfo pi10 = new PropertyInfo();	
		pi10.setName("LandlordID");
		pi10.setValue("0");
		pi10.setNamespace("http://tempuri.org/");
		pi10.setType(String.class);
		request2.addProperty(pi10);
		
		PropertyInfo pi11 = new PropertyInfo();	
		pi11.setName("CaseID");
		pi11.setValue("0");
		pi11.setNamespace("http://tempuri.org/");
		pi11.setType(String.class);
		request2.addProperty(pi11);
		
		PropertyInfo pi12 = new PropertyInfo();	
		pi12.setName("CaseTypeCD");
		// Fixed case type code for power requests; the water branch sends a different fixed code.
		pi12.setValue("EMGPWRSMPH");
		pi12.setNamespace("http://tempuri.org/");
		pi12.setType(String.class);
		request2.addProperty(pi12);
		
		PropertyInfo pi13 = new PropertyInfo();	
		pi13.setName("AccountID");
		pi13.setValue("");
		pi13.setNamespace("http://tempuri.org/");
		pi13.setType(String.class);
		request2.addProperty(pi13);
		
		PropertyInfo pi14 = new PropertyInfo();	
		pi14.setName("PremiseID");
		pi14.setValue("");
		pi14.setNamespace("http://tempuri.org/");
		pi14.setType(String.class);
		request2.addProperty(pi14);
		
		PropertyInfo pi15 = new PropertyInfo();	
		pi15.setName("PersonID");
		// PersonID and ContactPerID are fixed values in each branch, not read from the form.
		pi15.setValue("3157365707");
		pi15.setNamespace("http://tempuri.org/");
		pi15.setType(String.class);
		request2.addProperty(pi15);
		
		PropertyInfo pi16 = new PropertyInfo();	
		pi16.setName("ContactPerID");
		pi16.setValue("3157365707");
		pi16.setNamespace("http://tempuri.org/");
		pi16.setType(String.class);
		request2.addProperty(pi16);
		
		PropertyInfo pi17 = new PropertyInfo();	
		pi17.setName("ContactMethod");
		pi17.setValue("PH");
		pi17.setNamespace("http://tempuri.org/");
		pi17.setType(String.class);
		request2.addProperty(pi17);
		
		PropertyInfo pi18 = new PropertyInfo();	
		pi18.setName("ContactInstr");
		pi18.setValue("");
		pi18.setNamespace("http://tempuri.org/");
		pi18.setType(String.class);
		request2.addProperty(pi18);
		
		PropertyInfo pi19 = new PropertyInfo();	
		pi19.setName("PhoneTypeCd");
		pi19.setValue("MN");
		pi19.setNamespace("http://tempuri.org/");
		pi19.setType(String.class);
		request2.addProperty(pi19);
		
		PropertyInfo pi20 = new PropertyInfo();	
		pi20.setName("Phone");
		// Sent as shown in the field, including any characters added by the formatting watchers.
		pi20.setValue(edtMobileNumber.getText().toString());
		pi20.setNamespace("http://tempuri.org/");
		pi20.setType(String.class);
		request2.addProperty(pi20);
		
		PropertyInfo pi21 = new PropertyInfo();	
		pi21.setName("CharLocation");
		pi21.setValue("");
		pi21.setNamespace("http://tempuri.org/");
		pi21.setType(String.class);
		request2.addProperty(pi21);
		
		PropertyInfo pi22 = new PropertyInfo();	
		pi22.setName("TransactionType");
		pi22.setValue("ADD");
		pi22.setNamespace("http://tempuri.org/");
		pi22.setType(String.class);
		request2.addProperty(pi22);
		
		PropertyInfo pi23 = new PropertyInfo();	
		pi23.setName("IsMawaqifLetter");
		pi23.setValue("false");
		pi23.setNamespace("http://tempuri.org/");
		pi23.setType(String.class);
		request2.addProperty(pi23);
		
		PropertyInfo pi24 = new PropertyInfo();	
		pi24.setName("ClearanceType");
		pi24.setValue("");
		pi24.setNamespace("http://tempuri.org/");
		pi24.setType(String.class);
		request2.addProperty(pi24);
		
		PropertyInfo pi25 = new PropertyInfo();	
		pi25.setName("FSVisitTime");
		pi25.setValue("");
		pi25.setNamespace("http://tempuri.org/");
		pi25.setType(String.class);
		request2.addProperty(pi25);
		
		PropertyInfo pi26 = new PropertyInfo();	
		pi26.setName("DisconnectionType");
		// Power requests send a fixed DisconnectionType. The user's choice goes in
		// CaseDisconnectionType below from disconvalue, which is empty when nothing was saved.
		pi26.setValue("COMP10");
		pi26.setNamespace("http://tempuri.org/");
		pi26.setType(String.class);
		request2.addProperty(pi26);
		
		PropertyInfo pi27 = new PropertyInfo();	
		pi27.setName("TAccountId");
		pi27.setValue("");
		pi27.setNamespace("http://tempuri.org/");
		pi27.setType(String.class);
		request2.addProperty(pi27);
		
		PropertyInfo pi28 = new PropertyInfo();	
		pi28.setName("TAccountType");
		pi28.setValue("");
		pi28.setNamespace("http://tempuri.org/");
		pi28.setType(String.class);
		request2.addProperty(pi28);
		
		PropertyInfo pi29 = new PropertyInfo();	
		pi29.setName("TNameDescription");
		pi29.setValue("");
		pi29.setNamespace("http://tempuri.org/");
		pi29.setType(String.class);
		request2.addProperty(pi29);
		
		PropertyInfo pi30 = new PropertyInfo();	
		pi30.setName("TContractCenter");
		pi30.setValue("");
		pi30.setNamespace("http://tempuri.org/");
		pi30.setType(String.class);
		request2.addProperty(pi30);
		
		PropertyInfo pi31 = new PropertyInfo();	
		pi31.setName("TContractEndDate");
		pi31.setValue("");
		pi31.setNamespace("http://tempuri.org/");
		pi31.setType(String.class);
		request2.addProperty(pi31);
		
		PropertyInfo pi32 = new PropertyInfo();	
		pi32.setName("TContractNumber");
		pi32.setValue("");
		pi32.setNamespace("http://tempuri.org/");
		pi32.setType(String.class);
		request2.addProperty(pi32);
		
		PropertyInfo pi33 = new PropertyInfo();	
		pi33.setName("TContractStartingDate");
		pi33.setValue("");
		pi33.setNamespace("http://tempuri.org/");
		pi33.setType(String.class);
		request2.addProperty(pi33);
		
		PropertyInfo pi34 = new PropertyInfo();	
		pi34.setName("TContractType");
		pi34.setValue("");
		pi34.setNamespace("http://tempuri.org/");
		pi34.setType(String.class);
		request2.addProperty(pi34);
		
		PropertyInfo pi35 = new PropertyInfo();	
		pi35.setName("PowerFailurType");
		pi35.setValue("");
		pi35.setNamespace("http://tempuri.org/");
		pi35.setType(String.class);
		request2.addProperty(pi35);
		
		PropertyInfo pi36 = new PropertyInfo();	
		pi36.setName("ServiceType");
		pi36.setValue("");
		pi36.setNamespace("http://tempuri.org/");
		pi36.setType(String.class);
		request2.addProperty(pi36);
		
		PropertyInfo pi37 = new PropertyInfo();	
		pi37.setName("CaseDescription");
		pi37.setValue("");
		pi37.setNamespace("http://tempuri.org/");
		pi37.setType(String.class);
		request2.addProperty(pi37);
		
		PropertyInfo pi38 = new PropertyInfo();	
		pi38.setName("CaseSource");
		pi38.setValue("");
		pi38.setNamespace("http://tempuri.org/");
		pi38.setType(String.class);
		request2.addProperty(pi38);
		
		PropertyInfo pi39 = new PropertyInfo();	
		pi39.setName("CaseArea");
		pi39.setValue("");
		pi39.setNamespace("http://tempuri.org/");
		pi39.setType(String.class);
		request2.addProperty(pi39);
		
		PropertyInfo pi40 = new PropertyInfo();	
		pi40.setName("CaseDisconnectionType");
		pi40.setValue(disconvalue);
		pi40.setNamespace("http://tempuri.org/");
		pi40.setType(String.class);
		request2.addProperty(pi40);
		
		PropertyInfo pi41 = new PropertyInfo();	
		pi41.setName("CaseGeoXY");
		// Formatted as "latitude,longitude" with Java's default double text. For example, latitude
		// 1.5 and longitude 2.25 give "1.5,2.25", and no fix yet gives "0.0,0.0".
		pi41.setValue(String.valueOf(latitude)+","+String.valueOf(longitude));
		pi41.setNamespace("http://tempuri.org/");
		pi41.setType(String.class);
		request2.addProperty(pi41);
		
	}
		else
		 {
		 
		// Water branch. Disconnection fields are empty, while CaseDescription and CaseSource carry
		// fixed values.
		PropertyInfo pi1 = new PropertyInfo();	
		pi1.setName("LandlordID");
		pi1.setValue("0");
		pi1.setNamespace("http://tempuri.org/");
		pi1.setType(String.class);
		request2.addProperty(pi1);
		
		PropertyInfo pi2 = new PropertyInfo();	
		pi2.setName("CaseID");
		pi2.setValue("0");
		pi2.setNamespace("http://tempuri.org/");
		pi2.setType(String.class);
		request2.addProperty(pi2);
		
		PropertyInfo pi3 = new PropertyInfo();	
		pi3.setName("CaseTypeCD");
		pi3.setValue("CMNEWWTREMCY");
		pi3.setNamespace("http://tempuri.org/");
		pi3.setType(String.class);
		request2.addProperty(pi3);
		
		PropertyInfo pi4 = new PropertyInfo();	
		pi4.setName("AccountID");
		pi4.setValue("");
		pi4.setNamespace("http://tempuri.org/");
		pi4.setType(String.class);
		request2.addProperty(pi4);
		
		PropertyInfo pi5 = new PropertyInfo();	
		pi5.setName("PremiseID");
		pi5.setValue("");
		pi5.setNamespace("http://tempuri.org/");
		pi5.setType(String.class);
		request2.addProperty(pi5);
		
		PropertyInfo pi6 = new PropertyInfo();	
		pi6.setName("PersonID");
		pi6.setValue("5206791903");
		pi6.setNamespace("http://tempuri.org/");
		pi6.setType(String.class);
		request2.addProperty(pi6);
		
		PropertyInfo pi7 = new PropertyInfo();	
		pi7.setName("ContactPerID");
		pi7.setValue("5206791903");
		pi7.setNamespace("http://tempuri.org/");
		pi7.setType(String.class);
		request2.addProperty(pi7);
		
		PropertyInfo pi8 = new PropertyInfo();	
		pi8.setName("ContactMethod");
		pi8.setValue("PH");
		pi8.setNamespace("http://tempuri.org/");
		pi8.setType(String.class);
		request2.addProperty(pi8);
		
		PropertyInfo pi9 = new PropertyInfo();	
		pi9.setName("ContactInstr");
		pi9.setValue("");
		pi9.setNamespace("http://tempuri.org/");
		pi9.setType(String.class);
		request2.addProperty(pi9);
		
		PropertyInfo pi10 = new PropertyInfo();	
		pi10.setName("PhoneTypeCd");
		pi10.setValue("MN");
		pi10.setNamespace("http://tempuri.org/");
		pi10.setType(String.class);
		request2.addProperty(pi10);
		
		PropertyInfo pi11 = new PropertyInfo();	
		pi11.setName("Phone");
		pi11.setValue(edtMobileNumber.getText().toString());
		pi11.setNamespace("http://tempuri.org/");
		pi11.setType(String.class);
		request2.addProperty(pi11);
		
		PropertyInfo pi12 = new PropertyInfo();	
		pi12.setName("CharLocation");
		pi12.setValue("");
		pi12.setNamespace("http://tempuri.org/");
		pi12.setType(String.class);
		request2.addProperty(pi12);
		
		PropertyInfo pi13 = new PropertyInfo();	
		pi13.setName("TransactionType");
		pi13.setValue("ADD");
		pi13.setNamespace("http://tempuri.org/");
		pi13.setType(String.class);
		request2.addProperty(pi13);
		
		PropertyInfo pi14 = new PropertyInfo();	
		pi14.setName("IsMawaqifLetter");
		pi14.setValue("false");
		pi14.setNamespace("http://tempuri.org/");
		pi14.setType(String.class);
		request2.addProperty(pi14);
		
		PropertyInfo pi15 = new PropertyInfo();	
		pi15.setName("ClearanceType");
		pi15.setValue("");
		pi15.setNamespace("http://tempuri.org/");
		pi15.setType(String.class);
		request2.addProperty(pi15);
		
		PropertyInfo pi16 = new PropertyInfo();	
		pi16.setName("FSVisitTime");
		pi16.setValue("");
		pi16.setNamespace("http://tempuri.org/");
		pi16.setType(String.class);
		request2.addProperty(pi16);
		
		PropertyInfo pi17 = new PropertyInfo();	
		pi17.setName("DisconnectionType");
		pi17.setValue("");
		pi17.setNamespace("http://tempuri.org/");
		pi17.setType(String.class);
		request2.addProperty(pi17);
		
		PropertyInfo pi18 = new PropertyInfo();	
		pi18.setName("TAccountId");
		pi18.setValue("");
		pi18.setNamespace("http://tempuri.org/");
		pi18.setType(String.class);
		request2.addProperty(pi18);
		
		PropertyInfo pi19 = new PropertyInfo();	
		pi19.setName("TAccountType");
		pi19.setValue("");
		pi19.setNamespace("http://tempuri.org/");
		pi19.setType(String.class);
		request2.addProperty(pi19);
		
		PropertyInfo pi20 = new PropertyInfo();	
		pi20.setName("TNameDescription");
		pi20.setValue("");
		pi20.setNamespace("http://tempuri.org/");
		pi20.setType(String.class);
		request2.addProperty(pi20);
		
		PropertyInfo pi21 = new PropertyInfo();	
		pi21.setName("TContractCenter");
		pi21.setValue("");
		pi21.setNamespace("http://tempuri.org/");
		pi21.setType(String.class);
		request2.addProperty(pi21);
		
		PropertyInfo pi22 = new PropertyInfo();	
		pi22.setName("TContractEndDate");
		pi22.setValue("");
		pi22.setNamespace("http://tempuri.org/");
		pi22.setType(String.class);
		request2.addProperty(pi22);
		
		PropertyInfo pi23 = new PropertyInfo();	
		pi23.setName("TContractNumber");
		pi23.setValue("");
		pi23.setNamespace("http://tempuri.org/");
		pi23.setType(String.class);
		request2.addProperty(pi23);
		
		PropertyInfo pi24 = new PropertyInfo();	
		pi24.setName("TContractStartingDate");
		pi24.setValue("");
		pi24.setNamespace("http://tempuri.org/");
		pi24.setType(String.class);
		request2.addProperty(pi24);
		
		PropertyInfo pi25 = new PropertyInfo();	
		pi25.setName("TContractType");
		pi25.setValue("");
		pi25.setNamespace("http://tempuri.org/");
		pi25.setType(String.class);
		request2.addProperty(pi25);
		
		PropertyInfo pi26 = new PropertyInfo();	
		pi26.setName("PowerFailurType");
		pi26.setValue("");
		pi26.setNamespace("http://tempuri.org/");
		pi26.setType(String.class);
		request2.addProperty(pi26);
		
		PropertyInfo pi27 = new PropertyInfo();	
		pi27.setName("ServiceType");
		pi27.setValue("");
		pi27.setNamespace("http://tempuri.org/");
		pi27.setType(String.class);
		request2.addProperty(pi27);
		
		PropertyInfo pi28 = new PropertyInfo();	
		pi28.setName("CaseDescription");
		// A fixed description code sent with every water request, whatever emergency was selected.
		pi28.setValue("91WQPART");
		pi28.setNamespace("http://tempuri.org/");
		pi28.setType(String.class);
		request2.addProperty(pi28);
		
		PropertyInfo pi29 = new PropertyInfo();	
		pi29.setName("CaseSource");
		pi29.setValue("E-SERVICE");
		pi29.setNamespace("http://tempuri.org/");
		pi29.setType(String.class);
		request2.addProperty(pi29);
		
		PropertyInfo pi30 = new PropertyInfo();	
		pi30.setName("CaseArea");
		pi30.setValue("");
		pi30.setNamespace("http://tempuri.org/");
		pi30.setType(String.class);
		request2.addProperty(pi30);
		
		PropertyInfo pi31 = new PropertyInfo();	
		pi31.setName("CaseDisconnectionType");
		pi31.setValue("");
		pi31.setNamespace("http://tempuri.org/");
		pi31.setType(String.class);
		request2.addProperty(pi31);
		
		PropertyInfo pi32 = new PropertyInfo();	
		pi32.setName("CaseGeoXY");
		pi32.setValue(String.valueOf(latitude)+","+String.valueOf(longitude));
		pi32.setNamespace("http://tempuri.org/");
		pi32.setType(String.class);
		request2.addProperty(pi32);
		
	}
		
		// request2 must be complete before it is nested, and then request1 is nested into the
		// method object.
		request1.addSoapObject(request2);
	    request.addSoapObject(request1);
	    
		// SOAP 1.1 envelope. The dotNet flag makes ksoap2 encode for a .NET service, and
		// implicitTypes leaves type attributes off the property elements.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);
	
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// debug keeps the raw request and response text in requestDump and responseDump, which are
		// logged after the call.
		androidHttpTransport.debug = true;
	    Log.i("URL", "" + androidHttpTransport);
		try {
		// A blocking network call; any transport or fault error jumps to the catch, which clears
		// status0.
		androidHttpTransport.call(SOAP_ACTION, envelope);
		 Log.i("Request", androidHttpTransport.requestDump);
		 Log.i("Response", androidHttpTransport.responseDump);
		// getResponse is cast to SoapObject, so a plain value reply throws ClassCastException and
		// goes to the catch.
		SoapObject response = (SoapObject) envelope.getResponse();
		String ResponseString = response.toString();
		Log.i(" ResponseString",  ResponseString);
		// The service result is read by position. Index 4 is read first, so a response with fewer
		// than five properties throws before status0 is assigned. The catch below then skips the
		// database write and clears status0, so an earlier request's number is not reported.
		status4=response.getProperty(4).toString();
		status0=response.getProperty(0).toString();
		status1=response.getProperty(1).toString();
		status2=response.getProperty(2).toString();
		status3=response.getProperty(3).toString();	
		Log.i("ASycDoing",status0+"=="+status1+"=="+status2+"=="+status3+"=="+ status4);
		// Set here only on success and again in onPostExecute in every case.
		GlobalClass.waterString="NewRequestClass";
		
		// Opened only after a parsed reply, so no local record is written when the call fails.
		DatabaseOperations DB = new DatabaseOperations(this);
		
		// The stored case type is the English label text, which holds the chosen emergency in both
		// languages.
		String caseType=txtSelecttypeEnglish.getText().toString();
		String emergencyType;
		// emergencyType starts in the UI language as the water label.
		if(GlobalClass.toggleEnglishLanguage)
			{
			emergencyType="Water";
			}
		else
		{
		    emergencyType="مياه";
		}
		
		Calendar c = Calendar.getInstance();
    	int day = c.get(Calendar.DAY_OF_MONTH);
    	int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        
        c.set(year, month, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        
    	// Calendar months count from 0, hence month+1, and no part is zero-padded. A month index
    	// of 2 with day 5 is written as month 3 and day 5, with no leading zeros.
    	String statusDate = String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day);
    	String Coordinates=String.valueOf(latitude)+","+String.valueOf(longitude);
    	// emergencyType starts as the water label and is replaced by the electricity label only when
    	// the global toggle is set. The local record follows GlobalClass.toggleIsChecked, not
    	// btnSelectiontype_B, which chose the request that was sent.
    	if(GlobalClass.toggleIsChecked)
    	{   
    	 if(GlobalClass.toggleEnglishLanguage)
    	 {
    		 emergencyType="Electricity";
  	    }
    	 else
    	  {
    		emergencyType="كهرباء";
    	  } 				
  	    }
    	
    	// status0 comes from the reply's first property. The fixed zero string is stored instead
    	// when it is null.
    	if (status0 == null) {
			
			DB.putEmergencyInformation(DB, "000000000", statusDate, caseType, emergencyType,Coordinates);
    	}
    	else
    	{
		DB.putEmergencyInformation(DB, status0, statusDate, caseType,emergencyType,Coordinates);
    	}
        }	    
		
		catch (Exception e) {
		// The stack trace is printed and the task ends normally, so onPostExecute still runs and
		// reports "Result Not Found".
		e.printStackTrace();
		status0=null;
		}	
		
	}
	
	/**
	 * Starts the given activity and, when finishactivity is true, finishes this one so back does
	 * not return to it.
	 */
	public void OpenActivity(Class toclass,boolean finishactivity)
	{
		Intent intent = new Intent(this,toclass);
		startActivity(intent);
		if(finishactivity)
			finish();
	}
	/**
	 * Starts the given activity and keeps this one open.
	 */
	public void opentermofuse(Class toclas)
	{
		Intent intent=new Intent(this,toclas);
		startActivity(intent);
		
	}
	/**
	 * Required by LocationListener and takes no action, like the two provider callbacks below. A
	 * provider being turned on or off does not change the subscription.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
    /**
     * The map is resumed before the activity's own onResume.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }
 
    /**
     * Cleans up in this order: any open wait dialog is closed before the window goes, then
     * location updates stop, then the map is destroyed after the activity's own onDestroy.
     */
    @Override
    public void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
        	pDialog.cancel();
        	pDialog.dismiss();
        }
        // The location updates asked for in onCreate end with the screen.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
        mapView.onDestroy();
    }
 
    /**
     * Forwarded so the map can free memory when the system asks.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
