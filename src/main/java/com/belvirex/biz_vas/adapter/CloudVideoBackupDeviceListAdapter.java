/*
 * Shows one row per backup record. The name comes from the main page's device list and the id
 * comes from the record. A tap hands the row's current position and its record to the listener.
 * The list is held by reference and replaced whole through setData, which redraws every row.
 */
package com.belvirex.biz_vas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;

import java.util.List;

/**
 * The devices that have permanently backed-up cloud videos: each row shows the device's name (when
 * the device list knows it) and id; a tap opens that device's backups.
 */
public class CloudVideoBackupDeviceListAdapter extends RecyclerView.Adapter<CloudVideoBackupDeviceListAdapter.ViewHolder> {

    /**
     * Listener for row taps, set through setOnItemClick; taps before it is set do nothing.
     */
    public interface onItemClick {
        void onItemCLick(int pos, CloudBackupResponse.DataBean.RowsBean bean);
    }

    private final Context mContext;
    /**
     * The list is not copied, so changes the caller makes to it show on the next redraw. A null
     * list counts as empty.
     */
    private List<CloudBackupResponse.DataBean.RowsBean> mList;
    private onItemClick mOnItemClick;

    public CloudVideoBackupDeviceListAdapter(Context context, List<CloudBackupResponse.DataBean.RowsBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClick(onItemClick listener) {
        mOnItemClick = listener;
    }

    public void setData(List<CloudBackupResponse.DataBean.RowsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cloud_backup_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CloudBackupResponse.DataBean.RowsBean bean = mList.get(position);
        // Returns null for an id the device list does not hold, and the name is then left blank.
        NewDeviceInfo device = MainPageHelper.getDeviceInfoById(bean.getDeviceId());
        holder.tv_device_name.setText(device != null ? device.getNickName() : "");
        holder.tv_device_id.setText(bean.getDeviceId());
        holder.itemView.setOnClickListener(v -> {
            // Reads the position when the tap happens, not when the row was bound, because rows
            // can move in between. During a layout change this can be NO_POSITION (-1), which is
            // passed on unchanged.
            if (mOnItemClick != null) mOnItemClick.onItemCLick(holder.getAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so the adapter can be built before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_device_name, tv_device_id;

        ViewHolder(View itemView) {
            super(itemView);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_device_id = itemView.findViewById(R.id.tv_device_id);
        }
    }
}
