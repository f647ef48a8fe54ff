/*
 * Base for the app's activities: it picks the theme from ThemeHelper, then inflates the subclass's
 * layout.
 */
package com.galbenex.weatherforecast.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.ntech.weather.forecast.widget.R;

/**
 * Applies the light or dark theme chosen in the "theme" preference and sets the content view
 * from getLayoutId().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme runs before super.onCreate and setContentView, so every view inflated
        // afterwards takes this theme.
        setTheme(ThemeHelper.isLightTheme() ? R.style.AppTheme_Light : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // getLayoutId is called from inside onCreate, so a subclass must not depend on fields that
        // it sets in its own onCreate.
        setContentView(getLayoutId());
    }
}
