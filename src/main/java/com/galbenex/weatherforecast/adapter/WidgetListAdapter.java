/*
 * One adapter for two picker lists. The type fixed at construction chooses the array of name
 * resources, and selectedPosition decides which row shows the checked radio icon. A tap reports
 * the row's position, the type and the row's name resource to OnItemClickListener.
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

import com.galbenex.weatherforecast.fragment.WidgetFragment;
import com.ntech.weather.forecast.widget.R;

/**
 * The widget list (type 0, in WidgetFragment's widgetClasses order) or the notification styles
 * (type 1, the "current_notification" index), with the saved one marked.
 */
public final class WidgetListAdapter extends RecyclerView.Adapter<WidgetListAdapter.WidgetHolder> {

    /**
     * Seven widget names, positions 0–6. Their order must match WidgetFragment's widgetClasses,
     * because a position picks the widget.
     */
    private static final int[] WIDGET_NAMES = {R.string.widget_4x1, R.string.widget_4x2, R.string.widget_daily_4x1,
            R.string.widget_hourly_4x1, R.string.widget_4x4, R.string.widget_bg1_4x2, R.string.widget_bg_4x2};
    /**
     * The two notification styles: position 0 is light and position 1 is dark, matching the saved
     * "current_notification" index.
     */
    private static final int[] NOTIFICATION_NAMES = {R.string.light, R.string.dark};

    private final Context context;
    private final OnItemClickListener listener;
    private final int type;
    private final int[] names;
    /**
     * Public so that the owner can move the mark. After changing it, the owner must notify the
     * adapter before the icons update.
     */
    public int selectedPosition;

    public WidgetListAdapter(Context context, OnItemClickListener listener, int type, int selected) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        // Every type other than TYPE_WIDGET gets the notification names.
        this.names = type == WidgetFragment.TYPE_WIDGET ? WIDGET_NAMES : NOTIFICATION_NAMES;
        this.selectedPosition = selected;
    }

    @NonNull
    @Override
    public WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetHolder(LayoutInflater.from(context).inflate(R.layout.item_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetHolder holder, int position) {
        holder.name.setText(names[position]);
        // Only the row whose position equals selectedPosition is checked. An out-of-range value
        // checks none.
        holder.check.setImageResource(position == selectedPosition
                ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
        // The code passed on is the item's name, which MainActivity.showWidgetPicker shows.
        holder.itemView.setOnClickListener(v -> listener.onWidgetSelected(holder.getAdapterPosition(), type, names[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        // Seven rows for widgets, two for notification styles.
        return names.length;
    }

    static final class WidgetHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView check;

        WidgetHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_widget_name);
            check = itemView.findViewById(R.id.iv_widget_check);
        }
    }

    /**
     * code is a string resource id, namely the name of the tapped item.
     */
    public interface OnItemClickListener {
        void onWidgetSelected(int position, int kindSelected, int code);
    }
}
