/*
 * Shows the devices of a list given at construction, in the same row layout as
 * AddDeviceRecyclerAdapter, in selection mode (status "1") or delete mode. Unlike the add adapter,
 * only the action icon is clickable and no scale type is set on the background. deleteData clears
 * the device's grouping through MainPageHelper and also removes it from the list. The adapter's
 * list and the stored grouping therefore change together.
 */
package com.belvirex.biz.main_page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DeleteDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's own list: deleteData removes from it and getListData returns it, so the caller
     * sees every removal.
     */
    private List<NewDeviceInfo> mDeviceInfoList;

    private OnListener mOnListener;
    private String mStatus;


    public DeleteDeviceRecyclerAdapter(Context context, List<NewDeviceInfo> deviceInfoList, String status) {
        mContext = context;
        mStatus = status;
        mDeviceInfoList = deviceInfoList;
    }

    /**
     * The device's id is read before removal, and its grouping is reset to id 0 with an empty
     * name. notifyDataSetChanged then rebinds every row, which also refreshes the positions
     * captured by the click listeners. An out-of-range position throws at get, before anything
     * changes.
     */
    public void deleteData(int position) {
        MainPageHelper.SetGroupingIdAndrName(mDeviceInfoList.get(position).getUId(), 0, "");
        mDeviceInfoList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    public List<NewDeviceInfo> getListData() {
        return mDeviceInfoList;
    }

    public int getSize() {
        return mDeviceInfoList != null ? mDeviceInfoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NewDeviceInfo newDeviceInfo = mDeviceInfoList.get(position);
        // The tag holds the position this recycled view last showed; on a mismatch the old Glide
        // load is cleared so its image cannot appear on the new row.
        Object tag = viewHolder.itemBg.getTag(R.id.roundiv_bg);
        if (null != tag && ((Integer) tag).intValue() != position) {
            Glide.with(mContext).clear(viewHolder.itemBg);
        }
        // The listener loads the background, so setOnListener must have been called before the
        // first bind.
        mOnListener.showItemBackground(viewHolder.itemBg, viewHolder.itemBg.getWidth(),
                viewHolder.itemBg.getHeight(), holder.getLayoutPosition(), mDeviceInfoList);
        viewHolder.itemBg.setTag(R.id.roundiv_bg, position);
        viewHolder.tv_device_name.setText(newDeviceInfo.getNickName());
        if (!TextUtils.isEmpty(newDeviceInfo.getGroupingName())) {
            viewHolder.tv_grops_name.setText(newDeviceInfo.getGroupingName());
            viewHolder.tv_grops_name.setTextColor(mContext.getResources().getColor(R.color.black_title2));
        } else {
            viewHolder.tv_grops_name.setText(R.string.not_grouped);
            viewHolder.tv_grops_name.setTextColor(mContext.getResources().getColor(R.color.device_ungrouped_text_color));
        }
        // Each mode branch sets the icon's listener, replacing the one from an earlier bind of
        // this view, so a recycled row never keeps the other mode's action.
        if (mStatus.equals("1")) {
            if (newDeviceInfo.isAddDeviceToGroup()) {
                viewHolder.iv_select.setImageResource(R.drawable.ic_select_small);
            } else {
                viewHolder.iv_select.setImageResource(R.drawable.ic_unselect_small);
            }
            viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flip the flag first so the listener sees the new value, then rebind the row
                    // to update the icon.
                    newDeviceInfo.setAddDeviceToGroup(!newDeviceInfo.isAddDeviceToGroup());
                    mOnListener.onItemClick(viewHolder.iv_select, newDeviceInfo, position, false);
                    notifyItemChanged(position);
                }
            });
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.img_delete_device);
            viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is left to the listener, which can call deleteData with this
                    // bind-time position.
                    mOnListener.onItemDeleteClick(viewHolder.iv_select, newDeviceInfo, position, true);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_add_device_name, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView itemBg;
        public AppCompatImageView iv_select;
        public AppCompatTextView tv_device_name;
        public AppCompatTextView tv_grops_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemBg = itemView.findViewById(R.id.roundiv_bg);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_grops_name = itemView.findViewById(R.id.tv_grops_name);
        }
    }

    public interface OnListener {
        void onItemClick(View view, NewDeviceInfo newDeviceInfo, int position, boolean isLongClick);
        void onItemDeleteClick(View view, NewDeviceInfo newDeviceInfo, int position, boolean isLongClick);
        void showItemBackground(ImageView imageView, int width, int height, int layoutPosition, List<NewDeviceInfo> deviceInfoList);
    }

    public void setData(List<NewDeviceInfo> data) {
        mDeviceInfoList = data;
        notifyDataSetChanged();
    }

    public void setOnListener(OnListener l) {
        mOnListener = l;
    }
}
