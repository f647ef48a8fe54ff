// Stand-in for the maker's "more apps" dialog (its catalogue comes from the maker's own service,
// which can't be had): a plain dialog with the app's name and a close button.
package com.galbenex.core;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ntech.weather.forecast.widget.R;

public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
