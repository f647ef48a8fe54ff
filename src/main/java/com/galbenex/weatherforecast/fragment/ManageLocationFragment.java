/*
 * Lists the saved locations and lets the user open, delete or add one. init starts
 * LocationLoadTask, which reads rows from LocationDbHelper off the main thread and then refills
 * the locations list that the adapter shows. Adding takes three steps. The toolbar opens
 * SearchLocationFragment, and its pick arrives as the local broadcast action_location_added in
 * addReceiver, which submits a LocationKeyTask. onLocationChanged, the LocationKeyLoader.Callback
 * method this fragment registers through CallbackManager, then hands the model to dbHandler, which
 * inserts the row and updates the list. Opening and deleting rows are reported by index to the
 * LocationChangeListener.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.adapter.ManageLocationAdapter;
import com.galbenex.weatherforecast.custom.LinnearLayoutManager;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.loader.LocationKeyLoader;
import com.ntech.weatherlib.loader.LocationKeyTask;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

public final class ManageLocationFragment extends BaseToolbarFragment implements ManageLocationAdapter.OnItemActionListener,
        LocationKeyLoader.Callback {

    private LocationListener searchListener;
    /**
     * Model being added: set by addReceiver from the broadcast, replaced in onLocationChanged,
     * then read by dbHandler when it saves and shows the row.
     */
    private LocationModel selectedLocation;
    // Stores the chosen location unless its key is already saved
    private Handler dbHandler = new Handler() {

        // The handler is bound to the Looper of the thread that created the fragment, so
        // onLocationChanged can post message 20 from any thread while the list, adapter and
        // dialogs are still changed on that thread. A duplicate is any saved row whose key equals
        // the new key. A new row gets location_tab_index and set_home fixed at 1, and listener_key
        // set equal to location_key.
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 20) {
                Logger.log("xxx listener key " + selectedLocation.tag);
                boolean duplicated = false;
                for (LocationModel model : LocationDbHelper.getInstance(getContext()).getLocations()) {
                    if (model.key.equals(selectedLocation.key)) {
                        duplicated = true;
                    }
                }
                if (!duplicated) {
                    LocationDbHelper dbHelper = LocationDbHelper.getInstance(getContext());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("location_tab_index", 1);
                    values.put("set_home", 1);
                    values.put("location_name", selectedLocation.name);
                    values.put("location_latitude", selectedLocation.latitude);
                    values.put("location_longitude", selectedLocation.longitude);
                    values.put("location_key", selectedLocation.key);
                    values.put("location_time_zone", selectedLocation.timeZone);
                    values.put("listener_key", selectedLocation.key);
                    db.insert("tl_location", null, values);
                    db.close();
                }
                if (!duplicated) {
                    // For a new row, the listener is told first, then the row is appended to the
                    // shown list and the loading dialog is closed; return skips the duplicate
                    // toast below.
                    if (listener != null) {
                        listener.onLocationAdded(selectedLocation);
                    }
                    locations.add(selectedLocation);
                    adapter.notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return;
                }
                Toast.makeText(requireContext(), getString(R.string.location_exist), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    @Override
    public final void onLocationChanged(LocationModel locationModel) {
        // The model from the key lookup is relabelled with the key and display name that
        // addReceiver kept from the search pick, so tag, key and name all hold those values before
        // the insert.
        selectedLocation = locationModel;
        selectedLocation.tag = selectedKey;
        selectedLocation.key = selectedKey;
        selectedLocation.name = selectedName;
        dbHandler.sendEmptyMessage(20);
    }

    private ProgressDialog progressDialog;

    /**
     * Shows the loading dialog and keeps the picked model's key and displayName in selectedKey and
     * selectedName for onLocationChanged. It then starts the key lookup on the shared executor.
     * The receiver is registered in init and unregistered in onDestroy.
     */
    private BroadcastReceiver addReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            selectedLocation = intent.getParcelableExtra("extra_location_model_added");
            selectedKey = selectedLocation.key;
            selectedName = selectedLocation.displayName;
            AppExecutors.getInstance().executor.submit(new LocationKeyTask(requireContext(), selectedKey));
        }
    };

    private boolean selectionApplied = false;

    /**
     * Builds a dialog that cannot be cancelled, so back cannot close it while a load, insert or
     * delete is pending; init builds the same dialog inline.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
    }


    /**
     * Receives deletions, selections and additions. It is set by newInstance or setListener, and
     * it is checked for null before deletions and additions are reported.
     */
    LocationChangeListener listener;

    private static ManageLocationFragment newInstance(LocationChangeListener listener) {
        Bundle args = new Bundle();
        ManageLocationFragment fragment = new ManageLocationFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Each index is a position in locations, matching the adapter row at the time of the call.
     */
    public interface LocationChangeListener {
        void onItemDeleted(int index);

        void applySelection(int index);

        void onLocationAdded(LocationModel model);
    }

    private void setListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    private RecyclerView recyclerView;
    private ManageLocationAdapter adapter;

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_manage_location;
    }

    @Override
    public final void styleToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.add_location));
        toolbar.inflateMenu(R.menu.menu_add_location);
        toolbar.getMenu().findItem(R.id.item_add_location).setOnMenuItemClickListener(this::onAddClicked);
        // Leaving pops this fragment and sends action_reload_page through Context.sendBroadcast
        // rather than the local manager used for action_location_added. Only receivers registered
        // with a context get it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                requireActivity().getSupportFragmentManager().popBackStack();
                requireContext().sendBroadcast(new Intent("action_reload_page"));
            }
        });
    }

    /**
     * Opens SearchLocationFragment, an activity, with request code 239. Its pick comes back
     * through the action_location_added broadcast. Returning true marks the menu click as handled.
     */
    private boolean onAddClicked(MenuItem item) {
        startActivityForResult(new Intent(requireActivity(), SearchLocationFragment.class), 239);
        return true;
    }

    private void loadLocations() {
        new LocationLoadTask().execute();
    }


    /**
     * This is the same list object given to the adapter, so loads refill it in place with clear
     * and addAll instead of assigning a new list.
     */
    private List<LocationModel> locations = new ArrayList<>();
    private String selectedKey = null;
    private String selectedName = null;
    /**
     * Read from the current_tab_choosen argument, 0 when absent, and passed to the adapter.
     */
    private int currentTab;

    @Override
    public final void init() {
        currentTab = getArguments().getInt("current_tab_choosen", 0);
        adapter = new ManageLocationAdapter(getContext(), this, currentTab, locations);
        recyclerView = findView(R.id.rv_location);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinnearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Registers this fragment in CallbackManager's manageCallback slot. onDestroy clears the
        // slot only while it still points here, so a newer instance's registration is kept.
        CallbackManager.getInstance().manageCallback = this;

        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));

        // Registered before a search can be opened, so the action_location_added broadcast from
        // SearchLocationFragment has a receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addReceiver, new IntentFilter("action_location_added"));

        // The dialog stays up until LocationLoadTask's post-execute step closes it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        new LocationLoadTask().execute();
        // The banner is loaded only when MyApplication.isPremium is false.
        if (!MyApplication.isPremium) {
            FrameLayout adContainer = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(), adContainer);
            builder.setAdSize(AdSize.BANNER).setAdUnitId(getString(R.string.admod_banner_id)).load();
        }
    }

    private void loadBannerAd() {
        if (!MyApplication.isPremium) {
            FrameLayout adContainer = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(), adContainer);
            builder.setAdSize(AdSize.BANNER).setAdUnitId(getString(R.string.admod_banner_id)).load();
        }
    }

    private void registerAddReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addReceiver, new IntentFilter("action_location_added"));
    }

    @Override
    public final void onItemClicked(int index) {
        // NO_POSITION (-1) means the row is no longer in the adapter, so the click is ignored.
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        // Once a row is opened, menuLocked stops confirmDelete from showing a delete dialog.
        // Nothing in this fragment resets it.
        menuLocked = true;
        // The selection is applied 100 ms later on the main thread, through a handler created
        // here.
        new Handler().postDelayed(() -> applySelection(index), 100);
    }

    /**
     * selectionApplied lets this run at most once per fragment instance, so repeated taps cannot pop the
     * back stack twice.
     */
    private void applySelection(int index) {
        if (selectionApplied) return;
        selectionApplied = true;
        // The listener is told first, then this fragment is popped so the screen below shows the
        // chosen index.
        listener.applySelection(index);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private boolean menuLocked = false;

    @Override
    public final void confirmDelete(String key, int index) {
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        // While menuLocked is true, a delete request shows nothing.
        if (!menuLocked) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext(), ThemeHelper.getDialogTheme());
            alertDialog.setTitle(getResources().getString(R.string.delete_this_location));
            // No only closes the dialog; Yes goes through delayedDelete. setCancelable(false)
            // means one of the two buttons has to be pressed.
            alertDialog.setNegativeButton(android.R.string.no, ManageLocationFragment::dismissDialog);
            alertDialog.setPositiveButton(android.R.string.yes, (dialog, which) -> delayedDelete(key, index, dialog, which));
            alertDialog.setCancelable(false);
            alertDialog.create().show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void delayedDelete(String key, int index, DialogInterface dialog, int which) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The progress dialog goes up first and the delete runs 500 ms later on the main thread.
        new Handler().postDelayed(() -> deleteLocation(key, index), 500);
    }

    private void deleteLocation(String key, int index) {
        SQLiteDatabase db = LocationDbHelper.getInstance(getContext()).getWritableDatabase();
        // Every row whose location_key equals key is removed. String.valueOf turns a null key into
        // the text "null".
        db.delete("tl_location", "location_key = ?", new String[]{String.valueOf(key)});
        if (listener != null) {
            Logger.log("index deleted: " + index);
            locations.get(index);
            // The listener gets the index before it is removed from locations, so the index still
            // refers to the row being deleted.
            listener.onItemDeleted(index);
        }
        // Removing from the shared list before notifyItemRemoved keeps the adapter's count in step
        // with its data; an index past the end throws IndexOutOfBoundsException.
        locations.remove(index);
        adapter.notifyItemRemoved(index);
        // The loading dialog is closed 2000 ms after the removal, and only if it is still showing.
        new Handler().postDelayed(() -> dismissLoadingDialog(), 2000);
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering is wrapped so that a failure is printed instead of stopping
        // super.onDestroy from running.
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CallbackManager.getInstance().manageCallback == this) {
            CallbackManager.getInstance().manageCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Non-static inner AsyncTask, so it reads the fragment's progressDialog, locations and adapter
     * directly. init starts one per call.
     */
    final class LocationLoadTask extends AsyncTask<Void, Void, Void> {


        protected final void onPreExecute() {
            super.onPreExecute();
        }

        // Read off the main thread; the shown list takes it on the main thread.
        private List<LocationModel> loaded;

        protected final Void doInBackground(Void[] params) {
            // loaded is what the list will show; the second read below is only logged.
            loaded = LocationDbHelper.getInstance(getContext()).getLocations();
            for (LocationModel locationModel : LocationDbHelper.getInstance(requireContext()).getLocations()) {
                Logger.log("locationModel add " + locationModel.key + "___" + locationModel.name);
            }
            // Only the first location is marked as selected
            if (loaded.size() > 0) {
                for (LocationModel location : loaded) {
                    location.selected = false;
                }
                loaded.get(0).selected = true;
            }
            return null;
        }

        protected final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a 500 ms delay on the main thread, the dialog is closed and the shown list is
            // replaced. With no saved rows, the list ends up empty and nothing is marked selected.
            new Handler().postDelayed(() -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                locations.clear();
                locations.addAll(loaded);
                adapter.notifyDataSetChanged();
            }, 500);
        }

    }
}
