package com.jalrerex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.slidingmenu.model.BackPressListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The launcher. It restores the settings Settings1 saved, then shows one fragment screen at a
 * time in R.id.frame_container. A sliding menu (the ListView R.id.list_slidermenu, opened from
 * the action bar's home button or its "Menu" item) switches between the screens; the screen
 * shown first follows the marker the caller left in GlobalClass.waterString or
 * GlobalClass.BillClass.
 */
public class MainActivity extends Activity {

	/** Menu positions, in the order the menu lists them. */
	public static final int PAYMENTS = 0;
	public static final int EMERGENCY = 1;
	public static final int ESTISHARAT = 2;
	public static final int NEAR_ME = 3;
	public static final int CREATE_ACCOUNT = 4;
	public static final int LOGIN = 5;
	public static final int SETTINGS = 6;
	public static final int TERMS_OF_USE = 7;

	/** Options menu item ids: the add action (shown while NewRequestClassIsChecked) and the menu. */
	public static final int MENU_ADD = 1;
	public static final int MENU_SLIDE = 2;

	/**
	 * Both arrays need eight entries in the order of the position constants, since displayView
	 * indexes them by position.
	 */
	private static final String[] MENU_ENGLISH = {"Pay Bills", "Emergency", "Consultations",
			"Near Me", "Create Account", "Login", "Settings", "Terms of Use"};
	private static final String[] MENU_ARABIC = {"دفع الفواتير", "طوارئ", "استشارات",
			"بالقرب مني", "إنشاء حساب", "تسجيل الدخول", "الإعدادات", "شروط الاستخدام"};

	ListView mDrawerList;
	private String[] menuTitles;
	/**
	 * This is saved in onSaveInstanceState and read back on recreation.
	 */
	private int currentPosition = -1;
	/**
	 * Gets Back first while set; Payments sets itself here and clears it when it hands Back over.
	 */
	private BackPressListener backListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the menu labels are chosen, since the language lives in the file.
		restoreSettings();
		setContentView(R.layout.activity_main);

		// The language is chosen once per creation. A language change shows in the menu only after
		// the activity is created again.
		menuTitles = GlobalClass.toggleEnglishLanguage ? MENU_ENGLISH : MENU_ARABIC;
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		// Labels line up with the side the menu slides in from: left for English, right for
		// Arabic.
		final int gravity = (GlobalClass.toggleEnglishLanguage ? Gravity.LEFT : Gravity.RIGHT)
				| Gravity.CENTER_VERTICAL;
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, menuTitles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates simple_list_item_activated_1, whose root is a TextView,
				// so the cast holds.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setGravity(gravity);
				return view;
			}
		});
		// The Arabic menu slides in from the right.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDrawerList.getLayoutParams();
		// The cast holds only while the list's parent in activity_main is a FrameLayout.
		params.gravity = GlobalClass.toggleEnglishLanguage ? Gravity.LEFT : Gravity.RIGHT;
		mDrawerList.setLayoutParams(params);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// This makes the icon clickable. onOptionsItemSelected answers it with the menu, or
			// with a refresh on NearMe.
			actionBar.setHomeButtonEnabled(true);
		}

		if (savedInstanceState == null) {
			// Only a fresh start reads the GlobalClass markers. A recreation keeps the screen that
			// was shown.
			displayView(firstScreen());
		} else {
			// The fragment manager restores the screen itself.
			currentPosition = savedInstanceState.getInt("position", -1);
			// The range check covers a saved -1, meaning no screen had been shown.
			if (currentPosition >= 0 && currentPosition < menuTitles.length) {
				setTitle(menuTitles[currentPosition]);
				mDrawerList.setItemChecked(currentPosition, true);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the key onCreate reads back.
		outState.putInt("position", currentPosition);
	}

	/**
	 * Picks the first screen from the marker the caller set. Settings, CreateAccount and
	 * Emergency markers are consumed here; the others are left for Payments, which reads "ClearDB"
	 * and BillClass itself.
	 */
	private int firstScreen() {
		// This is checked first, so a bill marker wins even when waterString also holds a marker.
		if (GlobalClass.BillClass != null && GlobalClass.BillClass.contains("BillClass")) {
			return PAYMENTS;
		}
		String marker = GlobalClass.waterString;
		if ("SettingsPage".equals(marker) || "aboutAADC".equals(marker)
				|| "whyCreateAccount".equals(marker)) {
			// Reset to "empty" so the marker is acted on only once.
			GlobalClass.waterString = "empty";
			return SETTINGS;
		}
		if ("CreateAccount".equals(marker)) {
			GlobalClass.waterString = "empty";
			return CREATE_ACCOUNT;
		}
		if ("NewRequestClass".equals(marker)) {
			GlobalClass.waterString = "empty";
			return EMERGENCY;
		}
		return PAYMENTS;
	}

	/**
	 * Shows the screen at the given menu position (see the constants) and closes the menu.
	 * Positions outside the menu are ignored.
	 */
	public void displayView(int position) {
		Fragment fragment;
		switch (position) {
			case PAYMENTS:
				fragment = new Payments();
				break;
			case EMERGENCY:
				fragment = new EmergencyClass();
				break;
			case ESTISHARAT:
				fragment = new EstisharatClass();
				break;
			case NEAR_ME:
				fragment = new NearMe();
				break;
			case CREATE_ACCOUNT:
				fragment = new CreateAccount();
				break;
			case LOGIN:
				fragment = new LoginActivity();
				break;
			case SETTINGS:
				fragment = new Settings1();
				break;
			case TERMS_OF_USE:
				fragment = new TermsOfUse();
				break;
			default:
				// Unknown positions return before anything changes, so the shown screen, title and
				// back listener stay as they were.
				return;
		}
		// The old screen's listener goes with it; Payments sets itself again when it is built.
		backListener = null;
		hideMenu();
		// NearMe changes the title and icon and turns on home-as-up; every other screen starts
		// from the plain bar, and NearMe sets its own again when its view is built.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(menuTitles[position]);
			actionBar.setIcon(R.drawable.aadc_app_icon);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setHomeButtonEnabled(true);
		}
		currentPosition = position;
		setTitle(menuTitles[position]);
		mDrawerList.setItemChecked(position, true);

		// No back stack entry is added, so Back does not return to the replaced screen.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		// Run it now so the screen's flags are set before the action bar is rebuilt.
		getFragmentManager().executePendingTransactions();
		// The options menu is rebuilt so onPrepareOptionsMenu reads the new screen's
		// NewRequestClassIsChecked.
		invalidateOptionsMenu();
	}

	/**
	 * The menu position of the screen shown, or -1 before any.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public boolean isMenuShowing() {
		// hideMenu uses GONE, so the menu counts as closed then.
		return mDrawerList.getVisibility() == View.VISIBLE;
	}

	/**
	 * Slides the menu in, or hides it when it is showing.
	 */
	public void toggleMenu() {
		if (isMenuShowing()) {
			hideMenu();
		} else {
			mDrawerList.setVisibility(View.VISIBLE);
			// The list is raised above its siblings so the screen beneath does not cover it.
			mDrawerList.bringToFront();
			// The list starts one full width off-screen (left for English, right for Arabic) and
			// slides into place over 200 ms.
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					GlobalClass.toggleEnglishLanguage ? -1f : 1f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
			slide.setDuration(200);
			mDrawerList.startAnimation(slide);
		}
	}

	private void hideMenu() {
		// A slide that is still running is stopped so the list hides at once.
		mDrawerList.clearAnimation();
		mDrawerList.setVisibility(View.GONE);
	}

	public void setBackListener(BackPressListener listener) {
		backListener = listener;
	}

	/**
	 * Back closes the menu if it is open; otherwise the listener (Payments) gets it, and with none
	 * the activity handles it as usual.
	 */
	@Override
	public void onBackPressed() {
		// The open menu takes Back before the listener, so on Payments the first Back only closes
		// the menu.
		if (isMenuShowing()) {
			hideMenu();
		} else if (backListener != null) {
			backListener.onBackButtonPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Orders 0 and 1 put Add before Menu.
		MenuItem add = menu.add(Menu.NONE, MENU_ADD, 0,
				GlobalClass.toggleEnglishLanguage ? "Add" : "إضافة");
		add.setIcon(android.R.drawable.ic_menu_add);
		add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		MenuItem slide = menu.add(Menu.NONE, MENU_SLIDE, 1,
				GlobalClass.toggleEnglishLanguage ? "Menu" : "القائمة");
		slide.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	/**
	 * The add action shows only while the screen has NewRequestClassIsChecked on (EmergencyClass,
	 * EstisharatClass).
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem add = menu.findItem(MENU_ADD);
		if (add != null) {
			// Hiding the item keeps it out of the bar. openNewRequest checks the flag again on its
			// own.
			add.setVisible(GlobalClass.NewRequestClassIsChecked);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// NearMe turns its home button into a refresh.
				if (GlobalClass.ClassIsChecked) {
					displayView(NEAR_ME);
				} else {
					toggleMenu();
				}
				return true;
			case MENU_ADD:
				openNewRequest();
				return true;
			case MENU_SLIDE:
				toggleMenu();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A new emergency request from EmergencyClass, a new consultation from EstisharatClass.
	 */
	private void openNewRequest() {
		// Nothing happens while the flag is off, and nothing happens for screens other than the
		// two below.
		if (!GlobalClass.NewRequestClassIsChecked) {
			return;
		}
		// The choice follows the fragment actually in the container, not currentPosition.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container);
		if (fragment instanceof EmergencyClass) {
			startActivity(new Intent(this, Newrequest.class));
		} else if (fragment instanceof EstisharatClass) {
			startActivity(new Intent(this, NewEstisharatActivity.class));
		}
	}

	/**
	 * Reads back what Settings1 wrote. A missing file leaves the GlobalClass default.
	 */
	private void restoreSettings() {
		String language = readFile("languageConfig.txt");
		if (language != null) {
			GlobalClass.languageString = language;
			// contains rather than equals, so a trailing newline or spaces in the file still
			// match.
			GlobalClass.toggleEnglishLanguage = language.contains("english");
		}
		String addAccount = readFile("AddAccount.txt");
		if (addAccount != null) {
			GlobalClass.AddAccount = addAccount;
			// This is the same loose match as the language: any text containing "true" turns the
			// toggle on.
			GlobalClass.toggleAutoAddAcIsChecked = addAccount.contains("true");
		}
	}

	/**
	 * The whole private file as text, or null when there is none or it cannot be read.
	 */
	private String readFile(String name) {
		FileInputStream in = null;
		try {
			in = openFileInput(name);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Reads continue until -1, since one read can return fewer bytes than the file holds.
			byte[] chunk = new byte[256];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString("UTF-8");
		} catch (FileNotFoundException e) {
			// A missing file is expected before anything has been saved, so it is not logged.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing happens in finally so the stream is closed on every path, including failed
			// reads.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
