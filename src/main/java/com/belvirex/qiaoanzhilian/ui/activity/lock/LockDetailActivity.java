/*
 * Runs the home screen for one smart door lock. It loads the device record by the "DEVICE_ID"
 * extra, shows battery, Wi-Fi, child-lock and door state, pages through today's messages, and
 * routes taps to feature screens after checking network, ownership and power mode. Lock state
 * comes from server replies, which are polled by a handler timer until the first good reply, and
 * from a passive listener. Both feed initDeviceInfoUIMqtt, which sets mPowerMode, mElectric,
 * mUserNum and mWifiSingal, the fields that updateFunctionBg and powerTip read. For the owner's
 * device with a MAC address, it also scans for the lock by BLE name, connects, and then sends an
 * encrypted pair-code command. Every BLE callback is relayed to mHandler, which reconnects one
 * second after a failure or disconnect. onCreate must call initView before the data and BLE steps
 * because they write to those views, and onDestroy cancels every handler and closes the BLE link.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockTodayMsgAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockToadyMsgListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockMessageUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能门锁详情主页
 */
public class LockDetailActivity extends LockBaseActivity implements View.OnClickListener, RefreshUtil.RefreshListener {

    private String TAG = "LockDetailActivity";
    /**
     * Raw "DEVICE_ID" extra, used only to look up mDeviceInfo in onCreate.
     */
    private String mDevUID;
    private AppCompatImageView mBackImg, mSettingsImg, mElectricImg;
    public AppCompatImageView monitoringImg, tempPwdImg, intelligentAlgorithmImg, cloudyStorageImg, cloudyTelImg, noMsgImg, mLockChildImg, mWifiStatusImg, mBleStatusImg, mDoorLockStatusImg;
    public AppCompatTextView monitoringTv, tempPwdTv, intelligentAlgorithmTv, cloudyStorageTv, cloudyTelTv, noDataTv, mTodayMsgDataTv,
            mLockChildTv, mWifiStatusTv, mBleStatusTv, mDoorLockStatusTv;
    private AppCompatTextView mElectricTv, mTodayMsgMoreTv, mTitleNameTv;
    private ConstraintLayout mRealTimeMonitorLayout, mUserManagerLayout, mTempPwdLayout, mCloudyTelLayout, mCloudyStorageLayout, mIntelligentAlgorithmLayout,
            mTwecallLayout;
    public ConstraintLayout mNoDataLayout;
    private boolean bleIsAlreadyConnected = false;
    private RecyclerView mRv;
    private SuperSwipeRefreshLayout mSmartRefreshLayout;
    private LockTodayMsgAdapter todayMsgAdapter;
    /**
     * Stays null until initBlueDevice assigns the shared instance, and it is not assigned for
     * shared devices or devices without a MAC address. The null checks in the scan timeout,
     * onDestroy and onRequestPermissionsResult depend on this.
     */
    private BluBase bluBase;
    /**
     * Set once in onCreate. mCurBleName is derived from the MAC and is compared with scanned and
     * connected device names, and it keys the shared connection-status maps. The last two
     * characters of mCurMacAddress start the pair code.
     */
    private String mCurBleName, mCurMacAddress;
    /**
     * Caps both the BLE retry counter and the number of device-info polls. For BLE, reaching the
     * cap only stops the counting and the searches go on.
     */
    private static final int MAX_DIRECT_RETRY = 5;
    private int retryCount = 0;
    /**
     * Three separate handlers, so the polling timer, the reconnect delay and the scan timeout can
     * each be cleared with removeCallbacksAndMessages(null) without cancelling the others.
     */
    private Handler mGetDeviceHandler = new Handler(), mReconnectHandle = new Handler(), mScanOverTimetHandle = new Handler();
    /**
     * The dialog fields below are kept so each show method can return early when its dialog is
     * already on screen, which prevents stacked copies.
     */
    private CommonDialog mCommonDialog;
    private AlertDialog resetAlertDialog;
    private ConfirmOrCancelDialog expiredPhoneDialog;
    private ConfirmOrCancelDialog cloudStorageDialog;

    /**
     * Replaced wholesale by onNotifyDevice and onActivityResult, so code that runs later reads the
     * newest record, not the one loaded in onCreate.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Grows page by page as pages arrive. The same list object is handed to the thumbnail viewer
     * through static holders, not copied.
     */
    private List<MessageData> mMsgList = new ArrayList<>();
    private CloudVideoURLModelImpl mMsgListModelImpl;
    /**
     * Paging cursor: from holds the msg_index of the last loaded message, pageIndex is 1-based,
     * and pageSize is the requested count per page.
     */
    private int from = 0;
    private int pageSize = 10;
    private int pageIndex = 1;
    /**
     * 7 is the normal mode and 8 is power saving, matching setPowerSavingMode. 9 is handled as
     * low-power mode in powerTip and updateFunctionBg. It starts at 7 until the device record or a
     * reply sets it.
     */
    private int mPowerMode = 7;
    /**
     * Same dash-separated date as mTodayDate with the dashes removed, sent as the date filter for
     * today's message query.
     */
    private String mTodayDateParam;
    private String mTodayDate;
    /**
     * -1 means the value is not known yet. setPowerUI and the battery checks skip an unknown
     * mElectric. An unknown mUserNum disables the temporary-password tile, but it does not disable
     * the monitor tiles.
     */
    private int mElectric = -1, mUserNum = -1, mWifiSingal = 1;
    /**
     * Becomes true on the first reply with device_type 1 and is never cleared, which stops the
     * polling runnable from querying again.
     */
    private boolean mGetDeviceInfoSuccess = false;
    /**
     * Set from the "isBindDevice" extra. It suppresses the reset dialog in onCreate and makes
     * closePage return straight to the main screen.
     */
    private boolean isBindDevice = false;
    /**
     * Set when the owner agrees to leave power-saving mode for one action. On leaving the page it
     * triggers a switch back to mode 8. An ActionBean with ACTION_REMOVE_NEED_CHANGE_POWER cancels
     * that.
     */
    private boolean isNeedChangePower = false;
    /**
     * Reset to true in onCreate. After the owner confirms the low-power dialog once, later taps in
     * mode 9 show only a toast.
     */
    private boolean showLowPowerDialog;
    public boolean sharedDeviceCanCloudyPlay;
    /**
     * Counts device-info polls against MAX_DIRECT_RETRY. It is never reset, so the budget of five
     * polls covers the whole life of the page.
     */
    private int retryGetDeviceCount = 0;
    /**
     * Cleared at the start of each scan and set when the lock is found or already connected. The
     * scan timeout starts another scan only while it is still null.
     */
    private BluetoothDevice mWantConnectBlueDevice;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_detail_main;
    }


    /**
     * Shared by the adapter, for item taps, and by LockDoorModelImpl, for page results. That is
     * why one listener handles both clicks and data.
     */
    private LockToadyMsgListener toadyMsgListener = new LockToadyMsgListener() {
        @Override
        public void onItemClick(MessageData info, int option) {
            enterDetail(info);
        }

        @Override
        public void dataSuccess(List<DeviceWarnMsg> msgList) {
            // A first-page reply replaces the list and later pages append, so a pull-to-refresh
            // never duplicates messages.
            if (pageIndex == 1) {
                mMsgList.clear();
            }
            if (msgList != null && !msgList.isEmpty()) {
                List<MessageData> deviceWarnMsgList = LockMessageUtil.setMoveListData(LockDetailActivity.this, msgList);
                mMsgList.addAll(deviceWarnMsgList);
            }
            todayMsgAdapter.setData(mMsgList);
            showNoLayout();
            finishRefreshOrLoadMoreLayout();
            // A reply shorter than pageSize, or a null one, counts as the end of today's messages.
            // For example, 7 items against a page size of 10 turns load-more off until refreshData
            // turns it back on.
            if (msgList == null || msgList.size() < pageSize) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void dataFailed() {
            showNoLayout();
            finishRefreshOrLoadMoreLayout();
        }
    };

    /**
     * 延时1秒后重连蓝牙
     */
    private void delaySmartBleReconnect() {
        // Clearing pending posts first collapses several failures within the same second into a
        // single reconnect attempt.
        mReconnectHandle.removeCallbacksAndMessages(null);
        mReconnectHandle.postDelayed(() -> {
            smartBleReconnect();
        }, 1000);
    }

    /**
     * 智能重连
     */
    private void smartBleReconnect() {
        // The counter stops at MAX_DIRECT_RETRY, but startSearchBtDevice is still called, so
        // reconnecting continues until the lock is found or the page is destroyed.
        if (retryCount < MAX_DIRECT_RETRY) {
            retryCount++;
        }
        LogUtils.d(TAG, " 正在重新搜索==> " + retryCount);
        startSearchBtDevice();
    }


    /**
     * Opens the picture viewer only when the message has an image URL. Otherwise the tap does
     * nothing.
     */
    private void enterThumbnailViewActivity(MessageData messageData) {
        if (!TextUtils.isEmpty(messageData.getImageUrl())) {
            Intent intent = new Intent(this, LockMsgDetailThumbnailViewActivity.class);
            intent.putExtra("MessageData", messageData);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            // Both static holders point to this page's live list, so the viewer can page through
            // today's messages without putting them in the Intent.
            MessagePictureBelvirexWrapper.mMsgList = MessageListWrapper.mMsgList = mMsgList;
            startActivity(intent);
        }

    }


    /**
     * Requires mDeviceInfo to be non-null, which onCreate checks before calling this. It binds
     * views, sets up the list and the refresh header/footer, and registers the two server
     * listeners.
     */
    private void initView() {
        monitoringImg = findViewById(R.id.real_time_monitoring_img);
        monitoringTv = findViewById(R.id.real_time_monitoring_tv);
        tempPwdImg = findViewById(R.id.temp_pwd_img);
        tempPwdTv = findViewById(R.id.temp_pwd_tv);
        intelligentAlgorithmImg = findViewById(R.id.intelligent_algorithm_img);
        intelligentAlgorithmTv = findViewById(R.id.intelligent_algorithm_tv);
        cloudyStorageImg = findViewById(R.id.cloudy_storage_img);
        cloudyStorageTv = findViewById(R.id.cloudy_storage_tv);
        cloudyTelImg = findViewById(R.id.lock_cloudy_img);
        cloudyTelTv = findViewById(R.id.lock_cloudy_tv);
        mWifiStatusTv = findViewById(R.id.wifi_status_tv);
        mWifiStatusImg = findViewById(R.id.wifi_status_img);
        mBleStatusTv = findViewById(R.id.ble_status_tv);
        mBleStatusImg = findViewById(R.id.ble_status_img);
        mLockChildTv = findViewById(R.id.lock_child_status_tv);
        mLockChildImg = findViewById(R.id.lock_child_status_img);
        mDoorLockStatusImg = findViewById(R.id.door_lock_status_img);
        mDoorLockStatusTv = findViewById(R.id.door_lock_status_tv);
        mTodayMsgDataTv = findViewById(R.id.today_msg_date_tv);
        mNoDataLayout = findViewById(R.id.lock_no_msg_layout);
        noDataTv = findViewById(R.id.no_data_tv);
        noMsgImg = findViewById(R.id.lock_today_no_msg_img);
        mSmartRefreshLayout = findViewById(R.id.lock_today_msg_layout);
        mRealTimeMonitorLayout = findViewById(R.id.real_time_monitor_click_layout);
        mUserManagerLayout = findViewById(R.id.user_manager_click_layout);
        mTempPwdLayout = findViewById(R.id.temp_pwd_click_layout);
        mCloudyTelLayout = findViewById(R.id.lock_cloudy_click_layout);
        mCloudyStorageLayout = findViewById(R.id.cloudy_storage_click_layout);
        mIntelligentAlgorithmLayout = findViewById(R.id.intelligent_algorithm_click_layout);
        mTodayMsgMoreTv = findViewById(R.id.today_msg_more_tv);
        mRealTimeMonitorLayout.setOnClickListener(this);
        mUserManagerLayout.setOnClickListener(this);
        mTempPwdLayout.setOnClickListener(this);
        mCloudyTelLayout.setOnClickListener(this);
        mCloudyStorageLayout.setOnClickListener(this);
        mIntelligentAlgorithmLayout.setOnClickListener(this);
        mTodayMsgMoreTv.setOnClickListener(this);

        mBackImg = findViewById(R.id.lock_return_back_img);
        mSettingsImg = findViewById(R.id.lock_settings_img);
        mElectricImg = findViewById(R.id.lock_electric_img);
        mElectricTv = findViewById(R.id.lock_electric_tv);
        mTitleNameTv = findViewById(R.id.lock_title_name);
        // The title and the visibility of the call layout come from the record loaded in onCreate,
        // and only a settings result with request code 25 updates the title again.
        mTitleNameTv.setText(mDeviceInfo.getNickName());
        mTwecallLayout = findViewById(R.id.twecall_layout);
        mTwecallLayout.setVisibility(mDeviceInfo.supportTweCall() ? View.VISIBLE : View.GONE);

        mRv = findViewById(R.id.today_msg_lv);
        mBackImg.setOnClickListener(this);
        mSettingsImg.setOnClickListener(this);
        // Only the owner's device gets the settings entry. Shared devices hide it.
        if (!mDeviceInfo.selfDevice()) {
            mSettingsImg.setVisibility(View.GONE);
        }
        // 离线状态
        if (!mDeviceInfo.isDeviceOnline()) {
            tempPwdImg.setImageResource(R.mipmap.lock_temp_pwd_unable);
            tempPwdTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
        // Today's date is fixed when the view is built, so a page left open past midnight keeps
        // querying the earlier day.
        mTodayDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        mTodayDateParam = mTodayDate.replace("-", "");
        mTodayMsgDataTv.setText(mTodayDate);

        mMsgListModelImpl = new CloudVideoURLModelImpl();

        todayMsgAdapter = new LockTodayMsgAdapter(this, mDeviceInfo.getDeviceid(), mDeviceInfo.getDevicePasswd(), toadyMsgListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(todayMsgAdapter);

        // Runs with mUserNum and mElectric still at -1, so the tiles start enabled unless
        // mPowerMode from onCreate is 8 or 9.
        updateFunctionBg();

        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSmartRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSmartRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        // The passive listener can fire after the page closes, so it returns early on a destroyed
        // activity before it touches any views.
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
        SettingHelp.getLockDoorDeviceInfoListener(this, resp -> {
            if (isDestroyed()) {
                return;
            }
            LogUtils.i(TAG, "获取门锁详情回调-被动监听 = " + new Gson().toJson(resp));
            if (resp.status == 0) {
                initDeviceInfoUIMqtt(resp);
            }
        });
    }

    /**
     * Leaves the flag false for the owner's own device. Only a shared device whose permission list
     * contains the cloud-storage viewing permission sets it to true.
     */
    public void initSharePermission() {
        sharedDeviceCanCloudyPlay = false;
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            // 没有以下权限，不能看云存视频
            if (mDeviceInfo.getSharePermission().contains(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE)) {
                sharedDeviceCanCloudyPlay = true;
                LogUtils.d("xsh", " sharedDeviceCanCloudyPlay = true");
            }
        }
    }


    /**
     * Message type 1 opens the picture viewer and type 0 fetches a cloud video. Any other type,
     * and any type that LockMessageUtil marks as not needing a jump, is ignored.
     */
    private void enterDetail(MessageData messageData) {
        if (messageData == null) return;
        // 是否不需要跳转
        if (LockMessageUtil.isNotNeedJumpType(messageData)) {
            return;
        }
        LogUtils.d("xsh", " getWarn_record_type==> " + messageData.getWarn_record_type());
        if (messageData.getWarn_record_type() == 1) {
            enterThumbnailViewActivity(messageData);
        } else if (messageData.getWarn_record_type() == 0) {
            getCloudVideoUrl(messageData);
        }
    }

    /**
     * Does nothing unless the message has both an event id and an image URL. Otherwise it shows a
     * loader and asks the cloud model for the event's video URLs by device UID.
     */
    private void getCloudVideoUrl(final MessageData messageData) {
        if (!TextUtils.isEmpty(messageData.getEvent_id()) && !TextUtils.isEmpty(messageData.getImageUrl())) {
            showLoading(getString(R.string.loading_please_wait));
            mMsgListModelImpl.getVideoURLByEventId(messageData, mDeviceInfo.getUId(), new CloudVideoURLModel.URLCallback() {
                @Override
                public void onGetURLFailed() {
                    dismissLoading();
                    ToastUtil.showShort(R.string.net_error_try_again_later);
                }

                @Override
                public void onGetURLFailedResult(String error) {
                    // The coded failure is handled on the UI thread. One code opens the
                    // value-added-service page, one sends the user back to login, two show
                    // specific toasts, and all others show a generic network error.
                    runOnUiThread(() -> {
                        dismissLoading();
                        if ("E_008_031".equalsIgnoreCase(error)) {
                            VasProvisionModelImpl.getInstance().vasOpenDetail(LockDetailActivity.this, mDeviceInfo, false, null, false);
                        } else if ("E_012_001".equalsIgnoreCase(error)) {
                            ToastUtil.showShort(R.string.E_012_001);
                        } else if ("E_008_041".equalsIgnoreCase(error)) {
                            ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                        } else if ("E_000_003".equals(error)) {
                            Router.tokenErrorToLogin(LockDetailActivity.this);
                        } else {
                            ToastUtil.showShort(R.string.net_error_try_again_later);
                        }
                    });
                }

                @Override
                public void onGetURLSuccess(EventVideoRsp rsp) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Runs on the UI thread and removes the loader before it starts the
                            // player activity.
                            toLockCloudPlayerActivity(messageData, rsp, mDeviceInfo.getUId());
                        }
                    });
                }
            });
        }
    }


    /**
     * Requires both an index info and a non-empty video_info list. Without index info, or with an
     * empty list, it shows a "cannot watch" toast. A null video_info list returns silently with no
     * toast.
     */
    private void toLockCloudPlayerActivity(MessageData msgData, EventVideoRsp eventVideoRsp, String devId) {
        EventVideoIndexInfo mIndexInfo = eventVideoRsp.getIndex_info();
        if (mIndexInfo == null) {
            ToastUtil.showShort(getString(R.string.not_open_cant_watch));
            return;
        }
        // The source and target fields are filled from the same message values and sent to the
        // player as BackupCsData. Only the backup flag comes from the server reply.
        BackupCsData backupCsData = new BackupCsData();
        backupCsData.setSource_bucket_name(msgData.getBucket_name());
        backupCsData.setSource_date(msgData.getEvent_date());
        backupCsData.setSource_endpoint(msgData.getEnd_point());
        backupCsData.setSource_event_id_list(msgData.getEvent_id());
        backupCsData.setImage_url(msgData.getImageUrl());
        backupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
        backupCsData.setEnd_point(msgData.getEnd_point());
        backupCsData.setEvent_id(msgData.getEvent_id());
        backupCsData.setDate(msgData.getEvent_date());
        if (eventVideoRsp.getVideo_info() != null) {
            List<EventGunVideoIndexInfo> mVideoInfo = eventVideoRsp.getVideo_info();
            if (mVideoInfo.isEmpty()) {
                ToastUtil.showShort(getString(R.string.not_open_cant_watch));
                return;
            }
            Intent intent = new Intent(this, LockDoorCloudPlayerActivity.class);
            // The first video entry is sent as "gun_url" and the index entry as "url". The "" +
            // concatenation turns a null URL into the text "null", not a null extra.
            intent.putExtra("gun_url", "" + mVideoInfo.get(0).getPlay_url());
            intent.putExtra("url", "" + mIndexInfo.getPlay_url());
            intent.putExtra("activity", "CloudVideoList");
            intent.putExtra("BackupCsData", backupCsData);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            intent.putExtra("MessageData", msgData);
            intent.putExtra("cloud_play_type", 3);
            startActivity(intent);
        }
    }


    /**
     * Called once from onCreate. When the device is online, it wakes the lock, shows a loader
     * unless BLE already reports a connection, and starts the polling timer. When the device is
     * offline or there is no network, it only shows a toast, and the offline case also marks Wi-Fi
     * as disconnected.
     */
    private void handleNetworkTip() {
        if (NetworkUtil.isAvailable()) {
            if (mDeviceInfo.isDeviceOnline()) {   // 在线
                wakeUpLockDoor();
                if (bluBase == null || !bluBase.getBlueStatus()) {
                    showLoading(getResources().getString(R.string.loading_please_wait));
                }
                startTimer();
            } else {    // 离线
                ToastUtil.showToast(getString(R.string.device_has_been_offline));
                mWifiStatusTv.setText(getString(R.string.lock_disconnected));
                mWifiStatusImg.setImageResource(R.mipmap.wifi_disconnect);
            }
        } else {    // 无网
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
        }
    }


    /**
     * The monitor and intelligent-algorithm tiles are greyed out when no users are enrolled, in
     * mode 8 or 9, or when the battery is known and below 20. For example, mElectric 15 disables
     * them, while mElectric -1 (unknown) does not.
     */
    private void updateFunctionBg() {
        if (mUserNum == 0 || mPowerMode == 8 ||
                mPowerMode == 9 || (mElectric >= 0 && mElectric < 20)) {
            initFunctionBg(true);
        } else {
            initFunctionBg(false);
        }
    }

    private void initFunctionBg(boolean isNeedDisable) {
        if (isNeedDisable) {
            monitoringImg.setImageResource(R.mipmap.lock_real_time_monitor_unable);
            monitoringTv.setTextColor(getResources().getColor(R.color.color_999999));
            intelligentAlgorithmImg.setImageResource(R.mipmap.lock_intelligent_unable);
            intelligentAlgorithmTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            monitoringImg.setImageResource(R.mipmap.lock_real_time_monitor_normal);
            monitoringTv.setTextColor(getResources().getColor(R.color.color_333333));
            intelligentAlgorithmImg.setImageResource(R.mipmap.lock_intelligent_normal);
            intelligentAlgorithmTv.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // The temporary-password tile has its own rule: an unknown (-1) or zero user count, or an
        // offline device, greys it out.
        if (mUserNum <= 0 || !mDeviceInfo.isDeviceOnline()) {
            tempPwdImg.setImageResource(R.mipmap.lock_temp_pwd_unable);
            tempPwdTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tempPwdImg.setImageResource(R.mipmap.lock_temp_pwd_normal);
            tempPwdTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Maps true to mode 8 and false to mode 7. The reply arrives in setPowerModeResponse, which
     * then updates mPowerMode.
     */
    private void setPowerSavingMode(boolean savingMode) {
        int powerSaving = savingMode ? 8 : 7;
        mSettingHelp.setPowerMode(powerSaving, null, null, null, this::setPowerModeResponse);
    }

    private void wakeUpLockDoor() {
        mSettingHelp.wakeUpLockDoor(null);
    }

    /**
     * Any reply ends the polling because stopTimer removes the pending retry, even when the reply
     * is null or has a non-zero status. Only status 0 updates the screen.
     */
    public void getLockDoorDeviceInfoResponse(GetDoorLockInfoResp response) {
        if (isDestroyed()) return;
        dismissLoading();
        stopTimer();
        if (response != null) {
            LogUtils.i(TAG, "获取门锁详情回调 = " + new Gson().toJson(response));
            if (response.status == 0) {
                initDeviceInfoUIMqtt(response);
            }
        }
    }

    /**
     * 显示设备信息-本地
     */
    private void initDeviceInfoUI() {
        // Fills the shared state from the cached device record, so the screen has values before
        // any server reply. It writes the power mode back as a string so the record's two mode
        // fields agree.
        mPowerMode = mDeviceInfo.getLock_power_mode();
        mElectric = mDeviceInfo.getCapacity();
        mUserNum = mDeviceInfo.getDl_lock_user_num();
        mWifiSingal = mDeviceInfo.getDevice_signal();
        mElectricTv.setText(mDeviceInfo.getCapacity() + "%");
        mDeviceInfo.setLock_power_mode(String.valueOf(mPowerMode));
        setChildModeUI(mDeviceInfo.getChild_lock_status());

        // Door status 0 means closed, 1 open and 2 half closed, as the branch comments say. Any
        // other value leaves the door icon and label unchanged.
        if (mDeviceInfo.getDoor_lock_status() == 0) {
            //关门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_closed);
            mDoorLockStatusTv.setText(R.string.lock_door_closed);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_101010));
        } else if (mDeviceInfo.getDoor_lock_status() == 1) {
            //开门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_open);
            mDoorLockStatusTv.setText(R.string.lock_door_open);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        } else if (mDeviceInfo.getDoor_lock_status() == 2) {
            //半掩门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_hide_close);
            mDoorLockStatusTv.setText(R.string.lock_door_hide_close);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        }
        setPowerUI();
        setWifiUI();
        updateFunctionBg();
    }

    /**
     * 显示信息-回调
     *
     * @param body
     */
    private void initDeviceInfoUIMqtt(GetDoorLockInfoResp body) {
        // Replies whose device_type is not 1 are ignored entirely. mGetDeviceInfoSuccess then
        // stays false, so the polling timer keeps retrying.
        int deviceType = body.getDevice_type();
        if (deviceType != 1) {
            return;
        }
        mGetDeviceInfoSuccess = true;
        // The child-lock state is also written into mDeviceInfo, so onResume, which reads it from
        // the record, shows the latest value.
        mDeviceInfo.setChild_lock_status(body.getChild_lock_status());
        setChildModeUI(body.getChild_lock_status());

        if (body.getDoor_lock_status() == 0) {
            //关门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_closed);
            mDoorLockStatusTv.setText(R.string.lock_door_closed);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_101010));
        } else if (body.getDoor_lock_status() == 1) {
            //开门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_open);
            mDoorLockStatusTv.setText(R.string.lock_door_open);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        } else if (body.getDoor_lock_status() == 2) {
            //半掩门
            mDoorLockStatusImg.setImageResource(R.mipmap.lock_door_hide_close);
            mDoorLockStatusTv.setText(R.string.lock_door_hide_close);
            mDoorLockStatusTv.setTextColor(getResources().getColor(R.color.color_FF3B38));
        }


        // These four fields drive setPowerUI, setWifiUI, updateFunctionBg and powerTip. They must
        // be set before the three calls below run.
        mPowerMode = body.getPower_saving_mode();
        mElectric = body.getDevice_bat_cap();
        mUserNum = body.getDl_lock_user_num();
        mWifiSingal = body.getDevice_signal();
        mElectricTv.setText(body.getDevice_bat_cap() + "%");

        mDeviceInfo.setLock_power_mode(String.valueOf(mPowerMode));
        setPowerUI();
        setWifiUI();
        updateFunctionBg();
    }

    /**
     * 显示 wifi信号
     */
    private void setWifiUI() {
        // Thresholds on the signal value: -50 gives the strongest icon, -70 the middle one and -80
        // the weakest. Every case shows the same connected text. The initial value of 1 falls in
        // the first band.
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
        String mBleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // Records the signal in a static map keyed by BLE name, so other screens can read this
        // lock's Wi-Fi strength.
        LockWifiBleUtil.wifiMap.put(mBleName, mWifiSingal);
    }

    /**
     * Ignored unless this page is on top and the device is the user's own. It closes the
     * power-mode dialog, shows a success or failure toast, and then takes the mode from the reply
     * whatever its status.
     */
    public void setPowerModeResponse(SetPowerModeResp response) {
        if (!AppUtil.isTopActivity(LockDetailActivity.this)) return;
        if (!mDeviceInfo.selfDevice()) return;
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (AppUtil.isTopActivity(LockDetailActivity.this)) {
            if (response.status == 0) {
                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }

        mPowerMode = response.getPower_saving_mode();
        // Writes the new mode into the device properties and posts the record on the event bus, so
        // listening screens, including onNotifyDevice here, refresh.
        mDeviceInfo.getBelvirexInfo().getProperties().setPower_saving_mode(mPowerMode + "");
        updateFunctionBg();
        EventBus.getDefault().post(mDeviceInfo);
    }


    /**
     * 定时器
     */
    public void startTimer() {
        mGetDeviceHandler.postDelayed(mDeviceInfoRunnable, 2000);
    }

    public void stopTimer() {
        mGetDeviceHandler.removeCallbacks(mDeviceInfoRunnable);
    }

    private Runnable mDeviceInfoRunnable = new Runnable() {
        public void run() {
            // Each tick removes the loader, so the loader lasts at most about 2 seconds even when
            // no reply arrives.
            dismissLoading();
            // At most five polls are sent, for example after 2, 5, 8, 11 and 14 seconds, and they
            // stop earlier once a type-1 reply sets mGetDeviceInfoSuccess.
            if (!mGetDeviceInfoSuccess && retryGetDeviceCount < MAX_DIRECT_RETRY) {
                getLockDeviceInfo();
                retryGetDeviceCount++;
                mGetDeviceHandler.postDelayed(this, 3000);
            }
        }
    };


    private void getLockDeviceInfo() {
        mSettingHelp.getLockDoorDeviceInfo(this::getLockDoorDeviceInfoResponse);
    }


    /**
     * Last device status from the online-status listener, or -1 until the first successful reply.
     */
    public int status = -1;

    /**
     * Ignored unless this page is on top. Status 0 or 1 needs no change, status 2 opens the reset
     * dialog, and any other value marks Wi-Fi as disconnected.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp response) {
        if (!AppUtil.isTopActivity(this)) return;
        if (response != null && response.status == 0) {
            status = response.getDevice_status();
            Log.i(TAG, "订阅回调：mqtt " + status);
            // 2---设备重置
            if (status == 1 || status == 0) {
                // 无需处理

            } else if (status == 2) {
                deviceResetDialog();
            } else {
                mWifiStatusTv.setText(getString(R.string.lock_disconnected));
                mWifiStatusImg.setImageResource(R.mipmap.wifi_disconnect);
            }
        }

    }


    /************************开始蓝牙相关***********************/

    private void initBlueDevice() {
        // BLE is used only for the owner's device that has a MAC address. Otherwise bluBase stays
        // null and no scan starts.
        if (!mDeviceInfo.selfDevice()) {
            return;
        }
        if (!TextUtils.isEmpty(mDeviceInfo.getMacAddress())) {
            bluBase = BluBase.getInstance();
            bluBase.showBleDevice(this, true);
            bluBase.setNoShowBleDialog();
            String mBleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
            LogUtils.d(TAG, " getMacAddress==> " + mDeviceInfo.getMacAddress() + " ,bleName = " + mBleName);
            // 初始化蓝牙监听
            initBleListener();
            // 判断当前蓝牙是否连接
            BluetoothDevice currentDevice = LockDoorBleManager.getInstance().deviceIsConnected(mCurBleName);
            if (currentDevice != null) {    // 当前设备蓝牙已经连接
                mWantConnectBlueDevice = currentDevice;
                startConnectBleDevice(currentDevice);
            } else { // 没有连接
                LogUtils.d(TAG, "蓝牙未连接,name = " + mCurBleName);
                mBleStatusTv.setText(getString(R.string.lock_disconnected));
                mBleStatusImg.setImageResource(R.mipmap.lock_ble_disconnected);
                startSearchBtDevice();
            }
        }
    }

    /**
     * 开始搜索蓝牙设备
     */
    private void startSearchBtDevice() {
        // Must only run after initBlueDevice has set bluBase. Each scan clears the target device
        // and restarts the 5-second timeout before it begins.
        LogUtils.i(TAG, "开始扫描蓝牙");
        mWantConnectBlueDevice = null;
        mScanOverTimetHandle.removeCallbacksAndMessages(null);
        mScanOverTimetHandle.postDelayed(scanOverTimerunnable, 5 * 1000);
        bluBase.startSearchBtDevice();
    }

    /**
     * 扫描超时
     */
    private Runnable scanOverTimerunnable = new Runnable() {
        @Override
        public void run() {
            // On timeout it stops discovery and, if the lock was not found, schedules a search one
            // second later. This repeats as 5 seconds of scanning and a 1-second pause until the
            // lock appears.
            if (bluBase != null && bluBase.bleManager != null) {
                bluBase.bleManager.stopDiscoveryDevice();
                if (mWantConnectBlueDevice == null) {
                    LogUtils.d(TAG, "当前设备蓝牙未搜索到，继续搜索");
                    delaySmartBleReconnect();
                }
            }
        }
    };

    /**
     * 开始连接
     *
     * @param bluetoothDevice
     */
    private void startConnectBleDevice(BluetoothDevice bluetoothDevice) {
        // Does nothing without the newer BLE connect permission or with a null device. Otherwise
        // it stops discovery and connects with a 15-second timeout, using the fixed service and
        // characteristic UUID strings and onBleConnectListener.
        LogUtils.i(TAG, "开始连接蓝牙");
        if (hasBlueConnectPermissionNew()) {
            if (bluetoothDevice != null) {
                bluBase.bleManager.setBleAddress(bluetoothDevice.getAddress());
                bluBase.bleManager.stopDiscoveryDevice();
                bluBase.bleManager.connectBleDevice(LockDetailActivity.this, bluetoothDevice, 15 * 1000, "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
            }
        }
    }


    /**
     * Among the callbacks, only device discovery and the Bluetooth on/off events do any work. The
     * permission and ignore callbacks are left empty.
     */
    private void initBleListener() {
        bluBase.setBluListener(new BluBase.BluListener() {

            @Override
            public void getNoPermission(int isPermission) {
            }

            @Override
            public void getBluDeviceIsNull(boolean bluDeviceIsNull) {

            }

            @Override
            public void getClickIgnore() {

            }

            @Override
            public void getIgnore() {
            }

            @SuppressLint("MissingPermission")
            @Override
            public void getBleDevice(BLEDevice mBleDevice) {
                // 关键：找到你想要的那个
                if (!TextUtils.isEmpty(mCurBleName) && !TextUtils.isEmpty(mBleDevice.getBluetoothDevice().getName()) && mCurBleName.equals(mBleDevice.getBluetoothDevice().getName())) {
                    bluBase.bleManager.stopDiscoveryDevice();
                    mScanOverTimetHandle.removeCallbacksAndMessages(null);
                    mScanOverTimetHandle.removeCallbacks(scanOverTimerunnable);
                    LogUtils.d(TAG, "搜索到当前蓝牙，蓝牙状态getDeviceStatus==> " + mBleDevice.getDeviceStatus() + " ,mCurBleName==> " + mCurBleName);
                    mWantConnectBlueDevice = mBleDevice.getBluetoothDevice();
                    // A found lock with device status 0 shows the reset dialog on the UI thread,
                    // and no connection is attempted.
                    if (mBleDevice.getDeviceStatus() == 0) {
                        runOnUiThread(() -> deviceResetDialog());
                    } else {
                        startConnectBleDevice(mBleDevice.getBluetoothDevice());
                    }
                }
            }

            // When Bluetooth is switched on, a new scan starts.
            @Override
            public void onBluetoothStateON() {
                LogUtils.d(TAG, " onBluetoothStateON");
                startSearchBtDevice();
            }

            @Override
            public void onBluetoothStateOFF() {
                LogUtils.d(TAG, " onBluetoothStateOFF");
                // When Bluetooth is switched off, it clears the target and the retry count, shows
                // disconnected, closes the lock link and clears the shared status map. No
                // reconnect is scheduled until Bluetooth comes back on.
                mWantConnectBlueDevice=null;
                retryCount = 0;
                ToastUtil.showToast(getString(R.string.lock_ble_disconnected_tip));
                bleConnectStatus(false);
                LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
                LockDoorBleManager.getInstance().clearConnectStatusMap(true);
            }


        });
        bluBase.blePermissionConstant(true);
    }

    /**
     * 蓝牙连接的相关监听
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String exception, int status) {
            Log.e(TAG, "onConnectFailure ，exception = " + exception);
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);

            // 保存蓝牙的连接状态
            saveBleDeviceStatus(bluetoothDevice.getName(), false);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            Log.d(TAG, "设备蓝牙连接成功(但不能正常通信)");
            // A bare connection only updates the label. Pairing and the retry reset wait for the
            // service discovery of this lock.
            runOnUiThread(() -> bleConnectStatus(true));
        }

        @Override
        public void onMTUSetFailure(String msg) {
        }

        @Override
        public void onMTUSetSuccess(String mst, int newMtu) {
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String msg) {
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);

            // 保存蓝牙的连接状态
            saveBleDeviceStatus(bluetoothDevice.getName(), false);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            LogUtils.i(TAG, "bluetoothDeviceName = " + bluetoothDevice.getName() + ", mCurBleName = " + mCurBleName);
            // Only discovery on the device named mCurBleName counts as ready. Other devices
            // neither trigger pairing nor change the saved state.
            if ((bluetoothDevice.getName() != null && bluetoothDevice.getName().equals(mCurBleName))) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
                Log.d("xsh", " mac address--> " + bluetoothDevice.getAddress());
                // 保存蓝牙的连接状态
                saveBleDeviceStatus(bluetoothDevice.getName(), true);
            }
        }

        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
            Message message = new Message();
            message.what = 6;
            message.obj = bytes;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes) {
            Message message = new Message();
            message.what = 4;
            message.obj = bytes;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes, String msg) {
            Message message = new Message();
            message.what = 5;
            message.obj = bytes;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveError(String msg) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {
        }


        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            Message message = new Message();
            message.what = 3;
            message.obj = status;
            mHandler.sendMessage(message);

            // 保存蓝牙的连接状态
            saveBleDeviceStatus(bluetoothDevice.getName(), false);
        }

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        }

    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;
            switch (msg.what) {
                case 1:
                    // Ready link: it sends the pair code, resets the retry counter and cancels the
                    // scan timeout, so no new search starts while connected.
                    Log.d(TAG, "蓝牙连接成功(能正常通信)");
                    bleIsAlreadyConnected = true;
                    sendPairCode();
                    bleConnectStatus(true);
                    retryCount = 0;
                    mScanOverTimetHandle.removeCallbacksAndMessages(null);
                    mScanOverTimetHandle.removeCallbacks(scanOverTimerunnable);
                    break;
                case 2:
                    Log.e(TAG, "连接失败");
                    // The failed link is dropped before the 1-second reconnect, so the next
                    // attempt starts from a closed connection.
                    bleConnectStatus(false);
                    bluBase.bleManager.disConnectLock();
                    delaySmartBleReconnect();
                    break;
                case 3:
                    Log.d(TAG, "断开成功");
                    bleConnectStatus(false);
                    // 断开后重连
                    delaySmartBleReconnect();
                    break;
                case 4:
                    byte[] bytes = (byte[]) msg.obj;
                    String string = TypeConversion.bytes2HexString(bytes, bytes.length);
                    Log.e(TAG, "发送数据成功，长度" + bytes.length + "--> " + string);
                    break;
                case 5:
                    byte[] bytes1 = (byte[]) msg.obj;
                    String string1 = TypeConversion.bytes2HexString(bytes1, bytes1.length);
                    Log.e(TAG, "发送数据失败，长度" + bytes1.length + "--> " + string1);
                    break;
                // Received bytes are turned into hex and back into text, and then every carriage
                // return is removed before the frame is parsed.
                case 6:
                    byte[] bytes2 = (byte[]) msg.obj;
                    String msg6 = TypeConversion.hexString2String(TypeConversion.bytes2HexString(bytes2));
                    Log.d(TAG, "接收数据成功，长度" + bytes2.length + "--> " + msg6);

                    String msg7 = Pattern.compile("\r").matcher(msg6).replaceAll("");

                    paraReceiveResult(msg7);
                    break;
                case 7:
                    String receiveErr = (String) msg.obj;
                    Log.d(TAG, "接收失败");
                    break;
                default:
            }

        }
    };

    /**
     * Runs 500 ms after the link is ready. It needs a MAC longer than 2 characters, and a device
     * password and UID longer than 7, so every substring below is in range.
     */
    private void sendPairCode() {
        mHandler.postDelayed(() -> {
            if (!TextUtils.isEmpty(mCurMacAddress) && mCurMacAddress.length() > 2 && !TextUtils.isEmpty(mDeviceInfo.getDevicePasswd()) && mDeviceInfo.getDevicePasswd().length() > 7 && !TextUtils.isEmpty(mDeviceInfo.getUId()) && mDeviceInfo.getUId().length() > 7) {
                int macLeng = mCurMacAddress.length();
                int passwordLeng = mDeviceInfo.getDevicePasswd().length();
                int uidLeng = mDeviceInfo.getUId().length();
                // The pair code joins the last 2 characters of the MAC, the password and the UID.
                // For example, MAC ending "F1", password "abcdefgh" and UID "12345678" give
                // "F1gh78".
                String paircode = mCurMacAddress.substring(macLeng - 2) + mDeviceInfo.getDevicePasswd().substring(passwordLeng - 2) + mDeviceInfo.getUId().substring(uidLeng - 2);
                // Key and IV are each 16 characters: a fixed 4-character prefix, the 6-character
                // pair code, and the first 6 characters of the password (key) or of the UID (IV).
                // Both are stored in hex form before the command is encrypted.
                String key = "JOAE" + paircode + mDeviceInfo.getDevicePasswd().substring(0, 6);
                LockDoorBleManager.getInstance().setEncryptionKey(TypeConversion.string2HexString(key));
                // IV
                String iv = "JOAE" + paircode + mDeviceInfo.getUId().substring(0, 6);
                LockDoorBleManager.getInstance().setEncryptionIv(TypeConversion.string2HexString(iv));
                // * <CMD=%, paircode=%\r>
                String paircode_s1 = "cmd=" + "3" + "\r" + "paircode=" + paircode + "\r";
                LogUtils.d(TAG, " 加密前send mCurMacAddress==> " + mCurMacAddress + " getUId==> " + mDeviceInfo.getUId());
                String s_after = StringsUtil.getEncrypt(paircode_s1);
                if (!TextUtils.isEmpty(s_after)) {
                    // Frame fields are enc, len, data and end, each ending in a carriage return.
                    // len is the length of the encrypted string, and an empty encryption result
                    // sends nothing.
                    String paircode_s = "enc=1" + "\r" + "len=" + s_after.length() + "\r" + "data=" + s_after + "\r" + "end=1" + "\r";
                    LockDoorBleManager.getInstance().getLockBleManager().lockSendMessage(paircode_s);
                }
            }
        }, 500);

    }

    /**
     * 接收设备的默认回复
     *
     * @param msg7
     */
    private void paraReceiveResult(String msg7) {
        //part1~part3 是固定字段
        SendBleDeviceBean sendBleDeviceBean = getBleDeviceBean(msg7.split("&"));
        //part4 数据解密
        if (!TextUtils.isEmpty(sendBleDeviceBean.getData())) {
            String decryptStr = StringsUtil.decrypt(sendBleDeviceBean.getData());
            String decryptData[] = decryptStr.split("\r");
            LogUtils.d(TAG, " decryptStr==> " + decryptStr + " decryptData.length--> " + decryptData.length);
            SendBleDeviceBean bean = getBleDeviceBean(decryptData);
            // A reply to the pair command (response "3") with status_code "-1" shows a
            // pairing-failed toast. Other pair replies are dropped, and any other decrypted reply
            // is posted on the event bus.
            if (!TextUtils.isEmpty(bean.getResponse()) && bean.getResponse().equals("3")) {
                if(bean.getStatus_code().equals("-1")){
                    ToastUtil.showToast(getString(R.string.lock_pair_code_failed));
                }
            } else {
                EventBusHelper.sendBleInfo(bean);
            }
        } else {
            // Frames without a data field are forwarded as they are, with their plain fields only.
            EventBusHelper.sendBleInfo(sendBleDeviceBean);
        }
    }

    // Part1~Part3 为固定格式，每个part以 & 作为分隔符segment，Part与part之间使用\r
    private SendBleDeviceBean getBleDeviceBean(String[] message) {
        SendBleDeviceBean sendBleDeviceBean = new SendBleDeviceBean();
        for (int i = 0; i < message.length; i++) {
            if (TextUtils.isEmpty(message[i])) {
                continue;
            }
            int e = message[i].indexOf("=");
            if (e > 0) {
                String subfix = message[i].substring(0, e);
                String after = message[i].substring(e + 1);
                switch (subfix) {
                    case "id":
                        sendBleDeviceBean.setId(after);
                        break;
                    case "enc":
                        sendBleDeviceBean.setEnc(after);
                        break;
                    case "end":
                        sendBleDeviceBean.setEnd(after);
                        break;
                    //解析数据
                    case "data":
                        sendBleDeviceBean.setData(after);
                        break;
                    case "add_cnt":
                        sendBleDeviceBean.setAdd_cnt(after);
                        break;
                    case "status_code":
                        sendBleDeviceBean.setStatus_code(after);
                        break;
                    case "response":
                        sendBleDeviceBean.setResponse(after);
                        break;
                }
            }
        }
        return sendBleDeviceBean;
    }

    /**
     * Save ble device bool.
     *
     * @param status 保存当前的蓝牙状态
     */
    private void saveBleDeviceStatus(String bluetoothDeviceName, Boolean status) {
        if (!TextUtils.isEmpty(mCurBleName) && !TextUtils.isEmpty(bluetoothDeviceName) && bluetoothDeviceName.equals(mCurBleName)) {
            HashMap<String, Boolean> map = LockDoorBleManager.getInstance().getConnectStatusMap();
            map.put(mCurBleName, status);
            LockWifiBleUtil.bleMap.put(mCurBleName, status);
            EventBus.getDefault().post(mDeviceInfo);
        }
    }

    /**
     * A disconnect also posts a BLE_STATUS LockBleStatusBean set to false for other listeners,
     * while a connect only updates this page's label and icon. The null checks allow calls before
     * the views are bound.
     */
    private void bleConnectStatus(boolean state) {
        if (state) {
            if (mBleStatusTv != null) {
                mBleStatusTv.setText(getString(R.string.lock_has_connected));
            }
            if (mBleStatusImg != null) {
                mBleStatusImg.setImageResource(R.mipmap.lock_ble_connected);
            }
        } else {
            LockBleStatusBean disLockBean = new LockBleStatusBean();
            disLockBean.setType(LockConstant.BLE_STATUS);
            disLockBean.setBleStatus(false);
            EventBus.getDefault().post(disLockBean);
            if (mBleStatusTv != null) {
                mBleStatusTv.setText(getString(R.string.lock_disconnected));
            }
            if (mBleStatusImg != null) {
                mBleStatusImg.setImageResource(R.mipmap.lock_ble_disconnected);
            }
        }

    }

    /**********************结束蓝牙相关***********************/


    /******************设置锁工作模式***************/
    private boolean powerTip(boolean needContinue) {
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getString(R.string.device_has_been_offline));
            return true;
        }
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return true;
        }
        // In power-saving mode the owner is offered a switch to mode 7, and agreeing marks the
        // mode for restoring on exit. Shared users only see a toast.
        if (needContinue && mPowerMode == 8) {
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_save_power_mode));
            } else {
                LockPowerTipDialogUtil.showSavePowerClickDiaglog(this, new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        isNeedChangePower = true;
                        setPowerSavingMode(false);
                    }
                });
            }

            return true;
        }
        // Low-power mode always blocks the action. The owner sees the dialog the first time, and
        // after confirming it only a toast.
        if (needContinue && mPowerMode == 9) {
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_low_power_mode));
            } else {
                if (showLowPowerDialog) {
                    LockPowerTipDialogUtil.showLowPowerClickDiaglog(this, mDeviceInfo, new NormalDialog.OnButtonOkListener() {
                        @Override
                        public void onClick() {
                            showLowPowerDialog = false;
                        }
                    });
                } else {
                    ToastUtil.showToast(getString(R.string.lock_low_power_mode));
                }

            }
            return true;
        }
        // With needContinue false, as for temporary passwords, the mode and battery checks are
        // skipped, but offline, network and zero-user checks still apply.
        if (mUserNum == 0) {
            ToastUtil.showToast(getString(R.string.lock_add_new_user_tip));
            return true;
        }


        // The battery check is skipped while mElectric is unknown (-1). For example, 19 blocks the
        // action and 20 allows it.
        if (needContinue && mElectric != -1 && mElectric < 20) {
            ToastUtil.showToast(getString(R.string.lock_low_power_mode));
            return true;
        }

        return false;
    }

    /**
     * 显示改为常开mode对话框
     */
    private void showCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        mCommonDialog = new CommonDialog(LockDetailActivity.this, getString(R.string.tips), getString(R.string.lock_power_change_content_tip),
                getString(R.string.lock_change_now), getString(R.string.lock_keep_on), false, () -> {

        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                isNeedChangePower = true;
                setPowerSavingMode(false);
            }
        });
        mCommonDialog.show();
    }

    /**
     * 设备重置对话框
     */
    private void deviceResetDialog() {
        if (resetAlertDialog != null && resetAlertDialog.isShowing()) {
            return;
        }
        this.resetAlertDialog = new AlertDialog.Builder(this).create();
        View mLogoutView = LayoutInflater.from(this).inflate(R.layout.dialog_lock_reset_tip, null);
        try {
            this.resetAlertDialog.setView(mLogoutView);
            this.resetAlertDialog.show();
            this.resetAlertDialog.setCancelable(false);
            this.resetAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.resetAlertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AppCompatTextView mContentTextView = mLogoutView.findViewById(R.id.tv_cotent);
        mContentTextView.setText(R.string.lock_device_reset);
        TextView mFinish = mLogoutView.findViewById(R.id.tv_finish);
        mFinish.setText(R.string.lock_i_know);
        mFinish.setOnClickListener(view -> {
            if (LockDetailActivity.this.resetAlertDialog != null) {
                LockDetailActivity.this.resetAlertDialog.dismiss();
                closePage();
            }
        });
    }

    /**
     * 电话提醒，服务已过期的提示
     *
     * @param deviceInfo
     */
    private void showExpiredPhoneReminderDialog(NewDeviceInfo deviceInfo) {
        if (expiredPhoneDialog != null && expiredPhoneDialog.isShowing()) {
            return;
        }
        this.expiredPhoneDialog = new ConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.phone_reminder_has_expired),
                getString(R.string.cancel), getString(R.string.ok));
        this.expiredPhoneDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                expiredPhoneDialog.dismiss();
            }

            @Override
            public void onKeyBack() {

            }

            @Override
            public void onRightBtnClick() {
                expiredPhoneDialog.dismiss();
                VasProvisionModelImpl.getInstance().phoneReminderH5(LockDetailActivity.this, deviceInfo);
            }
        });
        this.expiredPhoneDialog.show();
    }


    /**
     * Skips the icon while the battery is unknown. Otherwise MainPageHelper picks the icon for the
     * percentage.
     */
    private void setPowerUI() {
        if (mElectric == -1) {
            return;
        }
        int resourceId = MainPageHelper.getLockPowerPlayIcon(mElectric, "16");
        mElectricImg.setImageResource(resourceId);
    }

    /**
     * Only mode 1 counts as child lock on. Every other value, including unknown ones, shows it as
     * off.
     */
    private void setChildModeUI(int mode) {
        if (mode == 1) {
            mLockChildTv.setText(getString(R.string.lock_child_open));
            mLockChildTv.setTextColor(getResources().getColor(R.color.color_333333));
            mLockChildImg.setImageResource(R.mipmap.lock_child_open);
        } else {
            mLockChildTv.setText(getString(R.string.lock_child_closed));
            mLockChildTv.setTextColor(getResources().getColor(R.color.color_999999));
            mLockChildImg.setImageResource(R.mipmap.lock_child_closed);
        }
    }

    /***************************footer****************************/
    @Override
    public void onLoadMore(boolean isAuto) {
        if (mMsgList.isEmpty()) {
            return;
        }
        String index = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        if (!TextUtils.isEmpty(index)) {
            from = Integer.parseInt(index);
        }
        pageIndex = mMsgList.size() / pageSize + 1;
        getMsgList();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Re-enables load-more, which a short page may have turned off, and restarts from page 1 with
     * a zero cursor.
     */
    private void refreshData() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        from = 0;
        getMsgList();
    }

    private void finishRefreshOrLoadMoreLayout() {
        mSmartRefreshLayout.setRefreshing(false);
        mSmartRefreshLayout.setLoadMoreComplete();
    }


    /**
     * 获取设备消息列表
     */
    private void getMsgList() {
        if (!mDeviceInfo.selfDevice()) {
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


    /**
     * Null-safe because it can run from list callbacks. The empty-state view follows only whether
     * mMsgList holds any messages.
     */
    private void showNoLayout() {
        if (mMsgList.isEmpty()) {
            if (mNoDataLayout != null)
                mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataLayout != null)
                mNoDataLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Each feature tap applies its own gate: network for user management and cloud playback,
     * ownership and network for phone reminders, ownership and powerTip for the owner-only
     * features.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_return_back_img:
                // Leaving through the back icon restores power-saving mode if it was turned off
                // for an action, and then closes the page.
                if (isNeedChangePower) {
                    isNeedChangePower = false;
                    setPowerSavingMode(true);
                }
                closePage();
                break;
            case R.id.lock_settings_img:
                enterSettingActivity();
                break;
            case R.id.real_time_monitor_click_layout:
                if (powerTip(true)) {
                    return;
                }
                // Live view uses powerTip(true), so mode 8, mode 9, no users or a low battery all
                // block it.
                IntentUtil.enterLockDoorPlayerActivity(this, mDeviceInfo.getDeviceid());
                break;
            case R.id.user_manager_click_layout:
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    return;
                }
                IntentUtil.enterLockUserManagerActivity(this, mDeviceInfo);
                break;
            case R.id.temp_pwd_click_layout:
                // Temporary passwords use powerTip(false), so only offline, no network and zero
                // users block them.
                if (powerTip(false)) {
                    return;
                }
                enterTempPwdActivity();
                break;
            case R.id.lock_cloudy_click_layout:
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                } else {
                    if (!NetworkUtil.isAvailable()) {
                        ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                        return;
                    }
                    enterCloudyPhone();
                }
                break;
            case R.id.cloudy_storage_click_layout:
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    return;
                }
                IntentUtil.enterLockDoorCloudPlayBackActivity(this, mDeviceInfo);
                break;

            case R.id.door_bell_click_layout:
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                }
                if (powerTip(true)) {
                    return;
                }
                IntentUtil.enterLockDoorLingSettingActivity(this, mDeviceInfo);
                break;
            case R.id.intelligent_algorithm_click_layout:
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                }
                if (powerTip(true)) {
                    return;
                }
                IntentUtil.enterLockIntelligentAlgorithmActivity(this, mDeviceInfo);
                break;
            case R.id.out_door_remind_click_layout:
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                }
                if (powerTip(true)) {
                    return;
                }
                IntentUtil.enterLockOutDoorRemindActivity(this, mDeviceInfo);
                break;
            case R.id.today_msg_more_tv:
                IntentUtil.enterMessageList(this, mDeviceInfo);
                break;
        }

    }

    /**
     * mDeviceInfo is loaded from MainPageHelper and the page finishes at once if none is found.
     * initView must run before the reset check and the data steps, because they write to its
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        showLowPowerDialog = true;
        mDevUID = getIntent().getStringExtra("DEVICE_ID");
        isBindDevice = getIntent().getBooleanExtra("isBindDevice", false);

        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        // Copies the bind flag into the base-class field that closePage reads.
        firstLiveAfterBind = isBindDevice;
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDeviceInfo);
        mCurMacAddress = mDeviceInfo.getMacAddress();
        mCurBleName = StringsUtil.getBleName(mCurMacAddress);
        mPowerMode = mDeviceInfo.getLock_power_mode();
        LogUtils.d("xsh", " mac==> " + mCurMacAddress + " " + mDeviceInfo.getIPAddress());
        setStatusBarImage();
        initView();
        // A reset device that was not just bound shows only the reset dialog. Device info,
        // messages, BLE and polling are all skipped.
        if (mDeviceInfo.getDevice_status() == 2 && !isBindDevice) {
            // 2---设备重置
            deviceResetDialog();
            return;
        }
        initDeviceInfoUI();
        getMsgList();
        initBlueDevice();
        handleNetworkTip();
    }

    /**
     * Stops the polling timer, clears all pending work on the four handlers, stops discovery and
     * closes the BLE link, so no callback reaches a dead page.
     */
    @Override
    public void onDestroy() {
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
        if (bluBase != null && bluBase.bleManager != null) {
            bluBase.bleManager.stopDiscoveryDevice();
            bluBase.bleManager.disConnectLockClose();
            bluBase.unregisterBluetoothReceiver();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Accepts only records with this page's UID, including the ones this page posts itself. Only
     * the temporary-password tile is restyled from the new record and the current user count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo deviceInfo) {
        Log.i(TAG, "更新设备信息");
        if (deviceInfo == null || !deviceInfo.getUId().equals(mDeviceInfo.getUId())) {
            return;
        }
        mDeviceInfo = deviceInfo;
        if (!mDeviceInfo.isDeviceOnline() || mUserNum <= 0) {
            tempPwdImg.setImageResource(R.mipmap.lock_temp_pwd_unable);
            tempPwdTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tempPwdImg.setImageResource(R.mipmap.lock_temp_pwd_normal);
            tempPwdTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Pausing stops the polling timer, and resuming does not restart it. onResume sends a single
     * wake and query instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * The BLE label is restored from the shared status map, which other screens may have changed.
     * With a network, it wakes the lock and queries device info once.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Boolean> bleMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String mBleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (!bleMap.isEmpty() && bleMap.containsKey(mBleName) && Boolean.TRUE.equals(bleMap.get(mBleName))) {
            LogUtils.i(TAG, "当前蓝牙是已连接状态");
            mBleStatusTv.setText(getString(R.string.lock_has_connected));
            mBleStatusImg.setImageResource(R.mipmap.lock_ble_connected);
        } else {
            mBleStatusTv.setText(getString(R.string.lock_disconnected));
            mBleStatusImg.setImageResource(R.mipmap.lock_ble_disconnected);
        }

        if (NetworkUtil.isAvailable()) {
            wakeUpLockDoor();
            getLockDeviceInfo();
        }
        setChildModeUI(mDeviceInfo.getChild_lock_status());
        // Set after the permission request 65539 is granted. It re-runs the Bluetooth permission
        // step once when the page comes back to the front.
        if (isnNarbyDevicePermissions) {
            bluBase.blePermissionConstant(true);
            isnNarbyDevicePermissions = false;
        }
    }

    /**
     * Request 25 refreshes the title, power mode and tiles and rebuilds mSettingHelp for the
     * returned record. Requests 32 and 33 only replace mDeviceInfo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 25 && resultCode == RESULT_OK) {
            NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (deviceInfo != null) {
                mDeviceInfo = deviceInfo;
                mPowerMode = mDeviceInfo.getLock_power_mode();
                mTitleNameTv.setText(mDeviceInfo.getNickName());
                updateFunctionBg();
                mSettingHelp = new SettingHelp(deviceInfo);
            }

        } else if (requestCode == 32 && resultCode == RESULT_OK) {
            NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (deviceInfo != null) {
                mDeviceInfo = deviceInfo;
            }
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (deviceInfo != null) {
                mDeviceInfo = deviceInfo;
            }
        }

    }

    private void parseIntent() {

    }

    /**
     * A page opened right after binding clears the back stack to the main screen. Otherwise it
     * performs the normal back action.
     */
    private void closePage() {
        if (firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(LockDetailActivity.this);
        } else {
            super.onBackPressedSupport();
        }
    }


    /**
     * Unlike the back icon, the page is closed first and the power-saving restore is sent after
     * that.
     */
    @Override
    public void onBackPressedSupport() {
        closePage();
        if (isNeedChangePower) {
            isNeedChangePower = false;
            setPowerSavingMode(true);
        }
    }


    // 进入设备设置界面
    private void enterSettingActivity() {
        IntentUtil.enterNewDeviceSettingActivity(this, mDeviceInfo);
    }

    // 进入临时密码管理界面
    private void enterTempPwdActivity() {
        IntentUtil.enterTempPwdListActivity(this, mDeviceInfo);
    }


    // 进入电话提醒
    private void enterCloudyPhone() {
        if ("expired".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            showExpiredPhoneReminderDialog(mDeviceInfo);
        } else if ("unopen".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            Intent cloudyPhoneIntent = new Intent(this, LockCloudyRemindActivity.class);
            cloudyPhoneIntent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivityForResult(cloudyPhoneIntent, 16);   //门锁云管家-电话提醒
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(this, mDeviceInfo, "1", "17");
        }
    }


    /**
     * bluBase gets the first chance at the result and ends handling when it consumes it. For
     * request 65539, the location dialog is closed, and a grant sets the flag for onResume while a
     * denial is saved in preferences.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bluBase != null) {
            if (bluBase.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
        if (requestCode == 65539) {
            if (bluBase != null) {
                if (bluBase.locationDialog != null) {
                    bluBase.locationDialog.dismiss();
                }
            }
            if (isAllGrant(grantResults)) {
                LogUtils.i(TAG, "--同意申请");
                isnNarbyDevicePermissions = true;
            } else {
                //拒绝了
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString("LOCATION_PERMISSION", "1");
            }
        }
    }

    /**
     * From Android 12 every result must be granted, so an empty array counts as granted. On older
     * versions only the first result matters, and an empty array counts as denied.
     */
    @TargetApi(Build.VERSION_CODES.S)
    private static boolean isAllGrant(@NonNull int[] grantResults) {
        boolean isAllGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 从Android 12 系统开始 需要同时满足所有权限才返回true
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
        } else {
            // 低版本只需第一项权限被授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isAllGranted = true;
            } else {
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }


    /**
     * Drops the pending power-mode restore when another screen posts the matching ActionBean, so
     * leaving the page does not switch the lock back to mode 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeNeedChangePower(ActionBean action) {
        if (action.getAction() == LockConstant.ACTION_REMOVE_NEED_CHANGE_POWER) {
            isNeedChangePower = false;
        }
    }
}
