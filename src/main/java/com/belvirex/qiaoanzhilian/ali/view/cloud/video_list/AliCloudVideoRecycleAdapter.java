/*
 * Feeds a RecyclerView a mixed list in which AliCloudVideoInfo.AliCoudVideoTimeShot objects become
 * title rows and AliCloudVideoInfo objects become clip rows, each showing a local start time and a
 * snapshot image. getItemViewType picks TITLE or DATA from the runtime type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder casts the item and the holder
 * by the same type test, so those three methods must stay in step. One edit flag, shared by all
 * rows, decides whether a tap toggles the clip's selection or is reported to the listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AliCloudVideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds header and clip objects together in display order.
     */
    private List<Object> list;
    private Context context;
    /**
     * Its time zone converts each clip's UTC begin time to the local clock text.
     */
    public NewDeviceInfo mDevice;
    public static final int TITLE = 0;
    public static final int DATA = 1;
    /**
     * Read both when a row is bound and when it is tapped.
     */
    private boolean isEdit = false;

    public AliCloudVideoRecycleAdapter(Context context, List<Object> list, NewDeviceInfo mDevice) {
        this.context = context;
        this.list = list;
        this.mDevice = mDevice;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the one returned by getItemViewType: TITLE or DATA.
        switch (viewType) {
            case TITLE:
                View title = LayoutInflater.from(context).inflate(R.layout.item_cloud_video_titel, viewGroup, false);
                return new TimeShotViewHolder(title);
            case DATA:
                View data = LayoutInflater.from(context).inflate(R.layout.item_cloud_video_content, viewGroup, false);
                return new ViewHolder(data);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An object of neither type returns -1, which matches no case in onCreateViewHolder.
        if (list.get(position) instanceof AliCloudVideoInfo.AliCoudVideoTimeShot) {
            return TITLE;
        } else if (list.get(position) instanceof AliCloudVideoInfo) {
            return DATA;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        if (list.get(position) instanceof AliCloudVideoInfo) {
            AliCloudVideoInfo aliCloudVideoInfo = (AliCloudVideoInfo) list.get(position);
            ViewHolder item = ((ViewHolder) viewHolder);
            try {
                // The converted string is split on spaces and part 1 is kept, so "<date> 08:15:30"
                // shows "08:15:30". Any exception, including a result with no space, is only
                // printed, and the recycled view keeps its previous text.
                item.mtxTime.setText(TimeUtil.utcToLocal(aliCloudVideoInfo.getBeginTimeUTC(),mDevice.getTimeZone()).split(" ")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(context).load(aliCloudVideoInfo.getSnapshotUrl()).into(item.mImg);
            // The position captured here is the one from this bind, and both branches use it.
            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        // The flag is flipped first, then the host is told through onIsSelect.
                        // Only this row is rebound, which redraws its select icon.
                        aliCloudVideoInfo.setSelect(!aliCloudVideoInfo.isSelect);
                        if (listener != null) {
                            listener.onIsSelect();
                        }
                        AliCloudVideoRecycleAdapter.this.notifyItemChanged(position);
                    } else {
                        if (listener != null) {
                            listener.onItemClick(((ViewHolder) viewHolder).itemView, aliCloudVideoInfo, position);
                        }
                    }
                }
            });
            // Both the icon and its visibility are set on every bind, because a recycled holder
            // still carries another clip's state.
            if (aliCloudVideoInfo.isSelect) {
                item.mSelect.setImageResource(R.drawable.ic_select_small);
            } else {
                item.mSelect.setImageResource(R.drawable.ic_unselect_small);
            }
            if (isEdit) {
                item.mSelect.setVisibility(View.VISIBLE);
            } else {
                item.mSelect.setVisibility(View.GONE);
            }
        } else if (list.get(position) instanceof AliCloudVideoInfo.AliCoudVideoTimeShot) {
            AliCloudVideoInfo.AliCoudVideoTimeShot mAliCoudVideoTimeShot = (AliCloudVideoInfo.AliCoudVideoTimeShot) list.get(position);
            TimeShotViewHolder titelitem = ((TimeShotViewHolder) viewHolder);
            // A title row shows only the header's time-slot text.
            titelitem.mTimeShot.setText(mAliCoudVideoTimeShot.getTime_slot());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This listener may be null; every call site checks it first.
     */
    private OnItemClickListener listener;

    /**
     * Rebinds every row so that all select icons appear or hide together.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AliCloudVideoInfo cloudInfo, int index);

        void onIsSelect();
    }

    public void setOnItemClickListener(OnItemClickListener mlistener) {
        this.listener = mlistener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mtxTime;
        private RoundedImageView mImg;
        private ImageView mSelect;
        private RelativeLayout mRlLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mtxTime = (TextView) itemView.findViewById(R.id.iv_time_stamp);
            mImg = (RoundedImageView) itemView.findViewById(R.id.icon_cloud);
            mSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public class TimeShotViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeShot;

        public TimeShotViewHolder(@NonNull View itemView) {
            super(itemView);
            mTimeShot = (TextView) itemView.findViewById(R.id.cloud_title_name);
        }
    }

    /**
     * Returns the list the adapter reads from, so changing it changes the rows.
     */
    public List<Object> getList() {
        return list;
    }

    /**
     * Replaces the backing list without notifying the adapter, so the view shows the new content
     * only after the caller sends a notify call.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }
}
