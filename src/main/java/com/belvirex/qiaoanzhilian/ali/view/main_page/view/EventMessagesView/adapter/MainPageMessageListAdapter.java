/*
 * Binds MessageData items to swipe rows built in code: each row is a LeftSlideRView with the
 * message layout as content and a delete layout as its menu. An optional header sits before the
 * messages and shifts every adapter position by one. Swiping is allowed only outside edit mode,
 * outside the doorbell mode, and when the device's selfDevice() is true; this is checked when a
 * row is created and again on each bind. The adapter remembers the row last slid open so the host
 * can close it through restoreItemView.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.lib_common_ui.view.leftslide.LeftSlideRView;
import com.belvirex.lib_common_ui.view.leftslide.LeftSlideView;
import com.belvirex.qiaoanzhilian.R;
import com.bumptech.glide.Glide;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The event messages of one device on the main page (and on the doorbell cloud screen): one
 * swipe-to-delete row per MessageData, an optional header row above them, and an edit mode with a
 * checkbox per row. The positions given to the listener are positions in the message list (the
 * header is not counted).
 */
public class MainPageMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_HEADER is used only for position 0, and only while a header view is set.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MESSAGE = 0;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private NewDeviceInfo mNewDeviceInfo;
    private String deviceName;
    /**
     * setList may replace this with the caller's list or with null, so every reader checks for
     * null.
     */
    private List<MessageData> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean isEdit = false;
    /** The doorbell's cloud-and-P2P mode: rows are only viewed, never swiped or selected. */
    private boolean isLingDouble = false;
    /**
     * When this is null there is no header; headerCount turns it into an offset of 0 or 1.
     */
    private View headerView;
    /** The row last slid open. */
    private LeftSlideView mLeftSlideView;

    public MainPageMessageListAdapter(Context context, NewDeviceInfo deviceInfo, RecyclerView recyclerView) {
        mContext = context;
        mNewDeviceInfo = deviceInfo;
        mRecyclerView = recyclerView;
    }

    /** Keeps the caller's list itself (no copy); the caller notifies after changing it. */
    public void setList(List<MessageData> list) {
        mList = list;
    }

    public void setNewDeviceInfo(NewDeviceInfo deviceInfo) {
        mNewDeviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLingDouble(boolean lingDouble) {
        isLingDouble = lingDouble;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A view shown above the messages, at adapter position 0. */
    public void addHeaderView(View view) {
        headerView = view;
        // A full refresh is needed because adding the header changes the count and shifts every
        // message position.
        notifyDataSetChanged();
    }

    /** Edit mode shows the checkboxes and stops swiping; the caller notifies. */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /** Selects or clears every message; the caller notifies. */
    public void setAllSelect(boolean select) {
        if (mList == null) return;
        for (MessageData data : mList) {
            data.setSelect(select);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean canSwipe() {
        // The null check runs before selfDevice, so a missing device info simply means no swiping.
        return !isEdit && !isLingDouble && mNewDeviceInfo != null && mNewDeviceInfo.selfDevice();
    }

    @Override
    public int getItemCount() {
        // For example, a header plus 5 messages gives 6 items.
        return headerCount() + (mList == null ? 0 : mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The one header view is reused, and a view that still has a parent cannot be added to
            // another, so it is detached first.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            // RecyclerView children need RecyclerView.LayoutParams; this replaces whatever params
            // an earlier parent left on the view.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so the header gets an empty anonymous subclass.
            return new RecyclerView.ViewHolder(headerView) { };
        }
        final LeftSlideRView row = new LeftSlideRView(mContext);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(100)));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Both layouts are inflated without a parent and then handed to the row, which adds them
        // itself.
        View contentView = inflater.inflate(R.layout.item_main_page_message, null);
        View menuView = inflater.inflate(R.layout.list_layout_delete, null);
        row.addContentView(contentView);
        row.addMenuView(menuView);
        row.setRecyclerView(mRecyclerView);
        // Only an opening updates the field; a close leaves it pointing at that row.
        row.setStatusChangeLister(open -> {
            if (open) mLeftSlideView = row;
        });
        // This is the swipe state at creation; onBindViewHolder sets it again because edit mode
        // can change later.
        row.setOnTouch(canSwipe());
        return new MessageHolder(row, contentView, menuView);
    }

    /**
     * Silences the lint warning about using the bind position inside listeners; the lambdas below
     * keep this bind's positions.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // The header holder has nothing to bind.
        if (!(viewHolder instanceof MessageHolder)) return;
        MessageHolder holder = (MessageHolder) viewHolder;
        // For example, with a header, adapter position 3 is message 2.
        final int position = adapterPosition - headerCount();
        if (mList == null || position < 0 || position >= mList.size()) return;
        final MessageData data = mList.get(position);

        // An empty camera name falls back to the device name, and the label is hidden when both
        // are empty.
        String name = TextUtils.isEmpty(data.getCameraName()) ? deviceName : data.getCameraName();
        holder.tvName.setText(name);
        holder.tvName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        holder.tvAction.setText(data.getMessageAction());
        holder.tvTime.setText(data.getMessageTime());

        if (TextUtils.isEmpty(data.getImageUrl())) {
            // Clearing stops a pending load for an earlier row from landing in this recycled image
            // view.
            Glide.with(mContext).clear(holder.ivPicture);
            holder.ivPicture.setImageResource(R.drawable.menu_item_large_bg);
        } else {
            Glide.with(mContext).load(data.getImageUrl()).placeholder(R.drawable.menu_item_large_bg)
                    .error(R.drawable.menu_item_large_bg).into(holder.ivPicture);
        }

        ((LeftSlideView) holder.itemView).setOnTouch(canSwipe());
        holder.ivSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.ivSelect.setImageResource(data.isSelect() ? R.drawable.ic_select_small : R.drawable.ic_unselect_small);

        if (mOnItemClickListener != null) {
            // On a row that has not been laid out yet, the width and height passed here are 0.
            mOnItemClickListener.showItemBitmap(position, holder.ivPicture, holder.ivPicture.getWidth(), holder.ivPicture.getHeight());
        }
        holder.contentView.setOnClickListener(v -> {
            if (isEdit) {
                data.setSelect(!data.isSelect());
                // Refreshing uses the adapter position (header included), while the listener gets
                // the message-list position.
                notifyItemChanged(adapterPosition);
                if (mOnItemClickListener != null) mOnItemClickListener.onIsSelect(position);
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.contentView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onLongClick(v, position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.menuView.setOnClickListener(v -> {
            // Only reports the position; removing the item is left to the listener.
            if (mOnItemClickListener != null) mOnItemClickListener.delete(position);
        });
    }

    /**
     * Closes the open row unless the touch (window coordinates) falls inside it, edges included.
     */
    public void restoreItemView(Point point) {
        // Nothing is open yet, so there is nothing to close.
        if (mLeftSlideView == null) return;
        int[] location = new int[2];
        mLeftSlideView.getLocationInWindow(location);
        // For example, a row at window position (0, 200) sized 1080x300 spans y 200 to 500, so a
        // touch at (500, 600) is outside and the row closes.
        boolean inside = point.x >= location[0] && point.y >= location[1]
                && point.x <= location[0] + mLeftSlideView.getWidth()
                && point.y <= location[1] + mLeftSlideView.getHeight();
        if (!inside) {
            mLeftSlideView.resetDelStatus();
        }
    }

    /** Closes the row last slid open. */
    public void restoreItemView() {
        if (mLeftSlideView != null) {
            // Unlike the Point overload, this closes the row wherever the touch was.
            mLeftSlideView.resetDelStatus2();
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final View contentView;
        final View menuView;
        final TextView tvName;
        final TextView tvAction;
        final TextView tvTime;
        final ImageView ivPicture;
        final ImageView ivSelect;

        /**
         * itemView is the whole slide row, while the text and image views are looked up once in
         * the content layout.
         */
        MessageHolder(View itemView, View contentView, View menuView) {
            super(itemView);
            this.contentView = contentView;
            this.menuView = menuView;
            tvName = contentView.findViewById(R.id.tv_item_camera_name);
            tvAction = contentView.findViewById(R.id.tv_item_remove_message);
            tvTime = contentView.findViewById(R.id.tv_item_move_check_time);
            ivPicture = contentView.findViewById(R.id.iv_item_list_bg);
            ivSelect = contentView.findViewById(R.id.iv_select);
        }
    }

    /** Row events; positions are in the message list. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);

        void delete(int position);

        /**
         * Passes the picture view and the size it had at bind, so the listener can draw into it.
         */
        void showItemBitmap(int position, ImageView imageView, int width, int height);

        void onIsSelect(int position);
    }
}
