/*
 * Shows one smart door lock's detail screen. It has status tiles for door state, child lock,
 * battery and Wi‑Fi signal, today's message list with pull-to-refresh and paging, and entry points
 * to live monitoring, cloud video playback and message thumbnails. onCreate resolves the device
 * from the "DEVICE_ID" extra. If the lock reports reset, it shows only a blocking dialog;
 * otherwise it builds the views, paints them from cached device info and requests the first
 * message page. Fresh lock status arrives through SettingHelp callbacks, and requests are repeated
 * on a 3-second handler loop until a reply is applied. The cached values mPowerMode, mElectric and
 * mUserNum drive both the monitoring tile's look and the gate in powerTip.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockTodayMsgAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockToadyMsgListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockMessageUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.MessageListWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureBelvirexWrapper;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.SharePermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockShareDetailActivity extends LockBaseActivity implements View.OnClickListener, RefreshUtil.RefreshListener {
    private String TAG = "LockShareDetailActivity";
    public AppCompatImageView monitoringImg, mWifiStatusImg, mLockChildImg, noMsgImg;
    private AppCompatImageView mBackImg, mElectricImg;
    public AppCompatTextView monitoringTv, mWifiStatusTv, mLockChildTv, mDoorLockStatusTv, mTodayMsgDataTv, noDataTv;
    private AppCompatTextView mElectricTv;
    private ConstraintLayout mRealTimeMonitorLayout;
    public ConstraintLayout mNoDataLayout;
    private AppCompatTextView mTodayMsgMoreTv, mTitleNameTv;
    /**
     * Used only to look up cloud video URLs for message rows in getCloudVideoUrl.
     */
    private CloudVideoURLModelImpl mMsgListModelImpl;
    private RecyclerView mRv;
    private SuperSwipeRefreshLayout mSmartRefreshLayout;
    private NewDeviceInfo mDeviceInfo;
    private String mDevUID;
    private String mCurMacAddress;
    private LockTodayMsgAdapter todayMsgAdapter;
    private String mTodayDate;
    private String mTodayDateParam;
    private AlertDialog resetAlertDialog;
    /**
     * Created on the thread that builds the activity; this handler and the two below are all
     * cleared in onDestroy so no queued runnable outlives the screen.
     */
    private Handler mGetDeviceHandler = new Handler();
    private Handler mReconnectHandle = new Handler();
    private Handler mScanOverTimetHandle = new Handler();
    /**
     * Rows accumulated across pages; cleared only when a first-page response arrives. The same
     * list object is handed to static wrappers when a thumbnail is opened.
     */
    private List<MessageData> mMsgList = new ArrayList<>();
    /**
     * Paging cursor taken from the last row's msg_index in onLoadMore; reset to 0 by refreshData.
     */
    private int from = 0;
    /**
     * Page size sent with each request; a reply shorter than this also marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * 1-based page number; 1 means a refresh, which makes dataSuccess discard old rows first.
     */
    private int pageIndex = 1;
    /**
     * Modes 8 and 9 both block monitoring in powerTip, but only 8 greys out the tile in
     * updateFunctionBg.
     */
    private int mPowerMode = 7; //7:性能模式,8:省电模式,9:超级省电
    /**
     * Battery percentage; -1 means unknown, which skips the battery icon update and the
     * low-battery check.
     */
    private int mElectric = -1;
    /**
     * Number of lock users; 0 blocks monitoring and greys the tile, -1 means not yet known.
     */
    private int mUserNum = -1;
    /**
     * Signal value compared against -60 and -75 in setWifiUI; the starting value 1 falls in the
     * strongest band.
     */
    private int mWifiSingal = 1;
    /**
     * Becomes true once a lock info reply for device type 1 is applied, which ends the retry loop
     * in mDeviceInfoRunnable.
     */
    private boolean mGetDeviceInfoSuccess = false;
    /**
     * Read from the intent; when true, a device status of 2 at creation does not trigger the reset
     * dialog.
     */
    private boolean isBindDevice = false;
    private Dialog savePowerDialog;
    private CommonConfirmDialog lowPowerDialog;
    /**
     * Set when the user accepts a temporary switch to performance mode; leaving the screen then
     * requests power saving mode 8 again.
     */
    private boolean isNeedChangePower = false;
    private ConfirmOrCancelDialog expiredPhoneDialog;
    /**
     * Retry counter for mDeviceInfoRunnable, capped at 5 and never reset.
     */
    private int retryGetDeviceCount = 0;
    /**
     * Written by initSharePermission; stays false for the owner's own device.
     */
    public boolean sharedDeviceCanCloudyPlay;
    private CommonDialog mCommonDialog;

    /**
     * One listener serves both the adapter's item clicks and the message list request results.
     */
    private LockToadyMsgListener toadyMsgListener = new LockToadyMsgListener() {
        @Override
        public void onItemClick(MessageData info, int pos) {
            enterDetail(info);
        }

        @Override
        public void dataSuccess(List<DeviceWarnMsg> message) {
            // A first-page reply replaces the list instead of appending to it.
            if (pageIndex == 1) {
                mMsgList.clear();
            }
            if (message != null && !message.isEmpty()) {
                // Converts raw warning messages into display rows before they are appended.
                List<MessageData> moveList = LockMessageUtil.setMoveListData(LockShareDetailActivity.this, message);
                mMsgList.addAll(moveList);
            }
            todayMsgAdapter.setData(mMsgList);
            showNoLayout();
            finishRefreshOrLoadMoreLayout();
            // A null or short page (for example 7 rows with pageSize 10) disables load-more until
            // refreshData turns it back on.
            if (message == null || message.size() < pageSize) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void dataFailed() {
            // Existing rows are kept on failure; only the spinners stop and the empty view is
            // re-evaluated.
            showNoLayout();
            finishRefreshOrLoadMoreLayout();
        }
    };

    private void enterDetail(MessageData info) {
        if (info == null) return;
        // Some message types have no detail screen, so clicks on them do nothing.
        if (LockMessageUtil.isNotNeedJumpType(info)) return;
        LogUtils.d("xsh", " getWarn_record_type==> " + info.getWarn_record_type());
        // Record type 1 opens only the thumbnail, type 0 fetches the video URL, and any other
        // value does nothing.
        if (info.getWarn_record_type() == 1) {
            //已删除,仅跳转缩略图
            enterThumbnailViewActivity(info);
        } else if (info.getWarn_record_type() == 0) {
            //未删除
            getCloudVideoUrl(info);
        }
    }

    private void enterSettingActivity() {
        IntentUtil.enterNewDeviceSettingActivity(this, mDeviceInfo);
    }

    private void enterTempPwdActivity() {
        IntentUtil.enterTempPwdListActivity(this, mDeviceInfo);
    }

    /**
     * Handles the online-status push. It ignores the event when this screen is not on top, when
     * status is nonzero or when the event is for another device. Device status 2 opens the reset
     * dialog; values other than 0, 1 and 2 show the disconnected Wi‑Fi state.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!com.belvirex.common.util.AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (event.status == 0) {
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                // Stored in the public status field so the latest pushed state is kept.
                status = event.getDevice_status();
                Log.i(TAG, "订阅回调：mqtt " + status);
                if (status == 1 || status == 0) {
                    // 在线或离线时不处理
                } else if (status == 2) {
                    deviceResetDialog();
                } else {
                    mWifiStatusTv.setText(getString(R.string.lock_disconnected));
                    mWifiStatusImg.setImageResource(R.mipmap.wifi_disconnect);
                }
            }
        }
    }

    /**
     * Returns early if a reset dialog is already showing, so dialogs never stack. The dialog
     * cannot be cancelled, so its button is the only way out, and that button also finishes the
     * activity. If showing the dialog throws, the method returns before the button is wired.
     */
    private void deviceResetDialog() {
        if (resetAlertDialog != null && resetAlertDialog.isShowing()) {
            return;
        }
        resetAlertDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_lock_reset_tip, null);
        try {
            resetAlertDialog.setView(dialogView);
            resetAlertDialog.show();
            resetAlertDialog.setCancelable(false);
            resetAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            resetAlertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AppCompatTextView contentTv = dialogView.findViewById(R.id.tv_cotent);
        contentTv.setText(R.string.lock_device_reset);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_finish);
        tv_ok.setText(R.string.lock_i_know);
        tv_ok.setOnClickListener(v -> {
            if (resetAlertDialog != null) {
                resetAlertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Shared reply handler for both the pushed listener and getLockDeviceInfo; ignored after
     * destroy, and only status 0 updates the UI.
     */
    public void getLockDoorDeviceInfoResponse(GetDoorLockInfoResp event) {
        if (isDestroyed()) return;
        if (event != null) {
            if (event.status == 0) {
                initDeviceInfoUIMqtt(event);
            }
        }
    }

    /**
     * Starts at -1 until a status push arrives.
     */
    public int status = -1;//记录当前的设备状态，2：重置

    /**
     * Only device type 1 is applied. A null mLockChildTv means initView never ran (the reset path
     * in onCreate), so there are no views to paint.
     */
    private void initDeviceInfoUIMqtt(GetDoorLockInfoResp event) {
        if (event.getDevice_type() != 1 || mLockChildTv == null) return;
        // Setting this first stops further retries even if painting later fails.
        mGetDeviceInfoSuccess = true;
        mDeviceInfo.setChild_lock_status(event.getChild_lock_status());
        setChildModeUI(event.getChild_lock_status());
        if (event.getDoor_lock_status() == 0) {
            //锁门
            mDoorLockStatusTv.setText(R.string.lock_door_closed);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_101010));
        } else if (event.getDoor_lock_status() == 1) {
            //开门
            mDoorLockStatusTv.setText(R.string.lock_door_open);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        } else if (event.getDoor_lock_status() == 2) {
            //虚掩
            mDoorLockStatusTv.setText(R.string.lock_door_hide_close);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        }
        // These cached values feed powerTip and updateFunctionBg, so later clicks use the latest
        // reply.
        mPowerMode = event.getPower_saving_mode();
        mElectric = event.getDevice_bat_cap();
        mUserNum = event.getDl_lock_user_num();
        mWifiSingal = event.getDevice_signal();
        mElectricTv.setText(event.getDevice_bat_cap() + "%");
        // Mirrors the mode into the device info as a string so screens receiving mDeviceInfo see
        // the current value.
        mDeviceInfo.setLock_power_mode(String.valueOf(mPowerMode));
        setPowerUI();
        setWifiUI();
        updateFunctionBg();
    }

    //设置设备状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo device) {
        // Runs on the main thread via EventBus. It replaces the device reference only when the UId
        // matches. No views are repainted here; onResume later repaints the child-lock state from
        // it.
        Log.i(TAG, "更新设备信息");
        if (device != null) {
            if (device.getUId().equals(mDeviceInfo.getUId())) {
                mDeviceInfo = device;
            }
        }
    }

    /**
     * Each run dismisses the loading indicator. While no reply has been applied and fewer than 5
     * retries are used, it requests lock info again and reschedules itself 3 seconds later. With
     * no reply at all, requests go out at 3, 6, 9, 12 and 15 seconds after startTimer, and the run
     * at 18 seconds stops the loop.
     */
    private Runnable mDeviceInfoRunnable = new Runnable() {
        public void run() {
            dismissLoading();
            if (!mGetDeviceInfoSuccess) {
                if (retryGetDeviceCount < 5) {//重试5次拿不到结果，就不拿了
                    getLockDeviceInfo();
                    retryGetDeviceCount++;
                    mGetDeviceHandler.postDelayed(this, 3 * 1000);
                }
            }
        }
    };

    /**
     * Re-enables load-more, which a short page may have disabled, and resets both paging values
     * before asking for page 1.
     */
    private void refreshData() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        from = 0;
        getMsgList();
    }

    /**
     * Only the real-time monitoring tile changes; true shows the disabled icon and grey text.
     */
    private void initFunctionBg(boolean isNeedDisable) {
        if (isNeedDisable) {
            monitoringImg.setImageResource(R.mipmap.lock_real_time_monitor_unable);
            monitoringTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            monitoringImg.setImageResource(R.mipmap.lock_real_time_monitor_normal);
            monitoringTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_share_detail;
    }

    /**
     * Needs mDeviceInfo to be non-null, which onCreate guarantees before calling this.
     */
    private void initView() {
        monitoringImg = findViewById(R.id.real_time_monitoring_img);
        monitoringTv = findViewById(R.id.real_time_monitoring_tv);
        mWifiStatusTv = findViewById(R.id.wifi_status_tv);
        mWifiStatusImg = findViewById(R.id.wifi_status_img);
        mLockChildTv = findViewById(R.id.lock_child_status_tv);
        mLockChildImg = findViewById(R.id.lock_child_status_img);
        mDoorLockStatusTv = findViewById(R.id.door_lock_status_tv);
        mTodayMsgDataTv = findViewById(R.id.today_msg_date_tv);
        mNoDataLayout = findViewById(R.id.lock_no_msg_layout);
        noDataTv = findViewById(R.id.no_data_tv);
        noMsgImg = findViewById(R.id.lock_today_no_msg_img);
        mSmartRefreshLayout = findViewById(R.id.lock_today_msg_layout);
        mRealTimeMonitorLayout = findViewById(R.id.real_time_monitor_layout_click);
        mTodayMsgMoreTv = findViewById(R.id.today_msg_more_tv);
        mRealTimeMonitorLayout.setOnClickListener(this);
        mTodayMsgMoreTv.setOnClickListener(this);
        mBackImg = findViewById(R.id.lock_return_back_img);
        mElectricImg = findViewById(R.id.lock_electric_img);
        mElectricTv = findViewById(R.id.lock_electric_tv);
        mTitleNameTv = findViewById(R.id.lock_title_name);
        mTitleNameTv.setText(mDeviceInfo.getNickName());
        mRv = findViewById(R.id.today_msg_lv);
        mBackImg.setOnClickListener(this);
        // The on-screen date keeps the dash separators; the request parameter is the same string
        // with every dash removed.
        mTodayDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        mTodayDateParam = mTodayDate.replace("-", "");
        mTodayMsgDataTv.setText(mTodayDate);
        mMsgListModelImpl = new CloudVideoURLModelImpl();
        // The adapter gets the device UId and password plus the shared listener, so row clicks
        // reach enterDetail.
        todayMsgAdapter = new LockTodayMsgAdapter(this, mDeviceInfo.getUId(), mDeviceInfo.getDevicePasswd(), toadyMsgListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAdapter(todayMsgAdapter);
        // At this point mElectric and mUserNum are still -1, so the tile is enabled unless
        // mPowerMode from onCreate is 8.
        updateFunctionBg();
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSmartRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSmartRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        // Registers push listeners; their replies go through the same handlers used for the polled
        // requests.
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
        SettingHelp.getLockDoorDeviceInfoListener(this, this::getLockDoorDeviceInfoResponse);
    }

    @Override
    public void onResume() {
        // Every resume wakes the lock and requests fresh info when the network is up. The null
        // check skips repainting when the reset path left the views unbuilt.
        super.onResume();
        if (NetworkUtil.isAvailable()) {
            wakeUpLockDoor();
            getLockDeviceInfo();
        }
        // 设备重置时未初始化界面
        if (mLockChildTv != null) {
            setChildModeUI(mDeviceInfo.getChild_lock_status());
        }
    }

    /**
     * Paints the tiles from the cached device info before any live reply arrives;
     * initDeviceInfoUIMqtt later overwrites the same views.
     */
    private void initDeviceInfoUI() {
        mPowerMode = mDeviceInfo.getLock_power_mode();
        mElectric = mDeviceInfo.getCapacity();
        mUserNum = mDeviceInfo.getDl_lock_user_num();
        mWifiSingal = mDeviceInfo.getDevice_signal();
        mElectricTv.setText(mDeviceInfo.getCapacity() + "%");
        mDeviceInfo.setLock_power_mode(String.valueOf(mPowerMode));
        setChildModeUI(mDeviceInfo.getChild_lock_status());
        if (mDeviceInfo.getDoor_lock_status() == 0) {
            //锁门
            mDoorLockStatusTv.setText(R.string.lock_door_closed);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_101010));
        } else if (mDeviceInfo.getDoor_lock_status() == 1) {
            //开门
            mDoorLockStatusTv.setText(R.string.lock_door_open);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        } else if (mDeviceInfo.getDoor_lock_status() == 2) {
            //虚掩
            mDoorLockStatusTv.setText(R.string.lock_door_hide_close);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        }
        setPowerUI();
        setWifiUI();
        updateFunctionBg();
    }

    /**
     * Only 1 counts as on; any other value, including unknown ones, shows the child lock as off.
     */
    private void setChildModeUI(int child_mode) {
        if (child_mode == 1) {
            mLockChildTv.setText(getString(R.string.lock_child_open));
            mLockChildTv.setTextColor(getResources().getColor(R.color.color_333333));
            mLockChildImg.setImageResource(R.mipmap.lock_child_open);
        } else {
            mLockChildTv.setText(getString(R.string.lock_child_closed));
            mLockChildTv.setTextColor(getResources().getColor(R.color.color_999999));
            mLockChildImg.setImageResource(R.mipmap.lock_child_closed);
        }
    }

    /**
     * Skips the update while the battery is unknown; otherwise the helper picks the icon from the
     * percentage and the fixed "16" argument.
     */
    private void setPowerUI() {
        if (mElectric == -1) return;
        int res = MainPageHelper.getLockPowerPlayIcon(mElectric, "16");
        mElectricImg.setImageResource(res);
    }

    /**
     * For example, -55 gives the first icon, -70 the second and -80 the third; the text is the
     * same in all bands. The signal is also stored in the static LockWifiBleUtil.wifiMap under the
     * BLE name derived from the MAC address.
     */
    private void setWifiUI() {
        if (mWifiSingal >= -60) {
            mWifiStatusImg.setImageResource(R.mipmap.wifi_singal_1);
            mWifiStatusTv.setText(getString(R.string.lock_has_connected));
        } else if (mWifiSingal > -75) {
            mWifiStatusImg.setImageResource(R.mipmap.wifi_singal_2);
            mWifiStatusTv.setText(getString(R.string.lock_has_connected));
        } else {
            mWifiStatusImg.setImageResource(R.mipmap.wifi_singal_3);
            mWifiStatusTv.setText(getString(R.string.lock_has_connected));
        }
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        LockWifiBleUtil.wifiMap.put(bleName, mWifiSingal);
    }

    /**
     * Stops both the refresh and load-more spinners, whichever one triggered the request.
     */
    private void finishRefreshOrLoadMoreLayout() {
        mSmartRefreshLayout.setRefreshing(false);
        mSmartRefreshLayout.setLoadMoreComplete();
    }

    /**
     * Asynchronous; the reply arrives in getLockDoorDeviceInfoResponse.
     */
    private void getLockDeviceInfo() {
        mSettingHelp.getLockDoorDeviceInfo(this::getLockDoorDeviceInfoResponse);
    }

    /**
     * Finishes the screen when no device matches the id; onCreate checks for null right after and
     * stops.
     */
    private void parseIntent() {
        mDevUID = getIntent().getStringExtra("DEVICE_ID");
        isBindDevice = getIntent().getBooleanExtra("isBindDevice", false);
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        if (mDeviceInfo == null) {
            finish();
        }
    }

    /**
     * The flag stays false for the owner's own device. A shared device gets true only when its
     * permission list contains the cloud storage watch permission.
     */
    public void initSharePermission() {
        sharedDeviceCanCloudyPlay = false;
        if (mDeviceInfo.selfDevice()) {
            return;
        }
        if (mDeviceInfo.getSharePermission() != null && mDeviceInfo.getSharePermission().contains(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE)) {
            sharedDeviceCanCloudyPlay = true;
            LogUtils.d("xsh", " sharedDeviceCanCloudyPlay = true");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mSettingHelp is created before the reset check, so the wake and info calls in onResume
        // still work on the reset path, where the views are never built.
        super.onCreate(savedInstanceState);
        parseIntent();
        if (mDeviceInfo == null) return;
        mSettingHelp = new SettingHelp(mDeviceInfo);
        mCurMacAddress = mDeviceInfo.getMacAddress();
        mPowerMode = mDeviceInfo.getLock_power_mode();
        LogUtils.d("xsh", " mac==> " + mCurMacAddress + " " + mDeviceInfo.getIPAddress());
        if (mDeviceInfo.getDevice_status() == 2 && !isBindDevice) {
            //设别重置了 ，离线
            deviceResetDialog();
            return;
        }
        // UI setup runs in this order: views, cached status, first message page, then the network
        // tip, which may start the retry timer.
        setStatusBarImage();
        initView();
        initDeviceInfoUI();
        getMsgList();
        handleNetworkTip();
    }

    /**
     * With network and an online device, it wakes the lock and starts the 3-second retry loop. An
     * offline device gets a toast and the disconnected Wi‑Fi state. No network gives only a toast.
     */
    private void handleNetworkTip() {
        if (NetworkUtil.isAvailable()) {
            if (mDeviceInfo.isDeviceOnline()) {
                wakeUpLockDoor();
                startTimer();
            } else {
                ToastUtil.showToast(getString(R.string.device_has_been_offline));
                mWifiStatusTv.setText(getString(R.string.lock_disconnected));
                mWifiStatusImg.setImageResource(R.mipmap.wifi_disconnect);
            }
        } else {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
        }
    }

    private void wakeUpLockDoor() {
        mSettingHelp.wakeUpLockDoor(null);
    }

    /**
     * A shared device without alarm push permission gets a no-permission placeholder instead of a
     * request. Because mMsgList is still empty then, showNoLayout makes the placeholder visible.
     */
    private void getMsgList() {
        if (!mDeviceInfo.selfDevice()) {//分享给我的 且要有权限
            if (mDeviceInfo.hasAlarmPushMsgPermission()) {
                LockDoorModelImpl.getInstance().getTodayMessageList(mDeviceInfo.getUId(), mTodayDateParam, pageIndex, pageSize, from, toadyMsgListener);
            } else {
                mTodayMsgMoreTv.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                showNoLayout();
                noDataTv.setText(getString(R.string.lock_account_no_permission));
                noMsgImg.setImageResource(R.mipmap.lock_no_msg_permission);
            }
        } else {
            LockDoorModelImpl.getInstance().getTodayMessageList(mDeviceInfo.getUId(), mTodayDateParam, pageIndex, pageSize, from, toadyMsgListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_return_back_img:
                if (isNeedChangePower) {
                    isNeedChangePower = false;
                    setPowerSavingMode(true);
                }
                finish();
                break;
            case R.id.real_time_monitor_layout_click:
                if (powerTip()) {
                    return;
                }
                IntentUtil.enterLockDoorPlayerActivity(this, mDeviceInfo.getDeviceid());
                break;
            case R.id.today_msg_more_tv:
                IntentUtil.enterMessageList(this, mDeviceInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without an image URL. Both static wrappers receive this same list object, so
     * later refreshes that clear or refill mMsgList also change what they hold.
     */
    private void enterThumbnailViewActivity(MessageData msgData) {
        if (!TextUtils.isEmpty(msgData.getImageUrl())) {
            Intent intent = new Intent(LockShareDetailActivity.this, LockMsgDetailThumbnailViewActivity.class);
            intent.putExtra("MessageData", msgData);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            MessagePictureBelvirexWrapper.mMsgList = MessageListWrapper.mMsgList = mMsgList;
            startActivity(intent);
        }
    }

    //获取消息详情的URL
    private void getCloudVideoUrl(final MessageData msg) {
        // Requires both an event id and an image URL, otherwise nothing happens. Each callback
        // dismisses the loading indicator it shows.
        if (!TextUtils.isEmpty(msg.getEvent_id()) && !TextUtils.isEmpty(msg.getImageUrl())) {
            showLoading(getString(R.string.loading_please_wait));
            mMsgListModelImpl.getVideoURLByEventId(msg, mDeviceInfo.getUId(), new CloudVideoURLModel.URLCallback() {
                @Override
                public void onGetURLFailed() {
                    dismissLoading();
                    ToastUtil.showShort(R.string.net_error_try_again_later);
                }

                @Override
                public void onGetURLFailedResult(String errorCode) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        // E_008_031 opens the value-added service detail page, and E_000_003 sends
                        // the user to login. Two codes get their own toasts, and any other code
                        // gets the generic network error toast. The first three codes match
                        // case-insensitively; E_000_003 must match exactly.
                        if ("E_008_031".equalsIgnoreCase(errorCode)) {
                            VasProvisionModelImpl.getInstance().vasOpenDetail(LockShareDetailActivity.this, mDeviceInfo, false, null, false);
                        } else if ("E_012_001".equalsIgnoreCase(errorCode)) {
                            ToastUtil.showShort(R.string.E_012_001);
                        } else if ("E_008_041".equalsIgnoreCase(errorCode)) {
                            ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                        } else if ("E_000_003".equals(errorCode)) {
                            Router.tokenErrorToLogin(LockShareDetailActivity.this);
                        } else {
                            ToastUtil.showShort(R.string.net_error_try_again_later);
                        }
                    });
                }

                @Override
                public void onGetURLSuccess(EventVideoRsp result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            toLockCloudPlayerActivity(msg, result, mDeviceInfo.getUId());
                        }
                    });
                }
            });
        }
    }

    /**
     * Without index_info the user is told the video can't be watched. When video_info is null the
     * method returns with no toast and no navigation; when it is empty, the same toast is shown.
     */
    private void toLockCloudPlayerActivity(final MessageData message, EventVideoRsp result, String cameraUid) {
        EventVideoIndexInfo index_info = result.getIndex_info();
        if (index_info == null) {
            ToastUtil.showShort(getString(R.string.not_open_cant_watch));
            return;
        }
        // The source fields and the current fields are filled from the same message values; only
        // the backup flag comes from the response.
        BackupCsData csData = new BackupCsData();
        csData.setSource_bucket_name(message.getBucket_name());
        csData.setSource_date(message.getEvent_date());
        csData.setSource_endpoint(message.getEnd_point());
        csData.setSource_event_id_list(message.getEvent_id());
        csData.setImage_url(message.getImageUrl());
        csData.setBackup_flag(result.getBackup_flag());
        csData.setEnd_point(message.getEnd_point());
        csData.setEvent_id(message.getEvent_id());
        csData.setDate(message.getEvent_date());

        List<EventGunVideoIndexInfo> video_info = result.getVideo_info();
        if (result.getVideo_info() != null) {
            if (video_info.isEmpty()) {
                ToastUtil.showShort(getString(R.string.not_open_cant_watch));
                return;
            }
            // The first video entry is passed as "gun_url" and the index URL as "url".
            EventGunVideoIndexInfo videoIndexInfo = video_info.get(0);
            Intent playIntent = new Intent(this, LockDoorCloudPlayerActivity.class);
            playIntent.putExtra("gun_url", "" + videoIndexInfo.getPlay_url());
            playIntent.putExtra("url", "" + index_info.getPlay_url());
            playIntent.putExtra("activity", "CloudVideoList");
            playIntent.putExtra("BackupCsData", csData);
            playIntent.putExtra("DEVICE_INFO", mDeviceInfo);
            playIntent.putExtra("MessageData", message);
            playIntent.putExtra("cloud_play_type", 3);
            startActivity(playIntent);
        }
    }

    /**
     * Checks run in order and the first failing one blocks monitoring: device offline, no network,
     * power mode 8 or 9, zero users, then battery below 20. In power saving modes only a shared
     * device sees a toast; the owner is blocked silently. For example, mode 7 with 3 users and 15%
     * battery shows the low-power toast and returns true, while a battery of -1 skips that check.
     */
    private boolean powerTip() {
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getString(R.string.device_has_been_offline));
            return true;
        }

        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return true;
        }

        if (mPowerMode == 8) {
            //设备出于省电模式中
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_save_power_mode));
            }
            return true;
        } else if (mPowerMode == 9) {
            //超级省电
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_low_power_mode));
            }
            return true;
        }

        if (mUserNum == 0) {
            ToastUtil.showToast(getString(R.string.lock_add_new_user_tip));
            return true;
        }

        if (mElectric != -1 && mElectric < 20) {
            ToastUtil.showToast(getString(R.string.lock_low_power_mode));
            return true;
        }
        return false;
    }

    private void showSavePowerClickDiaglog() {
        // Built on first use and reused afterwards; shown only when it is not already visible.
        if (savePowerDialog == null) {
            savePowerDialog = new CommonDialog(this, getResources().getString(R.string.tips),
                    getResources().getString(R.string.lock_power_save_click_tip), getResources()
                    .getString(R.string.lock_power_cancel), getResources().getString(R.string.lock_power_temp_change), true, new NormalDialog.OnButtonCancelListener() {
                @Override
                public void onClick() {

                }
            }, new NormalDialog.OnButtonOkListener() {
                @Override
                public void onClick() {

                }
            });
        }
        if (!savePowerDialog.isShowing()) {
            savePowerDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the retry loop, clears the BLE connection status map and drops every pending
        // callback on all three handlers, so nothing touches views after destroy.
        super.onDestroy();
        stopTimer();
        LockDoorBleManager.getInstance().clearConnectStatusMap(false);
        if (mScanOverTimetHandle != null) {
            mScanOverTimetHandle.removeCallbacksAndMessages(null);
        }
        if (mReconnectHandle != null) {
            mReconnectHandle.removeCallbacksAndMessages(null);
        }

        if (mGetDeviceHandler != null) {
            mGetDeviceHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void updateFunctionBg() {
        // The tile is enabled only when users are not 0, the mode is not 8 and the battery is
        // unknown (negative) or at least 20. For example, 19 disables it and -1 enables it; mode 9
        // does not grey the tile here, though powerTip still blocks it.
        if (mUserNum != 0 && mPowerMode != 8 && (mElectric < 0 || mElectric >= 20)) {
            initFunctionBg(false);
        } else {
            initFunctionBg(true);
        }
    }

    private void showLowPowerClickDiaglog() {
        // Created once and reused; the content and button text are set only at creation.
        if (lowPowerDialog == null) {
            lowPowerDialog = new CommonConfirmDialog(this);
            lowPowerDialog.setContent(getResources().getString(R.string.lock_power_low_click_tip));
            lowPowerDialog.setOk(getResources().getString(R.string.lock_i_know));
        }
        if (!lowPowerDialog.isShowing()) {
            lowPowerDialog.show();
        }
    }

    private void setPowerSavingMode(boolean mode) {
        // true requests mode 8 (power saving) and false requests mode 7 (performance); the reply
        // arrives in setPowerModeResponse.
        int power = mode ? 8 : 7;
        mSettingHelp.setPowerMode(power, null, null, null, this::setPowerModeResponse);
    }

    public void setPowerModeResponse(SetPowerModeResp event) {
        // Ignored when this screen is not on top or the device is not the owner's. Otherwise it
        // closes the switch-confirmation dialog.
        if (!com.belvirex.common.util.AppUtil.isTopActivity(this)) {
            return;
        }
        if (!mDeviceInfo.selfDevice()) {
            return;
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (com.belvirex.common.util.AppUtil.isTopActivity(this)) {
            if (event.status == 0) {
                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
        // The mode is taken from the reply whether or not the status was success. It is then
        // written into the device's properties.
        mPowerMode = event.getPower_saving_mode();
        mDeviceInfo.getBelvirexInfo().getProperties().setPower_saving_mode("" + mPowerMode);
        updateFunctionBg();
        //    刷新主页面设备列表
        EventBus.getDefault().post(mDeviceInfo);
    }

    private void showNoLayout() {
        // Visibility depends only on whether mMsgList is empty; the null check covers the reset
        // path, where initView never ran.
        if (mMsgList.isEmpty()) {
            if (mNoDataLayout != null) mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataLayout != null) mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No-op while the dialog is showing. Confirming marks the switch as temporary and requests
     * performance mode; setPowerModeResponse dismisses the dialog.
     */
    private void showCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        String content = getString(R.string.lock_power_change_content_tip);
        String change = getString(R.string.lock_change_now);
        String keepOn = getString(R.string.lock_keep_on);
        mCommonDialog = new CommonDialog(this, getString(R.string.tips), content, change, keepOn, false, new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {

            }
        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                isNeedChangePower = true;
                setPowerSavingMode(false);
            }
        });
        mCommonDialog.show();
    }

    @Override
    public void onBackPressedSupport() {
        // Like the back button, this requests power saving mode again if a temporary switch was
        // made, here after the base handling has run.
        super.onBackPressedSupport();
        if (isNeedChangePower) {
            isNeedChangePower = false;
            setPowerSavingMode(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore(boolean isReconnect) {
        // For example, with 20 rows, pageIndex becomes 20 / 10 + 1 = 3; with 15 rows, integer
        // division gives 2. The cursor is taken from the last row's msg_index when one is present.
        // isReconnect is not used.
        if (mMsgList.isEmpty()) {
            return;
        }
        String msgIndex = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        if (!TextUtils.isEmpty(msgIndex)) {
            from = Integer.parseInt(msgIndex);
        }
        pageIndex = mMsgList.size() / pageSize + 1;
        getMsgList();
    }

    private void showExpiredPhoneReminderDialog(NewDeviceInfo deviceInfo) {
        // Reuses the showing dialog if there is one; otherwise a new dialog is built each time.
        // The right button opens the phone reminder web page for the given device.
        if (expiredPhoneDialog != null && expiredPhoneDialog.isShowing()) {
            return;
        }
        expiredPhoneDialog = new ConfirmOrCancelDialog(this, getString(R.string.tips),
                getString(R.string.phone_reminder_has_expired),
                getString(R.string.cancel), getString(R.string.ok));
        expiredPhoneDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                expiredPhoneDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                expiredPhoneDialog.dismiss();
                VasProvisionModelImpl.getInstance().phoneReminderH5(LockShareDetailActivity.this, deviceInfo);
            }

            @Override
            public void onKeyBack() {

            }
        });
        expiredPhoneDialog.show();
    }

    public void startTimer() {
        // The first retry-loop run happens 3 seconds after this call.
        mGetDeviceHandler.postDelayed(mDeviceInfoRunnable, 3 * 1000);
    }

    public void stopTimer() {
        // Removes only the retry runnable; other callbacks on this handler are cleared separately
        // in onDestroy.
        mGetDeviceHandler.removeCallbacks(mDeviceInfoRunnable);
    }
}
