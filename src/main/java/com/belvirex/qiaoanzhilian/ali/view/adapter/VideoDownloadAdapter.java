/*
 * Shows a list of video download tasks, one row per DownloadTask, with a thumbnail, a formatted
 * time, a status line and a progress bar. The base adapter inflates the row layout named by
 * getLayoutId and calls dataBinding for each position. onCreateViewHolder wires the delete icon
 * and the whole row once per holder. Those clicks go to the single OnAdapterListener set through
 * setAdapterListener.
 */
package com.belvirex.qiaoanzhilian.ali.view.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirex.biz_vas.utils.CloudImageLoader;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class VideoDownloadAdapter extends CommonBaseAdapter<DownloadTask> {

    /**
     * One formatter is shared by every row. DateFormat.format on a Long reads it as epoch
     * milliseconds and renders it in the device's default time zone.
     */
    public final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Stays null until setAdapterListener is called, and both click handlers do nothing while it
     * is null.
     */
    private OnAdapterListener adapterListener;

    public VideoDownloadAdapter(Context context, List<DownloadTask> datas) {
        super(context, datas);
    }

    public void setAdapterListener(OnAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface OnAdapterListener {
        void imgDeleteClick(int position);

        void onItemClickListener(int position);
    }

    @Override
    public void dataBinding(BaseViewHolder viewHolder, int position, DownloadTask downloadBean) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_record_picture);
        // The thumbnail request carries the task's device ID and password along with the image
        // URL, so the loader can fetch device-side images.
        CloudImageLoader.getInstance().loadImage(downloadBean.getImageUrl(), imageView, downloadBean.getDeviceID(), downloadBean.getDevicePwd(), false);
        TextView tvRecordName = (TextView) viewHolder.getView(R.id.tv_reord_name);
        tvRecordName.setText(sdf.format(Long.valueOf(downloadBean.getTime())));
        TextView tvRecordLong = (TextView) viewHolder.getView(R.id.tv_reord_long);
        // Rows are recycled, so the grey color is reset on every bind. Without this, the red set
        // for a failed task would stay on a reused row showing another status.
        tvRecordLong.setTextColor(tvRecordLong.getResources().getColor(R.color.C_7A_7A_7A));
        // Only statuses 0 to 3 set text. Any other value leaves whatever text the recycled view
        // last held.
        switch (downloadBean.getStatus()) {
            case 0: // 等待下载
                tvRecordLong.setText(R.string.wait_download);
                break;
            case 1: // 正在下载
                tvRecordLong.setText(R.string.downloading);
                break;
            case 2: // 下载失败
                tvRecordLong.setText(R.string.video_download_failure_click_try);
                tvRecordLong.setTextColor(tvRecordLong.getResources().getColor(R.color.color_fd0100));
                break;
            case 3: // 下载成功
                tvRecordLong.setText(R.string.download_success);
                break;
        }

        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.progress_bar);
        Log.i("DownloadVideoMonitor", "downloadProcess:" + downloadBean.getProgress());
        // The animated setProgress overload exists only from API 24, so older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(downloadBean.getProgress(), true);
        } else {
            progressBar.setProgress(downloadBean.getProgress());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_local_video_download;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached here, once per holder, rather than in dataBinding. The position
        // is read when the click happens, so it follows the row's current place in the list.
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView imgDelete = viewHolder.getView(R.id.img_delete);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null)
                    adapterListener.imgDeleteClick(viewHolder.getAdapterPosition());
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null)
                    adapterListener.onItemClickListener(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

}
