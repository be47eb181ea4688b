/*
 * Shows devices as rows with a background image, name, group label and an action icon, with
 * behaviour chosen by the status string given at construction. With status "1" a tap toggles the
 * device's add-to-group flag and shows a select or unselect icon. With any other status the icon
 * is a delete button whose taps go to the listener. Loading the background image is left to the
 * listener's showItemBackground, so setOnListener must be called before rows bind.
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
import com.belvirex.biz_dm.config.DeviceConfig;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnListener mOnListener;
    /**
     * Compared with "1": that value means selection mode, and anything else means delete mode.
     */
    private String mStatus;

    /**
     * setData replaces this with the caller's own list, not a copy, so later changes to that list
     * show after the next refresh.
     */
    private List<NewDeviceInfo> mDeviceInfoList = new ArrayList<>();

    public AddDeviceRecyclerAdapter(Context context, String status) {
        mContext = context;
        mStatus = status;
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    /**
     * Unlike getItemCount, returns 0 when setData was given null.
     */
    public int getSize() {
        return mDeviceInfoList != null ? mDeviceInfoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NewDeviceInfo newDeviceInfo = mDeviceInfoList.get(position);
        // The position last bound to this recycled view is stored as a tag under the image view
        // id. When it differs from the new position, the pending Glide load is cleared so the
        // previous row's image does not land on this row.
        Object tag = viewHolder.itemBg.getTag(R.id.roundiv_bg);
        if (null != tag && ((Integer) tag).intValue() != position) {
            Glide.with(mContext).clear(viewHolder.itemBg);
        }
        // Lock door devices crop their image to fill the view; other devices stretch it to the
        // view's bounds.
        if (DeviceConfig.isLockDoor(newDeviceInfo)) {
            viewHolder.itemBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            viewHolder.itemBg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Width and height are 0 if the view has not been laid out yet. The whole list is passed
        // so the listener can find the row by layout position.
        mOnListener.showItemBackground(viewHolder.itemBg, viewHolder.itemBg.getWidth(),
                viewHolder.itemBg.getHeight(), holder.getLayoutPosition(), mDeviceInfoList);
        viewHolder.itemBg.setTag(R.id.roundiv_bg, position);
        viewHolder.tv_device_name.setText(newDeviceInfo.getNickName());
        // Devices with no group name show the not-grouped string in its own color.
        if (!TextUtils.isEmpty(newDeviceInfo.getGroupingName())) {
            viewHolder.tv_grops_name.setText(newDeviceInfo.getGroupingName());
            viewHolder.tv_grops_name.setTextColor(mContext.getResources().getColor(R.color.black_title2));
        } else {
            viewHolder.tv_grops_name.setText(R.string.not_grouped);
            viewHolder.tv_grops_name.setTextColor(mContext.getResources().getColor(R.color.device_ungrouped_text_color));
        }

        // In selection mode the icon mirrors the add-to-group flag; otherwise it is the delete
        // icon.
        if (mStatus.equals("1")) {
            if (newDeviceInfo.isAddDeviceToGroup())
                viewHolder.iv_select.setImageResource(R.drawable.ic_select_small);
            else 
                viewHolder.iv_select.setImageResource(R.drawable.ic_unselect_small);
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.img_delete_device);
        }

        // The row and the icon share the same click logic, and both use the position captured at
        // this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatus.equals("1")) {
                    // The flag is flipped on the shared device object before the listener is told.
                    // notifyItemChanged then rebinds this row so the icon follows the new state.
                    newDeviceInfo.setAddDeviceToGroup(!newDeviceInfo.isAddDeviceToGroup());
                    mOnListener.onItemClick(viewHolder.iv_select, newDeviceInfo, position, false);
                    notifyItemChanged(position);     
                } else {
                    mOnListener.onItemDeleteClick(viewHolder.iv_select, newDeviceInfo, position, true);
                }
            }
        });

        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatus.equals("1")) {
                    newDeviceInfo.setAddDeviceToGroup(!newDeviceInfo.isAddDeviceToGroup());
                    mOnListener.onItemClick(viewHolder.iv_select, newDeviceInfo, position, false);
                    notifyItemChanged(position);
                } else {
                    mOnListener.onItemDeleteClick(viewHolder.iv_select, newDeviceInfo, position, true);
                }
            }
        });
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

    /**
     * Stores the list reference and redraws every row.
     */
    public void setData(List<NewDeviceInfo> data) {
        mDeviceInfoList = data;
        notifyDataSetChanged();
    }

    public void setOnListener(OnListener l) {
        mOnListener = l;
    }
}
