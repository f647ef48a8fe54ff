/*
 * Hosts a two-page ViewPager with Widget and Notification tabs. Each page is a WidgetFragment
 * created with its page index as the type, so page 0 shows widgets and page 1 shows notifications.
 * init builds the pager on the child fragment manager, links the TabLayout, renames the two tabs,
 * and loads a banner unless the user is premium. The toolbar's back arrow pops the activity's back
 * stack.
 */
package com.galbenex.weatherforecast.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;

public final class WidgetTabFragment extends BaseToolbarFragment {

    private WidgetPagerAdapter adapter;
    private ViewPager viewPager;

    public static WidgetTabFragment newInstance() {
        Bundle args = new Bundle();

        WidgetTabFragment fragment = new WidgetTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadBannerAd() {
        if (!MyApplication.isPremium) {
            FrameLayout flAdBanner = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(), flAdBanner);
            builder.setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    /**
     * Repeats the pager and tab setup that init performs.
     */
    private void setupViewPager() {
        // The child fragment manager keeps the page fragments nested inside this fragment, so they
        // share its lifecycle.
        adapter = new WidgetPagerAdapter(getChildFragmentManager());

        viewPager = findView(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        TabLayout tabLayout = findView(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Titles are set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter. getTabAt(1) exists because getCount returns 2.
        tabLayout.getTabAt(0).setText(getString(R.string.widget));
        tabLayout.getTabAt(1).setText(getString(R.string.notification));

    }

    private void onBackClick(View view) {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        manager.popBackStack();
    }

    @Override
    public void styleToolbar(Toolbar toolbar) {
        // Only the back action is set here; the toolbar's icon and colours are left as they are.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void init() {
        adapter = new WidgetPagerAdapter(getChildFragmentManager());

        viewPager = findView(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        TabLayout tabLayout = findView(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Tab titles follow the page-to-type mapping: index 0 is the widget list and index 1 is
        // the notification list.
        tabLayout.getTabAt(0).setText(getString(R.string.widget));
        tabLayout.getTabAt(1).setText(getString(R.string.notification));
        if (!MyApplication.isPremium) {
            FrameLayout flAdBanner = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(), flAdBanner);
            builder.setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weather_fragment;
    }

    /**
     * A state pager adapter creates page fragments on demand and can destroy them and restore
     * their saved state.
     */
    final class WidgetPagerAdapter extends FragmentStatePagerAdapter {

        public WidgetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index becomes the WidgetFragment type, which relies on TYPE_WIDGET being 0
            // and TYPE_NOTIFICATION being 1.
            return WidgetFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // This must stay at 2, because both getTabAt calls depend on two tabs existing.
            return 2;
        }
    }
}
