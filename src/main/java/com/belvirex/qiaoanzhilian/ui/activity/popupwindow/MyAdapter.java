/*
 * Adapts a list of device rows into spinner items that show each device name with a selected or
 * unselected style. The selection state is not kept in the adapter: it is read from and written to
 * each row's check flag, so it is shared with every holder of the same list objects. getSelectPos
 * and setSelectPos read and change that flag.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.List;

public class MyAdapter extends SpinnerAdapter {
    /**
     * 装载的数据集合
     */
    private List<SearchDeviceResponse.DataBean.RowsBean> mDeviceInfoList;

    public MyAdapter(final Context context, List<SearchDeviceResponse.DataBean.RowsBean> newDeviceInfos) {
        super(context);
        mDeviceInfoList = newDeviceInfos;
    }

    /**
     * Returns the index of the first row whose check flag is set, or -1 if no row is checked.
     */
    public int getSelectPos(){
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            if (mDeviceInfoList.get(i).isCheck()){
                return i;
            }
        }
        return -1;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Recycled item views keep their Holder in the view tag, so findViewById runs only when a
        // new item view is inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_cameras_list_selected, null);
            holder = new Holder();

            holder.itemLayout = view.findViewById(R.id.item_layout);
            holder.textView = (TextView) view.findViewById(R.id.tv_cameras_name);
            holder.imageView = view.findViewById(R.id.img_camera_not_selected);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.textView.setText(mDeviceInfoList.get(i).getDeviceName());
        // Both branches set the background, icon and text selected state. A recycled view
        // therefore never keeps the look of the row it showed before.
        if (mDeviceInfoList.get(i).isCheck()){
            holder.itemLayout.setBackgroundResource(R.drawable.bg_r8_f2faff);
            holder.imageView.setImageResource(R.drawable.ic_select_small);
            holder.textView.setSelected(true);
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_r8_f8f8f8);
            holder.imageView.setImageResource(R.drawable.ic_unselect_small);
            holder.textView.setSelected(false);
        }
        return view;
    }

    /**
     * Replaces the list reference and redraws. setDeviceList does the same swap but hands the list
     * to refreshData from SpinnerAdapter.
     */
    public void setData(List<SearchDeviceResponse.DataBean.RowsBean> newDeviceInfos) {
        this.mDeviceInfoList = newDeviceInfos;
        notifyDataSetChanged();
    }

    public void setDeviceList(List<SearchDeviceResponse.DataBean.RowsBean> list){
        mDeviceInfoList = list;
        refreshData(list);
    }

    /**
     * Clears the flag on every row, then sets it on each row whose id equals deviceId. With ids
     * A,B,C and "B", only index 1 ends up checked. Duplicate ids would all be checked.
     */
    public void setSelectPos(String deviceId){
        for (SearchDeviceResponse.DataBean.RowsBean data : mDeviceInfoList) {
            data.setCheck(false);
            if (deviceId.equals(data.getDeviceId())){
                data.setCheck(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views of one item so getView can bind them without looking them up
     * again.
     */
    public class Holder {
        public RelativeLayout itemLayout;
        public TextView textView;
        public ImageView imageView;

        private Holder() {}
    }
}
