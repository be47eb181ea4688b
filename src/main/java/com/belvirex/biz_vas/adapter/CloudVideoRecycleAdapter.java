package com.belvirex.biz_vas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_vas.R;
import com.belvirex.biz_vas.utils.CloudImageLoader;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * A device's cloud videos in a grid: each day group's header (a CloudVideoData, view type 0, spans
 * the row) followed by its videos (CloudVideoData.VideoContent, view type 1) with their time and
 * thumbnail (encrypted thumbnails are loaded with the device's id and password). A tap plays the
 * video; in edit mode a tap ticks or unticks it instead.
 */
public class CloudVideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /** A video was ticked or unticked (edit mode). */
        void onIsSelect();
    }

    public static final int TITLE = 0;
    public static final int DATA = 1;

    private final Context mContext;
    private final NewDeviceInfo mDevice;
    private List<Object> items;
    private OnItemClickListener mListener;
    private boolean mEdit;

    public CloudVideoRecycleAdapter(Context context, List<Object> items, NewDeviceInfo device) {
        mContext = context;
        this.items = items;
        mDevice = device;
    }

    /** Does not notify: the caller refreshes after replacing the list. */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /** Rebinds every row so the tick boxes show or hide. */
    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return mEdit;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CloudVideoData ? TITLE : DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TITLE ? R.layout.item_cloud_video_titel : R.layout.item_cloud_video_content;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = items.get(position);
        if (item instanceof CloudVideoData) {
            ((TextView) view.findViewById(R.id.cloud_title_name)).setText(((CloudVideoData) item).getTimeTitle());
            return;
        }
        CloudVideoData.VideoContent video = (CloudVideoData.VideoContent) item;
        ((TextView) view.findViewById(R.id.iv_time_stamp)).setText(video.getTime());
        CloudImageLoader.getInstance().loadImage(video.getImage_url(), view.findViewById(R.id.icon_cloud),
                mDevice.getUId(), mDevice.getDevicePasswd(), false, video.getEnc_key(), video.getEnc_alg(), video.getEnc_tag());
        ImageView select = view.findViewById(R.id.iv_select);
        select.setImageResource(video.isSelect() ? R.drawable.ic_select_small : R.drawable.ic_unselect_small);
        select.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0 || mListener == null) return;
            if (mEdit) {
                video.setSelect(!video.isSelect());
                notifyItemChanged(pos);
                mListener.onIsSelect();
            } else {
                mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
