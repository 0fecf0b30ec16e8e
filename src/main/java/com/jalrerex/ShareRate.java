package com.jalrerex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Share-and-rate screen, on the layout it shares with ContactUs. The share row (and the share
 * button in the title bar) opens the system share sheet with the app's name; the rate row opens the
 * app's store page. Only the rows of the language in GlobalClass.toggleEnglishLanguage show; the
 * contact rows of the layout belong to ContactUs and stay hidden here.
 */
public class ShareRate extends Activity {

	TextView textTitle, textShare, textShare_Arabic, textRate, textRate_arabic;
	ImageButton btnShareAbout, btnshareback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_and_rate);

		textTitle = (TextView) findViewById(R.id.TextContactUs);
		textShare = (TextView) findViewById(R.id.textshare2);
		textShare_Arabic = (TextView) findViewById(R.id.textshare2_Arabic);
		textRate = (TextView) findViewById(R.id.textRate);
		textRate_arabic = (TextView) findViewById(R.id.textRate_arabic);
		btnShareAbout = (ImageButton) findViewById(R.id.btnShareAbout);
		btnshareback = (ImageButton) findViewById(R.id.btnshareback);

		// These rows belong to ContactUs. Each id must exist in the shared layout, or findViewById
		// returns null and this throws.
		int[] contactRows = {R.id.textshare3, R.id.textshare3_arabic, R.id.textshare4,
				R.id.textshare4_Arabic, R.id.textshare5, R.id.textshare5_Arabic, R.id.textshare6,
				R.id.textshare6_Arabic, R.id.socialenglish, R.id.socialarabic, R.id.textshare7,
				R.id.textshare7_Arabic, R.id.textshare8, R.id.textshare8_Arabic};
		for (int id : contactRows) {
			// GONE rather than INVISIBLE, so the hidden rows take no space.
			findViewById(id).setVisibility(View.GONE);
		}

		// Both languages set every row explicitly, so the outcome does not depend on the layout's
		// defaults.
		if (GlobalClass.toggleEnglishLanguage) {
			textTitle.setText("Share & Rate");
			textShare.setVisibility(View.VISIBLE);
			textRate.setVisibility(View.VISIBLE);
			textShare_Arabic.setVisibility(View.GONE);
			textRate_arabic.setVisibility(View.GONE);
		} else {
			textTitle.setText("شارك وقيّم");
			textShare.setVisibility(View.GONE);
			textRate.setVisibility(View.GONE);
			textShare_Arabic.setVisibility(View.VISIBLE);
			textRate_arabic.setVisibility(View.VISIBLE);
		}

		// One listener serves both language rows and the title-bar button, so every share path
		// behaves the same.
		View.OnClickListener share = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareApp();
			}
		};
		textShare.setOnClickListener(share);
		textShare_Arabic.setOnClickListener(share);
		btnShareAbout.setOnClickListener(share);

		View.OnClickListener rate = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateApp();
			}
		};
		textRate.setOnClickListener(rate);
		textRate_arabic.setOnClickListener(rate);

		btnshareback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes the screen. Nothing is saved.
				finish();
			}
		});
	}

	/**
	 * The system share sheet, with the app's name as the text.
	 */
	private void shareApp() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
		// The chooser is shown every time, even if the user has set a default app for sending
		// text.
		startActivity(Intent.createChooser(send,
				GlobalClass.toggleEnglishLanguage ? "Share via" : "شارك عبر"));
	}

	/**
	 * The app's page in the store; a device with no store app shows a short message instead.
	 */
	private void rateApp() {
		try {
			// The market: scheme needs a store app. Without one, startActivity throws
			// ActivityNotFoundException, which is caught below.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.jalrerex")));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, GlobalClass.toggleEnglishLanguage ? "No store app found"
					: "لا يوجد متجر تطبيقات", Toast.LENGTH_SHORT).show();
		}
	}
}
