/*
 * Starts MainActivity and finishes at once, so Back from MainActivity does not return to this
 * screen.
 */
package com.galbenex.weatherforecast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. It is also where the app restarts after a theme change and where the
 * notification leads, and it hands over to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Without finish, this activity would stay in the back stack under MainActivity.
        finish();
    }
}
