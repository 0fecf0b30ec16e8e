/*
 * Tests of the Settings screen, reached through MainActivity's slide menu by settings(). They
 * check that the auto-add and language toggles write the private files AddAccount.txt and
 * languageConfig.txt and update GlobalClass. They also check that each row starts its screen and
 * that each language shows its own copy of every row. The @Before method resets the static
 * GlobalClass fields to English, because statics otherwise keep values left by earlier tests in
 * the same JVM.
 */
package com.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

	/**
	 * ENGLISH_ROWS and ARABIC_ROWS are parallel: index i holds the two copies of one row. The
	 * first four rows start the screens listed in rowsOpenTheirScreens, and the fifth is only
	 * checked for visibility.
	 */
	private static final int[] ENGLISH_ROWS = {R.id.relativewhycreateAccountEnglish, R.id.relativeContactAADCEnglish,
			R.id.relativeAboutAADCEnglish, R.id.relativeShareEnglish, R.id.RelativeLayoutAddAccount};
	private static final int[] ARABIC_ROWS = {R.id.relativewhycreateAccountArabic, R.id.relativeContactAADCArabic,
			R.id.relativeAboutAADCArabic, R.id.relative_share_and_rateArabic, R.id.RelativeLayoutAddAccountArabic};

	@Before
	public void english() {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.languageString = "english";
		GlobalClass.AddAccount = "true";
		GlobalClass.toggleAutoAddAcIsChecked = true;
		GlobalClass.waterString = "empty";
		GlobalClass.BillClass = "A";
	}

	private static MainActivity settings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opens the slide menu, then picks the Settings entry, passing SETTINGS as both position
		// and id with no item view.
		shadowOf(main).clickMenuItem(MainActivity.MENU_SLIDE);
		ListView menu = main.findViewById(R.id.list_slidermenu);
		menu.performItemClick(null, MainActivity.SETTINGS, MainActivity.SETTINGS);
		idle();
		return main;
	}

	private static String read(String name) throws Exception {
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(name)) {
			// Reads the whole file as one string in the default charset (readAllBytes needs Java 9
			// or later).
			return new String(in.readAllBytes());
		}
	}

	// The auto-add toggle writes AddAccount.txt and the flags, and the choice survives a return to Settings.
	@Test
	public void autoAddToggleWritesFileAndFlags() throws Exception {
		MainActivity main = settings();
		ToggleButton toggle = main.findViewById(R.id.toggleButtonEnglish);
		// Starts checked because @Before set toggleAutoAddAcIsChecked to true.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertEquals("false", read("AddAccount.txt"));
		assertFalse(GlobalClass.toggleAutoAddAcIsChecked);
		// Leaving Settings and coming back rebuilds the fragment, so the toggle's state has to
		// come from the saved choice.
		main.displayView(MainActivity.PAYMENTS);
		main.displayView(MainActivity.SETTINGS);
		assertFalse(((ToggleButton) main.findViewById(R.id.toggleButtonEnglish)).isChecked());
		assertEquals("false", read("AddAccount.txt"));
		((ToggleButton) main.findViewById(R.id.toggleButtonEnglish)).performClick();
		// The second click flips both the file and the flags back to true.
		assertEquals("true", read("AddAccount.txt"));
		assertTrue(GlobalClass.toggleAutoAddAcIsChecked);
		assertEquals("true", GlobalClass.AddAccount);
	}

	// The language toggle writes languageConfig.txt and restarts MainActivity on Settings, in Arabic.
	@Test
	public void languageToggleRestartsInArabic() throws Exception {
		MainActivity main = settings();
		// The file already holds "english" before any toggle is clicked.
		assertEquals("english", read("languageConfig.txt"));
		((ToggleButton) main.findViewById(R.id.toggleButtonlanguage)).performClick();
		assertEquals("arabic", read("languageConfig.txt"));
		// The toggle restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Building a new activity from the restart intent stands in for the relaunch; the Arabic
		// state then comes from the saved file.
		MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		idle();
		assertFalse(GlobalClass.toggleEnglishLanguage);
		assertEquals("arabic", GlobalClass.languageString);
		// After the restart the app opens on Settings1 rather than on Payments.
		assertTrue(arabic.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Settings1);
		assertEquals("الإعدادات", arabic.getTitle().toString());
		// Menu item 1 is the emergency entry, here in Arabic.
		assertEquals("طوارئ", ((ListView) arabic.findViewById(R.id.list_slidermenu)).getAdapter().getItem(1));
		// Unchecked means Arabic, matching languageShowsItsOwnTwins.
		assertFalse(((ToggleButton) arabic.findViewById(R.id.toggleButtonlanguage)).isChecked());
		assertEquals(View.VISIBLE, arabic.findViewById(R.id.relativeAboutAADCArabic).getVisibility());
	}

	// The rows open Why create account, Contact us, About and Share and rate.
	@Test
	public void rowsOpenTheirScreens() {
		MainActivity main = settings();
		// In the same order as the first four ENGLISH_ROWS.
		Class<?>[] opened = {WhyCreateAccount.class, ContactUs.class, AboutAAdc.class, ShareRate.class};
		for (int i = 0; i < opened.length; i++) {
			main.findViewById(ENGLISH_ROWS[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// its own click.
			assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// Rule: in Arabic each Settings row shows its Arabic twin and hides the English one, and back.
	@Test
	public void languageShowsItsOwnTwins() throws Exception {
		for (boolean english : new boolean[] {false, true}) {
			// Mode 0 is MODE_PRIVATE and overwrites the file before MainActivity starts, so
			// settings() comes up in the chosen language.
			try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("languageConfig.txt", 0)) {
				out.write((english ? "english" : "arabic").getBytes());
			}
			MainActivity main = settings();
			assertEquals(english, ((ToggleButton) main.findViewById(R.id.toggleButtonlanguage)).isChecked());
			for (int i = 0; i < ENGLISH_ROWS.length; i++) {
				// The hidden copy is INVISIBLE, not GONE, so it still takes up its space in the
				// layout.
				assertEquals(english ? View.VISIBLE : View.INVISIBLE, main.findViewById(ENGLISH_ROWS[i]).getVisibility());
				assertEquals(english ? View.INVISIBLE : View.VISIBLE, main.findViewById(ARABIC_ROWS[i]).getVisibility());
			}
		}
	}
}
