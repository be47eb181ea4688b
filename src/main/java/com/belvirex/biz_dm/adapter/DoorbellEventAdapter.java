/*
 * Shows a device's cloud event thumbnails in a RecyclerView, with an optional header view at
 * position 0 and an optional footer view at the end. Data indices and adapter positions differ by
 * one when a header exists, and getAdapterPosition and getRealItemPosition convert between them.
 * Row state lives in flags on each event bean (showDelete, deleteCheck, check, backup_flag). The
 * public methods change those flags and then notify the affected rows. Every row forwards its taps
 * to the one item click listener and passes the tapped view, so the caller can tell which control
 * was hit. A long press on a self device puts all rows into delete mode.
 */
package com.belvirex.biz_dm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.R;
import com.belvirex.biz_dm.databinding.ItemTodayEventBinding;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.utils.CloudImageLoader;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;
import com.belvirex.lib_common_ui.callback.OnItemLongClickListener;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import com.belvirex.lib_common_ui.adapter.CommonViewHolder;

import java.util.List;

public class DoorbellEventAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Held by reference. Every index taken or returned by the public methods is an index into this
     * list, not an adapter position.
     */
    private List<CloudThumbnailListRsp.EventImageInfo> data;
    private Boolean isSelfDevice;
    private NewDeviceInfo deviceInfo;
    private boolean mIsLockDevice;//是否是门锁
    private OnItemClickListener<CloudThumbnailListRsp.EventImageInfo> onItemClickListener;
    private OnItemLongClickListener<CloudThumbnailListRsp.EventImageInfo> onItemLongClickListener;
    private ItemTodayEventBinding binding;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder. Any position
     * that is neither header nor footer is a normal row.
     */
    private int ITEM_TYPE_NORMAL=0;
    private int ITEM_TYPE_HEADER=1;
    private int ITEM_TYPE_FOOTER=2;
    /**
     * When non-null, the header takes adapter position 0 and shifts every data row down by one.
     */
    private View mHeaderView;
    private View mFooterView;

    public DoorbellEventAdapter(List<CloudThumbnailListRsp.EventImageInfo> data, boolean selfDevice, boolean mIsLockDevice, NewDeviceInfo deviceInfo) {
        this.data = data;
        isSelfDevice = selfDevice;
        this.mIsLockDevice = mIsLockDevice;
        this.deviceInfo = deviceInfo;
    }

    /**
     * header删除一行，第一行是head
     *
     * @param position item的位置
     */
    private int getRealItemPosition(int position) {
        // With a header, adapter position 3 maps to data index 2, and the header's own position 0
        // maps to -1, which onBindViewHolder rejects.
        return mHeaderView != null ? position -1 : position;
    }


    /**
     * 刷新index对应位置的事件
     *
     * @param eventImageInfo 事件
     * @param index          事件在数据中的位置
     * @param state          选中状态
     */
    public void setCheckPos(CloudThumbnailListRsp.EventImageInfo eventImageInfo, int index, boolean state) {
        // Passing true always forces the row checked. Passing false toggles the current state, so
        // two calls with false bring back the original state.
        if (state) {
            eventImageInfo.setDeleteCheck(true);
        } else {
            eventImageInfo.setDeleteCheck(!eventImageInfo.isDeleteCheck());
        }
        // The data index is shifted to an adapter position so the right row refreshes when a
        // header is present. R.id.iv_check is passed as the change payload.
        notifyItemChanged(getAdapterPosition(index), R.id.iv_check);
    }

    /**
     * 全选或者全不选
     *
     * @param isChecked 是否全选
     */
    public void setCheckAll(boolean isChecked) {
        // Each row is notified separately with the iv_check payload instead of a full refresh.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setDeleteCheck(isChecked);
            notifyItemChanged(getAdapterPosition(i), R.id.iv_check);
        }
    }

    /**
     * 有header时位置加一
     *
     * @param position item的位置
     */
    private int getAdapterPosition(int position) {
        // Inverse of getRealItemPosition: with a header, data index 0 becomes adapter position 1.
        return mHeaderView != null ? position + 1 : position;
    }

    /**
     * 是否全选
     */
    public boolean isCheckAll() {
        // A null or empty list reports false, so an empty list never reads as all-selected.
        if (data == null || data.isEmpty()) {
            return false;
        }

        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isDeleteCheck()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 长按
     */
    private void showLongClick() {
        // Puts every row into delete mode, then does a full refresh so every visible row is
        // rebound with the new flag.
        for (CloudThumbnailListRsp.EventImageInfo eventImageInfo : data) {
            eventImageInfo.setShowDelete(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消长按
     */
    public void cancelLongClick() {
        // Leaving delete mode also clears every delete selection, so the next long press starts
        // with nothing checked.
        for (CloudThumbnailListRsp.EventImageInfo eventImageInfo : data) {
            eventImageInfo.setShowDelete(false);
            eventImageInfo.setDeleteCheck(false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<CloudThumbnailListRsp.EventImageInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<CloudThumbnailListRsp.EventImageInfo> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single View instance passed to addHeaderView or
        // addFooterView.
        if (viewType == ITEM_TYPE_HEADER) {
            return new CommonViewHolder(mHeaderView);
        }
        if(viewType == ITEM_TYPE_FOOTER){
            return new CommonViewHolder(mFooterView);
        }
        // Normal rows inflate item_today_event through data binding. The device flags are set once
        // here because they are the same for every row.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_today_event, parent, false);
        binding.setIsSelfDevice(isSelfDevice);
        binding.setIsLockDevice(mIsLockDevice);
        return new CommonViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Header and footer rows have no event data to bind.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_HEADER) {
            return;
        }
        if(itemViewType==ITEM_TYPE_FOOTER){
            return;
        }

        final int realPosition = getRealItemPosition(position);
        // Skips any position that does not map to a data row.
        if (realPosition < 0 || realPosition >= data.size()) {
            return;
        }

        // Takes the binding attached to this row's view when it was inflated. A null result means
        // the view has no data binding, and the row is left as is.
        final ItemTodayEventBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            return;
        }

        final CloudThumbnailListRsp.EventImageInfo eventBean = data.get(realPosition);
        // Each known event_type code sets the bean's title from a string resource and sets the
        // type icon. Any other code leaves both the title and the icon untouched.
        switch (eventBean.getEvent_type()) {
            case 0:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.motion_detection_item));
                binding.ivType.setImageResource(R.drawable.ic_motion_detection);
                break;
            case 202:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.str_someone_rang_the_doorbell));
                binding.ivType.setImageResource(R.drawable.ic_someone_rang_the_doorbell);
                break;
            case 200:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.someone_appears));
                binding.ivType.setImageResource(R.drawable.ic_someone_appears);
                break;
            case 105:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.pet_detection));
                binding.ivType.setImageResource(R.drawable.ic_pet_detection_doorbell);
                break;

            case 102:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.face_detection_item));
                binding.ivType.setImageResource(R.drawable.ic_humanoid_detection);
                break;
            case 201:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.str_someone_is_staying));
                binding.ivType.setImageResource(R.drawable.str_someone_is_staying);
                break;
            case 109:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.language_code_3574));
                binding.ivType.setImageResource(R.drawable.ic_face_detection);
                break;

            //门锁事件类型
            case 1014:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.lock_system_freeze));
                binding.ivType.setImageResource(R.drawable.lock_system_freeze);
                break;
            case 1015:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.lock_hostage_alarm));
                binding.ivType.setImageResource(R.drawable.lock_hostage_alarm);
                break;
            case 1016:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.lock_anti_tamper_alarm));
                binding.ivType.setImageResource(R.drawable.lock_anti_tamper_alarm);
                break;
            case 1017:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.lock_package_front_of_door));
                binding.ivType.setImageResource(R.drawable.lock_package_front_of_door);
                break;
            case 1018:
                eventBean.setTitle(holder.itemView.getContext().getString(R.string.lock_children_go_out));
                binding.ivType.setImageResource(R.drawable.lock_children_go_out);
                break;
            default:
                break;
        }
        binding.setEventBean(eventBean);
        // Only a backup_flag of 1 counts as a favorite; any other value is shown as not a
        // favorite.
        binding.setIsFavorite(eventBean.getBackup_flag() == 1);
        binding.ivCheck.setSelected(eventBean.isDeleteCheck());
        // Applies pending bindings now, so the row shows the new bean before it is laid out.
        binding.executePendingBindings();

        // 长按进入删除模式，仅自有设备
        binding.linEvent.setOnLongClickListener(v -> {
            // The callback fires only outside delete mode, and showLongClick runs after it.
            // Returning true consumes the long press whether or not it acted.
            if (isSelfDevice && onItemLongClickListener != null && !eventBean.isShowDelete()) {
                onItemLongClickListener.onClick(v, realPosition, eventBean);
                showLongClick();
            }
            return true;
        });

        // 点击条目
        binding.linEvent.setOnClickListener(v -> {
            // Every callback captures realPosition at bind time. If the list shifts, rows must be
            // notified and rebound, or the callbacks report stale indices.
            if (onItemClickListener != null) {
                if (eventBean.isShowDelete()) {//编辑模式点击：判断是否选中
                    // In delete mode a tap on the row is reported as a tap on ivCheck, so the
                    // caller handles it the same way as a checkbox tap.
                    onItemClickListener.onClick(binding.ivCheck, realPosition, eventBean);
                } else {
                    onItemClickListener.onClick(v, realPosition, eventBean);
                }
            }
        });

        // 收藏
        binding.ivCollection.setOnClickListener(v -> {
            // Collection and download taps are ignored in delete mode. Checkbox and delete taps
            // below are forwarded in either mode.
            if (onItemClickListener != null) {
                // 编辑模式不响应
                if (!eventBean.isShowDelete()) {
                    onItemClickListener.onClick(v, realPosition, eventBean);
                }
            }
        });

        // 下载
        binding.ivDownload.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // 编辑模式不响应
                if (!eventBean.isShowDelete()) {
                    onItemClickListener.onClick(v, realPosition, eventBean);
                }
            }
        });

        // 编辑模式点击：判断是否选中
        binding.ivCheck.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, realPosition, eventBean);
            }
        });

        // 删除按钮
        binding.ivDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, realPosition, eventBean);
            }
        });

        binding.setEventBean(eventBean);

        // Lock-device thumbnails are cropped to fill the view; other thumbnails are stretched to
        // its bounds.
        if (mIsLockDevice) {
            binding.ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            binding.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // 加载缩略图
        CloudImageLoader.getInstance().loadImage(eventBean.getImage_url(), binding.ivThumb,deviceInfo.getDeviceid(),deviceInfo.getDevicePasswd(),mIsLockDevice);


    }

    @Override
    public int getItemCount() {
        // Data rows plus one each for a header and a footer. For example, 5 events with both gives
        // 7.
        int count=data.size();
        if(mHeaderView!=null){
            count++;
        }
        if(mFooterView!=null){
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with an empty list and only a header, position 0 is the
        // header.
        if(mHeaderView!=null&&position==0){
            return ITEM_TYPE_HEADER;
        }
        // With 5 events plus a header and a footer, the footer is at position 6.
        if(mFooterView!=null&&position==getItemCount()-1){
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void addHeaderView(View header){
        this.mHeaderView=header;
        // The header is stored before notifying, so the count already includes it when the insert
        // at 0 is reported.
        notifyItemInserted(0);
    }
    public void addFooterView(View footer){
        this.mFooterView=footer;
        // getItemCount already counts the new footer, so its last position is the inserted one.
        notifyItemInserted(getItemCount()-1);
    }


    /**
     * 设置单选状态
     */
    public void setSelectedState(int position, boolean selected) {
        // The check flag is a single-selection state, separate from the deleteCheck flag used in
        // delete mode. Out-of-range indices are ignored.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.get(position).setCheck(selected);
        notifyItemChanged(getAdapterPosition(position));
    }

    /**
     * 获取选中Item
     */
    public int getSelectedPosition() {
        // Returns the first checked data index, not an adapter position, or -1 when nothing is
        // checked.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 清除选择
     */
    public void clearCheckState(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }

        CloudThumbnailListRsp.EventImageInfo bean = data.get(position);
        // A row that is already unchecked is not notified, which avoids a needless rebind.
        if (!bean.isCheck()) {
            return;
        }
        bean.setCheck(false);
        notifyItemChanged(getAdapterPosition(position));
    }

    /**
     * 清除选择
     */
    public void clearCheckState() {
        // Only rows that were checked are cleared and notified.
        for (int i = 0; i < data.size(); i++) {
            CloudThumbnailListRsp.EventImageInfo bean = data.get(i);
            if (!bean.isCheck()) {
                continue;
            }
            bean.setCheck(false);
            notifyItemChanged(getAdapterPosition(i));
        }
    }

    /**
     * 刷新对应位置事件的收藏状态
     *
     * @param index              事件在数据中的位置
     * @param backup_flag0      收藏状态
     */
    public void setCollectionStatus(CloudThumbnailListRsp.EventImageInfo eventImageInfo, int index, int backup_flag0) {
        // The caller passes both the bean and its data index. The index is shifted for the header,
        // and R.id.iv_collection is passed as the payload.
        eventImageInfo.setBackup_flag(backup_flag0);
        notifyItemChanged(getAdapterPosition(index), R.id.iv_collection);
    }
}
