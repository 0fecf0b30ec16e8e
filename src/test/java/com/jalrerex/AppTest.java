package com.jalrerex;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowView;

import servicestub.ServicesStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share as the app's host: the services stand-in on a free port of this machine
 * (the services.host setting points the app at it), background work run in line, and the main
 * looper run until it is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ServicesStandIn services;

	@Before
	public void startServices() {
		services = ServicesStandIn.start();
		// Background tasks run on the thread that starts them, so by the time a click returns,
		// their results are already queued on the main looper for idle() to deliver. Without this,
		// the results would land on another thread while the asserts run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServices() {
		// Runs after every test, failed ones included, so no test is left holding the port.
		services.stop();
	}

	/** Stops the stand-in but leaves the app pointed at its closed port, as when the network drops. */
	protected void dropNetwork() {
		// The host is read before stop and written back after it, so the property names the closed
		// port whatever stop does to it.
		String host = services.host();
		services.stop();
		System.setProperty("services.host", host);
	}

	/** Starts the app on Payments with accounts added as they are looked up. */
	protected static MainActivity openPayments(boolean english) {
		GlobalClass.toggleEnglishLanguage = english;
		GlobalClass.toggleAutoAddAcIsChecked = true;
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivers queued start-up work before the caller looks at the screen.
		idle();
		return a;
	}

	/** A map view whose map services are unavailable: getMap gives null. Needs the maps package instrumented. */
	@Implements(MapView.class)
	public static class NoMapView extends ShadowView {
		@Implementation
		protected GoogleMap getMap() {
			return null;
		}
	}

	/** Runs what the main thread has queued, background tasks' results included. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
