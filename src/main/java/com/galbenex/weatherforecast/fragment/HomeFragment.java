/*
 * Home screen that only supplies its layout id and needs no setup in init.
 */
package com.galbenex.weatherforecast.fragment;

import com.ntech.weather.forecast.widget.R;

public final class HomeFragment extends BaseToolbarFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.framgent_home;
    }

    @Override
    public void init() {

    }


}
