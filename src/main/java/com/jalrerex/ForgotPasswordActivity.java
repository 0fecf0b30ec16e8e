package com.jalrerex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Forgot-password screen. The only way to set a password is the PIN flow, so this shows the
 * CreateAccount screen: the user gets a PIN by SMS and then sets a new user name and password.
 */
public class ForgotPasswordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title follows the language flag in GlobalClass. Arabic is used whenever the flag is
		// off.
		if (GlobalClass.toggleEnglishLanguage) {
			setTitle("Forgot Password");
		} else {
			setTitle("نسيت كلمة المرور");
		}
		// After a recreation the fragment manager restores the screen itself.
		if (savedInstanceState == null) {
			// android.R.id.content holds the fragment directly, so this activity needs no layout
			// of its own.
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new CreateAccount()).commit();
		}
	}
}
