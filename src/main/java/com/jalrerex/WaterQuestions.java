/*
 * Presents seven water-problem choices, labels them in English or Arabic according to
 * GlobalClass.toggleEnglishLanguage, and records the chosen problem. Tapping a row saves that
 * problem's string resource id for the current language into the "AADC" preferences under
 * "Questions" and shows only the image marker belonging to that row, so both the saved value and
 * the marker reflect the last tap. Every row handler calls storeinfo and then sets all seven
 * marker images. Leaving, either through the back images or the back key, goes to Newrequest and
 * finishes this screen.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WaterQuestions extends Activity
{
	/**
	 * Reassigned on every storeinfo call rather than once in onCreate.
	 */
	SharedPreferences sharedpreferences;
	private LinearLayout llNowater,llWeaKwater,llLeakage,llwaterodour,llwaterparticles,llwatertaste,llwatercolor;
	/**
	 * imgE1 to imgE7 pair with the seven rows in declaration order (no water, weak water, leakage,
	 * odour, particles, taste, color) and act as the selection marker, with at most one made
	 * visible by a tap.
	 */
	private ImageView imgE1,imgE2,imgE3,imgE4,imgE5,imgE6,imgE7,btnback_enlish,btnback_Arabic;
	private TextView textleakage,textweakwater,textnowater,textwatercolor,textwaterodour,textwaterparticles,textwatertaste;
	private TextView txtTypeEmergencyWater_Arabic,txt,textView1;		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_water);
		getActionBar().hide();
		// init must run after setContentView, because every findViewById inside it looks in the
		// layout set here.
		init();
	} 
	private void init()
	{
		txtTypeEmergencyWater_Arabic = (TextView)findViewById(R.id.txtTypeEmergencyWater_Arabic);
		txt =(TextView)findViewById(R.id.txt);
		textView1=(TextView)findViewById(R.id.textView1);
		
		btnback_enlish=(ImageView)findViewById(R.id.btnback_enlish);
		btnback_Arabic=(ImageView)findViewById(R.id.btnback_Arabic);
		
		textleakage=(TextView)findViewById(R.id.textleakage);
		textweakwater=(TextView)findViewById(R.id.textweakwater);
		textnowater=(TextView)findViewById(R.id.textnowater);
		textwatercolor=(TextView)findViewById(R.id.textwatercolor);
		textwaterodour=(TextView)findViewById(R.id.textwaterodour);
		textwaterparticles=(TextView)findViewById(R.id.textwaterparticles);
		textwatertaste=(TextView)findViewById(R.id.textwatertaste);
		textwatercolor=(TextView)findViewById(R.id.textwatercolor);
	
		// Both branches hide the two back images. In the Arabic branch, GONE on btnback_enlish
		// removes it from the layout, while INVISIBLE elsewhere keeps its space.
		if(GlobalClass.toggleEnglishLanguage)
		{
			
			btnback_Arabic.setVisibility(View.INVISIBLE);
			btnback_enlish.setVisibility(View.INVISIBLE);
			
			textleakage.setText("Leakage");
			textweakwater.setText("Weak Water");
			textnowater.setText("No Water");
			textwatercolor.setText("");
			textwaterodour.setText("Water Quality – Odor");
			textwaterparticles.setText("Water Quality – Particles");
			textwatertaste.setText("Water Quality – Taste");
			textwatercolor.setText("Water Quality\u00a0–\u00a0Color");
			txtTypeEmergencyWater_Arabic.setVisibility(View.INVISIBLE);
			
		}
		else
		{
			txtTypeEmergencyWater_Arabic.setVisibility(View.VISIBLE);
			// In Arabic mode, txt is blanked and textView1 gets an Arabic heading; in English mode
			// both keep their layout text.
			txt.setText("");
			textView1.setText("اختر");
			btnback_Arabic.setVisibility(View.INVISIBLE);
			btnback_enlish.setVisibility(View.GONE);	
			
			textleakage.setText("تسرب");
			textweakwater.setText("ضخ ضعيف");
			textnowater.setText("لا يوجد مياه");
			textwatercolor.setText("");
			textwaterodour.setText("جودة ميا- رائحة");
			textwaterparticles.setText("جودة مياه-شوائب");
			textwatertaste.setText("جودة مياه-طعم");
			textwatercolor.setText("جودة مياه-لون");
			
		}
		
		// Row lookups come after the label setup; only the click listeners below depend on them.
		llNowater=(LinearLayout)findViewById(R.id.llNowater);
		llWeaKwater=(LinearLayout)findViewById(R.id.llWeaKwater);
		llLeakage=(LinearLayout)findViewById(R.id.llLeakage);
		llwaterodour=(LinearLayout)findViewById(R.id.llwaterodour);
		llwaterparticles=(LinearLayout)findViewById(R.id.llwaterparticles);
		llwatertaste=(LinearLayout)findViewById(R.id.llwatertaste);
		llwatercolor=(LinearLayout)findViewById(R.id.llwatercolor);
		
		imgE1=(ImageView)findViewById(R.id.imgE1);
		imgE2=(ImageView)findViewById(R.id.imgE2);
		imgE3=(ImageView)findViewById(R.id.imgE3);
		imgE4=(ImageView)findViewById(R.id.imgE4);
		imgE5=(ImageView)findViewById(R.id.imgE5);
		imgE6=(ImageView)findViewById(R.id.imgE6);
		imgE7=(ImageView)findViewById(R.id.imgE7);
		

		// Every row handler follows the same two steps: save the string id for the active
		// language, then show only this row's marker and hide the other six.
		llNowater.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				
				if(GlobalClass.toggleEnglishLanguage)
				{
					  // Saves the int resource id, not the text, so the stored number still
					  // identifies the choice even if the language flag changes later.
					  storeinfo(R.string.nowater);
				}
				else
				{
					storeinfo(R.string.nowater_arabic);
				}
		
				// Setting all seven views on each tap means a previously selected row's marker is
				// hidden here; without the GONE calls, several markers could stay visible
				// together.
				imgE1.setVisibility(View.VISIBLE);
				imgE2.setVisibility(View.GONE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.GONE);
				imgE5.setVisibility(View.GONE);
				imgE6.setVisibility(View.GONE);
				imgE7.setVisibility(View.GONE);
				
			}
		});
		llWeaKwater.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			
				if(GlobalClass.toggleEnglishLanguage)
				{
					  storeinfo(R.string.weakwater);
				}
				else
				{
					storeinfo(R.string.weakwater_arabic);
				}
				
				imgE1.setVisibility(View.GONE);
				imgE2.setVisibility(View.VISIBLE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.GONE);
				imgE5.setVisibility(View.GONE);
				imgE6.setVisibility(View.GONE);
				imgE7.setVisibility(View.GONE);
			
			}
		});
		llLeakage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					if(GlobalClass.toggleEnglishLanguage)
					{
						  storeinfo(R.string.leakage);
					}
					else
					{
						storeinfo(R.string.leakage_arabic);
					}
					
					// Leakage is the third row and maps to imgE3, which this handler makes
					// visible.
					imgE1.setVisibility(View.GONE);
					imgE2.setVisibility(View.GONE);
					imgE3.setVisibility(View.VISIBLE);
					imgE4.setVisibility(View.GONE);
					imgE5.setVisibility(View.GONE);
					imgE6.setVisibility(View.GONE);
					imgE7.setVisibility(View.GONE);
				
				}
		});
		llwaterodour.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(GlobalClass.toggleEnglishLanguage)
				{
					  storeinfo(R.string.waterodour);
				}
				else
				{
					storeinfo(R.string.waterodour_arabic);
				}
				
				imgE1.setVisibility(View.GONE);
				imgE2.setVisibility(View.GONE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.VISIBLE);
				imgE5.setVisibility(View.GONE);
				imgE6.setVisibility(View.GONE);
				imgE7.setVisibility(View.GONE);
				
		
			}
		});
		llwaterparticles.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if(GlobalClass.toggleEnglishLanguage)
				{
					  storeinfo(R.string.waterparticles);
				}
				else
				{
					storeinfo(R.string.waterparticles_arabic);
				}
				
				imgE1.setVisibility(View.GONE);
				imgE2.setVisibility(View.GONE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.GONE);
				imgE5.setVisibility(View.VISIBLE);
				imgE6.setVisibility(View.GONE);
				imgE7.setVisibility(View.GONE);
				
		
			}
		});
		llwatertaste.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			
				if(GlobalClass.toggleEnglishLanguage)
				{
					  storeinfo(R.string.watertaste);
				}
				else
				{
					storeinfo(R.string.watertaste_arabic);
				}
				
				imgE1.setVisibility(View.GONE);
				imgE2.setVisibility(View.GONE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.GONE);
				imgE5.setVisibility(View.GONE);
				imgE6.setVisibility(View.VISIBLE);
				imgE7.setVisibility(View.GONE);
				
		
			}
		});
		
		llwatercolor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				if(GlobalClass.toggleEnglishLanguage)
				{
					storeinfo(R.string.watercolor);
				}
				else
				{
					storeinfo(R.string.watercolor_arabic);
				}
				
				imgE1.setVisibility(View.GONE);
				imgE2.setVisibility(View.GONE);
				imgE3.setVisibility(View.GONE);
				imgE4.setVisibility(View.GONE);
				imgE5.setVisibility(View.GONE);
				imgE6.setVisibility(View.GONE);
				// Color is the seventh row, so only imgE7 is shown.
				imgE7.setVisibility(View.VISIBLE);
				
		
			}
		});
		btnback_enlish.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// startActivity does not run Newrequest's onCreate at once, so the waterString
				// assignment on the next line is already in place when the new screen starts.
				OpenActivity(Newrequest.class, true);
				GlobalClass.waterString="water";
			}
		});
		
		btnback_Arabic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OpenActivity(Newrequest.class, true);
				GlobalClass.waterString="water";
			}
		});
		
		
	}

	/**
	 * Opens the private "AADC" preferences file and overwrites the single "Questions" key, so only
	 * the latest selection is kept. commit() writes synchronously on the calling thread, and its
	 * boolean result is ignored.
	 */
	public void storeinfo( int stringResId) //Function to store the details in the sharedpreferences
	{
		sharedpreferences = getSharedPreferences("AADC", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("Questions", stringResId);
		editor.commit();
	}
	
	/**
	 * Starts toclass from this activity. When closeactivity is true, finish() removes this screen
	 * from the back stack, so returning from the target does not land here.
	 */
	public void OpenActivity(Class toclass,boolean closeactivity)
	{
		Intent intent = new Intent(this,toclass);
		startActivity(intent);
		if(closeactivity)
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_HOME)
		{
			Log.d("Test","Home button pressed!");
			finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// CLEAR_TOP brings an existing Newrequest instance forward and closes any activities
			// above it, instead of stacking another copy. finish() then removes this screen as
			// well.
			Intent i = new Intent(this, Newrequest.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		// super.onKeyDown is still reached for every key, including the two handled above.
		return super.onKeyDown(keyCode, event);
	}
	
}
