/*
 * Each row is the inflated layout itself, used as a TextView that holds one entry's event time.
 * setmDataList swaps in a new list, not a copy, and redraws every row. A null list shows no rows
 * instead of failing.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.R;
import com.raldatro.lib_common_data.bean.v3.LoginRecordsResponse;

import java.util.List;

/** The account's sign-ins, one row each with its time; it shows the list it is given. */
public class LoginRecordAdapter extends RecyclerView.Adapter<LoginRecordAdapter.ViewHolder> {

    private final Context mContext;
    private List<LoginRecordsResponse.Data> mDataList;

    public LoginRecordAdapter(Context context, List<LoginRecordsResponse.Data> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Only the reference is replaced, so later changes to the caller's list show on the next
     * redraw. There is no diff: every row is bound again.
     */
    public void setmDataList(List<LoginRecordsResponse.Data> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root has to be a TextView, since it is cast before the holder is
        // built.
        return new ViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_login_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_login_time.setText(mDataList.get(position).getEventTime());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_login_time;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The holder keeps the root view as the time field, so no lookup by id is needed.
            tv_login_time = itemView;
        }
    }
}
