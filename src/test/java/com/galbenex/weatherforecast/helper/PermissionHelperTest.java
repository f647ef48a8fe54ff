/*
 * Checks PermissionHelper.checkPermissions against Robolectric's permission grants and the Dexter
 * request activity. The callback records each answer in heard, so tests can tell whether it was
 * called and with what.
 */
package com.galbenex.weatherforecast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            heard.add("granted");
        }

        @Override
        public void onDenied() {
            heard.add("denied");
        }
    };

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        shadowOf(app).grantPermissions(FINE);
        // An already granted permission returns true at once, starts no activity and calls neither
        // callback method.
        assertTrue(PermissionHelper.checkPermissions(123, activity(), callback, true, FINE));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerReported() {
        assertEquals("denied", answer(PackageManager.PERMISSION_DENIED));
        assertEquals("granted", answer(PackageManager.PERMISSION_GRANTED));
    }

    private String answer(int result) {
        heard.clear();
        assertFalse(PermissionHelper.checkPermissions(123, activity(), callback, true, FINE));
        // A missing permission makes the helper return false and start DexterActivity; the test
        // builds that activity from the started intent and answers its request with the given
        // result.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // The answer reaches the callback through the main looper, so idling is needed before
        // exactly one entry can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        return heard.get(0);
    }
}
