/*
 * Shows the settings screen as a Fragment with matching English and Arabic row sets, one set
 * visible at a time, plus an add-account toggle and a language toggle. onCreateView reads static
 * state in GlobalClass (AddAccount, toggleAutoAddAcIsChecked, languageString,
 * toggleEnglishLanguage) to set the toggles and row visibility. writeAddAccount and writeLanguage
 * save the two choices to private files. Each row opens an activity. The language toggle shows a
 * progress dialog, swaps the rows, saves the choice and relaunches MainActivity. onResume and
 * onDestroy close that dialog if it is still showing.
 */
package com.jalrerex;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.io.FileOutputStream;

/**
 * settings fragment
 */
public class Settings1 extends Fragment {
    /**
     * Both add-account toggles are set from the same GlobalClass values when the view is built,
     * and their click handlers write the same file and the same flag.
     */
    ToggleButton toggleAddAccountEnglish, toggleAddAccountArabic, toggleButtonlanguage;
    View rootView;
    /**
     * Created only inside the language toggle's click handler, so it stays null until the first
     * tap; onResume and onDestroy check for null before touching it.
     */
    ProgressDialog pDialog;
    /**
     * Rows come in English/Arabic pairs; every visibility switch in this class shows the five
     * English rows and hides the five Arabic ones, or the reverse.
     */
    RelativeLayout RelativeLayoutAddAccount, RelativeLayoutAddAccountArabic, relativewhycreateAccountEnglish, relativewhycreateAccountArabic, relativeAboutAADCArabic, relativeAboutAADCEnglish, relativeContactAADCEnglish, relativeContactAADCArabic, relative_share_and_rateArabic, relativeShareEnglish, relativelanguageArabic;

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets both GlobalClass flags to false each time this view is built; TermsOfUse does the
        // same.
        GlobalClass.ClassIsChecked = false;
        GlobalClass.NewRequestClassIsChecked = false;
        rootView = inflater.inflate(R.layout.setting, container, false);

        RelativeLayoutAddAccount = (RelativeLayout) rootView.findViewById(R.id.RelativeLayoutAddAccount);
        RelativeLayoutAddAccountArabic = (RelativeLayout) rootView.findViewById(R.id.RelativeLayoutAddAccountArabic);
        relativewhycreateAccountEnglish = (RelativeLayout) rootView.findViewById(R.id.relativewhycreateAccountEnglish);
        relativewhycreateAccountArabic = (RelativeLayout) rootView.findViewById(R.id.relativewhycreateAccountArabic);
        relativeAboutAADCArabic = (RelativeLayout) rootView.findViewById(R.id.relativeAboutAADCArabic);
        relativeAboutAADCEnglish = (RelativeLayout) rootView.findViewById(R.id.relativeAboutAADCEnglish);
        relativeContactAADCEnglish = (RelativeLayout) rootView.findViewById(R.id.relativeContactAADCEnglish);
        relativeContactAADCArabic = (RelativeLayout) rootView.findViewById(R.id.relativeContactAADCArabic);
        relative_share_and_rateArabic = (RelativeLayout) rootView.findViewById(R.id.relative_share_and_rateArabic);
        relativeShareEnglish = (RelativeLayout) rootView.findViewById(R.id.relativeShareEnglish);
        relativelanguageArabic = (RelativeLayout) rootView.findViewById(R.id.relativelanguageArabic);
        toggleAddAccountEnglish = (ToggleButton) rootView.findViewById(R.id.toggleButtonEnglish);
        toggleAddAccountArabic = (ToggleButton) rootView.findViewById(R.id.toggleAddAccountArabic);
        toggleButtonlanguage = (ToggleButton) rootView.findViewById(R.id.toggleButtonlanguage);

        // Uses contains rather than equals, so any stored text holding "true" counts as on, and
        // "true" is tested first. The chosen branch rewrites the value to GlobalClass.AddAccount
        // and AddAccount.txt. Text holding neither word writes nothing. AddAccount must be
        // non-null, or this line throws.
        if (GlobalClass.AddAccount.contains("true")) {
            writeAddAccount("true");
            toggleAddAccountEnglish.setChecked(true);
            toggleAddAccountArabic.setChecked(true);
        } else if (GlobalClass.AddAccount.contains("false")) {
            writeAddAccount("false");
            toggleAddAccountEnglish.setChecked(false);
            toggleAddAccountArabic.setChecked(false);
        }

        // This overrides the toggle state set just above, so the in-memory flag decides what is
        // shown.
        if (GlobalClass.toggleAutoAddAcIsChecked) {
            toggleAddAccountEnglish.setChecked(true);
            toggleAddAccountArabic.setChecked(true);
        } else {
            toggleAddAccountEnglish.setChecked(false);
            toggleAddAccountArabic.setChecked(false);
        }

        // A ToggleButton flips its state before onClick runs, so isChecked() gives the new state:
        // checked writes "true" and sets toggleAutoAddAcIsChecked, unchecked writes "false" and
        // clears it.
        toggleAddAccountEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleAddAccountEnglish.isChecked()) {
                    writeAddAccount("true");
                    GlobalClass.toggleAutoAddAcIsChecked = true;
                } else {
                    writeAddAccount("false");
                    GlobalClass.toggleAutoAddAcIsChecked = false;
                }
            }
        });

        // Same handling as the English toggle: both write AddAccount.txt and set the same
        // GlobalClass flag.
        toggleAddAccountArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleAddAccountArabic.isChecked()) {
                    writeAddAccount("true");
                    GlobalClass.toggleAutoAddAcIsChecked = true;
                } else {
                    writeAddAccount("false");
                    GlobalClass.toggleAutoAddAcIsChecked = false;
                }
            }
        });

        // Any languageString without "english" takes the Arabic branch and writes "arabic",
        // including an empty string or "arabic" itself. The visibility set in both branches is set
        // again by the toggleEnglishLanguage check further down. That flag, not languageString,
        // therefore decides which rows stay visible. This block's lasting effect is the file write
        // and the language toggle's checked state.
        if (GlobalClass.languageString.contains("english")) {
            writeLanguage("english");
            toggleButtonlanguage.setChecked(true);
            RelativeLayoutAddAccount.setVisibility(View.VISIBLE);
            relativewhycreateAccountEnglish.setVisibility(View.VISIBLE);
            relativeContactAADCEnglish.setVisibility(View.VISIBLE);
            relativeAboutAADCEnglish.setVisibility(View.VISIBLE);
            relativeShareEnglish.setVisibility(View.VISIBLE);

            relativeContactAADCArabic.setVisibility(View.INVISIBLE);
            relativeAboutAADCArabic.setVisibility(View.INVISIBLE);
            RelativeLayoutAddAccountArabic.setVisibility(View.INVISIBLE);
            relativewhycreateAccountArabic.setVisibility(View.INVISIBLE);
            relative_share_and_rateArabic.setVisibility(View.INVISIBLE);
        } else {
            writeLanguage("arabic");
            toggleButtonlanguage.setChecked(false);
            RelativeLayoutAddAccount.setVisibility(View.INVISIBLE);
            relativewhycreateAccountEnglish.setVisibility(View.INVISIBLE);
            relativeContactAADCEnglish.setVisibility(View.INVISIBLE);
            relativeAboutAADCEnglish.setVisibility(View.INVISIBLE);
            relativeShareEnglish.setVisibility(View.INVISIBLE);

            relativeContactAADCArabic.setVisibility(View.VISIBLE);
            relativeAboutAADCArabic.setVisibility(View.VISIBLE);
            RelativeLayoutAddAccountArabic.setVisibility(View.VISIBLE);
            relativewhycreateAccountArabic.setVisibility(View.VISIBLE);
            relative_share_and_rateArabic.setVisibility(View.VISIBLE);
        }

        toggleButtonlanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is made on each tap and kept in pDialog. Nothing in this handler
                // dismisses it; onResume or onDestroy does, after MainActivity has been started.
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Refreshing...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
                // Checked means English, since the toggle has already flipped when onClick runs.
                // For example, tapping an unchecked toggle shows the English rows, hides the
                // Arabic ones and writes "english". This handler does not change
                // GlobalClass.toggleEnglishLanguage or languageString.
                if (toggleButtonlanguage.isChecked()) {


                    RelativeLayoutAddAccount.setVisibility(View.VISIBLE);
                    relativewhycreateAccountEnglish.setVisibility(View.VISIBLE);
                    relativeContactAADCEnglish.setVisibility(View.VISIBLE);
                    relativeAboutAADCEnglish.setVisibility(View.VISIBLE);
                    relativeShareEnglish.setVisibility(View.VISIBLE);

                    relativeContactAADCArabic.setVisibility(View.INVISIBLE);
                    relativeAboutAADCArabic.setVisibility(View.INVISIBLE);
                    RelativeLayoutAddAccountArabic.setVisibility(View.INVISIBLE);
                    relativewhycreateAccountArabic.setVisibility(View.INVISIBLE);
                    relative_share_and_rateArabic.setVisibility(View.INVISIBLE);

                    writeLanguage("english");
                }

                else {
                    RelativeLayoutAddAccount.setVisibility(View.INVISIBLE);
                    relativewhycreateAccountEnglish.setVisibility(View.INVISIBLE);
                    relativeContactAADCEnglish.setVisibility(View.INVISIBLE);
                    relativeAboutAADCEnglish.setVisibility(View.INVISIBLE);
                    relativeShareEnglish.setVisibility(View.INVISIBLE);

                    relativeContactAADCArabic.setVisibility(View.VISIBLE);
                    relativeAboutAADCArabic.setVisibility(View.VISIBLE);
                    RelativeLayoutAddAccountArabic.setVisibility(View.VISIBLE);
                    relativewhycreateAccountArabic.setVisibility(View.VISIBLE);
                    relative_share_and_rateArabic.setVisibility(View.VISIBLE);

                    writeLanguage("arabic");
                }

                // GlobalClass.waterString is set to "SettingsPage" before the launch.
                // FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, the
                // activities above it are finished, so no second copy is stacked on top.
                Intent i = new Intent(getActivity(), MainActivity.class);
                GlobalClass.waterString = "SettingsPage";
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);


            }
        });

        // Runs after the languageString block and sets the same ten rows again, so this flag
        // decides the final visibility: true shows the English rows and hides the Arabic ones,
        // false does the reverse.
        if (GlobalClass.toggleEnglishLanguage) {
            RelativeLayoutAddAccount.setVisibility(View.VISIBLE);
            relativewhycreateAccountEnglish.setVisibility(View.VISIBLE);
            relativeContactAADCEnglish.setVisibility(View.VISIBLE);
            relativeAboutAADCEnglish.setVisibility(View.VISIBLE);
            relativeShareEnglish.setVisibility(View.VISIBLE);

            relativeContactAADCArabic.setVisibility(View.INVISIBLE);
            relativeAboutAADCArabic.setVisibility(View.INVISIBLE);
            RelativeLayoutAddAccountArabic.setVisibility(View.INVISIBLE);
            relativewhycreateAccountArabic.setVisibility(View.INVISIBLE);
            relative_share_and_rateArabic.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayoutAddAccount.setVisibility(View.INVISIBLE);
            relativewhycreateAccountEnglish.setVisibility(View.INVISIBLE);
            relativeContactAADCEnglish.setVisibility(View.INVISIBLE);
            relativeAboutAADCEnglish.setVisibility(View.INVISIBLE);
            relativeShareEnglish.setVisibility(View.INVISIBLE);

            relativeContactAADCArabic.setVisibility(View.VISIBLE);
            relativeAboutAADCArabic.setVisibility(View.VISIBLE);
            RelativeLayoutAddAccountArabic.setVisibility(View.VISIBLE);
            relativewhycreateAccountArabic.setVisibility(View.VISIBLE);
            relative_share_and_rateArabic.setVisibility(View.VISIBLE);
        }

        // Each English row and its Arabic partner open the same activity: why-create-account,
        // contact, about and share-and-rate each get one handler per language.
        relativewhycreateAccountEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WhyCreateAccount.class);
                startActivity(i);
            }
        });
        relativewhycreateAccountArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WhyCreateAccount.class);
                startActivity(i);
            }
        });

        relativeContactAADCEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ContactUs.class);
                startActivity(i);

            }
        });
        relativeContactAADCArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ContactUs.class);
                startActivity(i);
            }
        });
        relativeAboutAADCEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutAAdc.class);
                startActivity(intent);
            }
        });
        relativeAboutAADCArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutAAdc.class);
                startActivity(intent);
            }
        });

        relative_share_and_rateArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareRate.class);
                startActivity(intent);
            }
        });


        relativeShareEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareRate.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * MODE_PRIVATE replaces the whole file on each write, so it always holds only
     * the latest value. Errors are printed and ignored. If close() is never reached the stream
     * stays open, and getActivity() is null once the fragment is detached.
     */
    public void writeLanguage(String language) {
        FileOutputStream fileout = null;
        try {
            // A detached fragment's null getActivity() causes a NullPointerException here, which
            // the same catch swallows, so nothing is written.
            fileout = getActivity().openFileOutput("languageConfig.txt", Context.MODE_PRIVATE);
            // getBytes() uses the platform default charset; both values this class passes are
            // plain ASCII words.
            fileout.write(language.getBytes());
            fileout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param value true or false string
     */
    public void writeAddAccount(String value) {
        FileOutputStream fileout = null;
        // The static copy is updated before the file is opened, so GlobalClass.AddAccount holds
        // the new value even when opening or writing the file fails.
        GlobalClass.AddAccount = value;
        try {
            // Same MODE_PRIVATE overwrite as writeLanguage: the file holds only the last string
            // passed, which in this class is "true" or "false".
            fileout = getActivity().openFileOutput("AddAccount.txt", Context.MODE_PRIVATE);
            fileout.write(value.getBytes());
            fileout.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // A dialog left showing after a language tap is closed when the fragment resumes.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
                pDialog.dismiss();
            }
        }
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Same check when the fragment is destroyed, so a dialog still showing is closed before
        // teardown.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
                pDialog.dismiss();
            }
        }

        super.onDestroy();

    }
}
