/*
 * Tests the NearMe map screen. The payment points it loads become markers, each marker's info
 * window is a Dialog with the point's details, and the screen copes with no fix, location switched
 * off, services that do not answer and no map services. The setup enables the GPS provider on the
 * application's LocationManager. openNearMe builds a fresh MainActivity, shows NEAR_ME and returns
 * the MapView's markers, so each call replaces main. Distances use a fix simulated through the
 * LocationManager shadow.
 */
package com.jalrerex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearMeTest extends AppTest {

	/**
	 * Replaced by every call to openNearMe.
	 */
	private MainActivity main;
	/**
	 * The application's LocationManager; its shadow takes simulated fixes and lists the listeners
	 * still registered.
	 */
	private LocationManager location;

	@Before
	public void englishWithGps() {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.waterString = "empty";
		location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled so the screen has a provider when it asks for updates.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	// The payment points become markers; a marker's window shows name, type, phone and distance; home reloads the screen.
	@Test
	public void paymentPointsAreMarkedAndShownAndHomeReloads() {
		List<Marker> markers = openNearMe();
		// Four points are loaded, and marker 0, at latitude 24.2232, is the point checked below.
		assertEquals(4, markers.size());
		assertEquals(24.2232, markers.get(0).getPosition().latitude, 1e-4);
		// The fix is at 24.2209, 55.7814 and marker 0 is at 24.2232, 55.7580, about 2.4 km away,
		// which the window shows as 2 km.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.2209);
		fix.setLongitude(55.7814);
		shadowOf(location).simulateLocation(fix);
		// idle runs before the window opens so that the fix is in place when the distance is
		// worked out.
		idle();
		markers.get(0).showInfoWindow();
		Dialog window = ShadowDialog.getLatestDialog();
		assertEquals("Al Ain", text(window, R.id.googleMapName));
		assertEquals("ATM", text(window, R.id.googleMapType));
		assertEquals("800 2332", text(window, R.id.googleMapPhone));
		assertEquals("2 km", text(window, R.id.googleMapDistance));
		// The current fragment is kept so that a reload can be seen as a new instance.
		Object shown = main.getFragmentManager().findFragmentById(R.id.frame_container);
		// Home must put a new fragment in the container and load the four markers again.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		assertNotSame(shown, main.getFragmentManager().findFragmentById(R.id.frame_container));
		assertEquals(4, ((MapView) main.findViewById(R.id.mapview)).getMap().getMarkers().size());
	}

	// Marker icons follow the point's type, empty phone and hours show NA, and an unreachable service gives the error dialog.
	@Test
	public void iconsByTypeMissingFieldsAndUnreachableService() {
		List<Marker> markers = openNearMe();
		// Each marker's icon follows its point's type: marker 0 uses atm, and markers 1 and 2 use
		// two other drawables.
		assertEquals(R.drawable.atm, markers.get(0).getIcon().getResourceId());
		assertEquals(R.drawable.uaeexchange, markers.get(1).getIcon().getResourceId());
		assertEquals(R.drawable.ansari, markers.get(2).getIcon().getResourceId());
		// Marker 3 has no phone or working hours, and both read NA, while its address is still
		// shown.
		markers.get(3).showInfoWindow();
		Dialog window = ShadowDialog.getLatestDialog();
		assertEquals("NA", text(window, R.id.googleMapPhone));
		assertEquals("NA", text(window, R.id.googleMapWorkingHours));
		assertEquals("Madinat Zayed Customer Centre", text(window, R.id.googleMapAddress));
		String host = services.host();
		// Once stopped, the services no longer answer, though services.host is set back to the
		// same address.
		services.stop();
		System.setProperty("services.host", host);
		// No markers come back and the error alert is shown instead.
		assertTrue(openNearMe().isEmpty());
		assertEquals("Error retrieving the data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	// Before any fix the distance reads NA, and Yes on a point's map icon opens its link.
	@Test
	public void noFixShowsNoDistanceAndYesOpensTheMapLink() {
		// No fix is simulated in this test, so there is nothing to measure the distance from.
		openNearMe().get(0).showInfoWindow();
		Dialog window = ShadowDialog.getLatestDialog();
		assertEquals("NA", text(window, R.id.googleMapDistance));
		// The map icon asks for confirmation; Yes must start ACTION_VIEW with the point's
		// coordinates.
		window.findViewById(R.id.imageViewMapIcon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://maps.google.com/?q=24.2232,55.7580", open.getDataString());
	}

	// Leaving the screen stops its location updates, and with location off the screen still opens.
	@Test
	public void leavingStopsUpdatesAndLocationOffStillOpens() {
		openNearMe();
		// Swapping to PAYMENTS removes NearMe, and no location listener may be left registered.
		main.displayView(MainActivity.PAYMENTS);
		assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
		// Even with location off for the whole device, all four markers still load.
		shadowOf(location).setLocationEnabled(false);
		assertEquals(4, openNearMe().size());
	}

	// Without map services the screen still opens.
	@Test
	@Config(shadows = NoMapView.class, instrumentedPackages = "com.google.android.gms.maps")
	public void opensWithoutMapServices() {
		// NoMapView replaces the map view here, so openNearMe, which reads markers from the
		// MapView, is not used; only the fragment in the container is checked.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.displayView(MainActivity.NEAR_ME);
		idle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof NearMe);
	}

	private List<Marker> openNearMe() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.displayView(MainActivity.NEAR_ME);
		idle();
		return ((MapView) main.findViewById(R.id.mapview)).getMap().getMarkers();
	}

	/**
	 * Info-window views are found through the Dialog, not through main.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
