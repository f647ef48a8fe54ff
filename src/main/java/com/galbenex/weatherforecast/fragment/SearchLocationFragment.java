/*
 * Activity that finds a location by name and hands the pick to the location list screen. Typing is
 * debounced through searchHandler and searchRunnable, while Enter searches at once. searchLocation
 * submits a LocationSearchTask on the shared executor. onSearchResult either submits a retry
 * search or refills locations and posts message 2 to redraw. Tapping a result calls
 * onLocationPicked, which posts message 20: the activity collapses the search view, hides the
 * keyboard, finishes and broadcasts action_location_added locally with the model. The activity
 * fills CallbackManager's searchCallback slot in setupViews and clears it in onDestroy.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galbenex.weatherforecast.activity.BaseActivity;
import com.galbenex.weatherforecast.adapter.SearchLocationAdapter;
import com.galbenex.weatherforecast.custom.LinnearLayoutManager;
import com.galbenex.weatherforecast.helper.KeyboardHelper;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.NetworkHelper;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.loader.LocationKeyLoader;
import com.ntech.weatherlib.loader.LocationSearchLoader;
import com.ntech.weatherlib.loader.LocationSearchRetryTask;
import com.ntech.weatherlib.loader.LocationSearchTask;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationFragment extends BaseActivity implements SearchLocationAdapter.OnLocationClickListener,
        LocationKeyLoader.Callback, LocationSearchLoader.Callback {
    /**
     * Model sent with action_location_added; set by onLocationPicked or onLocationChanged.
     */
    private LocationModel selectedLocation;
    private SearchView searchView;
    // what == 2: search results are ready, what == 20: a location was chosen
    private Handler handler = new Handler() {

        // The handler is bound to the main looper because the activity is built there, so work
        // posted from executor threads reaches the views here. For message 2, the spinner is
        // hidden after a 200 ms delay. Clearing the recycled view pool drops cached rows, so
        // notifyDataSetChanged binds fresh ones.
        public final void handleMessage(Message message) {
            if (message.what == 2) {
                new Handler().postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                }, 200);
            } else if (message.what == 20) {
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                }
                KeyboardHelper.hideKeyboard(SearchLocationFragment.this);
                // finish only schedules the close, so the broadcast below is still sent.
                // ManageLocationFragment's receiver reads the model from
                // extra_location_model_added.
                SearchLocationFragment.this.finish();
                LocalBroadcastManager.getInstance(SearchLocationFragment.this)
                        .sendBroadcast(new Intent("action_location_added").putExtra("extra_location_model_added", selectedLocation));

            }
            super.handleMessage(message);
        }

    };

    @Override
    public final void onLocationChanged(LocationModel locationModel) {
        selectedLocation = locationModel;
        // The model is given the key and display name that onLocationPicked saved, and then it is
        // broadcast through message 20.
        selectedLocation.tag = selectedKey;
        selectedLocation.key = selectedKey;
        selectedLocation.name = selectedName;
        handler.sendEmptyMessage(20);
    }

    private static final String TAG = "SearchLocationFragment";
    private RecyclerView recyclerView;
    private SearchLocationAdapter adapter;
    private ProgressBar progressBar;
    private EditText searchEdit;
    private List<LocationModel> locations = new ArrayList<>();
    /**
     * Filled by onLocationPicked; null until a result is picked.
     */
    private String selectedKey = null;
    private String selectedName = null;

    private static void launch(Context context) {
        context.startActivity(new Intent(context, SearchLocationFragment.class));
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search_location;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("xxx onCreate");
        // The translucent status bar flag is set only on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setupBackButton();
        setupViews();
        progressBar = findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.c.n spinner = new com.github.ybq.android.spinkit.c.n();
        progressBar.setIndeterminateDrawable(spinner);
        // The spinner stays hidden until a search is submitted.
        progressBar.setVisibility(View.GONE);
    }

    private void setupBackButton() {
        ImageView back = findViewById(R.id.ic_back);
        back.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_back : R.drawable.ic_back_dark);
        back.setOnClickListener(this::onBackClicked);
    }

    private void setupViews() {
        // searchCallback is set before any search can be submitted, so results from the first
        // query have a receiver.
        CallbackManager.getInstance().searchCallback = this;
        adapter = new SearchLocationAdapter(locations, this);
        recyclerView = findViewById(R.id.rv_location);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinnearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.edt_search);
        // Plain text input. requestFocus and SOFT_INPUT_STATE_VISIBLE bring up the keyboard when
        // the screen opens.
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.requestFocus();
        searchEdit.setOnKeyListener(this::onSearchKey);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Search results that arrive after closing no longer reach this activity.
        if (CallbackManager.getInstance().searchCallback == this) {
            CallbackManager.getInstance().searchCallback = null;
        }
        super.onDestroy();
    }

    private SearchCallback listener;

    private void setSearchListener(SearchCallback listener) {
        this.listener = listener;
    }

    public interface SearchCallback {
        void onSearchDone();
    }

    private void onBackClicked(View view) {
        KeyboardHelper.hideKeyboard(this);
        finish();
    }


    /**
     * Only the key-down of Enter acts. The pending debounced search is cancelled so the same text
     * is not searched twice, then the text is searched at once. Returning false leaves the event
     * unconsumed, so the EditText still handles it.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    searchHandler.removeCallbacks(searchRunnable);
                    searchLocation(searchEdit.getText().toString());
                    KeyboardHelper.hideKeyboard(this);
                    break;
            }
        }
        return false;
    }

    private void searchLocation(String query) {
        // Text that is empty or only whitespace, for example three spaces, clears the results and
        // hides the spinner without sending any request.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            locations.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Without a connection, only a toast is shown and the old results stay on screen.
        if (NetworkHelper.isConnected(this)) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Only spaces are encoded: "new york" becomes "new%20york", while other characters
            // pass through unchanged. The raw query is passed along as well.
            String encodedQuery = query.replaceAll(" ", "%20");
            AppExecutors.getInstance().executor.submit(new LocationSearchTask(this, encodedQuery, query));
        } else {
            Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSearchResult(List<LocationModel> list, String tag, boolean isLocal) {
        // An empty list from a non-local lookup starts the retry task, with the tag re-encoded the
        // same way. A local result replaces the shown list even when it is empty.
        if (!isLocal && list.isEmpty()) {
            // Nothing found on the first lookup: try the second search
            String encodedTag = tag.replaceAll(" ", "%20");
            AppExecutors.getInstance().executor.submit(new LocationSearchRetryTask(this, encodedTag, tag));
        } else {
            // The list the adapter holds is refilled in place, and the redraw happens on the
            // handler's thread through message 2.
            locations.clear();
            locations.addAll(list);
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Unlike onLocationChanged, the model is passed on without changing its key or name. Its key
     * and display name are kept for onLocationChanged.
     */
    @Override
    public final void onLocationPicked(LocationModel locationModel) {
        selectedLocation = locationModel;
        selectedKey = locationModel.key;
        selectedName = locationModel.displayName;
        handler.sendEmptyMessage(20);
    }


    private void submitSearch(String query) {
        String encodedQuery = query.replaceAll(" ", "%20");
        AppExecutors.getInstance().executor.submit(new LocationSearchTask(this, encodedQuery, query));
    }

    /**
     * searchDelay is the wait in milliseconds after an edit before the query runs. lastInputTime
     * and searchText are written by SearchTextWatcher.
     */
    long searchDelay = 1000;
    long lastInputTime = 0;
    Handler searchHandler = new Handler();
    String searchText = "";
    // Searches only when no newer input arrived during the delay
    Runnable searchRunnable = () -> {
        // Example: typing "a" at t=0 and "ab" at t=300 ms cancels the first post and reposts at
        // t=1300, with lastInputTime set to 300. At t=1300 the check 1300 > 300 + 500 holds, so
        // "ab" is searched.
        if (System.currentTimeMillis() > lastInputTime + (searchDelay - 500)) {
            Logger.log("xxx search location: " + searchText);
            searchLocation(searchText);
        }
    };

    /**
     * Holds the activity in owner and works on its debounce fields directly.
     */
    final class SearchTextWatcher implements TextWatcher {
        final SearchLocationFragment owner;

        SearchTextWatcher(SearchLocationFragment fragment) {
            owner = fragment;
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each edit cancels every pending post of searchRunnable, so only the post made by the
            // latest afterTextChanged survives.
            owner.searchHandler.removeCallbacks(owner.searchRunnable);
        }

        public final void afterTextChanged(Editable editable) {
            // Non-empty text is saved and searched after searchDelay. Clearing the field searches
            // the empty string at once, which clears the results.
            if (editable.length() > 0) {
                owner.searchText = editable.toString();
                owner.lastInputTime = System.currentTimeMillis();
                owner.searchHandler.postDelayed(owner.searchRunnable, owner.searchDelay);
                return;
            }
            owner.searchLocation(editable.toString());
        }
    }
}
