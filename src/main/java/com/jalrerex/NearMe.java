/*
 * Shows nearby service locations on a map, fetched from a remote endpoint, together with the
 * device's own position. onCreateView checks connectivity, starts GetLocationList, sets up the
 * MapView and subscribes to location updates, which onLocationChanged stores in the latitude,
 * longitude and isLocationFound fields. The async task posts an access key, parses the "Locations"
 * array into parallel string arrays indexed by entry, adds one marker per entry and maps each
 * marker id to that index. Tapping a marker makes the info window adapter resolve the index into
 * locvalue, compute the distance from the stored position and open a details dialog from which the
 * entry's map link can be launched. The fragment forwards its lifecycle callbacks to the MapView.
 */
package com.jalrerex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearMe extends Fragment implements LocationListener {

	ActionBar actionbar;
	MapView mapView;
	GoogleMap map;
	/**
	 * Both stay 0.0 until the first fix arrives; isLocationFound is what tells whether they hold a
	 * real position.
	 */
	double latitude;
	double longitude;
	DisplayMetrics metrics;
	ConnectionDetector cd;
	boolean isInternetPresent = false;
	ProgressDialog pDialog;
	/**
	 * distance is in metres, as returned by Location.distanceTo; distanceValue holds the same
	 * distance rounded to whole kilometres, as text.
	 */
	float distance;
	String distanceValue;
	boolean isLocationFound = false;

	/**
	 * The request is started before the layout is inflated, but its result is only applied in
	 * onPostExecute on the UI thread, which checks whether map was obtained.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setActionBar();
		GlobalClass.ClassIsChecked = true;
		GlobalClass.NewRequestClassIsChecked = false;
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new GetLocationList().execute();
		} else {
			showAlertDialog(getActivity(), "No Internet Connection",
					"You don't have internet connection.", false);
		}
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_nearme, container,
				false);
		mapView = (MapView) rootView.findViewById(R.id.mapview);
		// MapView needs the fragment's lifecycle forwarded to it, and onCreate must come before
		// getMap.
		mapView.onCreate(savedInstanceState);
		// getMap can return null, so every later use of map either sits behind a null check or
		// runs after one.
		map = mapView.getMap();
		if (map != null) {
			map.getUiSettings().setMyLocationButtonEnabled(false);
			// The blue my-location dot is shown, but the built-in button that recentres on it is
			// hidden.
			map.setMyLocationEnabled(true);
		}
		try {
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		LocationManager locationmanager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// With an empty Criteria and enabledOnly true, only an enabled provider is returned, or
		// null; on null no updates are requested, isLocationFound stays false and the dialog shows
		// "NA" for distance.
		String provider = locationmanager.getBestProvider(criteria, true);
		Log.i("LatitudeLongitude", "" + provider);
		if (provider != null) {
			// Seeding from the last known fix lets a distance be shown before the first live
			// update arrives.
			Location location = locationmanager.getLastKnownLocation(provider);
			Log.i("LatitudeLongitude", "" + location);
			if (location != null)
				onLocationChanged(location);
			// Updates arrive at most every 20000 ms, with a minimum distance of 0, so the position
			// refreshes even when the device has not moved.
			locationmanager.requestLocationUpdates(provider, 20000, 0, this);
		}
		return rootView;
	}

	/**
	 * status picks the icon: true shows the app icon, false the connection-failure icon. A null
	 * Boolean would throw when it is unboxed.
	 */
	public void showAlertDialog(Activity activity, String title,
			String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		if (status)
			alertDialog.setIcon(R.drawable.aadc_app_icon);
		else
			alertDialog.setIcon(R.drawable.internetfail);

		// The listener is empty because the dialog closes itself when the button is pressed; it is
		// still needed for the button to appear.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(this);
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		isLocationFound = true;
		LatLng ll = new LatLng(latitude, longitude);
	}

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
	 * Methods For Action Bar
	 */
	/**
	 * Setting Action Bar:
	 */
	private void setActionBar() {
		// getActionBar can return null when the activity has no action bar; the exception is
		// printed and the remaining setup is skipped.
		try {
			actionbar = getActivity().getActionBar();
			actionbar.setTitle(R.string.Near_Me);
			actionbar.setIcon(R.drawable.refresh_btn);
			actionbar.setDisplayHomeAsUpEnabled(true);
			TypedValue typedValue = new TypedValue();
			TypedValue.complexToDimensionPixelSize(typedValue.data,
					getResources().getDisplayMetrics());
			metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the HTTP call runs on the background thread; parsing, marker creation and every dialog
	 * run in onPostExecute, on the UI thread that the map requires.
	 */
	public class GetLocationList extends AsyncTask<Void, Void, Void> {

		JSONObject getJsonObj;
		JSONObject json;
		JSONArray jsonArray;
		String[] arraylatitude;
		String[] arraylongitude;
		String[] latitudeStringArray;
		String[] longitudeStringArray;
		String[] emirate_enArray;
		String[] emirate_arArray;
		String[] location_enArray;
		String[] location_arArray;
		String[] workinghoursArray;
		String[] idStringArray;
		String[] typeArray;
		String[] markermapping;
		String[] phoneArray;
		String[] googlemapArray;
		String lat, lng;
		String titleMarker;
		float latitudeValue;
		float longitudeValue;
		ArrayList<String> listArray = new ArrayList<String>();
		/**
		 * Maps a marker id to the index of its JSON entry, stored as text; for example, the marker
		 * of the third entry maps to "2".
		 */
		HashMap<String, String> data = new HashMap<String, String>();
		int drawablepics;
		/**
		 * The index of the marker whose info window is being built. It is shared by the adapter,
		 * the distance helper and the dialog's click listeners.
		 */
		int locvalue;

		@Override
		protected void onPreExecute() {
			// pDialog lives in the fragment field so that onPostExecute can dismiss it. Because it
			// is cancelable, the user can close it before the data arrives.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading Please Wait");
			pDialog.setTitle("AADC");
			pDialog.setMax(2000);
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_key", "YOUR_ACCESS_KEY"));
			String Post_URL = "http://api.example/apps/AADC/getLocations";
			Log.d("request!", Post_URL);
			ServiceHandler serviceClient = new ServiceHandler();
			try {
				// Any failure is replaced by an empty object, so onPostExecute finds no
				// "Locations" key and shows the error dialog.
				json = serviceClient.makeHttpRequest(Post_URL, "POST", params);
			} catch (Exception e) {
				json = new JSONObject();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// The progress dialog is dismissed first, so it also closes when there is no map to
			// draw on.
			if (map == null)
				return;
			try {
				if (json.has("Locations")) {

					Log.i("Json", "" + json.has("Locations"));
					jsonArray = json.getJSONArray("Locations");
					/**
					 * Array Instantiation
					 */
					latitudeStringArray = new String[jsonArray.length()];
					// All of these arrays have the same length, and index i in each one refers to
					// the same JSON entry.
					longitudeStringArray = new String[jsonArray.length()];
					idStringArray = new String[jsonArray.length()];
					location_enArray = new String[jsonArray.length()];
					location_arArray = new String[jsonArray.length()];
					emirate_enArray = new String[jsonArray.length()];
					emirate_arArray = new String[jsonArray.length()];
					phoneArray = new String[jsonArray.length()];
					workinghoursArray = new String[jsonArray.length()];
					typeArray = new String[jsonArray.length()];
					googlemapArray = new String[jsonArray.length()];

					/**
					 * Json Array Loop
					 */
					for (int i = 0; i < jsonArray.length(); i++) {
						// getString throws JSONException when a key is missing; that ends the loop
						// at the catch below, and markers already added stay on the map.
						getJsonObj = jsonArray.getJSONObject(i);
						latitudeStringArray[i] = getJsonObj
								.getString("latitude");
						longitudeStringArray[i] = getJsonObj
								.getString("longitude");
						idStringArray[i] = getJsonObj.getString("id");
						location_enArray[i] = getJsonObj.getString("location_en");
						location_arArray[i] = getJsonObj.getString("location_ar");
						emirate_enArray[i] = getJsonObj.getString("emirate_en");
						emirate_arArray[i] = getJsonObj.getString("emirate_ar");
						phoneArray[i] = getJsonObj.getString("phone");
						workinghoursArray[i] = getJsonObj
								.getString("workinghours");
						typeArray[i] = getJsonObj.getString("type");
						googlemapArray[i] = getJsonObj.getString("googlemap");
						// The marker uses float precision, while the dialog and the distance
						// helper work from the original strings.
						longitudeValue = Float.parseFloat(longitudeStringArray[i]);
						latitudeValue = Float.parseFloat(latitudeStringArray[i]);
						Log.i("id", "" + idStringArray[i]);
						Log.i("location_enArray", "" + location_enArray[i]);
						Log.i(" location_arArray", "" + location_arArray[i]);
						Log.i("  emirate_enArray", "" + emirate_enArray[i]);
						Log.i(" emirate_arArray", "" + emirate_arArray[i]);
						Log.i("phoneArray", "" + phoneArray[i]);
						Log.i("workinghoursArray", "" + workinghoursArray[i]);
						Log.i("typeArray", "" + typeArray[i]);
						Log.i(" googlemapArray", "" + googlemapArray[i]);
						/**
						 * Mapping between drawable and info marker
						 */
						if (getJsonObj.getString("type").contains("UAE Exchange")) {
							drawablepics = R.drawable.uaeexchange;
						} else if (getJsonObj.getString("type").contains("ATM")) {
							drawablepics = R.drawable.atm;
						} else {
							drawablepics = R.drawable.ansari;
						}
						/**
						 * Marker for the google map
						 */
						Marker m = map.addMarker(new MarkerOptions()
								.position(new LatLng(latitudeValue,
										longitudeValue)).
										icon(BitmapDescriptorFactory
										.fromResource(drawablepics)));
						// This id is the key that the adapter later uses to find the entry's
						// index.
						String id = m.getId();
						data.put(id, String.valueOf(i));
						Log.i("HashmapValues", "" + data);
						map.getUiSettings().setZoomControlsEnabled(true);

						// The map holds only one listener and one adapter, so each pass of the
						// loop replaces the ones installed before with an equivalent one.
						map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick(Marker marker) {

							}
						});

						map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

							@Override
							public View getInfoWindow(Marker marker) {
								// Remember which location the marker belongs to;
								// returning null lets getInfoContents build the view
								String loc = data.get(marker.getId());
								locvalue = Integer.parseInt(loc);
								return null;
							}

							@Override
							public View getInfoContents(Marker marker) {
								// Must run before the distance text is set, because it refreshes
								// distanceValue for the current locvalue.
								locationgps();
								Dialog dialog = new Dialog(getActivity());
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.googlemapdialog);
								dialog.getWindow().setLayout(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);

								TextView names = (TextView) dialog
										.findViewById(R.id.googleMapName);
								names.setText(emirate_enArray[locvalue]);

								TextView type = (TextView) dialog
										.findViewById(R.id.googleMapType);
								type.setText(typeArray[locvalue]);
								
								TextView address = (TextView) dialog
										.findViewById(R.id.googleMapAddress);
								// Empty strings are shown as "NA" rather than left blank.
								if(location_enArray[locvalue].isEmpty()){
									address.setText("NA");
								}
								else{
									address.setText(location_enArray[locvalue]);
								}
								
								TextView phone = (TextView) dialog
										.findViewById(R.id.googleMapPhone);
								if(phoneArray[locvalue].isEmpty()){
								phone.setText("NA");
								}
								else{
								phone.setText(phoneArray[locvalue]);
								}
								
								TextView distance = (TextView) dialog
										.findViewById(R.id.googleMapDistance);
								// The distance is only shown once a position has been received;
								// otherwise "NA" is shown.
								distance.setText(isLocationFound ? distanceValue+" km" : "NA");
								
								TextView workinghours = (TextView) dialog
										.findViewById(R.id.googleMapWorkingHours);
								if(workinghoursArray[locvalue].isEmpty()){
									workinghours.setText("NA");
								}
								else{
									workinghours.setText(workinghoursArray[locvalue]);
								}
								
								TextView latitude = (TextView) dialog
										.findViewById(R.id.googleMapLatitude);
								latitude.setText(latitudeStringArray[locvalue]);

								TextView longitude = (TextView) dialog
										.findViewById(R.id.googleMapLongitude);
								longitude.setText(longitudeStringArray[locvalue]);
								
								ImageView imagegoogleMap = (ImageView) dialog
										.findViewById(R.id.imageViewMapIcon);
								imagegoogleMap
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AlertDialog.Builder builder1 = new AlertDialog.Builder(
														getActivity());
												builder1.setMessage("Do You Wish to open this location in google maps?");
												builder1.setCancelable(true);
												builder1.setPositiveButton("Yes",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																// The stored googlemap string is parsed as a URI,
																// and ACTION_VIEW hands it to whichever app can
																// handle it.
																startActivity(new Intent(Intent.ACTION_VIEW,
																		Uri.parse(googlemapArray[locvalue])));
																dialog.dismiss();
															}
														});
												builder1.setNegativeButton("No",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																dialog.cancel();
															}
														});

												AlertDialog alert11 = builder1
														.create();
												alert11.show();
											}
										});
								dialog.show();

								// The details are shown in the dialog; returning null here as well
								// makes the map fall back to its default info window.
								return null;
							}

							// The distance is measured from the last stored device position. For
							// example, a distanceTo result of 12600 m gives 12600 / 1000 = 12.6,
							// which Math.round turns into 13, stored as "13".
							private void locationgps() {
								String lat = latitudeStringArray[locvalue];
								String lon = longitudeStringArray[locvalue];
								Location locationA = new Location("point A");
								locationA.setLatitude(latitude);
								locationA.setLongitude(longitude);

								Location locationB = new Location("point B");
								locationB.setLatitude(Double.parseDouble(lat));
								locationB.setLongitude(Double.parseDouble(lon));
								distance = locationA.distanceTo(locationB);
								distanceValue = String.valueOf(Math
										.round(distance / 1000));
							}
						});
					}

					/**
					 * Camera Map position
					 */
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
							new LatLng(24.192992, 55.7468667), 10);
					map.animateCamera(cu);

					/**
					 * loops The data into arraylist using Latitude and
					 * Longitude
					 */

					for (int i = 0; i < longitudeStringArray.length; i++) {
						listArray.add(longitudeStringArray[i]);
					}

					for (int i = 0; i < latitudeStringArray.length; i++) {
						listArray.add(latitudeStringArray[i]);
					}
				} else {
					// Reached when the response has no "Locations" key, which includes a failed
					// request.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("Error retrieving the data");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			} catch (JSONException e) {
				// A JSON error is only logged; no dialog is shown, and markers added before the
				// error remain on the map.
				e.printStackTrace();
				Log.i("error", "" + e);
			}
		}
	}

}
