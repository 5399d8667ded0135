/*
 * Posts a Runnable to the main looper from onCreate; 2000 ms later it starts MainActivity and
 * calls finish(), so Back from the list leaves the app instead of returning here.
 */
package com.lorvavel.physics.formula;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's name for two seconds, then opens MainActivity.
 */
public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }
}
