/*
 * Pins the unit conversions and formats NotificationSettings uses for temperature, visibility,
 * pressure, wind speed and wind direction. Each test stores a unit index in preferences and checks
 * one worked value per index.
 */
package com.galbenex.weatherforecast.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ntech.weatherlib.models.CurrentWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void temperatureFollowsTheTemperatureUnit() {
        // Fahrenheit is the default.
        assertEquals("77°", NotificationSettings.formatTemperature(25, context).toString());
        // -20 °C × 1.8 + 32 = -4 °F; 25.4 in Celsius rounds to 25.
        assertEquals("-4°", NotificationSettings.formatTemperature(-20, context).toString());
        PreferenceHelper.getInstance().put("is_temperature_f", false);
        assertEquals("25°", NotificationSettings.formatTemperature(25.4, context).toString());
    }

    @Test
    public void visibilityFollowsTheDistanceUnit() {
        // Index 0 keeps kilometres; index 1 gives 10 × 0.6214 ≈ 6.21 miles.
        String[] expected = {"10 km", "6.21 mi"};
        for (int unit = 0; unit < expected.length; unit++) {
            PreferenceHelper.getInstance().put("unit_distance", unit);
            assertEquals(expected[unit], NotificationSettings.formatVisibility(10).toString());
        }
    }

    @Test
    public void pressureFollowsEachPressureUnit() {
        // Indexes 0 to 4 convert 1013 mBar: whole mBar first, then inches of mercury, psi, bar and
        // mmHg, each to two decimals.
        String[] expected = {"1013 mBar", "29.91 inHg", "14.69 psi", "1.01 bar", "759.81 mmHg"};
        for (int unit = 0; unit < expected.length; unit++) {
            PreferenceHelper.getInstance().put("value_pressure", unit);
            assertEquals(expected[unit], NotificationSettings.formatPressure(1013).toString());
        }
    }

    @Test
    public void windSpeedFollowsEachSpeedUnit() {
        CurrentWeather weather = new CurrentWeather();
        weather.windSpeed = 36;
        // Indexes 0 to 5 convert 36 kph; for example 36 / 3.6 = 10 m/s and 36 / 1.852 ≈ 19.44
        // knots.
        String[] expected = {"36 kph", "22.37 mph", "36 km/h", "10 m/s", "19.44 knots", "32.81 ft/s"};
        for (int unit = 0; unit < expected.length; unit++) {
            PreferenceHelper.getInstance().put("unit_speed", unit);
            assertEquals(expected[unit], NotificationSettings.formatDetail(weather).toString());
        }
    }

    @Test
    public void windDirectionIsTheNearestCompassPoint() {
        // Eight 45° sectors centred on the points: 22 is still N and 23 is NE, 337 is NW and 338
        // wraps back to N, as does 360.
        int[] degrees = {0, 22, 23, 90, 200, 250, 337, 338, 360};
        String[] expected = {"N", "N", "NE", "E", "S", "W", "NW", "N", "N"};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(expected[i], NotificationSettings.formatWindDirection(degrees[i]));
        }
    }
}
