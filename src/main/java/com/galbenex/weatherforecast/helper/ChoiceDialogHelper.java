/*
 * Shows a themed single-choice list dialog whose tap handler passes the chosen index to the
 * caller's listener and then closes the dialog, so callers never have to dismiss it themselves.
 */
package com.galbenex.weatherforecast.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public final class ChoiceDialogHelper {

    /**
     * A single-choice list with the checked item marked. A tap hands the item to the listener
     * and closes the dialog.
     */
    public static void show(Context context, String title, String[] items, int checked,
                            final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context, ThemeHelper.getDialogTheme())
                .setTitle(title)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // The listener runs before dismiss, so it still gets a live dialog and the
                    // tapped index, such as 2 for the third item.
                    listener.onClick(dialog, which);
                    dialog.dismiss();
                })
                .show();
    }
}
