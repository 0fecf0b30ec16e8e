/*
 * Screen where a user picks one security question from six rows and types an answer before going
 * on to AccountUser. Each question row's click handler copies that row's current label into its
 * own numbered GlobalClass field and into GlobalClass.textQuestion, then shows only that row's
 * tick image. A seventh row, llFire, ticks itself but clears textQuestion. The continue button
 * saves the typed answer to GlobalClass.textReturnAnswer, then checks that a question is chosen
 * and that the answer is not empty, showing a dialog for the first check that fails.
 * GlobalClass.toggleEnglishLanguage decides at creation whether Arabic labels replace the layout's
 * text, and the back key and both back buttons lead to VerifyPincode.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps no selection state of its own that later screens read; the chosen question and answer live
 * only in GlobalClass static fields, so whatever this screen last wrote there is what the next
 * screen sees.
 */
public class SelectionQuestion extends Activity {

    EditText edtAnswer;
    /**
     * One tick image per row, imgE1 for llcompleteDisconnection through imgE7 for llFire. Every
     * row handler makes its own image VISIBLE and the other six GONE, so after any tap exactly one
     * tick shows.
     */
    ImageView imgE1, imgE2, imgE3, imgE4, imgE5, imgE6, imgE7;
    LinearLayout llcompleteDisconnection, llpartialDisconnection, llcomplete_disconnection_traffic_lights;
    LinearLayout llelectricity_quality_increase_in_voltage, llelectricity_quality_decrease_in_voltage, llelectricity_quality_fluctuation_in_voltage, llFire;
    RelativeLayout relativeLayout1, rrl;
    TextView textView1, textQuestion1, textQuestion2, textQuestion3, textQuestion4, textQuestion5, textQuestion6;
    TextView txt, txtanswer, txtselectionQuest_Arabic, txtAnswer_Arabic;
    Button btncontinue;
    ImageView btnback_enlish, btnback_Arabic;
    private boolean clicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_question);
        // No row is ticked when the screen opens, so no question from an earlier visit counts.
        GlobalClass.textQuestion = null;


        // These lookups depend on the layout set above; done earlier, findViewById would find no
        // views and return null.
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        textView1 = (TextView) findViewById(R.id.textView1);
        txtAnswer_Arabic = (TextView) findViewById(R.id.txtAnswer_Arabic);
        txtselectionQuest_Arabic = (TextView) findViewById(R.id.txtselectionQuest_Arabic);
        textQuestion1 = (TextView) findViewById(R.id.textQuestion1);
        textQuestion2 = (TextView) findViewById(R.id.textQuestion2);
        textQuestion3 = (TextView) findViewById(R.id.textQuestion3);
        textQuestion4 = (TextView) findViewById(R.id.textQuestion4);
        textQuestion5 = (TextView) findViewById(R.id.textQuestion5);
        textQuestion6 = (TextView) findViewById(R.id.textQuestion6);
        btncontinue = (Button) findViewById(R.id.btncontinue);
        btnback_enlish = (ImageView) findViewById(R.id.btnback_enlish);
        btnback_Arabic = (ImageView) findViewById(R.id.btnback_Arabic);
        rrl = (RelativeLayout) findViewById(R.id.rrl);
        txt = (TextView) findViewById(R.id.txt);
        llcompleteDisconnection = (LinearLayout) findViewById(R.id.llcompleteDisconnection);
        imgE1 = (ImageView) findViewById(R.id.imgE1);
        llpartialDisconnection = (LinearLayout) findViewById(R.id.llpartialDisconnection);
        imgE2 = (ImageView) findViewById(R.id.imgE2);
        llcomplete_disconnection_traffic_lights = (LinearLayout) findViewById(R.id.llcomplete_disconnection_traffic_lights);
        imgE3 = (ImageView) findViewById(R.id.imgE3);
        llelectricity_quality_increase_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_increase_in_voltage);
        imgE4 = (ImageView) findViewById(R.id.imgE4);
        llelectricity_quality_decrease_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_decrease_in_voltage);
        imgE5 = (ImageView) findViewById(R.id.imgE5);
        llelectricity_quality_fluctuation_in_voltage = (LinearLayout) findViewById(R.id.llelectricity_quality_fluctuation_in_voltage);
        imgE6 = (ImageView) findViewById(R.id.imgE6);
        txtanswer = (TextView) findViewById(R.id.txtanswer);
        llFire = (LinearLayout) findViewById(R.id.llFire);
        edtAnswer = (EditText) findViewById(R.id.edtAnswer);
        imgE7 = (ImageView) findViewById(R.id.imgE7);


        llcompleteDisconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = true;

                // Reads the label at tap time rather than at creation, so in Arabic mode the
                // stored question is the Arabic text that the else branch further down writes into
                // these views.
                GlobalClass.textQuestion1 = textQuestion1.getText().toString();
                // textQuestion always holds the most recent choice, while the numbered fields keep
                // every question tapped. The continue check tests this one.
                GlobalClass.textQuestion = GlobalClass.textQuestion1;
                imgE1.setVisibility(View.VISIBLE);

                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);

            }
        });

        llpartialDisconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping row 1 and then row 2 leaves textQuestion1 and textQuestion2
                // both set, textQuestion equal to textQuestion2, and only imgE2 visible.
                GlobalClass.textQuestion2 = textQuestion2.getText().toString();
                GlobalClass.textQuestion = GlobalClass.textQuestion2;


                imgE2.setVisibility(View.VISIBLE);

                imgE1.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });


        llcomplete_disconnection_traffic_lights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the rows above; only the field and the visible tick differ, so a
                // new row needs its own numbered field, its own image and a GONE call added to
                // every other handler.
                GlobalClass.textQuestion3 = textQuestion3.getText().toString();
                GlobalClass.textQuestion = GlobalClass.textQuestion3;

                imgE3.setVisibility(View.VISIBLE);


                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });


        llelectricity_quality_increase_in_voltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbered field is overwritten only by this row, so it keeps the last label
                // read here even after another row is chosen.
                GlobalClass.textQuestion4 = textQuestion4.getText().toString();
                GlobalClass.textQuestion = GlobalClass.textQuestion4;

                imgE4.setVisibility(View.VISIBLE);

                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });


        llelectricity_quality_decrease_in_voltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides imgE7 as well, so moving from llFire back to a question row leaves a
                // single tick.
                GlobalClass.textQuestion5 = textQuestion5.getText().toString();
                GlobalClass.textQuestion = GlobalClass.textQuestion5;

                imgE5.setVisibility(View.VISIBLE);

                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });

        llelectricity_quality_fluctuation_in_voltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last of the six question rows; textQuestion6 is the final numbered field these
                // handlers fill.
                GlobalClass.textQuestion6 = textQuestion6.getText().toString();
                GlobalClass.textQuestion = GlobalClass.textQuestion6;

                imgE6.setVisibility(View.VISIBLE);

                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE7.setVisibility(View.GONE);
            }
        });


        // This row has no question text, so choosing it clears the stored question.
        llFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only textQuestion is cleared; the numbered fields keep whatever earlier taps
                // stored in them.
                GlobalClass.textQuestion = null;

                imgE7.setVisibility(View.VISIBLE);

                imgE1.setVisibility(View.GONE);
                imgE2.setVisibility(View.GONE);
                imgE3.setVisibility(View.GONE);
                imgE4.setVisibility(View.GONE);
                imgE5.setVisibility(View.GONE);
                imgE6.setVisibility(View.GONE);
            }
        });


        // The flag is read once here, so changing it while this screen is open has no effect until
        // the activity is created again.
        if (GlobalClass.toggleEnglishLanguage) {

            // English mode keeps the layout's own labels and only hides the Arabic headings and
            // both back buttons.
            txtselectionQuest_Arabic.setVisibility(View.INVISIBLE);
            txtAnswer_Arabic.setVisibility(View.INVISIBLE);
            btnback_Arabic.setVisibility(View.INVISIBLE);
            btnback_enlish.setVisibility(View.INVISIBLE);


        } else {
            // Replaces the heading, the six question labels and the button text, and empties txt
            // and txtanswer. Because the row handlers read these views, GlobalClass.textQuestion
            // holds Arabic text in this mode.
            textView1.setText("سؤال تعريفي");
            txt.setText("");
            textQuestion1.setText("ما أول سيارة امتلكتها؟");
            textQuestion2.setText("ما هو لقبك؟");
            textQuestion3.setText("ما هو فلمك المفضل؟");
            textQuestion4.setText("ما هو حيوانك المفضل؟");
            textQuestion5.setText("ما رقم حسابك؟");
            textQuestion6.setText("في أي مدينة ولدت؟");
            txtanswer.setText("");
            btncontinue.setText("استمرار");
            btnback_enlish.setVisibility(View.INVISIBLE);
            btnback_Arabic.setVisibility(View.INVISIBLE);
        }

        btnback_enlish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the shared GlobalClass.waterString before launching, so VerifyPincode can
                // find it already set when it starts.
                GlobalClass.waterString = "CreateAccount";
                Intent i = new Intent(SelectionQuestion.this, VerifyPincode.class);
                startActivity(i);

            }
        });

        btnback_Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the English back button: the same string is stored and the same
                // screen is opened.
                GlobalClass.waterString = "CreateAccount";
                Intent i = new Intent(SelectionQuestion.this, VerifyPincode.class);
                startActivity(i);
            }
        });

        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before any check, so a tap that fails validation still overwrites
                // GlobalClass.textReturnAnswer with whatever the field held, even an empty string.
                GlobalClass.textReturnAnswer = edtAnswer.getText().toString();

                // Passes only if a question row was chosen on this visit and is still the ticked
                // one; llFire and onCreate clear textQuestion.
                if (GlobalClass.textQuestion == null) {
                    // The dialog cannot be dismissed by touching outside it or pressing back; its
                    // single positive button only closes it and the user stays on this screen.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectionQuestion.this);
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Please Select Any Question").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }

                    });


                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Buttons exist only once the dialog has been shown, so restyling the positive
                    // button has to follow show().
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));

                } else if (edtAnswer.length() == 0) {

                    // Reached when a question is set but the field holds no characters; length
                    // counts spaces, so an answer of a single space passes this check.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectionQuestion.this);
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Please Enter Answer ").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));

                } else {

                    // This activity is not finished, so it stays on the back stack beneath
                    // AccountUser with its ticks and typed answer intact.
                    Intent intent = new Intent(SelectionQuestion.this, AccountUser.class);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home branch does nothing, so that key falls straight through to the superclass call
        // at the end.
        if( (keyCode == KeyEvent.KEYCODE_HOME )){
            // do nothing
        }
        else if( keyCode == KeyEvent.KEYCODE_BACK ){
            // Opens VerifyPincode and then lets the event continue, so the platform's default back
            // handling also runs for this activity.
            Intent i= new Intent(this,VerifyPincode.class);
            startActivity(i);
        }
        // Returning the superclass result keeps default handling for every key, including the two
        // tested above.
        return super.onKeyDown(keyCode, event);
    }

}
