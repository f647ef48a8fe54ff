/*
 * Lists the stored locations as item_manage_location rows. Each row shows its name and either the
 * selected mark or a delete control, chosen by LocationModel.selected. Taps go to
 * OnItemActionListener with the row's position read at tap time, so a row that moved since it was
 * bound still reports where it is now.
 */
package com.galbenex.weatherforecast.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * Rows of the manage-location screen. The selected row (the first, the current location) shows
 * the mark instead of the delete control. Positions are read when clicked, so a holder that is
 * being removed reports RecyclerView.NO_POSITION (-1), which the listener ignores.
 */
public final class ManageLocationAdapter extends RecyclerView.Adapter<ManageLocationAdapter.LocationHolder> {

    /**
     * Implemented by the screen that owns the list; this adapter never changes the list itself.
     */
    public interface OnItemActionListener {
        // Called when a row is tapped; the index is the row to select on the home screen
        void onItemClicked(int index);

        /**
         * Receives the location's key, used to remove it from storage, and its row index at tap
         * time, used to update the list.
         */
        void confirmDelete(String key, int index);
    }

    /**
     * Built once from the constructor's context, so every row inflates with that context's theme.
     */
    private final LayoutInflater inflater;
    private final OnItemActionListener listener;
    private final List<LocationModel> locations;

    /**
     * currentTab is not needed for drawing: the mark follows LocationModel.selected.
     */
    public ManageLocationAdapter(Context context, OnItemActionListener listener, int currentTab, List<LocationModel> locations) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.locations = locations;
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(inflater.inflate(R.layout.item_manage_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        LocationModel model = locations.get(position);
        holder.nameText.setText(model.name);
        // Exactly one of the two images shows, so a selected row never offers delete.
        holder.selectedImage.setVisibility(model.selected ? View.VISIBLE : View.GONE);
        holder.deleteImage.setVisibility(model.selected ? View.GONE : View.VISIBLE);
        // A row that is being removed gives RecyclerView.NO_POSITION, which is −1.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition()));
        // The key is captured at bind time, but the index is read at tap time. After a move
        // without a rebind, the two can point at different rows.
        holder.deleteImage.setOnClickListener(v -> listener.confirmDelete(model.key, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static final class LocationHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView selectedImage;
        final ImageView deleteImage;

        LocationHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_location_name);
            selectedImage = view.findViewById(R.id.iv_selected);
            deleteImage = view.findViewById(R.id.iv_delete);
        }
    }
}
