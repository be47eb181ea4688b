/*
 * Binds a list of device records to card views in a RecyclerView, with an optional header view at
 * the top and an optional footer view after the last device. onBindViewHolder works out each
 * card's name, an asynchronously loaded thumbnail, lock Wi-Fi and Bluetooth icons, the bottom
 * action bar and the cloud and banner hints from the record and from app-wide settings. It also
 * reads stored timestamps to show reboot, data-card-switch and Wi-Fi-switch countdowns. Clicks and
 * several visibility decisions are handed to the OnListener, so a listener must be set before the
 * first bind.
 */
package com.belvirex.biz.main_page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.R;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CountDownTextView;
import com.belvirex.lib_common_ui.view.HorizontalTextImgView;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter keeps positions and list indexes apart. When a header is present, each adapter
 * position is one more than its list index. The footer is only counted when the list has at least
 * one device.
 */
public class DeviceListRecyclerAdapter extends RecyclerView.Adapter<DeviceListRecyclerAdapter.MyHolder> {

    public static final String TAG = "DeviceListAdapter";

    /**
     * These view-type codes are returned by getItemViewType and checked again in
     * onCreateViewHolder and onBindViewHolder, so the three values must stay distinct.
     */
    private final int ITEM_TYPE_NORMAL = 0;
    private final int ITEM_TYPE_HEADER = 1;
    private final int ITEM_TYPE_FOOTER = 2;
    private Context context;
    private List<NewDeviceInfo> mList;
    /**
     * Shared by the whole adapter rather than by a card. Starting a data-card-switch countdown for
     * any card cancels the one already held here, so only one such countdown runs at a time.
     */
    public CountDownTimer mTimer;
    /**
     * Second stage of the data-card switch: a three-minute wait that downTimer starts when mTimer
     * finishes. cancelTimer stops it together with mTimer.
     */
    public CountDownTimer mDowmTimer;
    /**
     * 240,000 ms, the longest a rebooting device that is still offline keeps its countdown before
     * its stored reboot record is dropped.
     */
    public static final long MAX_WAIT_TIME = 1000 * 60 * 4;
    /**
     * Called without a null check throughout binding and in the timer callbacks, so it has to be
     * set through setOnListener before items are bound.
     */
    private OnListener mOnListener;

    /**
     * Header and footer are views supplied by the caller rather than inflated here. Each is reused
     * as-is for its single position.
     */
    private View mHeaderView;
    private View mFooterView;
    private RadicalInfo radicalInfo;

    /**
     * The list is kept by reference, not copied, so addLists and removePos change the caller's
     * list. The stored radical info is parsed from JSON. A parse exception is swallowed and leaves
     * radicalInfo null, and the maxTime argument is not stored.
     */
    public DeviceListRecyclerAdapter(Context context, List<NewDeviceInfo> list, int maxTime) {
        this.context = context;
        mList = list;
        try {
            String radicalInfoString = SharedPrefsManager.getString(CommonConstant.RADICAL_INFO, "");
            radicalInfo = new Gson().fromJson(radicalInfoString, RadicalInfo.class);
        } catch (Exception e) {
        }
        Log.e("l", "radicalInfo" + new Gson().toJson(radicalInfo));
    }

    /**
     * Setting the header moves every device down one position, and this only notifies the
     * insertion at position 0.
     */
    public void addHeaderView(View header) {
        mHeaderView = header;
        notifyItemInserted(0);
    }

    /**
     * The notified position is computed after the footer is set, so it is the new last slot. With
     * an empty list the footer is not counted and getItemCount drops by one.
     */
    public void addFooterView(View footer) {
        this.mFooterView = footer;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Header wins at position 0. The footer is only reported when the list is non-empty, which
     * matches how getItemCount counts it. For example, with a header, a footer and 3 devices,
     * position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (mFooterView != null && mList != null && !mList.isEmpty() && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new MyHolder(mHeaderView);
        }
        if (viewType == ITEM_TYPE_FOOTER) {
            return new MyHolder(mFooterView);
        }
        // Only normal device rows inflate a new card layout. Header and footer holders wrap the
        // views that were passed in.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_device_item, parent, false);
        return new MyHolder(view);
    }

    /**
     * Header and footer positions return immediately, so MyHolder fields that findViewById left
     * null for those views are never used.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER) {
            return;
        }
        // Turns the adapter position into a list index; the listener callbacks below receive this
        // index, not the adapter position.
        int realPosition = getRealItemPosition(position);
        NewDeviceInfo deviceInfo = mList.get(realPosition);
        if (deviceInfo == null) {
            return;
        }
        // Devices with lens type 16 get the smart-lock prefix when their name is empty or still
        // begins with the camera prefix. Other devices get the camera prefix only when the name is
        // empty. Either way a 4-character random suffix is appended.
        String deviceName = deviceInfo.getNickName();
        if (deviceInfo.getDeviceInfo().getBinocularLensType() == 16) {
            if (TextUtils.isEmpty(deviceName) || deviceName.startsWith(context.getString(R.string.camera))) {
                deviceName = context.getResources().getString(R.string.lock_intelligent) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
            }
        } else {
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = context.getResources().getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
            }
        }
        // The sharing tag reads differently for a device the user owns and for one shared by a
        // friend, and it is hidden for devices that are not shared.
        if (deviceInfo.getDeviceInfo().isSharing()) {
            if (deviceInfo.selfDevice()) {
                holder.tvSharing.setText(context.getResources().getString(R.string.device_sharing));
            } else {
                holder.tvSharing.setText(context.getResources().getString(R.string.friend_sharing));
            }
            holder.tvSharing.setVisibility(View.VISIBLE);
        } else {
            holder.tvSharing.setVisibility(View.GONE);
        }

        holder.tvSharing.setOnClickListener(v -> mOnListener.onShareTipsClick(deviceInfo));
        if (holder.playbackLayout != null) {
            holder.playbackLayout.setOnClickListener(v -> mOnListener.onPlayBackClick(deviceInfo));
        }
        // Names longer than 10 characters are shortened for display only. For example, a
        // 13-character name shows its first 10 characters followed by "...".
        String showName = deviceName;
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 10) {
            showName = deviceName.substring(0, 10) + "...";
        }
        holder.deviceName.setText(showName);
        // Writing the full name back into the record means a generated random name stays on that
        // record, so later binds reuse it instead of making a new one.
        deviceInfo.setNickName(deviceName);

        // Only the owner's own devices react to the rename tap. For shared devices the click is
        // ignored.
        holder.editNameLayout.setOnClickListener(v -> {
            if (deviceInfo.selfDevice()) {
                mOnListener.upCameraName(deviceInfo, realPosition);
            }
        });
        // This lock model shows a fixed cover drawable and skips the thumbnail lookup.
        if (DeviceConfig.isLockDoorMBQ(deviceInfo)) {
            holder.imgOfflineBg.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.lock_mbq_cover).into(holder.itemBg);
        } else {
            // The pending Glide load is cleared and a placeholder background is shown first, so a
            // recycled card does not keep showing the previous device's picture while the path
            // lookup runs.
            String videoUid = deviceInfo.getUId();
            //加载背景图
            Glide.with(context).clear(holder.itemBg);
            holder.itemBg.setScaleType(ImageView.ScaleType.FIT_XY);
            //暂时展示占位图
            holder.itemBg.setBackgroundResource(R.drawable.menu_item_large_bg_new);
            // Tags the image view with this device's uid so the asynchronous callback can check
            // that the view has not since been rebound to another device.
            holder.itemBg.setTag(R.id.roundiv_bg, videoUid);

            MyBitmapUtil.getHeadPath(videoUid, new MyBitmapUtil.HeadPathListener() {
                @Override
                public void getHeadPath(String path) {
                    // The context is cast to Activity here, so the adapter must be created with an
                    // Activity context. The callback stops once that Activity is destroyed.
                    if (context == null || ((Activity) context).isDestroyed()) {
                        return;
                    }
                    // If the view was recycled for a different uid before the path arrived, the
                    // result is dropped so it does not land on the wrong card.
                    Object obj = holder.itemBg.getTag(R.id.roundiv_bg);
                    if (!videoUid.equals(obj)) {
                        LogUtils.w(TAG, "如果tag不匹配 " + videoUid);
                        return;
                    }
                    holder.imgOfflineBg.setVisibility(View.GONE);
                    // With a path, lens type 16 crops to fill and other devices stretch. An
                    // offline device that is not low-power shows the offline overlay instead of
                    // loading the image. An empty path falls back to the placeholder background.
                    if (!TextUtils.isEmpty(path)) {
                        if (deviceInfo.getDeviceInfo().getBinocularLensType() == 16) {
                            holder.itemBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.itemBg.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        if (!deviceInfo.isDeviceOnline() && !deviceInfo.isLowPowerDevice()) {
                            holder.imgOfflineBg.setVisibility(View.VISIBLE);
                        } else {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.menu_item_large_bg_new);
                            options.error(R.drawable.menu_item_large_bg_new);
                            options.dontAnimate();
                            Glide.with(context).load(path).apply(options).into(holder.itemBg);
                        }
                    } else {
                        Glide.with(context).clear(holder.itemBg);
                        holder.itemBg.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.itemBg.setBackgroundResource(R.drawable.menu_item_large_bg_new);
                    }
                }

                @Override
                public void getHeadBitmap(Bitmap bitmap) {
                }
            });

        }


        // Sets the thumbnail to a 16:9 height based on screen width minus 52 dp. For example, at
        // 1080 px width and 3× density: (1080 − 156) × 9 / 16 = 519 px after integer division. The
        // cast requires the thumbnail's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.itemBg.getLayoutParams();
        linearParams.height = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 52)) * 9 / 16;
        LogUtils.d(TAG, "height:" + linearParams.height + ",screenWidth:" + QMUIDisplayHelper.getScreenWidth(context) + ",QMUIDisplayHelper.dp2px(context, 26 * 2):" + QMUIDisplayHelper.dp2px(context, 52));

        if (deviceInfo.getMsgPushEnable()) {
            holder.warming.setVisibility(View.VISIBLE);
        } else {
            holder.warming.setVisibility(View.GONE);
        }

        // The Wi-Fi/Bluetooth icons appear only for the MA2 lock, which also hides the alarm icon.
        // The MBQ lock hides all three, and other devices keep the alarm icon as set from the push
        // flag above.
        if (DeviceConfig.isLockDoorMA2(deviceInfo)) {
            holder.bleIcon.setVisibility(View.VISIBLE);
            holder.wifiIcon.setVisibility(View.VISIBLE);
            holder.warming.setVisibility(View.GONE);
        } else if (DeviceConfig.isLockDoorMBQ(deviceInfo)) {
            holder.bleIcon.setVisibility(View.GONE);
            holder.wifiIcon.setVisibility(View.GONE);
            holder.warming.setVisibility(View.GONE);
        } else {
            holder.bleIcon.setVisibility(View.GONE);
            holder.wifiIcon.setVisibility(View.GONE);
        }
        // The name derived from the MAC is the key into the lock signal maps held by
        // LockWifiBleUtil. An empty name is returned for short or empty MACs and just finds no
        // entry.
        String bleName = getBleName(deviceInfo.getMacAddress());

        //wifi
        if (deviceInfo.isDeviceOnline()) {
            // Signal strength picks one of three icons. For example, −55 gives icon 1, −70 gives
            // icon 2 (above −75), and −80 gives icon 3. An online device with no reading shows
            // icon 1, and an offline one shows the disconnected Wi-Fi icon.
            HashMap<String, Integer> map = LockWifiBleUtil.wifiMap;
            if (map.containsKey(bleName) && map.get(bleName) != null) {
                int value = map.get(bleName);


                if (value >= -60) {
                    holder.wifiIcon.setImageResource(R.mipmap.wifi_singal_1);
                } else if (value > -75) {
                    holder.wifiIcon.setImageResource(R.mipmap.wifi_singal_2);
                } else {
                    holder.wifiIcon.setImageResource(R.mipmap.wifi_singal_3);
                }
            } else {
                holder.wifiIcon.setImageResource(R.mipmap.wifi_singal_1);
            }
        } else {
            holder.wifiIcon.setImageResource(R.mipmap.wifi_disconnect);
        }
        HashMap<String, Boolean> bleMap = LockWifiBleUtil.bleMap;
        if (bleMap != null && bleMap.containsKey(bleName) && bleMap.get(bleName) != null) {
            boolean isOnline = bleMap.get(bleName);
            if (isOnline) {
                holder.bleIcon.setImageResource(R.mipmap.lock_main_disconnect_icon);
            } else {
                holder.bleIcon.setImageResource(R.mipmap.lock_main_disconnect_icon);
            }

        } else {
            holder.bleIcon.setImageResource(R.mipmap.lock_main_disconnect_icon);
        }
        // When the message entrance is enabled, local-mode devices hide it, owned devices show it,
        // and shared devices show it only if they have alarm-push permission.
        if (ControlFunctionsHelp.isDeviceListItemBottomShowMessageEntrance()) {

            if (deviceInfo.isLocalMode()) {
                holder.warmLayout.setVisibility(View.GONE);
            } else if (deviceInfo.selfDevice()) {
                holder.warmLayout.setVisibility(View.VISIBLE);
            } else {

                if (deviceInfo.hasAlarmPushMsgPermission()) {
                    holder.warmLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.warmLayout.setVisibility(View.GONE);
                }
            }
        } else {
            holder.warmLayout.setVisibility(View.GONE);
        }
        // The listener fills the play-status and offline-help views first. The reboot, data-card
        // and Wi-Fi blocks below then override their visibility where they apply.
        mOnListener.onPlayStatusShow(holder.tv_show_play_status, holder.tv_show, deviceInfo, holder.mTvOfflineHelp, holder.ivBleWifiOffline);
        //判断有没有重启更新
        if (isRebootDevice(deviceInfo)) {
            holder.tv_show_play_status.setVisibility(View.GONE);
            holder.linPowerOnPrompt.setVisibility(View.GONE);
            // A reboot is considered recent for the first minute, and the countdown runs
            // regardless of online state. After that it keeps running only while the device is
            // offline, until MAX_WAIT_TIME. Once the device is online again, or that limit has
            // passed, the stored reboot record is removed.
            long rebootTime = AccountManager.getDeviceRebootTime(deviceInfo.getDeviceid());
            long diffTime = System.currentTimeMillis() - rebootTime;
            Log.d(TAG, "diffTime:" + diffTime);
            if (diffTime < 1000 * 60) {
                startCountDown(holder, deviceInfo, realPosition);
            } else {
                if (!deviceInfo.isDeviceOnline() && !deviceInfo.isLowPowerDevice()) {
                    if (diffTime < MAX_WAIT_TIME) {
                        startCountDown(holder, deviceInfo, realPosition);
                    } else {
                        removeRebootInfo(deviceInfo);
                    }
                } else {
                    holder.linOffLine.setVisibility(View.GONE);
                    holder.tv_show_play_status.setVisibility(View.VISIBLE);
                    holder.rebootLine.setVisibility(View.GONE);
                    removeRebootInfo(deviceInfo);
                }
            }
        } else {
            // With no reboot in progress, an offline non-low-power device (other than the MBQ
            // lock) stops any leftover reboot countdown on this recycled holder and shows the
            // offline row.
            if (!deviceInfo.isDeviceOnline() && !deviceInfo.isLowPowerDevice() && !DeviceConfig.isLockDoorMBQ(deviceInfo)) {
                holder.rebootTimeTv.stopCountDown();
                holder.rebootLine.setVisibility(View.GONE);
                holder.linOffLine.setVisibility(View.VISIBLE);
                holder.tv_show_play_status.setVisibility(View.GONE);
            } else {
                holder.linOffLine.setVisibility(View.GONE);
                holder.tv_show_play_status.setVisibility(DeviceConfig.isLockDoorMBQ(deviceInfo) ? View.GONE : View.VISIBLE);
                holder.rebootLine.setVisibility(View.GONE);
            }
        }

        // A data-card switch started less than two minutes ago keeps counting regardless of state.
        // Later, it keeps counting only while the device is offline and not low-power. Otherwise
        // the stored switch record is cleared and the normal status row comes back.
        if (isDataCardSwitchDevice(deviceInfo)) {
            long switTime = AccountManager.getDeviceDoubleFlowCardSoftSwitchTime(deviceInfo.getDeviceid());
            long diffTime = System.currentTimeMillis() - switTime;
            if (diffTime > 0 && diffTime < 1000 * 60 * 2) {
                //两种切换状态都属于视频切流量中
                startCountDownDataCardAwitch(holder, deviceInfo, realPosition);
            } else {
                if (!deviceInfo.isDeviceOnline() && !deviceInfo.isLowPowerDevice()) {
                    startCountDownDataCardAwitch(holder, deviceInfo, realPosition);
                } else {
                    holder.linOffLine.setVisibility(View.GONE);
                    holder.tv_show_play_status.setVisibility(View.VISIBLE);
                    holder.rebootLine.setVisibility(View.GONE);
                    holder.linDataCardSwitching.setVisibility(View.GONE);
                    removeDataCardSwitchInfo(deviceInfo);
                }
                // Runs right after either branch, so whenever the switch is older than two minutes
                // the switching row ends up hidden, even though startCountDownDataCardAwitch just
                // showed it. Its timer keeps running.
                holder.linDataCardSwitching.setVisibility(View.GONE);
            }
        } else {
            holder.linDataCardSwitching.setVisibility(View.GONE);
        }
        holder.lin_wifi_switching.setOnClickListener(v -> {
            ToastUtil.showToast(ResUtils.getString(R.string.wifi_wait_tip));
        });
        // The preference holds the time the Wi-Fi switch ends, in milliseconds. With the default 0
        // the current time is always later, so the switching row is hidden and any timer left on
        // the recycled holder is cancelled.
        long swtichTime = SharedPrefsManager.getLong("wifi_switch_" + deviceInfo.getDeviceid(), 0);

        if (System.currentTimeMillis() > swtichTime) {
            holder.lin_wifi_switching.setVisibility(View.GONE);
            if (holder.countDownTimerWifi != null) {
                holder.countDownTimerWifi.cancel();
                holder.countDownTimerWifi = null;
            }
        } else {
            startWifiCountDown(holder, swtichTime);
        }
        // The corner radius is 15 dp and the shadow elevation is 8 dp, at 0.2 shadow opacity.
        holder.lin_device.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 15), QMUIDisplayHelper.dp2px(context, 8), 0.2f);
        holder.itemBg.setOnClickListener(v -> mOnListener.onItemClick(deviceInfo, realPosition));

        // Returning true consumes the long press, so a plain click is not also delivered after it.
        holder.itemBg.setOnLongClickListener(v -> {
            mOnListener.onItemLongClick(v, deviceInfo, realPosition);
            return true;
        });

        // Lock devices show their battery in the lock icon area and hide the general battery icon
        // below. Other battery-powered kinds use iv_capacity instead.
        if (DeviceConfig.isLockDoor(deviceInfo)) {
            holder.mLockCapacity.setImageResource(MainPageHelper.getPowerIcon(deviceInfo));
            holder.lockIconLayout.setVisibility(View.VISIBLE);


        } else {
            holder.lockIconLayout.setVisibility(View.GONE);
        }

        if (deviceInfo.isLowPowerDevice() || DeviceConfig.isA7BBattery(deviceInfo, false) || DeviceConfig.isAov(deviceInfo)) {
            if (DeviceConfig.isLockDoor(deviceInfo)) {
                holder.iv_capacity.setVisibility(View.GONE);
            } else {
                holder.iv_capacity.setVisibility(View.VISIBLE);
            }
            holder.iv_capacity.setImageResource(MainPageHelper.getPowerIcon(deviceInfo));
        } else {
            holder.iv_capacity.setVisibility(View.GONE);
        }
        // When cloud storage is turned off app-wide the cloud button is hidden here. Otherwise the
        // listener decides how it looks.
        if (!CommonManager.isOpenCloudStorage()) {
            holder.cloudLayout.setVisibility(View.GONE);
        } else {
            mOnListener.onCloudShow(holder.cloudLayout, deviceInfo);
        }
        if (deviceInfo.isFlow()) {
            holder.layout4g.setVisibility(View.VISIBLE);
        } else {
            holder.layout4g.setVisibility(View.GONE);
        }
        // The listener sets up the share and AI buttons before the click handlers below are
        // attached.
        mOnListener.showShareDevice(holder.moreLayout, deviceInfo);
        mOnListener.showAiAnalyze(holder.aiLayout, deviceInfo);

        holder.moreLayout.setOnClickListener(v -> mOnListener.onShowMoreClick(holder.moreLayout, deviceInfo, realPosition));
        holder.layout4g.setOnClickListener(v -> mOnListener.dataCardRecharge(holder.layout4g, deviceInfo));
        holder.aiLayout.setOnClickListener(v -> mOnListener.onClickAiAnalyze(holder.aiLayout, deviceInfo));
        holder.cloudLayout.setOnClickListener(v -> mOnListener.onCloudImgClick(holder.cloudLayout, deviceInfo));
        holder.warmLayout.setOnClickListener(v -> mOnListener.warmingClick(deviceInfo.getUId(), deviceInfo));
        holder.warming.setOnClickListener(v -> mOnListener.warmingClick(deviceInfo.getUId(), deviceInfo));

        // Package status 1, 2 and 4 pick the normal, expired and used-up icons. Status 3 and any
        // other value leave the image the view already had, which on a recycled holder may be
        // another device's.
        switch (deviceInfo.getFcPakcageStatus()) {
            case 1:
                holder.layout4g.setImageResource(R.drawable.icon_4g);
                break;
            case 2:
                holder.layout4g.setImageResource(R.drawable.icon_4g_expire);
                break;
            case 3:
                break;
            case 4:
                holder.layout4g.setImageResource(R.drawable.icon_4g_exhaust);
                break;
        }
        // Skipped during a reboot. When the camera power-off flag is 1, an online device shows the
        // power-on prompt, with the switch title only for the owner, and an offline one shows the
        // offline row. A flag of 0 hides the prompt.
        if (!isRebootDevice(deviceInfo)) {
            LogUtils.d(TAG, "摄像头开关状态:" + deviceInfo.getVideo_on_off_enable());
            if (deviceInfo.getVideo_on_off_enable() == 0) {
                holder.linPowerOnPrompt.setVisibility(View.GONE);
            } else if (deviceInfo.getVideo_on_off_enable() == 1) {
                if (deviceInfo.isDeviceOnline()) {
                    holder.linOffLine.setVisibility(View.GONE);
                    holder.linPowerOnPrompt.setVisibility(View.VISIBLE);
                    if (deviceInfo.selfDevice()) {
                        holder.tvCameraSwitchTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCameraSwitchTitle.setVisibility(View.GONE);
                    }
                } else {
                    holder.linPowerOnPrompt.setVisibility(View.GONE);
                    holder.linOffLine.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.tvCameraSwitchTitle.setOnClickListener(v -> mOnListener.clickToPowerOn(deviceInfo));

        holder.emptyView.setVisibility(View.GONE);

        // The global hide flags for cloud, 4G and AI only apply to devices that are neither isLing
        // devices nor locks.
        boolean commonTag = !(DeviceConfig.isLing(deviceInfo) || DeviceConfig.isLockDoor(deviceInfo));

        if (ControlFunctionsHelp.hideCloudFunction() && commonTag) {
            holder.cloudLayout.setVisibility(View.GONE);
        }

        if (ControlFunctionsHelp.hide4GFunction() && commonTag) {
            holder.layout4g.setVisibility(View.GONE);
        }

        if (ControlFunctionsHelp.hideAiAnalyzeFunction() && commonTag) {
            holder.aiLayout.setVisibility(View.GONE);
        }

        // Counts the visible buttons in the bottom bar, not counting the filler view that was
        // hidden just above. With none, the bar is swapped for bottomView. With exactly one, the
        // filler is shown so the single button still gets half the width.
        int count = 0;
        for (int i = 0; i < holder.bottomLayout.getChildCount(); i++) {
            View child = holder.bottomLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child != holder.emptyView) {
                count++;
            }
        }
        if (count == 0) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.GONE);
        }

        if (count == 1) {
            //如果只有一个设置的话， 依旧需要显示两个
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        // The tips row needs non-empty tip text and a device that is not a 4G device without data.
        // The cloud-storage display state then picks the icon, and any state other than the three
        // known ones hides the row. The tip text is set in every case.
        String csLiveThumbnailTips = deviceInfo.getDeviceInfo().getCsLiveThumbnailTips();
        if (!TextUtils.isEmpty(csLiveThumbnailTips) && !DeviceConfig.is4GDeviceNoFlow(deviceInfo)) {
            holder.llCloudTips.setVisibility(View.VISIBLE);

            if ("OPEN".equals(deviceInfo.getCSDisplay())) {
                //开通
                holder.ivCloudTipsIcon.setImageResource(R.mipmap.ic_cloud_3_days);

            } else if ("EXPIRE_SOON".equals(deviceInfo.getCSDisplay())) {
                //即将到期
                holder.ivCloudTipsIcon.setImageResource(R.mipmap.ic_cloud_near_day);
            } else if ("EXPIRED".equals(deviceInfo.getCSDisplay())) {
                //过期
                holder.ivCloudTipsIcon.setImageResource(R.mipmap.ic_cloud_expired);
            } else {
                //没有开通
                holder.llCloudTips.setVisibility(View.GONE);
            }

            //仅剩 红色 x天, 需要颜色区分
            int startIndex = csLiveThumbnailTips.indexOf("仅剩");
            // The search for 天 starts after the two-character marker, and the span covers only the
            // text between them. For example, "仅剩3天" gives start 0 and end 3, so index 2 (the "3")
            // is shown in red. If either marker is missing, no span is added.
            int endIndex = csLiveThumbnailTips.indexOf("天", startIndex + 2);
            SpannableStringBuilder builder = new SpannableStringBuilder(csLiveThumbnailTips);
            if (startIndex != -1 && endIndex != -1) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                builder.setSpan(redSpan, startIndex + 2, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvCloudTips.setText(builder);
        } else {
            holder.llCloudTips.setVisibility(View.GONE);
        }

        holder.llCloudTips.setOnClickListener(v -> mOnListener.onCloudTipsClick(v, deviceInfo));

        // Only the first banner is shown. Its image request carries Referer and User-Agent
        // headers. The list is used without a null check, so the record must supply a non-null
        // (possibly empty) list.
        List<GetBannerDetailResponse.DataBean> bannerData = deviceInfo.getDeviceInfo().getBannerData();
        if (!bannerData.isEmpty()) {
            holder.ivActivity.setVisibility(View.VISIBLE);
            GetBannerDetailResponse.DataBean banner = bannerData.get(0);
            GlideUrl glideUrl = new GlideUrl(banner.getImageLink(), new LazyHeaders.Builder()
                    .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                    .addHeader("User-Agent", "Mozilla/5.0").build());
            Glide.with(context).load(glideUrl).error(R.drawable.banner_error_icon).into(holder.ivActivity);

            holder.ivActivity.setOnClickListener(v -> mOnListener.onActivityIconClick(holder.ivActivity, banner, deviceInfo));

        } else {
            holder.ivActivity.setVisibility(View.GONE);
        }

        //支持卡回传或云存储的设备显示回放入口，并隐藏AI分析入口
        try {
            // Playback is shown, and AI hidden, for radical devices that support card playback or
            // have cloud permission, and for every device when the AI entry is off app-wide. Any
            // exception in this check is swallowed and leaves both views as they were.
            if ((DeviceConfig.isRadicalDevice(deviceInfo) && (DeviceConfig.isSupportCardBack(deviceInfo) || deviceInfo.hasCloudStoragePermission()))
                    || !ControlFunctionsHelp.isDeviceListShowAiAnalyze()) {
                holder.playbackLayout.setVisibility(View.VISIBLE);
                holder.aiLayout.setVisibility(View.GONE);
            } else {
                holder.playbackLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears both stored entries for the switch, the device id and its start time, but only when
     * the stored id matches this device.
     */
    private void removeDataCardSwitchInfo(NewDeviceInfo deviceInfo) {
        if (isDataCardSwitchDevice(deviceInfo)) {
            AccountManager.removeDoubleFlowCardSoftSwitch(deviceInfo.getDeviceid());
            AccountManager.removeDoubleFlowCardSoftSwitchTime(deviceInfo.getDeviceid());
        }
    }

    /**
     * A device is mid-switch when the id stored for it in AccountManager is non-empty and equal to
     * its own device id.
     */
    private boolean isDataCardSwitchDevice(NewDeviceInfo deviceInfo) {
        String devId = AccountManager.getDoubleFlowCardSoftSwitch(deviceInfo.getDeviceid());
        if (!TextUtils.isEmpty(devId) && deviceInfo.getDeviceid().equals(devId)) {
            return true;
        }
        return false;
    }

    /**
     * 启动倒计时
     */
    private void startCountDown(@NonNull MyHolder holder, NewDeviceInfo deviceInfo, int finalPosition) {
        // Counts down to the next whole minute since the reboot. For example, 75,000 ms elapsed
        // gives 75,000 % 60,000 = 15,000, so 45,000 ms remain. When it ends the listener is told
        // the list index, which normally leads to a rebind that re-evaluates the reboot state.
        long rebootTime = AccountManager.getDeviceRebootTime(deviceInfo.getDeviceid());
        long diffTime = System.currentTimeMillis() - rebootTime;
        long countDownTime = 1000 * 60 - diffTime % (1000 * 60);
        holder.rebootLine.setVisibility(View.VISIBLE);
        holder.tv_show_play_status.setVisibility(View.GONE);
        holder.linOffLine.setVisibility(View.GONE);
        // The countdown view belongs to a recycled holder, so a running countdown from an earlier
        // bind is stopped before the new one starts.
        if (holder.rebootTimeTv.isCountDown()) {
            holder.rebootTimeTv.stopCountDown();
        }
        holder.rebootTimeTv.setTextColor(Color.WHITE);
        holder.rebootTimeTv.startCountDown(countDownTime, new CountDownTextView.CountDownListener() {
            @Override
            public void onCountDownFinishListener() {
                mOnListener.countDownFinish(finalPosition);
            }
        });
    }

    /**
     * 启动倒计时
     */
    private void startCountDownDataCardAwitch(@NonNull MyHolder holder, NewDeviceInfo deviceInfo, int finalPosition) {
        holder.linDataCardSwitching.setVisibility(View.VISIBLE);
        holder.linOffLine.setVisibility(View.GONE);
        // Cancels whichever card's switch timer is running, because mTimer is shared across the
        // adapter.
        if (mTimer != null) {
            mTimer.cancel();
        }
        long switTime = AccountManager.getDeviceDoubleFlowCardSoftSwitchTime(deviceInfo.getDeviceid());
        long diffTime = System.currentTimeMillis() - switTime;
        // The countdown normally lasts two minutes minus the elapsed time. For example, 30,000 ms
        // elapsed gives 90,000 ms. Past two minutes the full two minutes is used again, and past
        // four minutes the stored switch record is also removed first.
        long countDownTime = 1000 * 60 * 2;
        if (diffTime > 1000 * 60 * 4) {
            removeDataCardSwitchInfo(deviceInfo);
        } else if (diffTime <= 1000 * 60 * 2) {
            long sec1 = countDownTime - diffTime;
            countDownTime = sec1;
        }
        holder.tv_switch_traffic.setText(R.string.switching_in_progress_2);
        mTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is called when the remaining whole seconds read 90, 60, 30 or 0,
                // which comes to a check roughly every 30 seconds during the switch.
                String time = millisUntilFinished / 1000 + "";
                if (time.equals("0")) {
                    mOnListener.countDownDataCardAwitch(deviceInfo, deviceInfo.getUId(), finalPosition);
                    return;
                }
                if (time.equals("30")) {
                    mOnListener.countDownDataCardAwitch(deviceInfo, deviceInfo.getUId(), finalPosition);
                    return;
                }
                if (time.equals("60")) {
                    mOnListener.countDownDataCardAwitch(deviceInfo, deviceInfo.getUId(), finalPosition);
                    return;
                }
                if (time.equals("90")) {
                    mOnListener.countDownDataCardAwitch(deviceInfo, deviceInfo.getUId(), finalPosition);
                }
            }

            @Override
            public void onFinish() {
                // When the first stage ends, the text changes to the second-stage message and a
                // three-minute wait starts. Any earlier second-stage timer is cancelled first,
                // since mDowmTimer is also shared.
                if (mDowmTimer != null) {
                    mDowmTimer.cancel();
                }
                holder.linDataCardSwitching.setVisibility(View.VISIBLE);
                holder.tv_switch_traffic.setText(R.string.switching_in_progress_1);
                downTimer(1000 * 60 * 3, finalPosition);
            }
        }.start();
    }

    /**
     * Replaces mDowmTimer with a timer that has no tick work and tells the listener the list index
     * when it finishes.
     */
    private void downTimer(long time, int finalPosition) {
        mDowmTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mOnListener.countDownFinish(finalPosition);
            }
        }.start();
    }


    /**
     * Stops only the first-stage switch timer. Use cancelTimer to stop the second stage as well.
     */
    public void cancelMtime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Stops both shared data-card timers. Per-holder Wi-Fi timers and reboot countdowns are not
     * touched.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mDowmTimer != null) {
            mDowmTimer.cancel();
        }
    }

    /**
     * Takes a list index and returns null instead of throwing for an empty list or an index out of
     * range.
     */
    public NewDeviceInfo getItem(int position) {
        if (mList == null || mList.isEmpty() || position < 0 || position >= mList.size()) return null;
        return mList.get(position);
    }

    /**
     * Device count plus one for the header, plus one for the footer when there is at least one
     * device. For example, 5 devices with both views gives 7, and 0 devices with both gives 1.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mList != null && mList.size() > 0) {
            count = mList.size();
        }
        if (mHeaderView != null) {
            ++count;
        }
        if (mFooterView != null && mList != null && !mList.isEmpty()) {
            ++count;
        }
        return count;
    }


    /**
     * Replaces the list reference and redraws everything.
     */
    public void setmList(List<NewDeviceInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public List<NewDeviceInfo> getList() {
        return mList;
    }

    public void setOnListener(OnListener listener) {
        mOnListener = listener;
    }

    /**
     * Removes by list index and then tells the RecyclerView about that same position. With a
     * header present the list index and the adapter position differ by one.
     */
    public void removePos(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Appends to the existing list and notifies the new range starting at the old size. For
     * example, 4 devices plus 3 new ones notifies insertions at 4 through 6. The list must not be
     * null.
     */
    public void addLists(List<NewDeviceInfo> lists) {
        int previousDataSize = mList.size();
        this.mList.addAll(lists);
        notifyItemRangeInserted(previousDataSize, lists.size());
    }

    /**
     * Receives every user action from a card, and also fills some views during binding (play
     * status, cloud, share, AI). Positions passed to it are list indexes.
     */
    public interface OnListener {
        void onItemClick(NewDeviceInfo deviceInfo, int position);

        void onItemLongClick(View view, NewDeviceInfo deviceInfo, int position);

        void countDownFinish(int position);

        void countDownDataCardAwitch(NewDeviceInfo deviceInfo, String videoUId, int position);

        void onCloudShow(HorizontalTextImgView tv_show_cloud, NewDeviceInfo deviceInfo);

        void showShareDevice(HorizontalTextImgView moreLayout, NewDeviceInfo deviceInfo);

        void showAiAnalyze(HorizontalTextImgView aiLayout, NewDeviceInfo deviceInfo);

        void onCloudImgClick(View view, NewDeviceInfo deviceInfo);

        void onShowMoreClick(View view, NewDeviceInfo deviceInfo, int position);

        void dataCardRecharge(View view, NewDeviceInfo deviceInfo);

        void onClickAiAnalyze(View view, NewDeviceInfo deviceInfo);

        void warmingClick(String videoUid, NewDeviceInfo deviceInfo);

        void upCameraName(NewDeviceInfo deviceInfo, int position);

        void clickToPowerOn(NewDeviceInfo deviceInfo);

        void onCloudTipsClick(View view, NewDeviceInfo deviceInfo);

        void onActivityIconClick(View view, GetBannerDetailResponse.DataBean banner, NewDeviceInfo deviceInfo);

        void onPlayBackClick(NewDeviceInfo deviceInfo);

        void onPlayStatusShow(View tvShowPlayStatus, TextView tvShow, NewDeviceInfo deviceInfo, TextView tvOfflineHelp, AppCompatImageView ivBleWifiOffline);

        void onShareTipsClick(NewDeviceInfo deviceInfo);
    }

    /**
     * Looks up all card views once. For header and footer views, ids that are not present leave
     * the matching fields null.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView deviceName;
        public LinearLayout editNameLayout;
        public ImageView ivActivity;
        public RoundedImageView itemBg;
        public LinearLayoutCompat linOffLine;
        public ImageView warming;
        public AppCompatImageView bleIcon;
        public AppCompatImageView wifiIcon;
        public TextView tv_show_play_status;
        public TextView tv_show;
        public TextView mTvOfflineHelp;
        public TextView tx_online_status;
        public QMUILinearLayout lin_device;
        public ImageView iv_capacity;
        public HorizontalTextImgView callLayout;
        public HorizontalTextImgView aiLayout;
        public HorizontalTextImgView cloudLayout;
        public HorizontalTextImgView playbackLayout;
        public HorizontalTextImgView layout4g;
        public HorizontalTextImgView warmLayout;
        public HorizontalTextImgView moreLayout;
        public LinearLayout bottomLayout;
        public View bottomView;
        public View emptyView;
        //低电量提示
        public LinearLayoutCompat depletedBattery;
        public LinearLayoutCompat rebootLine;
        public CountDownTextView rebootTimeTv;
        public LinearLayoutCompat linDataCardSwitching;
        public AppCompatTextView tv_switch_traffic;
        public LinearLayoutCompat lin_wifi_switching;
        public AppCompatTextView tv_switch_wifi_tips;
        /**
         * Each holder keeps its own Wi-Fi-switch timer, so it is cancelled or replaced when the
         * holder is rebound, instead of being shared like the data-card timers.
         */
        public CountDownTimer countDownTimerWifi;
        public LinearLayoutCompat linPowerOnPrompt;
        public AppCompatTextView tvCameraSwitchTitle;
        public AppCompatImageView imgOfflineBg;
        public AppCompatImageView mLockCapacity;
        public ConstraintLayout lockIconLayout;
        public ImageView ivCloudTipsIcon;
        public View llCloudTips;
        public TextView tvCloudTips;
        public AppCompatImageView ivBleWifiOffline;
        public TextView tvSharing;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.tv_camera_name);
            editNameLayout = itemView.findViewById(R.id.edit_name_layout);
            ivActivity = itemView.findViewById(R.id.tv_activity);
            itemBg = itemView.findViewById(R.id.roundiv_bg);
            linOffLine = itemView.findViewById(R.id.linOffLine);
            warming = itemView.findViewById(R.id.iv_warm);
            bleIcon = itemView.findViewById(R.id.lock_blue_icon);
            wifiIcon = itemView.findViewById(R.id.lock_wifi_icon);
            tv_show_play_status = itemView.findViewById(R.id.tv_show_play_status);
            tv_show = itemView.findViewById(R.id.tv_show_update);
            mTvOfflineHelp = itemView.findViewById(R.id.tv_offline_help);
            tx_online_status = itemView.findViewById(R.id.tx_online_status);
            lin_device = itemView.findViewById(R.id.qmui_device);
            iv_capacity = itemView.findViewById(R.id.iv_capacity);
            callLayout = itemView.findViewById(R.id.call_layout);
            aiLayout = itemView.findViewById(R.id.ai_layout);
            cloudLayout = itemView.findViewById(R.id.cloud_layout);
            playbackLayout = itemView.findViewById(R.id.layout_playback);
            layout4g = itemView.findViewById(R.id.layout_4g);
            warmLayout = itemView.findViewById(R.id.warm_layout);
            moreLayout = itemView.findViewById(R.id.more_layout);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            bottomView = itemView.findViewById(R.id.bottom_view);
            emptyView = itemView.findViewById(R.id.empty_view);


            depletedBattery = itemView.findViewById(R.id.depletedBattery);
            rebootLine = itemView.findViewById(R.id.reboot);
            rebootTimeTv = itemView.findViewById(R.id.reboot_time_text);
            linDataCardSwitching = itemView.findViewById(R.id.lin_data_card_switching);
            tv_switch_traffic = itemView.findViewById(R.id.tv_switch_traffic);
            lin_wifi_switching = itemView.findViewById(R.id.lin_wifi_switching);
            tv_switch_wifi_tips = itemView.findViewById(R.id.tv_switch_wifi_tips);
            linPowerOnPrompt = itemView.findViewById(R.id.lin_power_on_prompt);
            tvCameraSwitchTitle = itemView.findViewById(R.id.tv_camera_switch_title);
            imgOfflineBg = itemView.findViewById(R.id.img_offline_bg);
            mLockCapacity = itemView.findViewById(R.id.lock_iv_capacity);
            lockIconLayout = itemView.findViewById(R.id.lock_icon_layout);
            ivCloudTipsIcon = itemView.findViewById(R.id.iv_cloud_tips_icon);
            llCloudTips = itemView.findViewById(R.id.ll_cloud_tips);
            tvCloudTips = itemView.findViewById(R.id.tv_cloud_tips);
            ivBleWifiOffline = itemView.findViewById(R.id.iv_ble_wifi_offline);

            tvSharing = itemView.findViewById(R.id.tv_shareing);

        }

    }


    /**
     * Only starts when more than one second of the switch remains, showing the Wi-Fi switching row
     * in place of the offline and data-card rows. When the timer finishes it hides the row.
     */
    private void startWifiCountDown(@NonNull MyHolder holder, long timeStamp) {
        long diff = timeStamp - System.currentTimeMillis();
        if (diff <= 1000) {
            return;
        }
        holder.lin_wifi_switching.setVisibility(View.VISIBLE);
        holder.linOffLine.setVisibility(View.GONE);
        holder.linDataCardSwitching.setVisibility(View.GONE);
        // Any previous timer on this recycled holder is cancelled first, so an old timer cannot
        // hide the row during a newer switch.
        if (holder.countDownTimerWifi != null) {
            holder.countDownTimerWifi.cancel();
            holder.countDownTimerWifi = null;
        }
        holder.countDownTimerWifi = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                holder.lin_wifi_switching.setVisibility(View.GONE);
            }
        }.start();

    }

    /**
     * Builds the lock's Bluetooth name from the last two MAC bytes. For example,
     * "AA:BB:CC:DD:EE:FF" (17 characters) gives "EE:FF", then "EEFF", then "MQA-EEFF". MACs of 12
     * characters or fewer give an empty string.
     */
    private String getBleName(String macAddress) {
        if (TextUtils.isEmpty(macAddress) || macAddress.length() <= 12) {
            return "";
        }
        String macStr = macAddress.substring(macAddress.length() - 5);
        macStr = macStr.replace(":", "");
        return "MQA-" + macStr;
    }

    /**
     * A stored reboot time greater than zero marks a reboot in progress. This lookup uses the uid,
     * while removeRebootInfo and onBindViewHolder use the device id.
     */
    private boolean isRebootDevice(NewDeviceInfo deviceInfo) {
        return AccountManager.getDeviceRebootTime(deviceInfo.getUId()) > 0;
    }

    private void removeRebootInfo(NewDeviceInfo deviceInfo) {
        AccountManager.removeDeviceRebootTime(deviceInfo.getDeviceid());
    }

    private boolean isShow(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 获取去掉头部后在数据列表中的位置
     */
    private int getRealItemPosition(int position) {
        // Turns an adapter position into a list index. For example, with a header, position 3 maps
        // to index 2. Without one, positions and indexes are equal.
        return mHeaderView != null ? position - 1 : position;
    }
}
