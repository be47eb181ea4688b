/*
 * Connects a device settings screen to a camera, using P2P commands through SettingHelp and MQTT
 * events delivered by EventBus. initDeviceStatus chooses between a short local P2P query, a
 * platform path with no queries, and a full P2P query. Each listener forwards its result to the
 * screen's Handler as a Message with a numeric code. Device information feeds a background
 * firmware lookup whose result goes into a static field of NewDeviceSettingActivity. onCreate
 * registers with EventBus and onDestroy unregisters and clears the Handler, after which late
 * results are dropped.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener;
import com.belvirex.androidmysdk.live.listener.MYSettingListener;
import com.belvirex.androidmysdk.setting.bean.NetworkInfo;
import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo;
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener;
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener;
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp;
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.biz.firmware_update.FirmwareUpdateUtil;
import com.belvirex.biz.firmware_update.FirmwareUpdateXmlParser;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.StringUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.DetailWrapperCallback;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents;
import com.raldatro.lib_mqtt.bean.screen_flipping.ScreenFilppingEvent;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2PSettingWrapper extends BaseWrapper implements SettingAdapterInterface {
    /**
     * Shared device state: the device-info and raw-payload handlers write deviceModel and
     * deviceFirmwareVersion here, and getFirmwareStates reads them back for later firmware
     * lookups.
     */
    public DeviceSettingEntity mEntity;
    /**
     * Receives every coded result Message. onDestroy sets it to null, so each sender checks it for
     * null before posting.
     */
    private Handler mHandler;
    /**
     * Cast to FragmentActivity wherever the loading dialog is dismissed, so it must actually be
     * one or those casts throw ClassCastException.
     */
    private Activity mActivity;
    /**
     * Receives network, firmware-info and firmware-status updates, plus the request to open the
     * upgrade progress dialog.
     */
    private DetailWrapperCallback mCallback;
    /**
     * Receives the values decoded from EventBus events and relay responses, and is asked to
     * refresh the relay UI.
     */
    private SettingWrapperCallback mActionCallback;
    /**
     * Built once from entity.mDevice and reused for every device command in this class.
     */
    private SettingHelp mSettingHelp;


    /**
     * entity must be non-null when constructed, because its mDevice is read at once to build the
     * SettingHelp.
     */
    public P2PSettingWrapper(DeviceSettingEntity entity, Handler handler,
                             SettingWrapperCallback actionCallback,
                             Activity activity, DetailWrapperCallback newCallback) {
        mEntity = entity;
        mHandler = handler;
        mActionCallback = actionCallback;
        mActivity = activity;
        mCallback = newCallback;
        mSettingHelp = new SettingHelp(entity.mDevice);
    }

    /**
     * 查询设备信息(型号，版本)
     */
    private void commandGetDeviceInfo() {
        // The order matters: model and version are cached in mEntity before checkNewFirmware reads
        // them, and the loading dialog is closed once the first answer arrives.
        mSettingHelp.commandGetDeviceInfo(new GetDeviceInfoListener() {
            @Override
            public void onResult(@NonNull OldDeviceInfo oldDeviceInfo) {
                sendData2Target(2034, oldDeviceInfo);
                LoadingDialog.dismiss((FragmentActivity) mActivity);
                mEntity.deviceModel = oldDeviceInfo.getDeviceModel();
                LogUtils.i("设备信息：设备型号：" + mEntity.deviceModel);
                mEntity.deviceFirmwareVersion = oldDeviceInfo.getFirmwareVersion();
                // An empty model makes checkNewFirmware return without starting a lookup, but
                // updateFirmwareInfo is still called.
                checkNewFirmware(mEntity.deviceFirmwareVersion, mEntity.deviceModel);
                mCallback.updateFirmwareInfo(mEntity.deviceModel);
            }
        });
    }

    /**
     * 查询设备网络信息
     */
    private void commandGetNetwork() {
        // The whole NetworkInfo is posted under 2031 before the dialog closes, and IP and MAC are
        // also pushed straight to the detail callback.
        mSettingHelp.commandGetNetworkInfo(new GetNetworkIntoListener() {
            @Override
            public void onResult(@NonNull NetworkInfo networkInfo) {
                sendData2Target(2031, networkInfo);
                LoadingDialog.dismiss((FragmentActivity) mActivity);
                mCallback.updateNetworkInfo(networkInfo.getIp(), networkInfo.getMac());
            }
        });
    }

    /**
     * Reads a raw reply: 16 bytes from offset 16 become the IP string and 20 bytes from offset 64
     * the MAC string. Both copies need an array of at least 84 bytes. A shorter array throws
     * inside the try, and the catch only logs it, so no update is sent. A null array, or one of 3
     * bytes or fewer, is skipped without a log.
     */
    private void getNetworkCallback(byte[] data) {
        if (data != null && data.length > 3) {

            try {
                byte[] buffer_ip = new byte[16];
                System.arraycopy(data, 16, buffer_ip, 0, buffer_ip.length);
                byte[] wifi_mac = new byte[20];
                System.arraycopy(data, 64, wifi_mac, 0, wifi_mac.length);

                String ip = MainUtil.getString(buffer_ip);
                String mac = MainUtil.getString(wifi_mac);

                mCallback.updateNetworkInfo(ip, mac);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches raw byte replies by msg.what, taking the payload from the bundle key "data". A
     * missing key yields null, which each handler method tolerates. Codes not listed here are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            switch (msg.what) {
                // The dialog is dismissed before parsing, so a malformed payload still leaves the
                // screen usable.
                case 66353:
                    /*设备信息*/
                    LoadingDialog.dismiss((FragmentActivity) mActivity);
                    checkNewFirmware(data);
                    break;
                case 262200:
                    LoadingDialog.dismiss((FragmentActivity) mActivity);
                    getNetworkCallback(data);
                    break;
                // No dismiss here, because upgradeRequest dismisses the dialog itself before
                // checking the payload.
                case 262287:
                    upgradeRequest(data);
                    break;
            }
        }
    };

    /*检测新固件*/
    private void checkNewFirmware(byte[] data) {
        // Layout read here: the model is the first 16 bytes, and the version is a little-endian
        // int at bytes 32 to 35. For example, bytes 01 00 00 00 there give i = 1, so the string
        // "1" is passed to versionFormat.
        if (data != null && data.length > 3) {

            try {
                byte[] buffer_id = new byte[16];
                System.arraycopy(data, 0, buffer_id, 0, buffer_id.length);

                mEntity.deviceModel = MainUtil.getString(buffer_id);
                LogUtils.i("设备信息：设备型号：" + mEntity.deviceModel);
                int i = Packet.byteArrayToInt_Little(data, 32);
                mEntity.deviceFirmwareVersion = VersionCompareUtil.versionFormat(String.valueOf(i));
                checkNewFirmware(mEntity.deviceFirmwareVersion, mEntity.deviceModel);
                mCallback.updateFirmwareInfo(MainUtil.getString(buffer_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the lookup on a single-thread pool, not the caller's thread. The parsed result is
     * stored in the static NewDeviceSettingActivity.fwUpdateInfo, and updateFirmwareStatus is
     * called from that pool thread. If the URL lookup or parsing throws, the assignment never
     * happens and the field keeps its previous value.
     */
    private void checkNewFirmware(final String version, final String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        ThreadPool.Builder.single()
                .setImmediatelyShutdown(true).builder()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = FirmwareUpdateUtil.getFwXmlUrlByModel(model);
                            FirmwareUpdateXmlParser mFirmwareUpdateXmlParser = new FirmwareUpdateXmlParser();
                            NewDeviceSettingActivity.fwUpdateInfo = mFirmwareUpdateXmlParser.getFwUpdateInfo(url, version, model);

                            // A null result from the parser overwrites the static field with null
                            // and skips the status callback.
                            if (NewDeviceSettingActivity.fwUpdateInfo != null) {
                                mCallback.updateFirmwareStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*是否需要升级*/
    private void upgradeRequest(byte[] data) {
        // The dialog is dismissed first, whatever the payload holds.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
        if (data != null && data.length > 3) {
            try {
                // A little-endian int at offset 0 picks the outcome: 0 opens the progress dialog,
                // 1 and -1 show toasts, and any other value gives no visible response.
                int res = Packet.byteArrayToInt_Little(data, 0);
                LogUtils.i("升级请求结果：" + res);
                if (res == 0) {
                    mCallback.openProgressDialog();
                } else if (res == 1) {
                    ToastUtil.showToast(R.string.current_latest_version_no_need_upgrade, Toast.LENGTH_SHORT);
                } else if (res == -1) {
                    ToastUtil.showToast(R.string.unknown_error, Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*本地查看信息*/
    private void localInitDeviceStatusByP2P() {
        // The local path asks only for device information and flip state. The device-info reply is
        // what closes the loading dialog shown by initDeviceStatus.
        this.commandGetDeviceInfo();
//建立P2P连接，获得镜像翻转状态
        mSettingHelp.getFlipMirror(new FlipMirrorListener() {
            @Override
            public void getResultData(@NonNull FlipMirrorEnum flipMirrorEnum) {
                sendData2Target(2026, flipMirrorEnum == FlipMirrorEnum.OPEN);
            }
        });

    }

    /*P2P初始化设备状态*/
    private void initDeviceStatusByP2P() {
        // Every query below is sent at once without waiting, and replies arrive independently in
        // any order. The loading dialog is closed by whichever of the device-info or network reply
        // comes first.
        this.commandGetDeviceInfo();
//建立P2P连接，获得镜像翻转状态
        mSettingHelp.getFlipMirror(new FlipMirrorListener() {
            @Override
            public void getResultData(@NonNull FlipMirrorEnum flipMirrorEnum) {
                sendData2Target(2026, flipMirrorEnum == FlipMirrorEnum.OPEN);
            }
        });
        //建立P2P连接，录像质量
        mSettingHelp.commandGetSdCardRecordQuality(new GetRecordQualityListener() {
            @Override
            public void onResult(int recordQuality) {
                sendData2Target(2027, recordQuality);
            }
        });
        //建立P2P连接，蜂鸣器状态
        mSettingHelp.commandGetBuzzerStatus(new GetBuzzerStatusListener() {
            @Override
            public void onResult(int buzzerStatus) {
                sendData2Target(2029, buzzerStatus);
            }
        });
        //建立P2P连接，自动跟踪状态
        mSettingHelp.commandGetAutoTractSwitch(new GetAutoTrackSwitchListener() {
            @Override
            public void onResult(int switchStatus) {
                sendData2Target(2030, switchStatus);
            }
        });
        //建立P2P连接，指示灯状态
        mSettingHelp.commandGetLedStatus(new LedStatusListener() {
            @Override
            public void getResultData(int ledStatusNumber) {
                sendData2Target(2028, ledStatusNumber);
            }
        });
        //查询设备网络信息

        commandGetNetwork();

        //查询设备时区

        mSettingHelp.commandOldGetTimeZone(new MYGetTimeZoneListener() {
            @Override
            public void onGetTimeZone(@NonNull TimeZone timeZone) {
            }
        });

        //查询人形侦测和检测灵敏度

        mSettingHelp.commandGetPirSetting(new GetPirResultListener() {
            @Override
            public void onResult(int pirValue, int sensitivityValue) {
                // Two ints are carried in arg1 and arg2 rather than obj. Because the message is
                // built inline, it repeats the null check that sendData2Target does.
                Message message = Message.obtain();
                message.what = 2035;

                message.arg1 = pirValue;
                message.arg2 = sensitivityValue;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });

    }

    /*发送消息*/
    private void sendData2Target(int what, Object object) {
        // mHandler is read once into a local, so the null check and the send use the same
        // reference. After onDestroy, results are silently dropped. For example,
        // sendData2Target(2026, true) posts a Message with what 2026 and obj Boolean.TRUE.
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    @Override
    public void personTrack(int personTrack, DeviceSettingAdapter.PersonTrackCallback callback) {

    }

    @Override
    public void buzzerAlarmClick(int buzzer_status, DeviceSettingAdapter.BuzzerAlarmCallback callback) {
        // -1 is treated as an invalid parameter. Any other value is sent, and the dialog is
        // dismissed before the device answers. The outcome is posted under 2036 as a Boolean.
        if (buzzer_status != -1) {
            callback.dismissDialog();
            mSettingHelp.setBuzzerStatus(buzzer_status, new SetBuzzerStatusListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    sendData2Target(2036, isSuccess);
                }
            });
        } else {
            /**
             * 参数异常
             */
            callback.paramFail();
        }
    }

    @Override
    public void lightSwitch(int led, DeviceSettingAdapter.LightSwitchCallback callback) {

    }

    @Override
    public void doUpgrade() {

    }


    @Override
    public void initDeviceStatus(Activity activity, boolean isLocalMonitor, InitCallback initCallback) {
        if (isLocalMonitor) { //本地的话
            initCallback.hideSomeItems();
            initCallback.initUIStatus();
            // activity must be a FragmentActivity for this cast.
            LoadingDialog.show((FragmentActivity) activity, activity.getString(R.string.data_getting));
            localInitDeviceStatusByP2P();
        } else {
            if (!FirmwareUtil.isOldVersion()) { //平台的mqtt
                initCallback.initUIStatus();
                if (StringUtil.isNotNone(mEntity.mDevice.getDeviceModel())) {
                    initCallback.hideSomeItems();
                }
            } else {    //p2p
                LoadingDialog.show((FragmentActivity) activity, activity.getString(R.string.data_getting));
                initDeviceStatusByP2P();
            }
        }
    }

    public void getFirmwareStates(Activity activity) {
        // The dialog shown here is closed either in the platform branch or by the network reply in
        // the P2P branch.
        LoadingDialog.show((FragmentActivity) activity, activity.getString(R.string.data_loading_please_wait));
        if (!mEntity.mLocalMode && !FirmwareUtil.isOldVersion(mEntity.mDevice.getDeviceVersion())) { //平台策略下mqtt操作
            // With a null device version, nothing is requested in this branch.
            if (mEntity.mDevice.getDeviceVersion() != null) {
                if (mEntity.newUpdate) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mEntity.mDevice.getUId());
                    // Uses the static presenter on NewDeviceSettingActivity with a one-element
                    // list holding the device UID and the formatted version.
                    NewDeviceSettingActivity.firmwarePresenter.onGetFirmwareData(list, VersionCompareUtil.versionFormat(mEntity.mDevice.getDeviceVersion()));
                } else {
                    // Re-runs the XML lookup with the cached model and version. It does nothing if
                    // no model has been cached yet.
                    checkNewFirmware(mEntity.deviceFirmwareVersion, mEntity.deviceModel);
                }
                LoadingDialog.dismiss((FragmentActivity) mActivity);
            }
        } else { //p2p策略
            // The P2P branch only re-queries network information, and that reply closes the
            // dialog.
            commandGetNetwork();
        }
    }

    @Override
    public void getFirmwareStates(Activity activity, DeviceSettingEntity entity, GetFirmwareCallback callback) {
        // The entity and callback parameters are ignored; the work goes to the single-argument
        // overload.
        getFirmwareStates(activity);
    }


    @Override
    public void p2pSendInstruction(FirmwareUpdateData updateData) {

    }

    @Override
    @Deprecated
    public void imgFlip(boolean isFlip, boolean isLocalMonitor, DeviceSettingAdapter.ImgFlipCallback callback) {

    }

    @Override
    public void automaticTrack(int autoTrack, DeviceSettingAdapter.AutomaticTrackCallback callback) {

    }

    @Override
    public void supportHdrMode(boolean isSupport, boolean isLocalMonitor,
                               DeviceSettingAdapter.HdrModeCallback callback) {
    }

    @Override
    public void supportLcdRotation(boolean isSupport, boolean isLocalMonitor, DeviceSettingAdapter.LcdRotationCallback callback) {

    }

    @Override
    public void querySdCard() {

    }

    @Override
    public void initGetNetWorkWiFi() {
        // The SSID is posted under 2032 as a String.
        mSettingHelp.commandGetWifiName(new GetWifiSSIDListener() {
            @Override
            public void onResult(@NonNull String ssid) {
                sendData2Target(2032, ssid);
            }
        });
    }

    @Override
    public void switchCloudStorageState(DeviceSettingAdapter.SwitchCloudCallback callback, boolean usingCloudStorage) {
        // No command is sent; the only effect is closing the caller's dialog.
        callback.dismissDialog();
    }

    @Override
    public void syncPhoneTime() {
        // Only the success path posts anything (code 2037 with 0). No failure handling is
        // overridden here.
        mSettingHelp.commandSyncPoneTimeToDevice(new MYSettingListener() {
            @Override
            public void onSuccess() {
                sendData2Target(2037, 0);
            }
        });
    }

    @Override
    public void relaySwitch1(DeviceSettingAdapter.RelaySwitchCallback callback) {
        // Toggles relay 1 from its stored state string: "1" sends value 0, and any other number,
        // such as "0", sends 1, always with channel 1. A null device or empty state does nothing,
        // and the dialog stays open. A non-numeric state is logged after the dialog closes, and
        // nothing is sent.
        if (mEntity.mDevice != null && !TextUtils.isEmpty(mEntity.mDevice.getRelay1Switch())) {
            callback.dismissDialog();
            try {
                if (1 == Integer.parseInt(mEntity.mDevice.getRelay1Switch())) {
                    mSettingHelp.setRelaySwitch(0, 1, new SetRelayListener() {
                        @Override
                        public void getResultData(@NonNull SetRelayResp setRelayResp) {
                            setRelaySwitchResponse(setRelayResp);
                        }
                    });
                } else {
                    mSettingHelp.setRelaySwitch(1, 1, new SetRelayListener() {
                        @Override
                        public void getResultData(@NonNull SetRelayResp setRelayResp) {
                            setRelaySwitchResponse(setRelayResp);
                        }
                    });
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void relaySwitch2(DeviceSettingAdapter.RelaySwitchCallback callback) {
        // Same toggle as relaySwitch1 for channel 2. For example, a stored "0" leads to
        // setRelaySwitch(1, 2, ...), and the reply then stores the new value.
        if (mEntity.mDevice != null && !TextUtils.isEmpty(mEntity.mDevice.getRelay2Switch())) {
            callback.dismissDialog();
            try {
                if (1 == Integer.parseInt(mEntity.mDevice.getRelay2Switch())) {
                    mSettingHelp.setRelaySwitch(0, 2, new SetRelayListener() {
                        @Override
                        public void getResultData(@NonNull SetRelayResp setRelayResp) {
                            setRelaySwitchResponse(setRelayResp);
                        }
                    });

                } else {
                    mSettingHelp.setRelaySwitch(1, 2, new SetRelayListener() {
                        @Override
                        public void getResultData(@NonNull SetRelayResp setRelayResp) {
                            setRelaySwitchResponse(setRelayResp);
                        }
                    });
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void getNasAddedList() {
    }

    @Override
    public void onCreate() {
        // Registers the @Subscribe methods below. It must be paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Drops pending messages, then nulls the reference so listener replies that arrive later
        // are discarded. mHandlerNew is left untouched.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDeviceId(String iotId) {

    }

    /**
     * Only cmd 66554 with status 0 updates the rotation, but the dialog is dismissed for every
     * event of this type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ScreenFilppingEvent event) {
        if (66554 == event.getCmd() && event.getStatus() == 0) {
            Log.e("TAG", "设置LCD屏幕图像翻转--回调");
            mActionCallback.updateLcdRotation(event.getValue());
        }
        LoadingDialog.dismiss((FragmentActivity) mActivity);
    }

    /**
     * cmd 66472 updates relay 1 and 66473 updates relay 2, stored as a decimal string that the
     * next toggle parses. For example, cmd 66472 with value 0 stores "0", so the next relaySwitch1
     * sends 1. The UI refresh runs for any cmd.
     */
    public void setRelaySwitchResponse(SetRelayResp event) {
        if (mEntity.mDevice != null && 66472 == event.cmd) {
            mEntity.mDevice.setRelay1Switch(String.valueOf(event.getValue()));
        }

        if (mEntity.mDevice != null && 66473 == event.cmd) {
            mEntity.mDevice.setRelay2Switch(String.valueOf(event.getValue()));
        }
        mActionCallback.updateRelaySwitchUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        LogUtils.i("FifthCommandResponseEvent.getStatus() = " + event.getStatus() + ", cmd = " + event.getCmd());

        if (66352 == event.getCmd() && event.getStatus() == 0) {
            boolean isSupport = (event.getValue() != 0);
            mActionCallback.updateImageFlipUI(isSupport); //刷新状态
        }

        if (66402 == event.getCmd() && event.getStatus() == 0) {
            mActionCallback.updateAutoTrack(event.getValue());
        }

        if (66390 == event.getCmd() && event.getStatus() == 0) {
            mActionCallback.updateLightSwitch(event.getValue());
        }

        if (66479 == event.getCmd() && event.getStatus() == 0) {
            mActionCallback.updatePersonTrackSwitchUI(event.getValue());
        }


        if (66401 == event.getCmd() && event.getStatus() == 0) {
            Log.i("upgrade", "MQTT 查询升级进度回调 status = " + event.getStatus());
        }
        if (66540 == event.getCmd() && event.getStatus() == 0) {
            mActionCallback.updateHdrMode(event.getValue());
        }

        LoadingDialog.dismiss((FragmentActivity) mActivity);
    }



    /**
     * Hooks called by initDeviceStatus. The local path calls hideSomeItems before initUIStatus,
     * and the platform path calls them in the reverse order.
     */
    public interface InitCallback {

        void hideSomeItems();

        void initUIStatus();
    }


}
