/*
 * Builds the weather notification with NotificationFactory and inflates its RemoteViews into a
 * plain FrameLayout so texts, colours and button intents can be read. One test fills the cache and
 * preferences first; the other leaves them empty to show the placeholders.
 */
package com.galbenex.weatherforecast.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.SplashActivity;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationFactoryTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private View draw(Notification notification) {
        // Applying the content view gives real views whose text and background can be inspected.
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    @Test
    public void showsTheCachedWeatherInTheChosenStyle() throws Exception {
        CurrentWeather weather = new CurrentWeather();
        weather.temperature = 25;
        weather.weatherText = "Sunny";
        weather.weatherIcon = 1;
        LocationModel home = new LocationModel();
        home.tag = "home";
        // The cache entry is keyed by a location tagged "home", with the name taken from
        // home_location_name.
        WeatherCache.save(context, home, WeatherCache.CURRENT, ApiClient.toJson(weather).toString());
        PreferenceHelper.getInstance().put("home_location_name", "Paris");
        PreferenceHelper.getInstance().put("current_notification", 1);

        Notification notification = NotificationFactory.createNotification(context);
        // A cached 25 °C is shown as 77° under the default Fahrenheit unit, then the location name
        // is appended to form the title.
        assertEquals("77° Paris", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        View view = draw(notification);
        assertEquals("77°", text(view, R.id.notification_temperature).getText().toString());
        assertEquals("Sunny", text(view, R.id.notification_text).getText().toString());
        // Style 1 draws white text on a black background.
        assertEquals(Color.WHITE, text(view, R.id.notification_text).getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The reload button's intent starts the service with the reload action.
        view.findViewById(R.id.notification_reload).performClick();
        Intent reload = shadowOf(context).getNextStartedService();
        assertEquals("action_reload_notification", reload.getAction());
    }

    @Test
    public void anEmptyCacheShowsPlaceholders() {
        View view = draw(NotificationFactory.createNotification(context));
        assertEquals("--", text(view, R.id.notification_temperature).getText().toString());
        assertEquals(context.getString(R.string.loading), text(view, R.id.notification_text).getText().toString());
        assertEquals(context.getString(R.string.my_location), text(view, R.id.notification_location).getText().toString());
        // With no style stored the background is white.
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
    }
}
