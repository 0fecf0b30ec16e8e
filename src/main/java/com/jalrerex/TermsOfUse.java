/*
 * Shows the terms of use as a Fragment. It fills one text view with the English or Arabic terms
 * string and, for Arabic, replaces the heading text. GlobalClass.toggleEnglishLanguage picks the
 * language, and the back image opens MainActivity.
 */
package com.jalrerex;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

public class TermsOfUse extends Fragment {
    public static PopupWindow fadePopup, popupWindow;
    SharedPreferences sharedpreferences;
    public Boolean englishlang = true;
    public Boolean addaccountsauto;
    private TextView detail, TextTermsOfUSE;
    private PopupWindow pwindo;
    ToggleButton englishlang_ToggleButton, addaccountsauto_ToggleButton;
    ActionBar actBar;
    ImageView backbtnTerms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the same two GlobalClass flags that Settings1 clears when its view is built.
        GlobalClass.ClassIsChecked = false;
        GlobalClass.NewRequestClassIsChecked = false;
        View rootView = inflater.inflate(R.layout.activity_terms_use, container, false);
        detail = (TextView) rootView.findViewById(R.id.textTermsCondition);
        TextTermsOfUSE = (TextView) rootView.findViewById(R.id.TextTermsOfUSE);
        // English text is set first and kept when toggleEnglishLanguage is true; the Arabic branch
        // replaces it.
        detail.setText(R.string.terms);
        setupoptions();
        if (GlobalClass.toggleEnglishLanguage) {
            // Both branches use size 20; setTextSize(float) takes scaled pixels (sp).
            detail.setTextSize(20);
        } else {
            detail.setText(R.string.terms_Arabic);
            detail.setTextSize(20);
            // Only the Arabic branch sets the heading, so in English it keeps whatever text the
            // layout gives it.
            TextTermsOfUSE.setText(" شروط الاستخدام");
        }

        backbtnTerms = (ImageView) rootView.findViewById(R.id.backbtnTerms);
        backbtnTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are set here, unlike Settings1's relaunch of MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP.
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
            }
        });


        return rootView;
    }

    private void setupoptions() {

    }
}
