/*
 * A privacy consent screen shown before Splash. A non-null user_id in the private "dream"
 * preferences means consent was already given, so the screen opens Splash and finishes at once.
 * Otherwise the go button continues only when the checkbox is ticked, and it stores "done" under
 * user_id first. Tapping the link text opens the privacy URL held in the string resources.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class splash_privacy extends android.support.v7.app.AppCompatActivity {
    SharedPreferences prefs;
    String userId;
    SharedPreferences.Editor prefsEditor;
    Button goButton;
    CheckBox acceptCheckBox;
    TextView linkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_privacy);
        goButton=(Button)findViewById(R.id.btn_go);
        acceptCheckBox=(CheckBox)findViewById(R.id.checkbox);
        prefs = getApplicationContext().getSharedPreferences("dream", Context.MODE_PRIVATE);
        prefs.getString("user_id", null);
        userId = prefs.getString("user_id", null);
        // Only presence is checked, so any stored string skips this screen, not just "done".
        if(userId!=null) {
            Intent intent = new Intent(this, Splash.class);
            startActivity(intent);
            // finish removes this screen, so pressing back in Splash does not return here.
            finish();
        }

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(acceptCheckBox.isChecked()){
                    Intent intent = new Intent(splash_privacy.this, Splash.class);
                    prefsEditor=prefs.edit();
                    prefsEditor.putString("user_id","done");
                    // commit writes the flag synchronously before Splash starts.
                    prefsEditor.commit();
                    prefsEditor.apply();
                    startActivity(intent);
                    finish();

                }else{
                    // Without the tick the user stays on this screen and sees a short toast.
                    Toast.makeText(getApplicationContext(), "please accept the privacy policy", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linkView = (TextView) findViewById(R.id.txt_url);

        // LinkMovementMethod makes link spans in the text respond to taps. The listener below
        // opens the privacy URL for a tap anywhere on the view.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());

        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getResources().getString(R.string.privacy)));
                startActivity(browserIntent);
            }
        });
    }
}
