/*
 * Shows lock event messages as RecyclerView rows, each with an event time, an action text and an
 * image, and passes a tapped row's MessageData and position to a LockToadyMsgListener. setData
 * replaces the list and rebinds every row. getItemCount and onBindViewHolder both treat a null or
 * empty list as zero rows. An event without an image URL gets a bundled background chosen by its
 * event type. Otherwise its remote image is fetched through CloudImageLoader, using the device id
 * and password given to the constructor.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz_vas.utils.CloudImageLoader;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockToadyMsgListener;
import com.raldatro.lib_common_data.bean.MessageData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LockTodayMsgAdapter extends RecyclerView.Adapter<LockTodayMsgAdapter.ToadyMsgViewHold> {
    private List<MessageData> mList;
    private Context mContext;
    /**
     * Held only so they can be handed to CloudImageLoader when a message has a remote image.
     */
    private String deviceId, devicePwd;
    private LayoutInflater mLayoutInflater;
    private LockToadyMsgListener mListener;

    public LockTodayMsgAdapter(Context mContext, String deviceId, String devicePwd, LockToadyMsgListener listener) {
        this.mContext = mContext;
        this.deviceId = deviceId;
        this.devicePwd = devicePwd;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (mList != null && !mList.isEmpty()) {
            return mList.size();
        }
        return 0;
    }

    public void setData(List<MessageData> mList) {
        // The list is kept by reference. notifyDataSetChanged makes RecyclerView recount and
        // rebind all rows.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ToadyMsgViewHold holder, int position) {
        if (mList != null && !mList.isEmpty()) {
            MessageData messageData = mList.get(position);
            holder.timeTv.setText(messageData.getEvent_time());
            holder.contentTv.setText(messageData.getMessageAction());
            // The click re-reads mList at the position captured at bind time, so it reports
            // whatever item sits at that index when tapped.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mList.get(position), position);
                }
            });
            // Only the first row hides the line above it. INVISIBLE keeps the view's space, so row
            // content stays aligned with the rows below.
            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            //展示不同的背景
            if (TextUtils.isEmpty(messageData.getImageUrl())) {
                //判断是否为外开门开门:1002-1007
                if (isOutOpenDoor(messageData)) {
                    // Event types 1002 to 1007 (see isOutOpenDoor) get lock_out_open_door_bg, 1008
                    // gets the inner one, 5 low battery and 1015 force alarm. Any other type falls
                    // to lock_tody_msg_bg.
                    Glide.with(mContext).load(R.mipmap.lock_out_open_door_bg).into(holder.contentImg);
                } else if (messageData.getEventType() == 1008) {
                    Glide.with(mContext).load(R.mipmap.lock_inner_open_door_bg).into(holder.contentImg);
                } else if (messageData.getEventType() == 5) {
                    Glide.with(mContext).load(R.mipmap.lock_low_battery).into(holder.contentImg);
                } else if (messageData.getEventType() == 1015) {
                    Glide.with(mContext).load(R.mipmap.lock_force_alarm_bg).into(holder.contentImg);
                } else {
                    Glide.with(mContext).load(R.mipmap.lock_tody_msg_bg).into(holder.contentImg);
                }
            } else {
                // Scale type is set only on this branch. A recycled holder later bound with a
                // local background keeps CENTER_CROP.
                holder.contentImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CloudImageLoader.getInstance().
                        loadImage(messageData.getImageUrl(), holder.contentImg, deviceId, devicePwd, true);
            }
        }
    }

    @NonNull
    @Override
    public ToadyMsgViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_today_msg_layut, parent, false);
        return new ToadyMsgViewHold(itemView);
    }

    /**
     * Looks up the row's four child views once per inflated row, so binding does no findViewById
     * calls.
     */
    public static class ToadyMsgViewHold extends RecyclerView.ViewHolder {
        private AppCompatTextView timeTv;//时间
        private AppCompatTextView contentTv;//事件type说明
        private RoundedImageView contentImg;//图片
        private View topLineView;
        public ToadyMsgViewHold(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.lock_msg_happen_time_tv);
            contentTv = itemView.findViewById(R.id.lock_msg_content_tv);
            contentImg = itemView.findViewById(R.id.lock_today_msg_img);
            topLineView = itemView.findViewById(R.id.top_line_view);
        }
    }

    /**
     * 是否为外开门开门事件
     */
    private boolean isOutOpenDoor(MessageData messageData) {
        // True only for event types 1002 through 1007 inclusive. For example, 1004 gives true, and
        // both 1001 and 1008 give false.
        int eventType =messageData.getEventType();
        if (eventType == 1002 || eventType == 1003 || eventType == 1004 || eventType == 1005 || eventType == 1006 || eventType == 1007) {
            return true;
        }
        return false;
    }
}
