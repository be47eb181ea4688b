/*
 * Fills a spinner list of devices, one row per NewDeviceInfo showing its nickname, and marks the
 * row whose index equals the stored selected position. setData and setSelectPos both refresh the
 * list, but setPosition only stores the index, so its effect shows only after the next refresh.
 * Row views are recycled, with their child views cached in a Holder stored as the view's tag.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerAdapter;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

public class DevicesAdapter extends SpinnerAdapter<NewDeviceInfo> {
    private List<NewDeviceInfo> mNewDeviceInfo;
    /**
     * Selected row index; a value that matches no row index, such as -1, leaves every row
     * unmarked.
     */
    private int mPosition;

    public DevicesAdapter(Context context, List<NewDeviceInfo> newDeviceInfo, int position) {
        super(context);
        mNewDeviceInfo = newDeviceInfo;
        mPosition = position;
    }

    public void setData(List<NewDeviceInfo> newDeviceInfo) {
        mNewDeviceInfo = newDeviceInfo;
        notifyDataSetChanged();
    }

    /**
     * Stores the index without notifying, unlike setSelectPos.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * 设置选择的Item
     */
    public void setSelectPos(int pos) {
        mPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_devices_list_selected, null);
            holder = new Holder();
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.textView = convertView.findViewById(R.id.tv_cameras_name);
            holder.imageView = convertView.findViewById(R.id.img_camera_not_selected);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Reads the device at this row index from the current list.
        NewDeviceInfo newDeviceInfo = mNewDeviceInfo.get(position);
        holder.textView.setText(newDeviceInfo.getNickName());
        // Both branches set background, check icon and selected state, because a recycled view
        // keeps its old look; for example, with mPosition 0, a view that showed row 2 and is
        // reused for row 0 becomes marked, while the previously marked view reused for row 3 is
        // cleared.
        if (mPosition == position) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_device);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setSelected(true);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_event_devices);
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setSelected(false);
        }
        return convertView;
    }

    public static class Holder {
        public RelativeLayout itemLayout;
        public ImageView imageView;
        public TextView textView;

        /**
         * Private, but the enclosing adapter can still create holders in getView.
         */
        private Holder() {
        }
    }
}
