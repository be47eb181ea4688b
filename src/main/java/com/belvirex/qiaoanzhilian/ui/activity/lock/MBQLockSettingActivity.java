/*
 * Settings screen for one Bluetooth (BLE) lock. It shows the lock's id, MAC, nickname and firmware
 * version, and lets the user rename it, unbind it, or run an over-the-air firmware upgrade.
 * onResume asks the lock for its version. The "12" reply fills the version and queries the server
 * through FirmwareModelImpl, and onFirmSuccess stores versionBean. The upgrade downloads the file
 * through BleFirmwareUpdate, then sends a start command, and the lock's "15" and "16" replies,
 * arriving as EventBus events, drive packet sending, retries and install progress under a 5-second
 * timeout. The progress dialog shows transfer as 0–50 and install as 50–100.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.firmware_update.FirmwareModelImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateModel;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.dialog.CommonGrayTipDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SetNickNameActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleFirmwareUpdate;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockFirmwareUpdateListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.FileUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for unbinding, view clicks, BleFirmwareUpdate events and the server
 * firmware query, and subscribes to three EventBus event types on the main thread.
 */
public class MBQLockSettingActivity extends BelvirexBaseActivity implements LockDoorModel.LockUnbindDeviceListener,
        View.OnClickListener, LockFirmwareUpdateListener, FirmwareUpdateModel.OnFirmwareCallback {

    private static final String TAG = "MBQLockSettingActivity";

    public AppCompatImageView ivBack;
    public AppCompatTextView tvTitle;
    public TextView tvId;
    public TextView tvMac;
    public AppCompatTextView tvName;
    public AppCompatTextView tvFwVersion;
    public TextView tvDelDevice;
    public TextView tvFwNew;
    public RelativeLayout rlFwUpdate;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setting_layout;
    }

    /**
     * Static, so it outlives this instance. onDestroy dismisses and nulls it, and
     * showUpgradeProgressDialog will not open a second one while it is showing.
     */
    public static UpgradeAlgorithmDialog upgradeDialog;

    //蓝牙设备MAC地址
    private String mCurMacAddress;
    /**
     * Raw version string from the lock's "12" reply; the upgrade row does nothing while it is
     * empty.
     */
    private String devFwVer;
    /**
     * Taken from IntentUtil.SYNC_DEV_DATA at startup. While true, version requests are skipped
     * until ACTION_SYNC_DEV_DATA_FINISH clears it and sends the request.
     */
    private boolean syncingDevData;
    /**
     * Set when the lock acknowledges OTA start or a packet, cleared on success or failure; while
     * true, onResume does not query the version.
     */
    private boolean isUpgrading;


    private NewDeviceInfo mDeviceInfo;

    private CommonGrayTipDialog verDesDialog;

    private FirmwareUpdateResponse.MainVersionBean versionBean;
    /**
     * Battery level from the launching intent, -1 when the extra is absent.
     */
    private int electric;


    /**
     * Starts false; onNoFirmware, an empty server answer or a finished install set it true, and
     * the upgrade row then only shows an up-to-date toast.
     */
    private boolean firmwareIsNew;
    /**
     * Built in the confirm listener as the firmware directory plus the target version; it is both
     * the download target and the file later streamed to the lock.
     */
    private String saveFwPath;
    /**
     * Receives this activity, which implements LockFirmwareUpdateListener.
     */
    private BleFirmwareUpdate bleFirmwareUpdate = new BleFirmwareUpdate(this);
    /**
     * Starts at -1 so the first reported progress always differs and reaches the dialog; repeated
     * values are then skipped.
     */
    private int tempProgress = -1;
    /**
     * Only ever carries otaTimeOutRunnable, so removeCallbacksAndMessages(null) on it cancels the
     * pending OTA timeout.
     */
    private Handler handler = new Handler();
    private FirmwareModelImpl firmwareModel;


    /**
     * Posted on rlFwUpdate after a successful install to drop the lock's BLE link.
     */
    private Runnable disconnectBleInBg = new Runnable() {
        @Override
        public void run() {
            BelvirexApplication.mbqLockTimeOutDisconnect();
        }
    };
    /**
     * Posted on tvTitle, not on handler, so clearing handler does not cancel it.
     */
    private Runnable continueSendFwPack = new Runnable() {
        @Override
        public void run() {
            bleFirmwareUpdate.continueSendFwPack();
        }
    };
    // OTA超时：退出OTA并提示升级失败
    private Runnable otaTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The exit command goes to the lock before local cleanup, so the lock leaves OTA mode
            // even though the app reports failure.
            sendExitOTA();
            enterFwUpdateFail();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Registered after initView and initData, so the views and fields are set before events
        // can arrive.
        EventBusHelper.registerEventBus(this);
    }

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without device info the method stops here: the delete button gets no listener and
        // firmwareModel stays null.
        if (mDeviceInfo == null) {
            return;
        }
        electric = getIntent().getIntExtra(LockConstant.INTENT_ELECTRIC, -1);
        syncingDevData = IntentUtil.SYNC_DEV_DATA;
        LogUtils.d(TAG, "syncingDevData:" + syncingDevData);

        tvId.setText(mDeviceInfo.getDeviceid());
        mCurMacAddress = mDeviceInfo.getMacAddress();
        tvMac.setText(mCurMacAddress);
        tvName.setText(mDeviceInfo.getNickName());

        // Delete needs confirmation first, then a network check, and only then goes to
        // taskDeleteDevice.
        tvDelDevice.setOnClickListener(view -> {
            DialogHelper.deleteCommonDialog(this, getString(R.string.tips), getString(R.string.sure_delete_this_device)
                    , () -> {
                        if(!NetworkUtil.isAvailable()){
                            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                            return;
                        }
                        taskDeleteDevice(mDeviceInfo);
                    });
        });


        firmwareModel = new FirmwareModelImpl();
    }

    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.return_back);
        tvTitle = (AppCompatTextView) findViewById(R.id.title_tv);
        tvId = findViewById(R.id.camera_id_tv);
        tvMac = findViewById(R.id.mac_address_tv);
        tvName = (AppCompatTextView) findViewById(R.id.device_name_tv);
        tvFwVersion = (AppCompatTextView) findViewById(R.id.firmware_version_tv);
        tvDelDevice = findViewById(R.id.btn_del_device);
        tvFwNew = findViewById(R.id.iv_fw_new);
        rlFwUpdate = findViewById(R.id.rl_fw_update);

        tvTitle.setText(getResources().getString(R.string.Setting));

        ivBack.setOnClickListener(this);
        rlFwUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen. The upgrade row checks, in order, network, BLE connection to
        // this MAC, a known device version and that an update exists, and stops with a toast at
        // the first one that fails.
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.rl_fw_update:
                if(!NetworkUtil.isAvailable()){
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    return;
                }

                if (!LockDoorBleManager.getInstance().lockMacIsConnect(mCurMacAddress)) {
                    ToastUtil.showShort(getResources().getString(R.string.lock_ble_not_connected2));
                    return;
                }
                // No toast here; the version simply has not arrived yet.
                if(TextUtils.isEmpty(devFwVer)){
                    return;
                }
                if (firmwareIsNew) {
                    ToastUtil.showShort(getResources().getString(R.string.current_version_up_to_date));
                    return;
                }
                showUpgradeDialog();
                break;
        }
    }


    /**
     * Asks the connected lock for its firmware version; the answer comes back as response "12" in
     * onResponse(SendBleDeviceBean).
     */
    private void sendGetFwVersionMsg() {
        if (LockDoorBleManager.getInstance().lockMacIsConnect(mCurMacAddress)) {
            //同步数据的时候需要等同步数据完成后再执行获取固件版本
            if (syncingDevData) {
                return;
            }
            // The loading dialog stays until the "12" reply calls dismissLoading.
            showLoading();//显示loading弹窗
            // A zero delay still queues the send behind the current main-thread work, after the
            // loading dialog is shown.
            ivBack.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=12\rget_version\r");
                        }
                    }, 0);

        } else {
            ToastUtil.showShort(getResources().getString(R.string.lock_ble_not_connected2));
        }
    }

    /**
     * Tells the lock to leave OTA mode. It is called from the timeout, and when the link is down
     * it only shows a toast.
     */
    private void sendExitOTA() {
        if (LockDoorBleManager.getInstance().lockMacIsConnect(mCurMacAddress)) {
            ivBack.post(new Runnable() {
                @Override
                public void run() {
                    LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=23\rexit_ota=0\r");
                }
            });
        } else {
            ToastUtil.showMsgOnUi(this, getResources().getString(R.string.lock_ble_not_connected2));
        }
    }

    /**
     * Starts OTA after a download: the message carries the file's CRC32 and its byte length, and
     * the lock answers with response "15", a status code and the MTU.
     */
    private void sendOTAStart(File file) {
        if (LockDoorBleManager.getInstance().lockMacIsConnect(mCurMacAddress)) {
            ivBack.post(new Runnable() {
                @Override
                public void run() {
                    LockDoorBleManager.getInstance().sendMBQBleEncryptData(
                            "cmd=15\rcrc32=" + FileUtil.crc32(file.getPath()) + "\rsize=" + file.length());
                }
            });
        } else {
            ToastUtil.showMsgOnUi(this, getResources().getString(R.string.lock_ble_not_connected2));
        }
    }

    private void showLoadingDialog(String message) {
        showLoading(message);
    }

    /**
     * Needs versionBean from onFirmSuccess; before the server has answered, tapping does nothing.
     */
    private void showUpgradeDialog() {
        if (versionBean == null) {
            return;
        }
        verDesDialog = DialogHelper.upgradeMBQDialog(this, versionBean,
                new NormalDialog.OnButtonCancelListener() {
                    @Override
                    public void onClick() {
                    }
                },
                new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        // The firmware directory is created on demand, and any older file with the
                        // same version name is deleted so the download starts from scratch.
                        File saveFile = new File(PathConfig.PATH_FIRMWARE);
                        if (!saveFile.exists()) {
                            saveFile.mkdirs();
                        }
                        // For target version 2.0.1 the path is PATH_FIRMWARE + "/2.0.1".
                        saveFwPath = saveFile.getPath() + File.separator + versionBean.getTargetVersion();
                        File file = new File(saveFwPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        // The network and sync checks come after the old file is deleted, so a
                        // refused start still removes it.
                        if(!NetworkUtil.isAvailable()){
                            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                            return;
                        }
                        if (syncingDevData) {
                            ToastUtil.showToast(getString(R.string.lock_sync_data));
                            return;
                        }
                        showUpgradeProgressDialog();
                    }
                });
    }

    /**
     * Opens the progress dialog and starts the download. Success continues in downloadFwSuccess
     * and failure in downloadFwFail.
     */
    private void showUpgradeProgressDialog() {
        // Guards against a second download while a progress dialog is already showing.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }
        upgradeDialog = DialogHelper.upgradeAlgorithmDialog(this, 2);
        LogUtils.d("upgrade", "开始更新倒计时");
        // Passes the URL, MD5 and SHA-256 from the server's upgrade entry together with the local
        // target path.
        bleFirmwareUpdate.startDownloadFw(versionBean.getUrl(), versionBean.getMd5(),
                versionBean.getSha256(), saveFwPath);
    }

    /**
     * Reached from the confirm dialog and from a "3" reply with status "0". An empty account token
     * sends the user to login instead.
     */
    private void taskDeleteDevice(NewDeviceInfo deviceInfo) {
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            tokenErrorToLogin();
            return;
        }
        if (deviceInfo.selfDevice()) {
            // Only the user's own device is unbound; the result comes back through
            // unbindDeviceSuccess or unbindDeviceFail.
            LockDoorModelImpl.getInstance().unBindDevice(mDeviceInfo.getDeviceid(),this);
        } else {
            // 非自有设备不能在此解绑
            ToastUtil.showToast(getResources().getString(R.string.error_str_503));
            dismissLoading();
        }
    }

    /**
     * Sets the force-refresh flag, then returns to the device list with CLEAR_TOP and an OnRefresh
     * extra, closing this screen.
     */
    @Override
    public void unbindDeviceSuccess() {
        NormalDialog.getInstance().dismissWaitingDialog();
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        {
            Intent intent = new Intent(this, NewMainDeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("OnRefresh", "OnRefresh");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void unbindDeviceFail() {
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    /**
     * Opens the nickname editor with request code 2, which onActivityResult matches.
     */
    public void deviceNameSetting(View v) {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, SetNickNameActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a saved rename, returns dev_uid and the new nickname to the caller, updates the name
        // cached by MainPageHelper, and closes. With no result data only dev_uid is returned.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("dev_uid", mDeviceInfo.getUId());
            if (data != null) {
                String deviceName = data.getStringExtra("nickName");
                intent.putExtra("nickName", deviceName);
                MainPageHelper.setDeviceNameById(mDeviceInfo.getUId(), deviceName);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending OTA timeout so it cannot fire against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The dialog is static, so it is nulled here; otherwise the next screen would see this
        // one's dialog.
        if (upgradeDialog != null) {
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            upgradeDialog = null;
        }
        EventBusHelper.unRegisterEventBus(this);
    }

    /**
     * Transfer progress from BleFirmwareUpdate fills the first half of the dialog: 60 shows as 30
     * and 100 as 50. The install phase later fills 50–100.
     */
    @Override
    public void updateProgress(int progress) {
        if (tempProgress != progress) {
            tempProgress = progress;
            if(upgradeDialog != null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upgradeDialog.setProgressNum(progress/2);
                    }
                });
            }
        }
        // At 100 the half value is posted again even when the dedup check above skipped it.
        if (progress == 100) {
            stop = true;
            LogUtils.i(TAG, "send pack stop, progress == 100");
            if(upgradeDialog != null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upgradeDialog.setProgressNum(progress/2);
                    }
                });
            }
            LogUtils.d(TAG, "发送固件包成功！！！");
        }
    }

    /**
     * Common failure path for download failure, timeout, lock refusal, BLE loss and a failed
     * install. It clears isUpgrading, closes one open dialog (the description dialog first, if
     * shown), and stops packet sending.
     */
    private void enterFwUpdateFail() {
        isUpgrading = false;
        if (verDesDialog != null && verDesDialog.isShowing()) {
            verDesDialog.dismiss();
        } else if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }

        bleFirmwareUpdate.stopSendFwTask();

        // The failure screen opens only while this activity is on top.
        if (AppUtil.isTopActivity(this)) {
            String title = getString(R.string.firmware_update);
            String tip = getString(R.string.lock_mbq_fw_update_fail);
            IntentUtil.enterAddUserInfoFailedActivity(this, title, tip, false,
                    -1, mDeviceInfo, false, mDeviceInfo.getUId(), true, false);
        }
    }


    /**
     * True when the lock's last packet ack had no retry list, and also after a "15" reply or
     * ACTION_CONTINUE_OTA_DUANDIAN. ACTION_CONTINUE_OTA resumes sending only while it is true, not
     * during a retry.
     */
    private boolean retryIsNull;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        // Sync completion is handled once: the flag is cleared before asking for the version, so a
        // later duplicate event is ignored.
        if (actionBean.getAction() == LockConstant.ACTION_SYNC_DEV_DATA_FINISH
                && syncingDevData) {
            LogUtils.d(TAG, "onResponse and sendGetFwVersionMsg");
            syncingDevData = false;
            sendGetFwVersionMsg();
        } else if (actionBean.getAction() == LockConstant.ACTION_CONTINUE_OTA && retryIsNull) {
            bleFirmwareUpdate.continueSendFwPack();
        } else if (actionBean.getAction() == LockConstant.ACTION_CONTINUE_OTA_DUANDIAN) {
            retryIsNull = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockBleStatusBean bleStatusBean) {
        if (bleStatusBean == null) {
            return;
        }
        // Only a disconnect seen while this screen is on top is handled.
        if (bleStatusBean.getType() == LockConstant.BLE_STATUS) {
            if (!bleStatusBean.isBleStatus() && AppUtil.isTopActivity(this)) {
                //硬件断开蓝牙连接
                if (verDesDialog != null && verDesDialog.isShowing()) { //检测到固件升级弹窗弹出，蓝牙断开后应该弹出提示，通知蓝牙已断开
                    ToastUtil.showShort(getResources().getString(R.string.lock_ble_not_connected2));
                    verDesDialog.dismiss();
                } else if (upgradeDialog != null && upgradeDialog.isShowing()) { //固件升级过程中，蓝牙断开后，弹出固件升级失败提示框
                    enterFwUpdateFail();
                }else if(upgradeDialog != null){
                    ToastUtil.showToast(getResources().getString(R.string.lock_upgrade_tip));
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SendBleDeviceBean bleDeviceBean) {
        if (bleDeviceBean == null) {
            return;
        }
        String status = bleDeviceBean.getStatus_code();
        String action = bleDeviceBean.getResponse();
        // Dispatches on the lock's response code; the status code gives the result for that
        // command.
        switch (action) {
            case "1"://数据同步未进行时获取固件版本
                if (syncingDevData) {
                    return;
                }
                sendGetFwVersionMsg();
                break;
            case "3"://删除设备
                // Status "0" means the lock accepted the delete, after which the server unbind is
                // run.
                if ("0".equals(status)) {
                    taskDeleteDevice(mDeviceInfo);
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.lock_delete_failed));
                }
                break;
            case "12"://获取固件版本号
                dismissLoading();    //收到固件版本号，停止显示loading动画
                devFwVer = bleDeviceBean.getFirmware_ver();
                // The formatted version is both shown and sent to the server query.
                String showVersionStr = VersionCompareUtil.versionFormat(devFwVer);
                LogUtils.d(TAG, "devFwVer:" + devFwVer + ",showVersionStr:" + showVersionStr);
                tvFwVersion.setText(showVersionStr);
                getFirmwareData(showVersionStr);
                break;
            case "15"://开始固件升级
                LogUtils.w(TAG, "收到LockConstant.CMD_OTA_START：" + bleDeviceBean.toString());
                // Resets retry mode so a following continue event may resume sending.
                retryIsNull = true;
                switch (bleDeviceBean.getStatus_code()) {
                    case "0"://正常，开始固件升级包传输
                        isUpgrading = true;
                        // Clears any old timeout before streaming with the MTU the lock reported,
                        // then arms a fresh 5-second timeout.
                        handler.removeCallbacksAndMessages(null);
                        bleFirmwareUpdate.sendFirmware(saveFwPath, Integer.parseInt(bleDeviceBean.getMtu()));//开始固件升级

                        handler.postDelayed(otaTimeOutRunnable, 5 * 1000);// 启动定时器，超时没操作就退出
                        break;
                    case "1"://电量低
                        ToastUtil.showShort(getResources().getString(R.string.lock_low_power));
                        enterFwUpdateFail();
                        break;
                    case "2"://固件文件过大
                        ToastUtil.showShort(getResources().getString(R.string.lock_fw_to_large));
                        enterFwUpdateFail();
                        break;
                    case "-1":
                        enterFwUpdateFail();
                        break;
                }
                break;
            case "16"://固件升级包传输中
                // Every "16" reply cancels the running timeout. Only status "0" re-arms it;
                // install progress and failure do not.
                handler.removeCallbacksAndMessages(null);
                if ("0".equals(bleDeviceBean.getStatus_code())) {//正常
                    isUpgrading = true;
                    // An empty retry list means the last batch arrived: the buffered batch is
                    // cleared and the next one follows after 5 ms. Otherwise only the listed
                    // packets are resent.
                    if (bleDeviceBean.getRetry_index() == null || bleDeviceBean.getRetry_index().isEmpty()) {
                        retryIsNull = true;
                        bleFirmwareUpdate.clearBulkData();
                        tvTitle.postDelayed(continueSendFwPack, 5);
                        handler.postDelayed(otaTimeOutRunnable, 5 * 1000);
                    } else {
                        retryIsNull = false;
                        bleFirmwareUpdate.retrySendFwPack(bleDeviceBean.getRetry_index());
                        handler.postDelayed(otaTimeOutRunnable, 5 * 1000);
                    }
                } else if ("1".equals(bleDeviceBean.getStatus_code())) {//安装进度
                    if (upgradeDialog != null && upgradeDialog.isShowing() && (!TextUtils.isEmpty(bleDeviceBean.getInstall()))) {
                        // Install percent maps to 50–100 with integer division: 40 gives 70 and 99
                        // gives 99. Only 100 or 101 reach 100 and count as success.
                        int nowProgress = Integer.parseInt(bleDeviceBean.getInstall()) / 2 + 50;
                        upgradeDialog.setProgressNum(nowProgress);
                        if (nowProgress == 100) {
                            ToastUtil.showMsgOnUi(this, getResources().getString(R.string.upgrade_success));
                            isUpgrading = false;
                            firmwareIsNew = true;
                            tvFwNew.setVisibility(View.GONE);
                            // Shows the server's target version string unformatted.
                            tvFwVersion.setText(versionBean.getTargetVersion());
                            upgradeDialog.dismiss();
                            // After a successful upgrade in the background (appInForeground is
                            // true then) the BLE link is dropped 200 ms later. The earlier post
                            // is removed first, so at most one disconnect is pending.
                            if (BelvirexApplication.appInForeground) {
                                LogUtils.d(TAG, "升级成功且在后台");
                                rlFwUpdate.removeCallbacks(disconnectBleInBg);
                                rlFwUpdate.postDelayed(disconnectBleInBg, 200);
                            }
                        }
                    }
                } else if ("2".equals(bleDeviceBean.getStatus_code())) {//升级失败
                    LogUtils.e(TAG, "升级失败！！！");
                    enterFwUpdateFail();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-reads the version, except during an upgrade, when the lock
        // is busy with OTA.
        if (!isUpgrading) {
            sendGetFwVersionMsg();
        }
    }

    private boolean stop;


    /**
     * Packet results are handled through the "16" replies instead.
     */
    @Override
    public void sendFirmwarePackCallback(long result, boolean finish) {
    }

    @Override
    public void downloadFwFail() {
        // A download failure ends the upgrade before anything is sent to the lock.
        enterFwUpdateFail();
    }

    @Override
    public void downloadFwSuccess(String fwPath) {
        // Hands the downloaded file's CRC and size to the lock; streaming waits for its "15"
        // reply.
        File file = new File(fwPath);
        sendOTAStart(file);
    }


    /**
     * The server reports no newer firmware, so the new-version marker is hidden.
     */
    @Override
    public void onNoFirmware() {
        LogUtils.d("upgrade", "onNoFirmware");
        tvFwNew.setVisibility(View.GONE);
        firmwareIsNew = true;
    }


    @Override

    public void onFirmFailed() {
        LogUtils.e("upgrade", "onFirmFailed");
    }

    @Override
    public void onFirmSuccess(FirmwareUpdateResponse firmWareUpdateV2Response) {
        LogUtils.d("upgrade", "检查固件升级");
        LogUtils.d("upgrade", "FirmwareResultBean:" + new Gson().toJson(firmWareUpdateV2Response));
        // A null response changes nothing. Empty data means up to date; otherwise the first
        // entry's main upgrade becomes the one offered.
        if (firmWareUpdateV2Response != null) {
            List<FirmwareUpdateResponse.FirmwareUpdateInfo> data = firmWareUpdateV2Response.getData();
            if (data == null || data.isEmpty()) {
                // 最新版本
                tvFwNew.setVisibility(View.GONE);
                firmwareIsNew = true;
            } else {
                versionBean = data.get(0).getMainUpgrade();
                tvFwNew.setVisibility(View.VISIBLE);
                firmwareIsNew = false;
            }
        }
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("upgrade", "onFirmSuccessMore:" + new Gson().toJson(firmResultData));
    }


    /**
     * Queries the server for this single device id and the formatted device version, with this
     * activity as callback.
     */
    private void getFirmwareData(String devVer) {
        ArrayList<String> idList = new ArrayList<>();
        idList.add(mDeviceInfo.getDeviceid());
        firmwareModel.getFirmwareData(idList, devVer, this);
    }
}
