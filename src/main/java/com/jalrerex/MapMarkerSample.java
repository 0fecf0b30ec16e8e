package com.jalrerex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows where an emergency request was made: one marker at GlobalClass.Markerlatitude and
 * Markerlongitude, which the emergency list sets from the tapped row, with the camera moved there.
 */
public class MapMarkerSample extends Activity {

	MapView mapView;
	GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_marker_sample);
		mapView = (MapView) findViewById(R.id.mapview);
		// MapView needs each activity lifecycle call forwarded, and onCreate must come before
		// getMap.
		mapView.onCreate(savedInstanceState);
		try {
			// A failure here is only logged. The map is still shown, and any later use of the
			// factories falls into the catch below.
			MapsInitializer.initialize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getMap can return null when the maps service is unavailable. addMarker then throws, and
		// the catch below logs it.
		map = mapView.getMap();

		// The coordinates are strings; if either is missing or not a number the map is shown
		// without a marker.
		try {
			double latitude = Double.parseDouble(GlobalClass.Markerlatitude.trim());
			double longitude = Double.parseDouble(GlobalClass.Markerlongitude.trim());
			LatLng position = new LatLng(latitude, longitude);
			// The marker falls back to the app name as its title when no tracking id is set.
			String title = GlobalClass.trackingId != null ? GlobalClass.trackingId : getString(R.string.app_name);
			map.addMarker(new MarkerOptions().position(position).title(title));
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		} catch (Exception e) {
			Log.e("MapMarkerSample", "no usable marker position: " + GlobalClass.Markerlatitude
					+ "," + GlobalClass.Markerlongitude, e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		// Forwarded before super when pausing and destroying, and after super when resuming.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}
}
