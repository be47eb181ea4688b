/*
 * The adapter shows the list it is given, not a copy, and never removes entries from it. Positions
 * 0 to size - 1 are slots and position size is the add row, so the count is one more than the
 * list. For example, with three slots, positions 0 to 2 bind slots and position 3 binds the add
 * row. A delete tap hands the position to onDeleteClickListener and then redraws that row, which
 * collapses if its entry now reads as deleted.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.R;
import com.belvirex.biz_dm.bean.TimeDeleteData;

import java.util.ArrayList;

/**
 * The time slots of a recording plan, then an "add" row: a slot's delete marks it deleted (it is
 * no longer shown), the add row asks for a new slot. Binding the add row tells the screen, which
 * then shows the list as the plan allows.
 */
public class AddTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClick {
        void onDeleteClickListener(int position);

        void onFootClickListener();

        void showAddTime(View view);
    }

    private static final int TYPE_TIME = 0;
    private static final int TYPE_FOOT = 1;

    private final Context mContext;
    private final ArrayList<TimeDeleteData> mList;
    private final OnItemClick mOnItemClick;

    public AddTimeRecyclerViewAdapter(Context context, ArrayList<TimeDeleteData> list, OnItemClick onItemClick) {
        mContext = context;
        mList = list;
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last slot is the add row; with 3 slots, position 3 is the foot.
        return position == mList.size() ? TYPE_FOOT : TYPE_TIME;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOT ? R.layout.item_add_time_foot : R.layout.item_add_time;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOT) {
            view.setOnClickListener(v -> mOnItemClick.onFootClickListener());
            // This is called on every bind of the add row, so the screen gets the row's view again
            // after each redraw.
            mOnItemClick.showAddTime(view);
            return;
        }
        TimeDeleteData data = mList.get(position);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A deleted slot stays in the list and keeps its position. Hiding it alone would leave its
        // space, so its height is also set to 0.
        if (data.getDelete()) {
            view.setVisibility(View.GONE);
            lp.height = 0;
        } else {
            view.setVisibility(View.VISIBLE);
            // The height is set back here because rows are recycled. Without this, a view that
            // last held a deleted slot would stay at height 0.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(lp);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.getTime());
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            // The position is read at tap time rather than at bind time, since rows may have
            // moved. -1 (no position) or the add row's index is ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0 || pos >= mList.size()) return;
            mOnItemClick.onDeleteClickListener(pos);
            // Only that row is redrawn, so the collapse in onBindViewHolder takes effect after the
            // listener has run.
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }
}
