/*
 * Tests of how MainActivity starts. They check the default Payments screen, the menu that opens
 * each of SCREENS, the restoring of settings files written before the start, the order in which
 * back presses unwind, and the GlobalClass markers waterString and BillClass that choose the first
 * fragment. start() builds the activity and idles; shown() reads the fragment in frame_container.
 */
package com.jalrerex;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	/**
	 * Index i is the screen opened by menu position i, for positions 0 to 7. Position 7 is the
	 * terms-of-use entry, which restoresSavedSettings reads in Arabic.
	 */
	private static final Class<?>[] SCREENS = {Payments.class, EmergencyClass.class,
			EstisharatClass.class, NearMe.class, CreateAccount.class, LoginActivity.class,
			Settings1.class, TermsOfUse.class};

	@Before
	public void english() {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.languageString = "english";
		GlobalClass.waterString = "empty";
		GlobalClass.BillClass = "A";
	}

	private static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	private static Fragment shown(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static void write(String name, String value) throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(value.getBytes());
		}
	}

	// MainActivity opens on Payments and its menu opens each screen.
	@Test
	public void opensOnPaymentsAndMenuOpensEachScreen() {
		MainActivity main = start();
		assertTrue(shown(main) instanceof Payments);
		assertEquals("Pay Bills", main.getTitle().toString());
		ListView menu = main.findViewById(R.id.list_slidermenu);
		// Walks from the last position down, so every click changes the shown screen, and the walk
		// ends back on Payments.
		for (int i = SCREENS.length - 1; i >= 0; i--) {
			// The menu is reopened on every pass, because picking an item closes it.
			shadowOf(main).clickMenuItem(MainActivity.MENU_SLIDE);
			assertTrue(main.isMenuShowing());
			menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			idle();
			assertEquals(SCREENS[i], shown(main).getClass());
			// The action bar title must equal the menu entry's text.
			assertEquals(menu.getAdapter().getItem(i), main.getActionBar().getTitle().toString());
			assertFalse(main.isMenuShowing());
		}
	}

	// Settings written by Settings1 before the start are restored (Arabic texts, auto-add off).
	@Test
	public void restoresSavedSettings() throws Exception {
		// Set to true first, so a false value afterwards can only come from AddAccount.txt.
		GlobalClass.toggleAutoAddAcIsChecked = true;
		write("languageConfig.txt", "arabic");
		write("AddAccount.txt", "false");
		MainActivity main = start();
		ListView menu = main.findViewById(R.id.list_slidermenu);
		assertEquals("دفع الفواتير", menu.getAdapter().getItem(0));
		assertEquals("شروط الاستخدام", menu.getAdapter().getItem(7));
		assertEquals("دفع الفواتير", main.getTitle().toString());
		// Arabic shows the Arabic label and hides the English one.
		assertEquals(View.VISIBLE, main.findViewById(R.id.textView1_Arabic).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.textView1).getVisibility());
		assertFalse(GlobalClass.toggleAutoAddAcIsChecked);
		assertEquals("false", GlobalClass.AddAccount);
	}

	// Back closes the menu, then goes through Payments (bill view back to the list) before leaving.
	@Test
	public void backGoesThroughPaymentsFirst() {
		// This marker makes Payments open on its bill view instead of its account list.
		GlobalClass.BillClass = "BillClass";
		MainActivity main = start();
		View list = main.findViewById(R.id.lst_account);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEnglish).getVisibility());
		shadowOf(main).clickMenuItem(MainActivity.MENU_SLIDE);
		// The first back press only closes the menu.
		main.onBackPressed();
		assertFalse(main.isMenuShowing());
		assertEquals(View.GONE, list.getVisibility());
		// The second back press goes from the bill view back to the list without finishing.
		main.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	// Rule: the markers in waterString and BillClass pick the first screen and are consumed.
	@Test
	public void markersPickTheFirstScreen() {
		// markers and screens are parallel. "other" is not a marker, so it falls through to
		// Payments.
		String[] markers = {"SettingsPage", "aboutAADC", "whyCreateAccount", "CreateAccount", "NewRequestClass", "other"};
		Class<?>[] screens = {Settings1.class, Settings1.class, Settings1.class, CreateAccount.class,
				EmergencyClass.class, Payments.class};
		for (int i = 0; i < markers.length; i++) {
			GlobalClass.waterString = markers[i];
			assertEquals(markers[i], screens[i], shown(start()).getClass());
			// The first five markers are consumed and reset to "empty"; "other" is left as it was.
			assertEquals(i < 5 ? "empty" : "other", GlobalClass.waterString);
		}
		// When both markers are set, BillClass wins: Payments opens on the bill view, BillClass
		// becomes "A", and waterString keeps "SettingsPage".
		GlobalClass.waterString = "SettingsPage";
		GlobalClass.BillClass = "BillClass";
		MainActivity main = start();
		assertTrue(shown(main) instanceof Payments);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEnglish).getVisibility());
		assertEquals("A", GlobalClass.BillClass);
		assertEquals("SettingsPage", GlobalClass.waterString);
	}
}
