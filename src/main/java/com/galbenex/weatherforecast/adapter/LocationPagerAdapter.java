/*
 * Gives the ViewPager one WeatherFragment per entry of the shared location list, keyed by
 * position. setPrimaryItem records the page on screen, so the home screen can reach it through
 * getCurrentFragment.
 */
package com.galbenex.weatherforecast.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.fragment.WeatherFragment;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * One WeatherFragment page per stored location, in list order; page 0 is the home location. It
 * shows the list HomeFragment2 keeps, so that list's changes are followed by notifyDataSetChanged.
 */
public final class LocationPagerAdapter extends FragmentStatePagerAdapter {
    private final List<LocationModel> locations;
    /**
     * Set in setPrimaryItem; it stays null until the pager has chosen a page.
     */
    private WeatherFragment currentFragment;

    public LocationPagerAdapter(FragmentManager fragmentManager, List<LocationModel> locations) {
        super(fragmentManager);
        this.locations = locations;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed along with the location, so a page knows its own index in the
        // list.
        return WeatherFragment.newInstance(locations.get(position), position);
    }

    @Override
    public int getCount() {
        // Read by the pager on every layout, so the list must change only on the main thread,
        // followed by notifyDataSetChanged.
        return locations.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // getItem creates only WeatherFragments, so this cast holds for every page.
        currentFragment = (WeatherFragment) object;
    }

    /**
     * The page on screen, or null before the pager has shown one.
     */
    public WeatherFragment getCurrentFragment() {
        return currentFragment;
    }
}
