/*
 * Lists the devices that can use a package, with each row showing online state, install status and
 * an action button; button taps go to an OnItemClickListener. Status strings from the device info
 * are mapped to 0 to 3. Binding an online row in status 0 starts a countdown that spins the
 * progress icon and draws progressNum on the bar. The host feeds progress through setProgressNum.
 * When no update arrives for 30 ticks, or the countdown ends, installFailUI restores the apply
 * button and calls InstallListener.onTimeOut. The progress counters belong to the adapter, not to
 * a row, so they track one install at a time.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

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
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentBean;
import com.belvirex.sdk.logger.LogUtils;

import java.util.List;
import java.util.Random;

public class SelectDeviceInstallAdapter extends RecyclerView.Adapter<SelectDeviceInstallAdapter.MyHolder> {
    private String TAG = "SelectDeviceInstallAdapter";

    private Context mContext;

    private List<MineIntelligentBean.VasPkgDeviceInfoVOS> mList;
    private OnItemClickListener onItemClickListener;
    private InstallListener mInstallListener;

    /**
     * Tick value at which progress last changed. It starts at 180 to match the countdown length in
     * loadProgressBar, and it is reset when a new countdown starts.
     */
    private long tempRecordTime = 180;
    //记录进度
    private boolean tempRecordInstallState;
    //设置进度条的当前进度值
    public int progressNum = 1;
    //设置进度条最大进度数
    public int MAX = 99;
    private Random rand = new Random();

    /**
     * Holds the rotation most recently started by loadProgressBar; each new start replaces it.
     */
    private Animation animation;

    public SelectDeviceInstallAdapter(Context context, List<MineIntelligentBean.VasPkgDeviceInfoVOS> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Called from installFailUI, both after a 30-tick stall and when the countdown ends.
     */
    public interface InstallListener {
        void onTimeOut();
    }

    /**
     * toInstallClick also receives the tapped row's holder, while toSettingClick gets only the
     * position.
     */
    public interface OnItemClickListener {
        void toSettingClick(int position);

        void toInstallClick(int position, MyHolder holder);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws every row. Rebinding an online status-0 row starts
     * its countdown again from 180.
     */
    public void setData(List<MineIntelligentBean.VasPkgDeviceInfoVOS> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setInstallListener(InstallListener installListener) {
        mInstallListener = installListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sets the flag that the next even tick treats as a progress change, which moves the start of
     * the 30-tick window to that tick. The new value is drawn on the bar at that same tick.
     */
    public void setProgressNum(int progressNum) {
        tempRecordInstallState = true;
        this.progressNum = progressNum;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS = mList.get(position);

        // A null entry returns before any view or listener is set, leaving the recycled row as it
        // was.
        if (vasPkgDeviceInfoVOS == null) {
            return;
        }

        myHolder.nameTv.setText(vasPkgDeviceInfoVOS.getDevice_alias_name());

        // Online rows use the theme colour and may show progress. Offline rows get a grey button,
        // and the click handler ignores their taps.
        if (getDeviceIsOnline(vasPkgDeviceInfoVOS)) {
            myHolder.deviceIv.setImageResource(R.drawable.intelligent_device_online_icon);
            myHolder.installTv.setTextColor(mContext.getResources().getColor(R.color.mainThemeColor));

            Glide.with(mContext).asGif()
                    .load(R.drawable.rotation_gif)
                    .into(myHolder.progressLoading);

            // Resets the recycled row to the plain button layout before the status switch, so a
            // row that showed progress before does not keep it.
            myHolder.progressLoading.setVisibility(View.GONE);
            myHolder.progressLayout.setVisibility(View.GONE);
            myHolder.installTv.setVisibility(View.VISIBLE);

            int installStatus = getDeviceInstallState(vasPkgDeviceInfoVOS);

            // Status 1 shows the expiry text only when an expiry time exists. Without one, the
            // details text is cleared.
            switch (installStatus) {
                case 1:
                    if (vasPkgDeviceInfoVOS.getExpire_time() != null) {
                        if (isExpireFlag(vasPkgDeviceInfoVOS)) {
                            myHolder.detailsTv.setText(mContext.getString(R.string.expired));
                        } else {
                            myHolder.detailsTv.setText(mContext.getString(R.string.valid_until) + TimeUtil.timestampToString(vasPkgDeviceInfoVOS.getExpire_time(), "yyyy-MM-dd"));
                        }

                        myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    } else {
                        myHolder.detailsTv.setText("");
                    }

                    myHolder.installTv.setText(mContext.getResources().getString(R.string.to_setting));
                    myHolder.installTv.setBackgroundResource(R.drawable.stroke_r30_main_theme_color);
                    break;
                // Status 0 replaces the button with the progress layout and starts the countdown,
                // which resets progressNum to 1.
                case 0:
                    myHolder.detailsTv.setText(mContext.getResources().getString(R.string.no_apply));
                    myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_smart_apply_status));

                    myHolder.progressLoading.setVisibility(View.GONE);
                    myHolder.progressLayout.setVisibility(View.VISIBLE);
                    myHolder.progressIcon.setImageResource(R.drawable.progress_icon);

                    myHolder.installTv.setVisibility(View.GONE);

                    loadProgressBar(myHolder);
                    break;
                // Status 3 shows a full bar with the finish icon and clears any rotation left on
                // the icon; no countdown is started.
                case 3:
                    myHolder.detailsTv.setText(mContext.getResources().getString(R.string.no_apply));
                    myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_smart_apply_status));

                    myHolder.progressLoading.setVisibility(View.GONE);
                    myHolder.installTv.setVisibility(View.GONE);
                    myHolder.progressLayout.setVisibility(View.VISIBLE);

                    myHolder.progressBar.setProgress(100);
                    myHolder.progressIcon.clearAnimation();
                    myHolder.progressIcon.setImageResource(R.drawable.progress_finish_icon);
                    break;
                // Status 2 also covers null and unknown status strings, and shows the apply
                // button.
                case 2:
                    myHolder.detailsTv.setText(mContext.getResources().getString(R.string.no_apply));
                    myHolder.installTv.setText(mContext.getResources().getString(R.string.apply));
                    myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_smart_apply_status));
                    myHolder.installTv.setBackgroundResource(R.drawable.bg_r30_ebf7ff_stroke);
                    break;
            }
        } else {
            myHolder.deviceIv.setImageResource(R.drawable.intelligent_device_offline_icon);
            myHolder.progressLayout.setVisibility(View.GONE);
            myHolder.installTv.setVisibility(View.VISIBLE);
            myHolder.installTv.setBackgroundResource(R.drawable.bg_r30_eeeeee);
            myHolder.installTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            int installStatus = getDeviceInstallState(vasPkgDeviceInfoVOS);

            // Offline rows separate only status 1 from the rest. Statuses 0, 2 and 3 all show the
            // apply text and no progress layout.
            if (installStatus == 1) {
                if (vasPkgDeviceInfoVOS.getExpire_time() != null) {
                    if (isExpireFlag(vasPkgDeviceInfoVOS)) {
                        myHolder.detailsTv.setText(mContext.getString(R.string.expired));
                    } else {
                        myHolder.detailsTv.setText(mContext.getString(R.string.valid_until) + TimeUtil.timestampToString(vasPkgDeviceInfoVOS.getExpire_time(), "yyyy-MM-dd"));
                    }

                    myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    myHolder.detailsTv.setText("");
                }
                myHolder.installTv.setText(mContext.getResources().getString(R.string.to_setting));
            } else {
                myHolder.detailsTv.setText(mContext.getResources().getString(R.string.no_apply));
                myHolder.installTv.setText(mContext.getResources().getString(R.string.apply));
                myHolder.detailsTv.setTextColor(mContext.getResources().getColor(R.color.color_smart_apply_status));
            }
        }

        // The status is read again from the bound bean when tapped, so it reflects that object's
        // value at tap time.
        myHolder.installTv.setOnClickListener(view -> {
            if (onItemClickListener == null) {
                return;
            }

            // Offline rows ignore taps even though their button stays visible.
            if (!getDeviceIsOnline(vasPkgDeviceInfoVOS)) {
                return;
            }

            int installStatus = getDeviceInstallState(vasPkgDeviceInfoVOS);

            switch (installStatus) {
                // Statuses 0 and 2 need a network connection; without one a toast is shown and the
                // button stays visible. Status 3 matches no case, so tapping it does nothing.
                case 0:
                case 2:
                    if (!NetworkUtil.isAvailable()) {
                        ToastUtil.showToast(mContext.getString(R.string.no_network_click));
                        return;
                    }

                    // The button is hidden before the callback, so it cannot be tapped again until
                    // the row is rebound or installFailUI shows it.
                    myHolder.progressLoading.setVisibility(View.GONE);
                    myHolder.installTv.setVisibility(View.GONE);

                    onItemClickListener.toInstallClick(position, myHolder);
                    break;
                case 1:
                    onItemClickListener.toSettingClick(position);
                    break;
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_device_install, viewGroup, false);
        return new MyHolder(view);
    }

    /**
     * Resets the adapter-wide counters to a fresh 180-tick window, starts the icon rotating at a
     * constant rate and runs a countdown on the TimeDownUtil singleton.
     */
    private void loadProgressBar(MyHolder myHolder) {
        progressNum = 1;
        tempRecordTime = 180;

        animation = AnimationUtils.loadAnimation(mContext, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        myHolder.progressIcon.startAnimation(animation);

        // The singleton's current countdown is destroyed before a new one starts, and the counters
        // above are reset, so each bound status-0 row begins a fresh 180-tick window.
        TimeDownUtil.getInstance().onTimeDestroy();
        TimeDownUtil.getInstance().onTimeStart(180, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long millisUntilFinished) {
                // Only even tick values do any work, so the stall check and the bar update happen
                // on every second tick.
                if ((int) millisUntilFinished % 2 == 0) {
                    // Without a setProgressNum call, tempRecordTime stays 180, so the stall test
                    // first passes at tick 150 (180 - 150 = 30); that stops the countdown and
                    // shows the failure. If setProgressNum is called at tick 171, tick 170 records
                    // 170 and clears the flag, and the timeout moves to tick 140.
                    if (!tempRecordInstallState) {
                        if (tempRecordTime - millisUntilFinished >= 30) {
                            LogUtils.e(TAG, "超过30秒还没进度变化，显示超时");
                            TimeDownUtil.getInstance().onTimeDestroy();

                            installFailUI(myHolder);
                        }
                    } else {
                        tempRecordTime = millisUntilFinished;
                        tempRecordInstallState = false;
                    }

                    // The clamp runs after setProgress, so a progressNum above 99 is drawn once
                    // and only capped for later ticks.
                    myHolder.progressBar.setProgress(progressNum);

                    if (progressNum > MAX) {
                        progressNum = MAX;
                    }
                }
            }

            @Override
            public void onTimeFinish() {
                installFailUI(myHolder);
            }
        });
    }

    /**
     * Only the exact string "Y" counts as online; a null bean or a null flag means offline.
     */
    private boolean getDeviceIsOnline(MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS) {
        boolean isOnline = false;

        if (vasPkgDeviceInfoVOS != null && vasPkgDeviceInfoVOS.getMqtt_online() != null) {
            isOnline = vasPkgDeviceInfoVOS.getMqtt_online().equals("Y");
        }

        return isOnline;
    }

    /**
     * "0", "1" and "3" map to the same numbers. "2", any other string and null all give 2, so an
     * unknown status is shown as not applied.
     */
    private int getDeviceInstallState(MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS) {
        int installState = 2;

        if (vasPkgDeviceInfoVOS != null && vasPkgDeviceInfoVOS.getInstallStatus() != null) {
            switch (vasPkgDeviceInfoVOS.getInstallStatus()) {
                case "0":
                    installState = 0;
                    break;
                case "1":
                    installState = 1;
                    break;
                case "2":
                default:
                    installState = 2;
                    break;
                case "3":
                    installState = 3;
                    break;
            }
        }

        return installState;
    }


    /**
     * The timeout toast is shown only when BelvirexApplication.appInForeground is false. After
     * that the row is reset to the apply button and the install listener, if set, is told.
     */
    private void installFailUI(MyHolder myHolder) {
        if (!BelvirexApplication.appInForeground) {
            ToastUtil.showShort(mContext.getString(R.string.intelligent_install_timeout));
        }

        // A null holder skips the view reset but still reaches the listener.
        if (myHolder != null) {
            myHolder.progressLoading.setVisibility(View.GONE);
            myHolder.progressLayout.setVisibility(View.GONE);
            myHolder.installTv.setVisibility(View.VISIBLE);

            myHolder.installTv.setText(mContext.getResources().getString(R.string.apply));
            myHolder.installTv.setBackgroundResource(R.drawable.bg_r30_ebf7ff_stroke);
        }

        if (null != mInstallListener) {
            mInstallListener.onTimeOut();
        }
    }

    /**
     * Defaults to expired: a null bean or a null flag gives true, and "Y" gives true. Any other
     * string, such as "N", gives false.
     */
    private boolean isExpireFlag(MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS) {
        boolean isExpireFlag = true;

        if (vasPkgDeviceInfoVOS != null && vasPkgDeviceInfoVOS.getExpire_flag() != null) {
            isExpireFlag = vasPkgDeviceInfoVOS.getExpire_flag().equals("Y");
        }

        return isExpireFlag;
    }

    /**
     * Holds both the button views and the progress views; onBindViewHolder switches between them
     * by setting their visibility.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIv;
        public TextView nameTv;
        public TextView detailsTv;
        public TextView installTv;

        public ImageView progressLoading;
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;
        public ImageView progressIcon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            deviceIv = itemView.findViewById(R.id.device_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            detailsTv = itemView.findViewById(R.id.details_tv);
            installTv = itemView.findViewById(R.id.install_tv);

            progressLoading = itemView.findViewById(R.id.progress_loading);

            progressLayout = itemView.findViewById(R.id.progress_layout);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressIcon = itemView.findViewById(R.id.progress_icon);
        }
    }
}
