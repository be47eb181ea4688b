/*
 * Builds each cell in code, with no layout file, and fills it on bind by checking the item's
 * runtime type. onCreateViewHolder makes a frame holding a thumbnail and a time label.
 * onBindViewHolder sets the label and hands the thumbnail to CloudImageLoader with the device id
 * and password taken from setNewDeviceInfo; binds done before that is set pass null for both. The
 * list and the listener are plain fields read at bind time and tap time, and replacing them does
 * not by itself refresh the grid.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.utils.CloudImageLoader;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screen's grid of the day's cloud clips: each cell shows the clip's thumbnail with its
 * time; a tap hands the position and the clip to the listener. The clips are the cloud's event
 * images (CloudThumbnailListRsp.EventImageInfo) or Ali cloud videos (AliCloudVideoInfo).
 */
public class CloudVideoAdapter<T> extends RecyclerView.Adapter<CloudVideoAdapter.ViewHolder> {

    /**
     * position is the adapter position at tap time, and object is the list item at that position,
     * of either clip type.
     */
    public interface OnItemClickListener {
        void onClick(int position, View view, Object object);
    }

    private final Context context;
    /**
     * Never null, because setList turns a null into an empty list, so getItemCount and get always
     * have a list to read.
     */
    private List<T> list = new ArrayList<>();
    private NewDeviceInfo newDeviceInfo;
    private OnItemClickListener onItemClickListener;

    public CloudVideoAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference and sends no change notice, so the caller must call a
     * notify method before the grid redraws.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setNewDeviceInfo(NewDeviceInfo newDeviceInfo) {
        this.newDeviceInfo = newDeviceInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int height = CommonUtil.dp2px(context, 64);
        // Each cell is 64 dp tall and as wide as its column; the 2 dp padding on all sides leaves
        // a 4 dp gap between neighbouring thumbnails.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        int gap = CommonUtil.dp2px(context, 2);
        cell.setPadding(gap, gap, gap, gap);
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundColor(Color.DKGRAY);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setTextSize(10);
        time.setBackgroundColor(0x80000000);
        cell.addView(time, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return new ViewHolder(cell, thumb, time);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = list.get(position);
        String did = newDeviceInfo == null ? null : newDeviceInfo.getDeviceid();
        String pwd = newDeviceInfo == null ? null : newDeviceInfo.getDevicePasswd();
        // Cells are reused, so the picture from the cell's previous item is cleared before this
        // item's is loaded.
        holder.thumb.setImageDrawable(null);
        if (item instanceof CloudThumbnailListRsp.EventImageInfo) {
            CloudThumbnailListRsp.EventImageInfo info = (CloudThumbnailListRsp.EventImageInfo) item;
            holder.time.setText(info.getTime());
            // Event images hand the loader the whole info object, while Ali videos below hand it
            // only their snapshot URL.
            CloudImageLoader.getInstance().loadImage(info, holder.thumb, did, pwd, false);
        } else if (item instanceof AliCloudVideoInfo) {
            AliCloudVideoInfo info = (AliCloudVideoInfo) item;
            holder.time.setText(info.getBeginTime());
            CloudImageLoader.getInstance().loadImage(info.getSnapshotUrl(), holder.thumb, did, pwd, false);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so an item that moved
            // since binding still reports its current index; NO_POSITION, for a cell no longer
            // bound, sends nothing.
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(pos, v, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView time;

        ViewHolder(View itemView, ImageView thumb, TextView time) {
            super(itemView);
            this.thumb = thumb;
            this.time = time;
        }
    }
}
