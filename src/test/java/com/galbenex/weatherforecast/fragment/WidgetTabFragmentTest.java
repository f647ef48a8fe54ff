/*
 * Exercises the widget and notification-style picker tab hosted in MainActivity. Setup binds a
 * real WeatherService instance and pushes WidgetTabFragment onto the back stack. pick() then
 * selects a tab page and clicks an item in that page's list. One test follows the widget path into
 * the four-step guide and back to the tab. The other follows a notification style through its
 * preference and the service's change action to the rebuilt foreground notification.
 */
package com.galbenex.weatherforecast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetTabFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherService service;
    private MainActivity activity;

    @Before
    public void openWidgetTab() {
        // The shadow hands this service's binder to any bindService call for WeatherService, so
        // the activity talks to the same instance the second test later drives.
        service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Adding with a back stack entry lets the guide's final step pop back to this tab, which
        // the first test asserts.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, WidgetTabFragment.newInstance()).addToBackStack(null).commit();
        idle();
        // The activity's bind is recorded as a started service too.
        shadowOf(app).clearStartedServices();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Clicks an item of the list on the given tab page (0 widgets, 1 notification styles). */
    private void pick(int page, int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page);
        idle();
        // Every page's list is a child fragment tagged by its type argument; only the one matching
        // the selected page is clicked.
        for (Fragment list : top().getChildFragmentManager().getFragments()) {
            if (list.getArguments().getInt("type_create_widget_notification") == page) {
                RecyclerView items = list.getView().findViewById(R.id.rv_widget);
                // Robolectric does not lay out views on its own, so without this measure and
                // layout no view holder exists and the lookup would return null.
                items.measure(0, 0);
                items.layout(0, 0, 1000, 2000);
                items.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
        }
        idle();
    }

    @Test
    public void pickingAWidgetWithoutPinningOpensTheGuideThatRunsFourStepsAndCloses() {
        // With pinning reported as unsupported, picking a widget opens the manual guide instead of
        // a pin request.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(false);
        pick(0, 2);
        assertEquals(2, (int) PreferenceHelper.getInstance().get("type_widget", Integer.class, 0));
        assertTrue(top() instanceof WidgetGuideFragment);

        ViewPager steps = top().getView().findViewById(R.id.view_pager);
        TextView next = top().getView().findViewById(R.id.btn_next);
        // Each Next advances the guide's pager by one, from page 0 through 3; on the last page the
        // button reads got_it and closes the guide.
        for (int step = 1; step <= 3; step++) {
            next.performClick();
            idle();
            assertEquals(step, steps.getCurrentItem());
        }
        assertEquals(app.getString(R.string.got_it), next.getText().toString());
        next.performClick();
        idle();
        assertTrue(top() instanceof WidgetTabFragment);
    }

    @Test
    public void pickingANotificationStyleStoresItAndTheRebuiltNotificationShowsIt() {
        pick(1, 1);
        // MainActivity.showWidgetPicker may ask for a confirmation first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(android.R.id.button1).performClick();
            idle();
        }
        assertEquals(1, (int) PreferenceHelper.getInstance().get("current_notification", Integer.class, 0));

        // Robolectric only records started services, so the recorded change intent is passed to
        // onStartCommand by hand to rebuild the notification.
        Intent change = shadowOf(app).getNextStartedService();
        assertEquals("action_change_notification", change.getAction());
        service.onStartCommand(change, 0, 1);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Style 1 is the dark one.
        assertEquals(Color.BLACK, ((ColorDrawable) notification.contentView.apply(app, new FrameLayout(app)).getBackground()).getColor());
    }
}
