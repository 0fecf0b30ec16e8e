/*
 * Checks the terms, info and share-and-rate screens reached from MainActivity's slide menu, in
 * English and Arabic, under Robolectric. start writes the language to languageConfig.txt before it
 * builds MainActivity, so each activity built afterwards reads that language; it then opens the
 * slide menu and clicks the given list position. follow builds whichever activity the previous one
 * last started, from that same intent, so each screen is checked as a started activity. Button
 * clicks and back keys are then checked through the next started intent or isFinishing.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends AppTest {

	/**
	 * Static fields keep their values from one test to the next, so both are set again before each
	 * test.
	 */
	@Before
	public void markers() {
		GlobalClass.waterString = "empty";
		GlobalClass.BillClass = "A";
	}

	private static MainActivity start(String language, int screen) throws Exception {
		// Mode 0 is Context.MODE_PRIVATE, which replaces the file, so only the language written
		// last is read.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("languageConfig.txt", 0)) {
			out.write(language.getBytes());
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The slide menu is opened first; the list click then passes screen as both the position
		// and the id.
		shadowOf(main).clickMenuItem(MainActivity.MENU_SLIDE);
		((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, screen, screen);
		idle();
		return main;
	}

	private static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so a later call sees the next one;
		// if nothing was started, intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity next = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return next;
	}

	/**
	 * Throws if the id is missing from the activity's layout or is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Terms of use shows its text in English and Arabic; its back button opens MainActivity on Payments.
	@Test
	public void termsOfUseInBothLanguagesAndBack() throws Exception {
		MainActivity main = start("english", MainActivity.TERMS_OF_USE);
		assertEquals("Terms of Use", text(main, R.id.TextTermsOfUSE));
		assertEquals(main.getString(R.string.terms), text(main, R.id.textTermsCondition));
		main.findViewById(R.id.backbtnTerms).performClick();
		// Back starts a new MainActivity instead of finishing this one; that activity's frame
		// container must hold Payments.
		assertTrue(((MainActivity) follow(main)).getFragmentManager().findFragmentById(R.id.frame_container) instanceof Payments);
		// A fresh MainActivity built after rewriting the file shows the Arabic texts; the expected
		// title begins with a space.
		main = start("arabic", MainActivity.TERMS_OF_USE);
		assertEquals(" شروط الاستخدام", text(main, R.id.TextTermsOfUSE));
		assertEquals(main.getString(R.string.terms_Arabic), text(main, R.id.textTermsCondition));
	}

	// Why create account, Contact us and About, opened from Settings, show their texts in each language and Back closes them.
	@Test
	public void infoScreensInBothLanguagesAndBack() throws Exception {
		// Indexed [lang][i]: row 0 is English and row 1 Arabic, and column i goes with titles[i]
		// and texts[lang][i], so all three arrays must keep the same order.
		int[][] rows = {{R.id.relativewhycreateAccountEnglish, R.id.relativeContactAADCEnglish, R.id.relativeAboutAADCEnglish},
				{R.id.relativewhycreateAccountArabic, R.id.relativeContactAADCArabic, R.id.relativeAboutAADCArabic}};
		int[] titles = {R.id.textViewCreateAcc, R.id.TextContactUs, R.id.TextAboutAAdc};
		String[][] texts = {{"Why Create Account", "Contact Us", "About AADC"},
				{"ما الفائدة من تسجيل الدخول؟", "تواصل مع مؤسسة النخيل للخدمات", "عن تطبيق شركة العين للتوزيع"}};
		for (int lang = 0; lang < 2; lang++) {
			MainActivity main = start(lang == 0 ? "english" : "arabic", MainActivity.SETTINGS);
			for (int i = 0; i < titles.length; i++) {
				main.findViewById(rows[lang][i]).performClick();
				Activity screen = follow(main);
				assertEquals(texts[lang][i], text(screen, titles[i]));
				// ContactUs shows textshare3 in English and textshare3_arabic in Arabic, each
				// hiding the other.
				if (screen instanceof ContactUs) {
					assertEquals(lang == 0 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.textshare3).getVisibility());
					assertEquals(lang == 0 ? View.GONE : View.VISIBLE, screen.findViewById(R.id.textshare3_arabic).getVisibility());
				}
				// Only a key-down is sent; that alone must finish the screen.
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertTrue(screen.isFinishing());
			}
		}
	}

	// Share sends ACTION_SEND in a chooser, rate opens the store page (a message when there is no store), back closes.
	@Test
	public void shareAndRate() throws Exception {
		MainActivity main = start("english", MainActivity.SETTINGS);
		main.findViewById(R.id.relativeShareEnglish).performClick();
		Activity share = follow(main);
		// The Share & Rate title sits in the TextContactUs view.
		assertEquals("Share & Rate", text(share, R.id.TextContactUs));
		share.findViewById(R.id.textshare2).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Jalrerex", send.getStringExtra(Intent.EXTRA_TEXT));
		share.findViewById(R.id.textRate).performClick();
		Intent rate = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.jalrerex", rate.getDataString());
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves, so the second rate click takes the no-store path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		share.findViewById(R.id.textRate).performClick();
		assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.btnshareback).performClick();
		assertTrue(share.isFinishing());
	}
}
