/*
 * Checks WarningHelper's four warnings against the stored thresholds and on/off switches. Each
 * test builds three hours where only the middle one carries the test value. This proves that any
 * hour, not only the first, can raise a warning.
 */
package com.galbenex.weatherforecast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ntech.weatherlib.models.HourlyWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarningHelperTest {

    /**
     * The outer hours stay at 20° and 0 %, values that trigger none of the warnings tested here.
     */
    private static List<HourlyWeather> hours(double temperature, int rainProbability) {
        List<HourlyWeather> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HourlyWeather hour = new HourlyWeather();
            hour.temperature = i == 1 ? temperature : 20;
            hour.rainProbability = i == 1 ? rainProbability : 0;
            list.add(hour);
        }
        return list;
    }

    @Test
    public void umbrellaWhenAnHourReachesTheRainThreshold() {
        PreferenceHelper.getInstance().put("value_notify_umbrella", 60);
        assertTrue(WarningHelper.hasFirstWarning(hours(20, 60)));
        // The rain threshold is inclusive: 60 triggers and 59 does not. getRainProbability reports
        // the middle hour's 60.
        assertFalse(WarningHelper.hasFirstWarning(hours(20, 59)));
        assertEquals(60, WarningHelper.getRainProbability(hours(20, 60)));
        PreferenceHelper.getInstance().put("state_notify_umbrella", false);
        // Turning the switch off suppresses the warning even at 100 %.
        assertFalse(WarningHelper.hasFirstWarning(hours(20, 100)));
    }

    @Test
    public void jacketAtOrBelowTheCoatThreshold() {
        // Default threshold 16 °C.
        assertTrue(WarningHelper.hasSecondWarning(hours(16, 0)));
        // The coat check is inclusive: 16 triggers and 16.5 does not.
        assertFalse(WarningHelper.hasSecondWarning(hours(16.5, 0)));
        PreferenceHelper.getInstance().put("state_notify_coat", false);
        assertFalse(WarningHelper.hasSecondWarning(hours(-5, 0)));
    }

    @Test
    public void highTemperatureAtOrAboveItsThreshold() {
        PreferenceHelper.getInstance().put("value_notify_high_temperature", 30);
        assertTrue(WarningHelper.hasThirdWarning(hours(30, 0)));
        assertFalse(WarningHelper.hasThirdWarning(hours(29.9, 0)));
        PreferenceHelper.getInstance().put("state_notify_high_temperature", false);
        assertFalse(WarningHelper.hasThirdWarning(hours(40, 0)));
    }

    @Test
    public void lowTemperatureAtOrBelowItsThreshold() {
        // The default low threshold admits 0 but not 0.5.
        assertTrue(WarningHelper.hasFourthWarning(hours(0, 0)));
        assertFalse(WarningHelper.hasFourthWarning(hours(0.5, 0)));
        PreferenceHelper.getInstance().put("state_notify_low_temperature", false);
        assertFalse(WarningHelper.hasFourthWarning(hours(-10, 0)));
    }

    @Test
    public void hourlyDetailsWantedWhileAnyNoticeIsOn() {
        // The details flag stays true until the last of the four switches is turned off.
        for (String key : new String[]{"umbrella", "coat", "high_temperature", "low_temperature"}) {
            assertTrue(WarningHelper.isHourlyDetailsEnabled());
            PreferenceHelper.getInstance().put("state_notify_" + key, false);
        }
        assertFalse(WarningHelper.isHourlyDetailsEnabled());
    }
}
