package com.belvirex.lib_common_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with several row types over its own data: each item's type picks the row layout
 * (getLayoutIdByType, or getLayoutId), rows are filled by bindData2ViewHolder (or convert), and a
 * tap on a row reports its position.
 */
public class MultiTypeCommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<T> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiTypeCommonAdapter() {
    }

    public MultiTypeCommonAdapter(Context context) {
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addData(T data) {
        dataList.add(data);
        notifyItemInserted(dataList.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The row type of an item; 0 unless a subclass says otherwise. */
    public int getItemViewType(T data, int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(dataList.get(position), position);
    }

    /** The row layout of a type; a subclass gives this or getLayoutId. */
    public int getLayoutIdByType(int viewType) {
        return getLayoutId(viewType);
    }

    public int getLayoutId(int viewType) {
        return 0;
    }

    public void bindData2ViewHolder(T data, int viewType, int position, @NonNull CommonViewHolder holder) {
        convert(holder, data, position);
    }

    public void convert(RecyclerView.ViewHolder holder, T item, int position) {
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutIdByType(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            });
        }
        // After the row click, so that a row's own click set while binding wins.
        bindData2ViewHolder(dataList.get(position), holder.getItemViewType(), position, holder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
