/*
 * Shows the group list and reorders it in place. setList keeps the caller's list, onItemMove
 * (driven by SimpleItemTouchHelperCallback) swaps entries in it, and getList returns that same
 * list in its new order. setEdit switches every row between opening its group on tap and showing
 * its drag handle.
 */
package com.belvirex.biz.main_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.R;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The groups on the group settings page: name and device count; a row opens the group, and while
 * the order is being edited each row shows its drag handle and can be moved.
 */
public class GroupsUpdataRecyclerAdapter extends RecyclerView.Adapter<GroupsUpdataRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * Never null, because setList puts an empty list in place of null.
     */
    private List<QueryGroupingListResponse.GroupingList> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mEdit;

    public GroupsUpdataRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Shows this list (the adapter reorders the same list when rows are dragged). */
    public void setList(List<QueryGroupingListResponse.GroupingList> list) {
        // The list is kept, not copied, so dragging rows also reorders the caller's list.
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<QueryGroupingListResponse.GroupingList> getList() {
        return mList;
    }

    /**
     * Every row is rebound so that each drag handle shows or hides at once.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A row dragged from one place to another. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions out of range leave the list untouched, such as NO_POSITION (-1) from a holder
        // being removed.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mList.size() || toPosition >= mList.size()) return;
        if (fromPosition < toPosition) {
            // Adjacent swaps carry the item to its new place and shift the items between by one.
            // For example, [A,B,C,D] moved from 0 to 2: swap(0,1) gives [B,A,C,D], then swap(1,2)
            // gives [B,C,A,D].
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(mList, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(mList, i, i - 1);
        }
        // Reporting a move rather than a full refresh keeps the drag animation running on the held
        // row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_groups_updata, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueryGroupingListResponse.GroupingList item = mList.get(position);
        holder.tv_groups_name.setText(item.getGroupingName());
        holder.tv_device_count.setText(String.valueOf(item.getDeviceCount()));
        holder.iv_drag.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Rows only open their group when the order is not being edited.
            if (!mEdit && mOnItemClickListener != null) {
                // The position is read when the row is tapped, since dragging moves rows without
                // binding them again.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_groups_name, tv_device_count;
        final ImageView iv_drag;

        ViewHolder(View itemView) {
            super(itemView);
            tv_groups_name = itemView.findViewById(R.id.tv_groups_name);
            tv_device_count = itemView.findViewById(R.id.tv_device_count);
            iv_drag = itemView.findViewById(R.id.iv_drag);
        }
    }
}
