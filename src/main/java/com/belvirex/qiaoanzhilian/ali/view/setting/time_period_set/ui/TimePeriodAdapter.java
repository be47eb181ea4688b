/*
 * Inflates one item_time_period row per position and writes the string at that index of the list
 * into its tv_time. The row count is read from the list at each call, so lines the screen adds
 * appear only after it notifies the adapter.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

import java.util.List;

/**
 * The hour labels ("00:00" to "24:00") beside the time grid, one a row. The list is held by
 * reference: the screen fills it on its own thread, then redraws.
 */
public class TimePeriodAdapter extends RecyclerView.Adapter<TimePeriodAdapter.ViewHolder> {

    private final Context context;
    /**
     * Every row is read from this list at bind time, so the text shown is whatever the list holds
     * when a row is bound.
     */
    private final List<String> list;

    public TimePeriodAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_period, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_time.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Counted afresh on each call: an empty list gives an empty column, not an error.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
