/*
 * Shows one request's tracking id, status date, case type and emergency type, taken from
 * GlobalClass fields that the previous screen must set before starting this activity. When English
 * is off it replaces three header labels with Arabic text; in English it keeps the layout's own
 * labels.
 */
package com.jalrerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InformationClass extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android refuses window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.row_emergency_layout);
        
        TextView textTrackNO = (TextView)findViewById(R.id.textTrackNO);
        TextView textStatusList = (TextView)findViewById(R.id.textStatusList);
       
        Button buttonEmergency = (Button)findViewById(R.id.buttonEmergency);
        
        TextView textViewTrackingId = (TextView)findViewById(R.id.textTrackIDLISt);
        TextView textViewStatusDate = (TextView)findViewById(R.id.textStatusDateList);
        TextView txtTypeStatus = (TextView)findViewById(R.id.textTypeList);
        TextView txtElectricity = (TextView)findViewById(R.id.textEmergencyLISt);
        
        // A null global is shown as empty text, because TextView treats null as an empty string.
        textViewTrackingId.setText(GlobalClass.trackingId);
        textViewStatusDate.setText(GlobalClass.statusDate);
        txtTypeStatus.setText(GlobalClass.caseType);
        txtElectricity.setText(GlobalClass.emergencyType);
        
        if(GlobalClass.toggleEnglishLanguage==false){
        	textTrackNO.setText("رقم المتابعة");
         buttonEmergency.setText("طوارئ");
          textStatusList.setText("الحالة:تم الإرسال");
       
        }
    }

}
