/*
 * Covers emergency requests end to end: from the Emergency screen of MainActivity through
 * Newrequest and its type pickers (WaterQuestions or EmergencyQuestions), to the case the services
 * receive, the listed row, and the detail and map screens opened from that row. openForm opens the
 * add form from the menu. choose picks a type and returns through Back to a freshly built
 * Newrequest. submit fills the name and mobile and sends the request. start checks each requested
 * activity and builds it from its intent, and listedRow follows the form back to MainActivity to
 * check the single row. Location comes from the shadowed LocationManager, with GPS enabled before
 * every test.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmergencyTest extends AppTest {

	private MainActivity main;

	@Before
	public void englishWithGps() {
		// Each test starts in English, with no tracking id left from an earlier test and the GPS
		// provider on.
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.toggleIsChecked = false;
		GlobalClass.trackingId = null;
		GlobalClass.waterString = "empty";
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	// A water request typed on Newrequest is sent, listed on Emergency, and its row's icons show its details and map marker.
	@Test
	public void waterRequestIsSentListedAndShownWithDetailsAndMap() {
		Newrequest form = choose(openForm(), false, R.id.llNowater);
		assertEquals("No water", text(form, R.id.txtSelecttypeEnglish));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.2075);
		fix.setLongitude(55.7447);
		// simulateLocation hands the fix to the form's location listeners; idle runs the delivery.
		shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		// The date is taken before sending, and the check at 501 also accepts the later date in
		// case midnight passes in between.
		String day = ymd(LocalDate.now());
		submit(form, "Salem", "0501234567");
		assertEquals("Your New Water Request is Added", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = services.cases().get(0);
		assertEquals("CMNEWWTREMCY", sent.get("CaseTypeCD"));
		// The mobile number typed as 0501234567 reaches the services as 050-1234567.
		assertEquals("050-1234567", sent.get("Phone"));
		String id = sent.get("CaseID");
		View row = listedRow(form, id, "No water", "Water");
		// The row is tapped before its icons, since the power test shows the icons do nothing
		// until a row is tapped.
		shadowOf((ListView) main.findViewById(R.id.listEmergency)).performItemClick(0);
		row.findViewById(R.id.imageViewInformation).performClick();
		InformationClass info = start(main, InformationClass.class);
		assertEquals(id, text(info, R.id.textTrackIDLISt));
		assertEquals("No water", text(info, R.id.textTypeList));
		assertEquals("Water", text(info, R.id.textEmergencyLISt));
		String shown = text(info, R.id.textStatusDateList);
		assertTrue(shown.equals(day) || shown.equals(ymd(LocalDate.now())));
		row.findViewById(R.id.imageViewMap).performClick();
		MapMarkerSample map = start(main, MapMarkerSample.class);
		// The map's first marker is titled with the case id and placed at the simulated fix.
		Marker marker = ((MapView) map.findViewById(R.id.mapview)).getMap().getMarkers().get(0);
		assertEquals(id, marker.getTitle());
		assertEquals(24.2075, marker.getPosition().latitude, 1e-6);
		assertEquals(55.7447, marker.getPosition().longitude, 1e-6);
	}

	// A missing type, mobile or name is refused in that order and nothing is sent.
	@Test
	public void missingTypeMobileOrNameIsRefused() {
		Newrequest form = openForm();
		// With nothing chosen or typed, the type check comes first.
		form.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please Select an Emergency Type", latestAlert());
		form = choose(form, false, R.id.llLeakage);
		// The mobile number is checked before the name, so only the name is left empty in the next
		// submit.
		submit(form, "Salem", "");
		assertEquals("Please Enter a MobileNumber", latestAlert());
		submit(form, "", "0501234567");
		assertEquals("Please Enter a Name", latestAlert());
		assertTrue(services.cases().isEmpty());
	}

	// The power toggle leads to EmergencyQuestions, whose code is sent and whose row reads Electricity; icons wait for a row tap.
	@Test
	public void powerRequestSendsItsDisconnectionCodeAndIconsNeedARowTap() {
		Newrequest form = openForm();
		// btnSelectiontype switches the form to power, so choose must open EmergencyQuestions.
		form.findViewById(R.id.btnSelectiontype).performClick();
		form = choose(form, true, R.id.llFire);
		submit(form, "Salem", "0501234567");
		assertEquals("Your New Power Request is Added", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = services.cases().get(0);
		assertEquals("EMGPWRSMPH", sent.get("CaseTypeCD"));
		assertEquals("FIRE", sent.get("CaseDisconnectionType"));
		View row = listedRow(form, sent.get("CaseID"), "Fire", "Electricity");
		row.findViewById(R.id.imageViewMap).performClick();
		// The map icon is tapped without first tapping the row, so it shows an alert and starts
		// nothing.
		assertEquals("Unable to Connect.. ", latestAlert());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	// Both kinds of request carry the device's location.
	@Test
	public void requestsSendTheDeviceLocation() {
		// A last known location is set instead of a simulated update, so both requests read their
		// position from it; cases 0 and 1 are the water and power requests, in that order.
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
		submit(choose(openForm(), false, R.id.llNowater), "Salem", "0501234567");
		Newrequest form = openForm();
		form.findViewById(R.id.btnSelectiontype).performClick();
		submit(choose(form, true, R.id.llFire), "Salem", "0501234567");
		assertEquals("24.2075,55.7447", services.cases().get(0).get("CaseGeoXY"));
		assertEquals("24.2075,55.7447", services.cases().get(1).get("CaseGeoXY"));
	}

	// A closed form stops its location updates; with location off the form opens with its GPS prompt.
	@Test
	public void closedFormStopsUpdatesAndLocationOffStillOpens() {
		// Destroying a form must remove every location listener it registered.
		Robolectric.buildActivity(Newrequest.class).setup().destroy();
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
		// With location turned off, the form still builds and asks to enable GPS.
		shadowOf(locations()).setLocationEnabled(false);
		Robolectric.buildActivity(Newrequest.class).setup();
		assertEquals("GPS is disabled in your device. Would you like to enable it?", latestAlert());
	}

	// Without map services the form still opens and takes location fixes.
	@Test
	@Config(shadows = NoMapView.class, instrumentedPackages = "com.google.android.gms.maps")
	public void formWorksWithoutMapServices() {
		Newrequest form = Robolectric.buildActivity(Newrequest.class).setup().get();
		shadowOf(locations()).simulateLocation(fix());
		idle();
		// The form's longitude field takes the fix even though no map is available.
		assertEquals(55.7447, form.longitude, 1e-6);
	}

	private static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location fix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.2075);
		fix.setLongitude(55.7447);
		return fix;
	}

	// A row's icons act only for that row, even after another row was tapped.
	@Test
	public void rowIconsActOnlyForTheirOwnRow() {
		// The two rows are stored directly, so the list shows them without any requests being
		// sent.
		DatabaseOperations db = new DatabaseOperations(RuntimeEnvironment.getApplication());
		db.putEmergencyInformation(db, "4100000001", "2025-05-01", "No water", "Water", "24.2,55.7");
		db.putEmergencyInformation(db, "4100000002", "2025-05-02", "Fire", "Electricity", "24.3,55.8");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(MainActivity.EMERGENCY);
		ListView list = main.findViewById(R.id.listEmergency);
		shadowOf(list).populateItems();
		// Row 0 is tapped, so row 1's info icon is refused (the message has four dots, unlike the
		// map icon's two).
		shadowOf(list).performItemClick(0);
		list.getChildAt(1).findViewById(R.id.imageViewInformation).performClick();
		assertEquals("Unable to Connect.... ", latestAlert());
		assertNull(shadowOf(main).getNextStartedActivity());
		// Once row 1 is tapped, its own map icon opens the map with row 1's case and position.
		shadowOf(list).performItemClick(1);
		list.getChildAt(1).findViewById(R.id.imageViewMap).performClick();
		Marker marker = ((MapView) start(main, MapMarkerSample.class).findViewById(R.id.mapview)).getMap().getMarkers().get(0);
		assertEquals("4100000002", marker.getTitle());
		assertEquals(24.3, marker.getPosition().latitude, 1e-6);
	}

	private Newrequest openForm() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(MainActivity.EMERGENCY);
		// Choosing MENU_ADD on the Emergency screen requests Newrequest.
		shadowOf(main).clickMenuItem(MainActivity.MENU_ADD);
		return start(main, Newrequest.class);
	}

	private static Newrequest choose(Newrequest form, boolean power, int choice) {
		form.findViewById(R.id.imselectEnglish).performClick();
		// The cast gives both branches one class type, so the conditional fits start's parameter.
		Activity questions = start(form, power ? EmergencyQuestions.class : (Class<? extends Activity>) WaterQuestions.class);
		questions.findViewById(choice).performClick();
		// Back on the questions screen returns to a new Newrequest built from the intent that
		// screen started, and it carries the choice.
		questions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return start(questions, Newrequest.class);
	}

	private static void submit(Newrequest form, String name, String mobile) {
		((TextView) form.findViewById(R.id.edtName)).setText(name);
		((TextView) form.findViewById(R.id.edtMobileNumber)).setText(mobile);
		form.findViewById(R.id.btnsubmit).performClick();
		idle();
	}

	private View listedRow(Newrequest form, String id, String type, String service) {
		main = start(form, MainActivity.class);
		ListView list = main.findViewById(R.id.listEmergency);
		shadowOf(list).populateItems();
		// The list must hold exactly one row: the request just sent.
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals(id, text(row, R.id.txtTrackNo));
		assertEquals(type, text(row, R.id.txtTypeStatus));
		assertEquals(service, text(row, R.id.txtElectricity));
		return row;
	}

	private static String ymd(LocalDate d) {
		// Month and day are not zero-padded, so 1 May 2025 reads 2025-5-1.
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	private static String latestAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * T is chosen by the caller, so start can return the exact activity type that was requested.
	 */
	private static <T extends Activity> T start(Activity from, Class<? extends T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(Object in, int id) {
		// Accepts either an activity or a view and looks up the TextView by id in it.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
