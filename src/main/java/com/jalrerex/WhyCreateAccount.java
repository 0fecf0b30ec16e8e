/*
 * Shows why a user should sign in, with Arabic title and description text replacing the layout
 * text when GlobalClass.toggleEnglishLanguage is false. The back image starts hidden, and the back
 * key closes the screen.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class WhyCreateAccount extends Activity {
	ImageView imageBack;
	TextView txtWhySettingsCreate,textViewCreateAcc,textSettingWhycreateDescription1,textSettingWhycreateDescription2;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the window has already
		// been built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingscreateaccount);

		imageBack = (ImageView) findViewById(R.id.backBtnCreateAcc);
		// Invisible views receive no taps, so the click listener set below does nothing while this
		// stays hidden.
		imageBack.setVisibility(View.INVISIBLE);

		txtWhySettingsCreate = (TextView) findViewById(R.id.txtWhySettingsCreate);
		
		textViewCreateAcc = (TextView) findViewById(R.id.textViewCreateAcc);
		textSettingWhycreateDescription1 = (TextView) findViewById(R.id.textSettingWhycreateDescription1);
		textSettingWhycreateDescription2 = (TextView) findViewById(R.id.textSettingWhycreateDescription2);
		// Only the Arabic case changes the text; English uses whatever the layout defines.
		if (!GlobalClass.toggleEnglishLanguage) {
			textViewCreateAcc.setText("ما الفائدة من تسجيل الدخول؟");
			txtWhySettingsCreate.setText("ما الفائدة من تسجيل الدخول؟");
			
			textSettingWhycreateDescription1.setText("استلام رسائل تنبيه عندما يحين موعد دفع الفاتورة الخاصة بك عند شركة العين للتوزيع." +
					"مزامنة جميع معلومات حسابك في شركة العين للتوزيع  واسم المستخدم والرقم السري بين جميع الاجهزة الخاصة بك.;");
			// INVISIBLE keeps the second description's space in the layout, so the surrounding
			// views do not shift.
			textSettingWhycreateDescription2.setVisibility(View.INVISIBLE);
			
		}
	imageBack.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			// Sets waterString before starting MainActivity. This screen is not finished, so it
			// stays on the back stack.
			GlobalClass.waterString="whyCreateAccount";
			 Intent i = new Intent(WhyCreateAccount.this, MainActivity.class);
		        startActivity(i);
			
		}		
	});		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	  // finish() closes the screen, and super.onKeyDown is still called for this key and
	    	  // all others.
	    	  finish();
	       }
	      
	       return super.onKeyDown(keyCode, event);
	}

}
