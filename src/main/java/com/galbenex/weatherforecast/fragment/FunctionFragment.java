/*
 * Screen whose view is inflated through data binding from the function layout, and init leaves
 * that view as it was inflated. newInstance attaches an empty argument bundle so that getArguments
 * is not null.
 */
package com.galbenex.weatherforecast.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.binding.FunctionFragmentBinding;
import com.ntech.weather.forecast.widget.R;

public final class FunctionFragment extends BaseNavFragment {
    private FunctionFragmentBinding binding;

    private static FunctionFragment newInstance() {
        Bundle args = new Bundle();
        FunctionFragment fragment = new FunctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false. The binding is kept in a field so its views can be reached later,
        // and its root becomes the fragment's view.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_function, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void init() {

    }

}
