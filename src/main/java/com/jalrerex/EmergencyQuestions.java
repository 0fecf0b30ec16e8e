/*
 * Shows seven emergency categories and lets the user pick one, with labels in English or Arabic
 * depending on GlobalClass.toggleEnglishLanguage. Each category row carries a short code in its
 * view tag. A tap writes that code under "QuestionsValue" and a language-specific string resource
 * id under "Questions" in the private "AADC" preferences file. It then shows only the marker image
 * for that row. The back buttons and the hardware back key both lead to Newrequest, so the stored
 * choice is what that screen or a later one reads.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmergencyQuestions extends Activity {
    Fragment fragment;
    private TextView textView1, txtTypeEmergency_Arabic, txt;
    /**
     * Selection markers, one per category in row order (imgE1 for complete disconnection through
     * imgE7 for fire); after any row click exactly one of them is VISIBLE.
     */
    private ImageView imgE1, imgE2, imgE3, imgE4, imgE5, imgE6, imgE7;
    private TextView textcompleteDisconnection, textpartialDisconnection, textcompleteDisconnectiontrafic, textelectricitydecrease, textelectricityfluctuation
            , textelectricityincrease, textfire;
    /**
     * Row containers; init gives each a fixed tag code that its click handler reads back and
     * stores.
     */
    private LinearLayout llcompleteDisconnection, llpartialDisconnection, llcomplete_disconnection_traffic_lights, llelectricity_quality_increase_in_voltage, llelectricity_quality_decrease_in_voltage
            , llelectricity_quality_fluctuation_in_voltage, llFire;
    private ImageView btnback_enlish, btnback_Arabic;
    /**
     * Reassigned on every store call, so it only holds the most recently opened "AADC"
     * preferences.
     */
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because every findViewById there returns null
        // without it.
        setContentView(R.layout.activity_select_emergency);
        getActionBar().hide();
        init();
    }

    private void init() {
        txtTypeEmergency_Arabic = (TextView) findViewById(R.id.txtTypeEmergency_Arabic);
        txt = (TextView) findViewById(R.id.txt);
        textView1 = (TextView) findViewById(R.id.textView1);
        btnback_enlish = (ImageView) findViewById(R.id.btnback_enlish);
        btnback_Arabic = (ImageView) findViewById(R.id.btnback_Arabic);
        textcompleteDisconnection = (TextView) findViewById(R.id.textcompleteDisconnection);
        textpartialDisconnection = (TextView) findViewById(R.id.textpartialDisconnection);
        textcompleteDisconnectiontrafic = (TextView) findViewById(R.id.textcompleteDisconnectiontrafic);
        textelectricitydecrease = (TextView) findViewById(R.id.textelectricitydecrease);
        textelectricityfluctuation = (TextView) findViewById(R.id.textelectricityfluctuation);
        textelectricityincrease = (TextView) findViewById(R.id.textelectricityincrease);
        textfire = (TextView) findViewById(R.id.textfire);
        btnback_Arabic.setVisibility(View.GONE);

        // The language is read only here, so a later change to the global flag does not relabel
        // rows until the activity is created again.
        if (GlobalClass.toggleEnglishLanguage == true) {
            // In English mode both back images are left INVISIBLE, so the hardware back key is the
            // way back handled in onKeyDown.
            btnback_Arabic.setVisibility(View.INVISIBLE);
            btnback_enlish.setVisibility(View.INVISIBLE);
            textcompleteDisconnection.setText("Complete Disconnected");
            textpartialDisconnection.setText("Partially Disconnected");
            textcompleteDisconnectiontrafic.setText("Complete Discon. - Traffic Lights");
            textelectricitydecrease.setText("Quality - Decrease in Voltage");
            textelectricityfluctuation.setText("Quality - Fluctuation in Voltage");
            textelectricityincrease.setText("Quality - Increase in voltage");
            textfire.setText("Fire");
            txtTypeEmergency_Arabic.setVisibility(View.INVISIBLE);
        } else {
            // In Arabic mode the txt header is cleared and the Arabic title view is shown instead.
            txt.setText("");
            txtTypeEmergency_Arabic.setVisibility(View.VISIBLE);

            textView1.setText("اختر");
            btnback_Arabic.setVisibility(View.INVISIBLE);
            btnback_enlish.setVisibility(View.GONE);
            textcompleteDisconnection.setText("فصل كهرباء كلي");
            textpartialDisconnection.setText("فصل كهرباء جزئي");
            textcompleteDisconnectiontrafic.setText("فصل كهرباء كلي - اشارات المرور");
            textelectricitydecrease.setText("جودة الكهرباء - انخفاض في الجهد");
            textelectricityfluctuation.setText("جودة الكهرباء - تذبذب في الجهد");
            textelectricityincrease.setText("جودة الكهرباء - ارتفاع في الجهد");
            textfire.setText("حريق");

        }
        llcompleteDisconnection = (LinearLayout) findViewById(R.id.llcompleteDisconnection);
        // The tag codes are what later screens receive through "QuestionsValue", so changing a
        // string here changes the stored value for that category.
        llcompleteDisconnection.setTag("FULLDSC");
        llpartialDisconnection = (LinearLayout) findViewById(R.id.llpartialDisconnection);
        llpartialDisconnection.setTag("PARTDSC");

        llcomplete_disconnection_traffic_lights = (LinearLayout) findViewById(R.id.llcomplete_disconnection_traffic_lights);
        llcomplete_disconnection_traffic_lights.setTag("TRAFFIC");

        llelectricity_quality_increase_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_increase_in_voltage);
        llelectricity_quality_increase_in_voltage.setTag("QUALITY1");
        llelectricity_quality_decrease_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_decrease_in_voltage);
        llelectricity_quality_decrease_in_voltage.setTag("QUALITY2");
        llelectricity_quality_fluctuation_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_fluctuation_in_voltage);
        llelectricity_quality_fluctuation_in_voltage.setTag("QUALITY3");
        llFire = (LinearLayout) findViewById(R.id.llFire);
        llFire.setTag("FIRE");

        // Marker images keep the visibility set in the layout until the first row click.
        imgE1 = (ImageView) findViewById(R.id.imgE1);
        imgE2 = (ImageView) findViewById(R.id.imgE2);
        imgE3 = (ImageView) findViewById(R.id.imgE3);
        imgE4 = (ImageView) findViewById(R.id.imgE4);
        imgE5 = (ImageView) findViewById(R.id.imgE5);
        imgE6 = (ImageView) findViewById(R.id.imgE6);
        imgE7 = (ImageView) findViewById(R.id.imgE7);

        llcompleteDisconnection.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // The tag is the code set in init, for example "FULLDSC" for this row; the cast
                // holds because every row tag is a String.
                String val = (String) v.getTag();
                // The code is committed first and the resource id second, each in its own commit,
                // so both keys are written before the markers change.
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    // Stores the resource id as an int, not the text; a reader must resolve it
                    // with getString to get the label in the chosen language.
                    storeinfo(R.string.completeDisconnection);
                } else {
                    storeinfo(R.string.completeDisconnection_arabic);
                }
                // Marks this row and hides the other six, so only one marker is ever visible after
                // a click.
                imgE1.setVisibility(View.VISIBLE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);

            }
        });
        llpartialDisconnection.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                // Same pattern as the first row: tag "PARTDSC" stored, then the
                // partial-disconnection resource id for the current language.
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.partialDisconnection);
                } else {
                    storeinfo(R.string.partialDisconnection_arabic);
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
        llcomplete_disconnection_traffic_lights.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                // Stores "TRAFFIC" and shows imgE3 only.
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.completeDisconnectiontrafic);
                } else {
                    storeinfo(R.string.completeDisconnectiontrafic_arabic);
                }
                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.VISIBLE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);

            }
        });

        // Note the mapping: the increase row is tagged "QUALITY1" and marked with imgE4, while
        // decrease is "QUALITY2"/imgE5 and fluctuation is "QUALITY3"/imgE6.
        llelectricity_quality_increase_in_voltage.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.electricityincrease);
                } else {
                    storeinfo(R.string.electricityincrease_arabic);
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

        llelectricity_quality_decrease_in_voltage.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.electricitydecrease);
                } else {
                    storeinfo(R.string.electricitydecrease_arabic);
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

        llelectricity_quality_fluctuation_in_voltage.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.electricityfluctuation);
                } else {
                    storeinfo(R.string.electricityfluctuation_arabic);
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


        llFire.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String val = (String) v.getTag();
                // Stores "FIRE" and shows imgE7 only, the last marker.
                storeinfoback(val);
                if (GlobalClass.toggleEnglishLanguage == true) {
                    storeinfo(R.string.fire);
                } else {
                    storeinfo(R.string.fire_arabic);
                }
                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.VISIBLE);

            }
        });


        // Opens Newrequest without finishing, so this activity stays below it on the back stack.
        btnback_enlish.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(EmergencyQuestions.this, Newrequest.class);
                startActivity(intent);
            }

        });
        btnback_Arabic.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(EmergencyQuestions.this, Newrequest.class);
                startActivity(intent);
            }

        });

    }

    /**
     * Overwrites any earlier "Questions" value; commit writes synchronously on the calling thread,
     * here the UI thread, and its boolean result is ignored.
     */
    public void storeinfo(int stringResId) {
        sharedpreferences = getSharedPreferences("AADC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Questions", stringResId);
        editor.commit();
    }

    /**
     * Writes the row's tag code under "QuestionsValue" in the same "AADC" file, replacing the
     * previous choice.
     */
    public void storeinfoback(String stringval) {
        sharedpreferences = getSharedPreferences("AADC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("QuestionsValue", stringval);
        editor.commit();
    }

    /**
     * Starts the given activity class and, when closeactivity is true, finishes this one so back
     * does not return here.
     */
    public void OpenActivity(Class<?> toclass, boolean closeactivity) {
        startActivity(new Intent(this, toclass));
        if (closeactivity) {
            finish();
        }
    }

    /**
     * Each key, including the two handled here, is also passed to super.onKeyDown and that result
     * is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("Test", "Home button pressed!");
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // CLEAR_TOP removes activities above an existing Newrequest instance in its task
            // rather than stacking a new one on top; this activity is then finished explicitly.
            Intent intent = new Intent(this, Newrequest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
