/*
 * Shows the background choices as a vertical list. onCreateView inflates fragment_background
 * through data binding and keeps the binding. init then creates a BackgroundAdapter that reports
 * clicks back to this fragment and attaches it to the rv_background RecyclerView. init looks that
 * view up, so it needs the inflated layout to be in place first.
 */
package com.galbenex.weatherforecast.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.adapter.BackgroundAdapter;
import com.galbenex.weatherforecast.databinding.FragmentBackgroundBinding;
import com.ntech.weather.forecast.widget.R;

public final class BackgroundFragment extends BaseNavFragment implements BackgroundAdapter.OnBackgroundClickListener {

    private RecyclerView recyclerView;
    private BackgroundAdapter adapter;

    private static BackgroundFragment newInstance() {
        Bundle args = new Bundle();
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BackgroundAdapter adapterHolder;

    private FragmentBackgroundBinding binding;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself; passing true would leave the view already attached when that happens.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background, container, false);
        return binding.getRoot();
    }


    @Override
    public final void isPaused() {
    }


    @Override
    public final void init() {
        adapter = new BackgroundAdapter(this);
        recyclerView = findView(R.id.rv_background);
        // setHasFixedSize tells the RecyclerView that item changes never alter its own size, so it
        // can skip a full relayout when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
