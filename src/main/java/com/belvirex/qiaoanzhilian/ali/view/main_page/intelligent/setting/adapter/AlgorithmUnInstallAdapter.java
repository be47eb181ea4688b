/*
 * Shows algorithm packages that are not yet installed, each with an install button and an
 * install-progress view. Status 0 shows the button, status 1 shows a rotating icon with a progress
 * bar watched by a countdown, and status 3 shows a full bar with a finish icon. A tap on install
 * hides the button and hands the position and holder to the listener; the caller then reports
 * progress through setProgressNum. Every other tick the countdown checks for progress: 30 seconds
 * without it, or the end of the countdown, resets the row and fires InstallListener.onTimeOut.
 * Progress and stall fields are adapter-wide, and each install start cancels the previous
 * countdown, so only one row is tracked at a time.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.sdk.logger.LogUtils;

import java.util.List;

public class AlgorithmUnInstallAdapter extends RecyclerView.Adapter<AlgorithmUnInstallAdapter.MyHolder> {
    private String TAG = "AlgorithmUnInstallAdapter";
    private Context mContext;
    private List<AlgorithmInstallResponse.InstallProductBean> mList;
    /**
     * Countdown value at the last seen progress change; the stall check measures from here and it
     * starts at 3 * 60, the countdown's start value.
     */
    private long tempRecordTime = 3 * 60;
    /**
     * Set by setProgressNum and cleared by the next even tick, which moves tempRecordTime to that
     * tick's value.
     */
    private boolean tempRecordInstallState;

    public AlgorithmUnInstallAdapter(Context context, List<AlgorithmInstallResponse.InstallProductBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void setData(List<AlgorithmInstallResponse.InstallProductBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);

        void setInstallClick(int position, MyHolder myHolder);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface InstallListener {
        void onTimeOut();

    }

    private InstallListener mInstallListener;

    public void setInstallListener(InstallListener installListener) {
        mInstallListener = installListener;
    }


    /**
     * Rotation for the progress icon; it is reloaded and replaced each time a status-1 row binds.
     */
    public Animation animation;
    /**
     * One value shared by all rows; the even-tick handler caps it at MAX before drawing it.
     */
    public int progressNum = 1;
    /**
     * Caps the bar at 99 while installing; 100 appears only when a row binds with status 3.
     */
    public int MAX = 99;

    /**
     * Marks that progress changed, so the next even tick resets the 30-second stall window.
     */
    public void setProgressNum(int progressNum) {
        this.tempRecordInstallState = true;
        this.progressNum = progressNum;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AlgorithmInstallResponse.InstallProductBean bean = mList.get(position);
        if (bean != null) {
            // Holders are recycled, so the row is first reset to the install-button layout and
            // each status then overrides only what it needs.
            holder.progressLoading.setVisibility(View.GONE);
            Glide.with(mContext).asGif().load(R.drawable.rotation_gif).into(holder.progressLoading);
            holder.progressLayout.setVisibility(View.GONE);
            holder.installTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(bean.getVas_pkg_name());
            Glide.with(mContext).load(bean.getVas_pkg_icon()).into(holder.algorithmIv);
            // Any other status keeps the reset layout: install button visible and progress hidden.
            int status = bean.getStatus();//状态值:0-未安装 1-安装中 3-已安装
            switch (status) {
                case 0:
                    holder.installTv.setText(mContext.getResources().getString(R.string.install));
                    holder.installTv.setBackgroundResource(R.drawable.bg_r30_ebf7ff);
                    break;
                case 1:
                    holder.progressLoading.setVisibility(View.GONE);
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.installTv.setVisibility(View.GONE);
                    holder.progressIcon.setImageResource(R.drawable.progress_icon);
                    loadProgressBar(holder);
                    break;
                case 3:
                    holder.progressLoading.setVisibility(View.GONE);
                    holder.installTv.setVisibility(View.GONE);
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(100);
                    // Stops any rotation left on a recycled holder before the finish icon is
                    // shown.
                    holder.progressIcon.clearAnimation();
                    holder.progressIcon.setImageResource(R.drawable.progress_finish_icon);
                    break;
                default:
                    break;
            }
        }

        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClick(position);
            }
        });


        // Without a network a toast is shown and the button stays visible; otherwise the button is
        // hidden before the listener is called.
        holder.installTv.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(mContext.getString(R.string.no_network_click));
                return;
            }
            holder.progressLoading.setVisibility(View.GONE);
            holder.installTv.setVisibility(View.GONE);
            if (onItemClickListener != null) {
                // The holder is passed so the caller can update this exact row while the install
                // runs.
                onItemClickListener.setInstallClick(position, holder);
            }
        });

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_algorithm_un_install, parent, false);
        return new MyHolder(inflate);
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        public ImageView algorithmIv;
        public TextView nameTv;
        public TextView installTv;
        public ImageView progressLoading;
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;
        public ImageView progressIcon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            algorithmIv = itemView.findViewById(R.id.algorithm_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            installTv = itemView.findViewById(R.id.install_tv);
            progressLoading = itemView.findViewById(R.id.progress_loading);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressIcon = itemView.findViewById(R.id.progress_icon);
        }




    }



    /**
     * Puts a row back to its install-button state after a timeout; the toast is shown only when
     * appInForeground is false, and the listener is told either way.
     */
    private void installFailUI(MyHolder myHolder) {
        if (!BelvirexApplication.appInForeground) {
            ToastUtil.showShort(mContext.getString(R.string.intelligent_install_timeout));
        }
        if (myHolder != null) {
            myHolder.progressLoading.setVisibility(View.GONE);
            myHolder.progressLayout.setVisibility(View.GONE);
            myHolder.installTv.setVisibility(View.VISIBLE);
            myHolder.installTv.setText(mContext.getResources().getString(R.string.install));
            myHolder.installTv.setBackgroundResource(R.drawable.bg_r30_ebf7ff);
        }
        if (mInstallListener != null) {
            mInstallListener.onTimeOut();
        }
    }


    private void loadProgressBar(MyHolder myHolder) {
        // A linear interpolator keeps the icon spinning at constant speed rather than easing at
        // each turn.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        myHolder.progressIcon.startAnimation(animation);
        myHolder.progressBar.setProgress(progressNum);

        // TimeDownUtil is a single shared instance, so any countdown still running, including one
        // for another row, is stopped before this one starts.
        TimeDownUtil.getInstance().onTimeDestroy();
        tempRecordTime = 3 * 60;
        // Counts down from 3 * 60 with step 1; tempRecordTime was just reset to the same value, so
        // the first stall check measures from the start.
        TimeDownUtil.getInstance().onTimeStart(3 * 60, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeFinish() {
                installFailUI(myHolder);
            }

            @Override
            public void onTimeTick(long values) {
                // Checks run on even values only. If values fall from 180 and no progress arrives,
                // the check fires at 150 because 180 - 150 = 30; a setProgressNum call before 170
                // moves the baseline to 170, pushing the timeout to 140.
                if ((int) values % 2 == 0) {

                    if (!tempRecordInstallState) {
                        long states = tempRecordTime - values;
                        if (states >= 30) {
                            LogUtils.e(TAG, "超过30秒还没进度变化，显示超时");
                            // Stops the countdown first so onTimeFinish cannot reset the same row
                            // again.
                            TimeDownUtil.getInstance().onTimeDestroy();
                            installFailUI(myHolder);
                        }
                    } else {
                        tempRecordTime = values;
                        tempRecordInstallState = false;
                    }

                    // Clamps shared progress before drawing, so a caller value such as 120 is
                    // shown as 99.
                    if (progressNum > MAX) {
                        progressNum = MAX;
                    }
                    myHolder.progressBar.setProgress(progressNum);
                }
            }
        });

    }


}
