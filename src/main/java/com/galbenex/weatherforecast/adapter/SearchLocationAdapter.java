/*
 * Shows search results as item_search_location rows. A tap hands the row's LocationModel to
 * OnLocationClickListener. The list belongs to the caller and is read live, so rows change only
 * after the caller notifies.
 */
package com.galbenex.weatherforecast.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * Search results, each row showing the place's displayName. The list is the caller's own, which it
 * refills before notifyDataSetChanged.
 */
public final class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.ResultHolder> {

    public interface OnLocationClickListener {
        /**
         * Receives the model that was bound to the tapped row.
         */
        void onLocationPicked(LocationModel locationModel);
    }

    private final List<LocationModel> locations;
    private final OnLocationClickListener listener;

    public SearchLocationAdapter(List<LocationModel> locations, OnLocationClickListener listener) {
        this.locations = locations;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, so rows take the theme of the screen that holds the list.
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        LocationModel model = locations.get(position);
        holder.nameText.setText(model.displayName);
        // Captures the model at bind time, so after the list is refilled each row must be rebound
        // (notifyDataSetChanged does this) or a tap reports the old place.
        holder.itemView.setOnClickListener(v -> listener.onLocationPicked(model));
    }

    @Override
    public int getItemCount() {
        // An empty result list shows no rows.
        return locations.size();
    }

    static final class ResultHolder extends RecyclerView.ViewHolder {
        /**
         * The only view bound, looked up once per holder.
         */
        final TextView nameText;

        ResultHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_location_name);
        }
    }
}
