/*
 * Shows a static about screen. It loads the settings_about_aadc layout with no title bar and, when
 * the shared English toggle in GlobalClass is off, replaces the heading and description with
 * Arabic text. A back image is wired to open MainActivity, but it is hidden at once, so the
 * hardware back key handled in onKeyDown is what leaves the screen.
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

public class AboutAAdc extends Activity {

    ImageView imageBackAboutAAdc;
    TextView TextAboutAAdc,Textsettingsaboutaadcdescrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar feature has to be requested before setContentView adds content, which is
        // why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_about_aadc);


        Textsettingsaboutaadcdescrip = (TextView) findViewById(R.id.Textsettingsaboutaadcdescrip);
        TextAboutAAdc = (TextView) findViewById(R.id.TextAboutAAdc);


        // Only the Arabic case sets text in code; in English the heading and description keep
        // whatever text the layout defines.
        if (!GlobalClass.toggleEnglishLanguage)
        {
          TextAboutAAdc.setText("عن تطبيق شركة العين للتوزيع");
          Textsettingsaboutaadcdescrip.setText("يمكنكم الآن دفع فواتير المياه والكهرباء في مدينة العين بمنتهى السهولة ، صمم هذا التطبيق ليخدم كافة عملاء شركة العين للتوزيع وليكون حلقة وصل جديدة بين الشركة وعملائها الكرام تطبيقاً لسياسة شركة العين للتوزيع التي تسعى دائماً لاكتشاف طرق جديدة لتحقيق الراحة لعملائها من خلال تقديم أفضل الخدمات لعملائها بأفضل الطرق");

        }


        imageBackAboutAAdc= (ImageView)findViewById(R.id.imageBackAboutAAdc);
        // The image is made invisible straight after lookup, and an invisible view takes no
        // clicks, so the listener below does not fire while it stays hidden.
        imageBackAboutAAdc.setVisibility(View.INVISIBLE);
        imageBackAboutAAdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before MainActivity starts, this puts this screen's tag into the shared static
                // field.
                GlobalClass.waterString="aboutAADC";
                Intent i = new Intent(AboutAAdc.this, MainActivity.class);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes this activity, and the event is still passed to the superclass
        // below rather than consumed here.
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            finish();

    }

        return super.onKeyDown(keyCode, event);
    }



}
