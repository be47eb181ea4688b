package com.belvirex.biz_vas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_vas.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.List;

/**
 * A device's permanently backed-up cloud videos in a grid: title rows (the day, shown on its first
 * slot, and the hour slot; view type 0) each followed by that slot's videos (view type 1). A video
 * tap plays it (its row position, and its index among the videos); in edit mode a tap selects it
 * instead. A door lock's videos are portrait, so their cells are taller.
 */
public class NewBackupCloudVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** A video was selected or unselected (edit mode). */
        void onIsSelect();

        /** position: the row; pos: the video's index among the videos. */
        void onItemClick(View view, int position, int pos);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context mContext;
    private final NewDeviceInfo mDevice;
    public List<Object> items;
    private OnItemClickListener mListener;
    private boolean mEdit;
    private boolean mLockDevice;

    public NewBackupCloudVideoListAdapter(Context context, List<Object> items, NewDeviceInfo device) {
        mContext = context;
        this.items = items;
        mDevice = device;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setLockDevice() {
        mLockDevice = true;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public boolean isEdit() {
        return mEdit;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof GetBackupVideoListResponse.EventImageTitle ? TYPE_TITLE : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_backup_video_title : R.layout.item_backup_video;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        if (viewType == TYPE_VIDEO && mLockDevice) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = lp.height * 4 / 3;
            view.setLayoutParams(lp);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = items.get(position);
        if (item instanceof GetBackupVideoListResponse.EventImageTitle) {
            GetBackupVideoListResponse.EventImageTitle title = (GetBackupVideoListResponse.EventImageTitle) item;
            TextView day = view.findViewById(R.id.tv_day_title);
            day.setText(title.getDayTitle());
            day.setVisibility(title.getShow() ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.tv_time_title)).setText(title.getTimeTitle());
            return;
        }
        GetBackupVideoListResponse.EventImageInfo video = (GetBackupVideoListResponse.EventImageInfo) item;
        ((TextView) view.findViewById(R.id.tv_video_time)).setText(video.getTime());
        CheckBox select = view.findViewById(R.id.cb_select);
        select.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        select.setChecked(video.isSelect());
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0 || mListener == null) return;
            if (mEdit) {
                video.setSelect(!video.isSelect());
                notifyItemChanged(pos);
                mListener.onIsSelect();
            } else {
                mListener.onItemClick(v, pos, videoIndex(pos));
            }
        });
    }

    /** The index of the video at this row among the video rows. */
    private int videoIndex(int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (!(items.get(i) instanceof GetBackupVideoListResponse.EventImageTitle)) index++;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
