/*
 * Maps each data-bound layout to its binding for the data binding runtime. getDataBinder picks the
 * binding class by layout id. getLayoutId turns a root view's tag of the form "layout/<name>_0"
 * back into a layout id by finding <name> among R.layout's fields. A layout id with no case gives
 * null, and an unreadable tag gives 0.
 */
package android.databinding;

import android.view.View;

import com.galbenex.weatherforecast.binding.ActivityMainBindingImpl;
import com.galbenex.weatherforecast.binding.FragmentNotificationBinding;
import com.galbenex.weatherforecast.binding.FunctionFragmentBinding;
import com.galbenex.weatherforecast.binding.ItemBackgroundBindingImpl;
import com.galbenex.weatherforecast.binding.ItemDailyWeatherBindingImpl;
import com.galbenex.weatherforecast.binding.ItemHourlyDetailBindingImpl;
import com.galbenex.weatherforecast.binding.WeatherDetailBindingImpl;
import com.galbenex.weatherforecast.binding.WeatherSettingsBindingImpl;
import com.galbenex.weatherforecast.databinding.FragmentBackgroundBinding;
import com.ntech.weather.forecast.widget.R;

/** Written by hand in place of the class the data binding compiler generates: maps each data-bound layout to its binding. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    /**
     * Each listed layout gets a new binding over the view already inflated from it. The binding
     * classes find their child views inside view, so view must be that layout's root.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.framgent_main:
                return new ActivityMainBindingImpl(bindingComponent, view);
            case R.layout.fragment_weather:
                return new WeatherDetailBindingImpl(bindingComponent, view);
            case R.layout.fragment_prepare_your_day:
                return new WeatherSettingsBindingImpl(bindingComponent, view);
            case R.layout.item_background:
                return new ItemBackgroundBindingImpl(bindingComponent, view);
            case R.layout.item_daily_weather:
                return new ItemDailyWeatherBindingImpl(bindingComponent, view);
            case R.layout.item_hourly_detail:
                return new ItemHourlyDetailBindingImpl(bindingComponent, view);
            case R.layout.fragment_notification:
                return new FragmentNotificationBinding(bindingComponent, view);
            case R.layout.fragment_function:
                return new FunctionFragmentBinding(bindingComponent, view);
            case R.layout.fragment_background:
                return new FragmentBackgroundBinding(bindingComponent, view);
        }
        // Any layout id without a case above gives null, for example a layout that is not
        // data-bound.
        return null;
    }

    /**
     * Returns null for every layout id; only the single-view overload above creates bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Only a tag that starts with "layout/" and ends with "_0" is read. Null, any other
        // prefix, or another suffix such as "_1" gives 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Cuts off the 7-character prefix and the 2-character "_0", so "layout/item_background_0"
        // gives "item_background".
        String name = tag.substring("layout/".length(), tag.length() - 2);
        return layoutIdOf(name);
    }

    private static int layoutIdOf(String name) {
        try {
            // Reads the static int field of R.layout that has this name, and getInt(null) works
            // because the field is static. A name with no such field throws NoSuchFieldException,
            // which is a ReflectiveOperationException, so the lookup gives 0.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
