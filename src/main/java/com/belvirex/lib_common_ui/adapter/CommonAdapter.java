/*
 * setDataList copies the caller's list into dataList and redraws every row, addDataList appends
 * and notifies only the new range, and getDataList returns the internal list itself. Each bind
 * attaches a fresh click listener that looks up the row's position at tap time and reports to each
 * of the two listeners that is set, both if both are.
 */
package com.belvirex.lib_common_ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A one-row-type list over its own copy of the data: rows use the given layout and are filled by
 * bindData2ViewHolder; a tap reports (position, item, adapter).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private final int layoutId;
    /**
     * Changes made through getDataList without a notify call leave the shown rows out of step with
     * the data.
     */
    private final List<T> dataList = new ArrayList<>();
    private Function3<Integer, T, CommonAdapter<T>, Unit> onItemClickListener;
    private android.widget.AdapterView.OnItemClickListener onRowClickListener;

    public CommonAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bindData2ViewHolder(T data, int position, @NonNull CommonViewHolder viewHolder);

    public void setDataList(List<T> list) {
        dataList.clear();
        // A null list just empties the adapter.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Appends a further page of items. */
    public void addDataList(List<T> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list != null && !list.isEmpty()) {
            // For example, 10 items plus a page of 5 reports 5 items inserted starting at position
            // 10.
            int start = dataList.size();
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /** A list-style tap listener: told the row's view and position (the parent is null). */
    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }

    public Function3<Integer, T, CommonAdapter<T>, Unit> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(Function3<Integer, T, CommonAdapter<T>, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T item = dataList.get(position);
        bindData2ViewHolder(item, position, holder);
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at tap time, not bind time, so the item reported stays correct
            // after inserts. NO_POSITION, seen while a row is being removed, reports nothing.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.invoke(pos, dataList.get(pos), this);
            }
            if (onRowClickListener != null && pos != RecyclerView.NO_POSITION) {
                // The position is passed as both the position and the id argument.
                onRowClickListener.onItemClick(null, v, pos, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
