/*
 * Single Robolectric test used as a launcher: it wires the stub server, permissions, position and
 * WeatherService by hand, then drives SplashActivity into MainActivity. settle() alternates
 * main-looper idling with delivering recorded startService intents to the one created service.
 * show() prints the visible texts and renders the decor view to a PNG. The second screen is
 * captured only if the first-run Next button is present.
 */
package com.galbenex.weatherforecast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.stub.StubWeatherServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (see the README): Robolectric plays the host. It starts the stand-in
 * weather server at the address the app's setting names, gives the device a position, binds and
 * starts WeatherService as Android would, launches SplashActivity and follows the app into
 * MainActivity. It prints the texts on screen and writes target/screen-*.png: the first-run
 * unit settings, then the home screen after Next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    /**
     * Shared with settle(), which feeds it every start command the app issues.
     */
    private WeatherService service;

    @Test
    public void start() throws Exception {
        // Fixed port 8080 rather than a free one, because the app's settings point there.
        StubWeatherServer server = new StubWeatherServer(8080, new File("stubs/weather-data.csv"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device is in Paris: its clock's time zone and its position.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(48.86);
        position.setLongitude(2.35);
        // simulateLocation pushes the fix to the LocationManager as a location update, not only as
        // a last-known value.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records the activity the splash screen starts; building MainActivity
        // from that intent keeps whatever extras the splash screen put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        show(main, "screen-1");
        View nextButton = main.findViewById(R.id.tv_next);
        // The button exists only on the first-run unit settings; when it is absent, only screen-1
        // is written.
        if (nextButton != null) {
            nextButton.performClick();
            settle();
            show(main, "screen-2");
        }
        server.stop();
    }

    /** Runs posted work and hands the service the start commands the app sent, until all is quiet. */
    private void settle() throws InterruptedException {
        // Forty rounds with a 100 ms sleep each give background work about four seconds of real
        // time, however early the screen settles.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent command;
            // Robolectric records startService intents instead of delivering them, so each one is
            // passed to the service here, draining all that are pending in this round.
            while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                service.onStartCommand(command, 0, 0);
            }
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("---- " + name + " ----");
        printTexts(root);
        // Math.max keeps both sides at least 1 because createBitmap rejects a zero width or
        // height, which a view without layout would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes into target/, which must already exist, because FileOutputStream creates no
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so only visible wording is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
