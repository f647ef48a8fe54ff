/*
 * Lists the fixed background drawables in a RecyclerView. Each row inflates item_background
 * through data binding, and the binding's ivBackground shows the drawable at that position. The
 * listener passed to the constructor is never stored.
 */
package com.galbenex.weatherforecast.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.binding.ItemBackgroundBinding;
import com.ntech.weather.forecast.widget.R;

/**
 * Rows of the background screen: one item_background per weather background, day ones first.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    /**
     * It has no click callback, so rows cannot report a choice through it.
     */
    public interface OnBackgroundClickListener {
        void isPaused();
    }

    /**
     * Nine drawables at positions 0–8: five without the nt_ prefix first, then four with it.
     * getItemCount follows the length of this array, so adding an entry adds a row.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_sunny, R.drawable.bg_cloudy, R.drawable.bg_rain,
            R.drawable.bg_snow, R.drawable.bg_thunder, R.drawable.nt_bg_sunny, R.drawable.nt_bg_cloudy,
            R.drawable.nt_bg_rain, R.drawable.nt_bg_thunder};

    /**
     * The listener declares no click callback, so the rows only show the backgrounds.
     */
    public BackgroundAdapter(OnBackgroundClickListener listener) {
    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through DataBindingUtil, so DataBinderMapper must map item_background to a
        // binding of type ItemBackgroundBinding.
        return new BackgroundHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundHolder holder, int position) {
        // Only the image is set, so a recycled row shows whatever drawable its current position
        // gives.
        holder.binding.ivBackground.setImageResource(BACKGROUNDS[position]);
    }

    @Override
    public int getItemCount() {
        return BACKGROUNDS.length;
    }

    /**
     * Keeps the binding so that onBindViewHolder reaches ivBackground without looking it up again.
     */
    static final class BackgroundHolder extends RecyclerView.ViewHolder {
        final ItemBackgroundBinding binding;

        BackgroundHolder(ItemBackgroundBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
