/*
 * Lists widget or notification styles in a two-column grid, with the mode taken from the fragment
 * argument. A widget choice on Android O or later asks AppWidgetManager to pin the matching
 * provider class. On Xiaomi devices, where pinning is unsupported, or on older versions, it
 * instead saves the position under "type_widget" and opens WidgetGuideFragment. A notification
 * choice asks MainActivity for a picker; its callback highlights the item, saves
 * "current_notification" and tells WeatherService to apply it.
 */
package com.galbenex.weatherforecast.fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galbenex.weatherforecast.adapter.WidgetListAdapter;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.custom.GridItemDecoration;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.galbenex.weatherforecast.widget.WeatherWidget4x1;
import com.galbenex.weatherforecast.widget.WeatherWidget4x2;
import com.galbenex.weatherforecast.widget.WeatherWidget4x4;
import com.galbenex.weatherforecast.widget.WeatherWidgetDaily4x1;
import com.galbenex.weatherforecast.widget.WeatherWidgetHourly4x1;
import com.galbenex.weatherforecast.widget.WidgetBg14x2;
import com.galbenex.weatherforecast.widget.WidgetBg4x2;
import com.ntech.weather.forecast.widget.R;

public final class WidgetFragment extends BaseToolbarFragment implements WidgetListAdapter.OnItemClickListener {

    /**
     * These values match the page indexes that WidgetTabFragment passes as the type, with page 0
     * for widgets and page 1 for notifications.
     */
    public static final int TYPE_WIDGET = 0;
    public static final int TYPE_NOTIFICATION = 1;
    private int selectedType = TYPE_WIDGET;

    private RecyclerView recyclerView;

    private WidgetListAdapter adapter;

    /**
     * Indexed directly by the clicked grid position, so the adapter's widget order must match this
     * order. A position outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private Class<?>[] widgetClasses = new Class<?>[]{
            WeatherWidget4x1.class,
            WeatherWidget4x2.class,
            WeatherWidgetDaily4x1.class,
            WeatherWidgetHourly4x1.class,
            WeatherWidget4x4.class,
            WidgetBg14x2.class,
            WidgetBg4x2.class
    };
    private int widgetType = 0;
    private int notificationType = 0;

    public static WidgetFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type_create_widget_notification", type);
        WidgetFragment fragment = new WidgetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_widget;
    }

    @Override
    public void init() {
        // The arguments are always set by newInstance. The default of TYPE_WIDGET applies only if
        // the key is absent.
        selectedType = getArguments().getInt("type_create_widget_notification", TYPE_WIDGET);
        widgetType = PreferenceHelper.getInstance().get("type_widget", Integer.class, 0);
        notificationType = PreferenceHelper.getInstance().get("current_notification", Integer.class, 0);


        // The adapter gets the saved selection for the active mode only: widget mode highlights
        // "type_widget" and notification mode highlights "current_notification".
        adapter = new WidgetListAdapter(getContext(), this, selectedType, selectedType == TYPE_WIDGET ? widgetType : notificationType);

        recyclerView = findView(R.id.rv_widget);

        recyclerView.setHasFixedSize(true);
        // Two columns, so item positions run left to right and then down. For example, position 2
        // starts the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridItemDecoration());

    }


    /**
     * requestPinAppWidget needs API 26, hence the annotation. The caller checks SDK_INT before
     * reaching this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestPinWidget(int position) {

        AppWidgetManager mAppWidgetManager = requireContext().getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(requireContext(), widgetClasses[position]);
        // Check if the widget is pinnable
        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
            // No success callback is supplied, so the result is only logged. Whether the user
            // actually placed the widget is not recorded.
            boolean isRequested = mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
            Logger.log("xxx wwidgetettttttttttttttttttttttt " + (isRequested));

        }

    }

    @Override
    public void onWidgetSelected(int position, int kindSelected, int code) {
        // Widget mode has three outcomes: a direct pin request, or a saved position followed by
        // the guide screen when the device is Xiaomi, pinning is unsupported, or the version is
        // below O.
        if (kindSelected == TYPE_WIDGET) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(MyApplication.getAppContext());
                if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                    Logger.log("xxx name device " + Build.MANUFACTURER + "___" + Build.MODEL);
                    String manufacturer = Build.MANUFACTURER;

                    if (manufacturer != null) {
                        // The lower-cased check matches any casing, so "XIAOMI" also takes the
                        // guide path.
                        if (manufacturer.contains("Xiaomi") || manufacturer.toLowerCase().contains("xiaomi")) {
                            PreferenceHelper.getInstance().put("type_widget", position);
                            showFragment(WidgetGuideFragment.newInstance(), 0);
                        } else {
                            requestPinWidget(position);
                        }
                    } else {
                        requestPinWidget(position);
                    }
                } else {
                    // The position is persisted before the guide opens, so the guide can read
                    // which widget was chosen from "type_widget".
                    PreferenceHelper.getInstance().put("type_widget", position);
                    showFragment(WidgetGuideFragment.newInstance(), 0);
                }
            } else {
                PreferenceHelper.getInstance().put("type_widget", position);
                showFragment(WidgetGuideFragment.newInstance(), 0);

            }
        } else {

            ((MainActivity) requireActivity()).showWidgetPicker(position, code, value -> applySelection(position, value));

        }
    }

    /**
     * Updates the adapter's highlight and the stored notification index, then starts
     * WeatherService with "action_change_notification" so the notification is rebuilt from the new
     * preference.
     */
    private void applySelection(int position, int value) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        PreferenceHelper.getInstance().put("current_notification", position);
        adapter.notifyDataSetChanged();
        requireContext().startService(new Intent(getContext(), WeatherService.class).setAction("action_change_notification"));
    }

    /**
     * Callback with a single method that carries one int, so it can be implemented by a lambda.
     */
    public interface OnChangeListener {
        void onChange(int value);
    }
}
