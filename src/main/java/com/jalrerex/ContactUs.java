/*
 * Shows a contact screen in either English or Arabic. onCreate inflates the layout, looks up each
 * English view and its Arabic twin, then reads GlobalClass.toggleEnglishLanguage once to pick
 * which set stays on screen. The two private helpers mirror each other: each hides one language's
 * text rows, social icons and rate line with GONE and shows the other's with VISIBLE, so only one
 * set takes layout space. Leaving the screen happens two ways: the back image starts MainActivity
 * after writing the shared GlobalClass.waterString, and the hardware back key finishes the
 * activity.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ContactUs extends Activity{
	TextView textViewContactus;
	ImageView backbtnContactus;
    /**
     * Each English view here has an Arabic twin in the next two declarations, and the helpers
     * toggle them in pairs. Adding a row means adding both fields, both lookups and a call in each
     * helper.
     */
    TextView textshare2, textshare3, textshare4, textshare5, textshare6,textshare7,textshare8;
    TextView textshare2_Arabic, textRate_arabic,textshare7_Arabic,textshare8_Arabic;
    TextView textshare3_arabic, textshare4_Arabic, textshare5_Arabic, textshare6_Arabic,textRate;
    RelativeLayout relativeLayout1;
    TextView textView1;
    ImageButton btnshareback;
    ImageButton btnShareAbout;
    public Boolean englishlang;
    SharedPreferences sharedpreferences;

 	LinearLayout socialenglish,socialarabic;
 	ImageView imageyoutube_english,imageyoutube_arabic;
 	ImageView imagerss_english,imagerss_arabic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework throws if a
        // feature is requested after content has been added. Keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_and_rate);
     
        backbtnContactus=(ImageView)findViewById(R.id.backbtnContactus);
        // While INVISIBLE, the image keeps its layout space but receives no taps, so the listener
        // below acts only after the view is made visible.
        backbtnContactus.setVisibility(View.INVISIBLE);
        backbtnContactus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// GlobalClass.waterString is static state shared across the app. It is assigned
				// before startActivity so the value is already in place when the next activity
				// starts.
				GlobalClass.waterString="aboutAADC";
				Intent i=new Intent(ContactUs.this,MainActivity.class);
				// No finish() follows, so this tap does not close the current activity.
				startActivity(i);
				
			}
		});
        
        // Each id must exist in activity_share_and_rate. A missing id gives null here, and the
        // first setVisibility call on that field in a helper would throw NullPointerException.
        textViewContactus=(TextView)findViewById(R.id.TextContactUs);
        relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		textView1 = (TextView)findViewById(R.id.textView1);
		btnshareback = (ImageButton)findViewById(R.id.btnshareback);
	    btnShareAbout = (ImageButton)findViewById(R.id.btnShareAbout);
	    textshare2 = (TextView)findViewById(R.id.textshare2);
	    textshare2_Arabic = (TextView)findViewById(R.id.textshare2_Arabic);
	    textshare3 = (TextView)findViewById(R.id.textshare3);
	    textshare3_arabic = (TextView)findViewById(R.id.textshare3_arabic);
	    textshare4 = (TextView)findViewById(R.id.textshare4);
	    textshare4_Arabic = (TextView)findViewById(R.id.textshare4_Arabic);
	    textshare5 = (TextView)findViewById(R.id.textshare5);
	    textshare5_Arabic = (TextView)findViewById(R.id.textshare5_Arabic);
	    textshare6 = (TextView)findViewById(R.id.textshare6);
	    textshare6_Arabic = (TextView)findViewById(R.id.textshare6_Arabic);
	    
	    socialenglish = (LinearLayout)findViewById(R.id.socialenglish);
	    imageyoutube_english = (ImageView)findViewById(R.id.imageyoutube_english);
	    imagerss_english = (ImageView)findViewById(R.id.imagerss_english);
	    
	    socialarabic = (LinearLayout)findViewById(R.id.socialarabic);
	    imageyoutube_arabic = (ImageView)findViewById(R.id.imageyoutube_arabic);
	    imagerss_arabic = (ImageView)findViewById(R.id.imagerss_arabic);


	    textRate = (TextView)findViewById(R.id.textRate);
	    textRate_arabic = (TextView)findViewById(R.id.textRate_arabic);
	    
		textshare7 = (TextView)findViewById(R.id.textshare7);
	    textshare7_Arabic = (TextView)findViewById(R.id.textshare7_Arabic);
	    textshare8 = (TextView)findViewById(R.id.textshare8);
	    textshare8_Arabic = (TextView)findViewById(R.id.textshare8_Arabic);
	    
	    // The language flag is read only here, so changing it while this screen is open has no
	    // effect until onCreate runs again. With the flag true, the title is "Contact Us" and the
	    // Arabic views are hidden; otherwise the English views are hidden and the title is set to
	    // the Arabic text.
	    if(GlobalClass.toggleEnglishLanguage){
	    	 textViewContactus.setText("Contact Us");
	    	 arabicVisibilityGone();
	    }else{
	    	englishVisibilityGone();
	    	 textViewContactus.setText("تواصل مع مؤسسة النخيل للخدمات");
	    	
	    }
    }
    
    /**
     * Switches the screen to Arabic. It hides every English view with GONE so that none of them
     * reserve space, then shows every Arabic twin.
     */
    private void englishVisibilityGone() {
    	textshare2.setVisibility(View.GONE);
        textshare3.setVisibility(View.GONE);
	    textshare4.setVisibility(View.GONE);
	    textshare5.setVisibility(View.GONE);
	    textshare6.setVisibility(View.GONE);
        
	    
	    socialenglish.setVisibility(View.GONE);
	    imageyoutube_english.setVisibility(View.GONE);
	    imagerss_english.setVisibility(View.GONE);
	    
	    textRate.setVisibility(View.GONE);
	    textshare7.setVisibility(View.GONE);
	    textshare8.setVisibility(View.GONE);
	    
	    
        // The Arabic views are shown explicitly, so the result does not depend on whatever
        // visibility the layout XML gives them.
        textshare2_Arabic.setVisibility(View.VISIBLE);
        textshare3_arabic.setVisibility(View.VISIBLE);
        textshare4_Arabic.setVisibility(View.VISIBLE);
        textshare5_Arabic.setVisibility(View.VISIBLE);
        textshare6_Arabic.setVisibility(View.VISIBLE);
        
        socialarabic.setVisibility(View.VISIBLE);
	    imageyoutube_arabic.setVisibility(View.VISIBLE);
	    imagerss_arabic.setVisibility(View.VISIBLE);
      
	    textRate_arabic.setVisibility(View.VISIBLE);
	    textshare7_Arabic.setVisibility(View.VISIBLE);
	    textshare8_Arabic.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Switches the screen to English and mirrors englishVisibilityGone. Both helpers must touch
	 * the same set of views, or a row from the other language would stay on screen.
	 */
	private void arabicVisibilityGone() {
    	textshare2_Arabic.setVisibility(View.GONE);
		textshare3_arabic.setVisibility(View.GONE);
		textshare4_Arabic.setVisibility(View.GONE);
		textshare5_Arabic.setVisibility(View.GONE);
		textshare6_Arabic.setVisibility(View.GONE);
		
		   socialarabic.setVisibility(View.GONE);
		 	imageyoutube_arabic.setVisibility(View.GONE);
		 	imagerss_arabic.setVisibility(View.GONE);
		 	textRate_arabic.setVisibility(View.GONE);
		 	textshare7_Arabic.setVisibility(View.GONE);
		    textshare8_Arabic.setVisibility(View.GONE);
		 	
		  
		textshare2.setVisibility(View.VISIBLE);
		textshare3.setVisibility(View.VISIBLE);
		textshare4.setVisibility(View.VISIBLE);
		textshare5.setVisibility(View.VISIBLE);
		textshare6.setVisibility(View.VISIBLE);
		   socialenglish.setVisibility(View.VISIBLE);
		 	imageyoutube_english.setVisibility(View.VISIBLE);
		 	imagerss_english.setVisibility(View.VISIBLE);
		 	textRate.setVisibility(View.VISIBLE);
		 	textshare7.setVisibility(View.VISIBLE);
		    textshare8.setVisibility(View.VISIBLE);
		    
	}

	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // HOME is not delivered to activities by the system, so this case only breaks and
            // hands the key to super.
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:

                finish();

                break;
        }
        // Super's result is returned for every key, so default handling still runs, including for
        // back after finish() has been called.
        return super.onKeyDown(keyCode, event);
    }
}
