/*
 * Checks a set of runtime permissions and, when any is missing, asks for them through Dexter. A
 * true return means nothing was requested and the callback is never called. A false return means
 * the answer arrives later through PermissionCallback, so callers must handle both paths.
 */
package com.galbenex.weatherforecast.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionHelper {

    /**
     * True when every permission is already granted. Otherwise Dexter asks for them and the
     * callback hears onGranted when all are granted, else onDenied; retryAfterRationale says
     * whether to ask again after the user has once refused.
     */
    public static boolean checkPermissions(int requestCode, Activity activity, final PermissionCallback callback,
                                           final boolean retryAfterRationale, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission must be granted. With no permissions at all, granted stays true and
            // nothing is requested.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return true;
        }
        // The request code is only logged and is never passed to Dexter.
        Logger.log("request permissions " + requestCode);
        Dexter.withActivity(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                if (retryAfterRationale) {
                    // Continuing lets Dexter show the system dialog again, while cancelling stops
                    // this request.
                    token.continuePermissionRequest();
                } else {
                    token.cancelPermissionRequest();
                }
            }
        }).check();
        return false;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
