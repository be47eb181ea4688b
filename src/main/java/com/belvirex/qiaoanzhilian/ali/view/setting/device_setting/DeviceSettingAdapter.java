/*
 * Picks a platform-specific setting wrapper for one device, forwards setting operations to it, and
 * runs the device deletion flow. The constructor stores its collaborators and then calls
 * initWrapper, so mAdapter is chosen from the entity's device before any forwarded call.
 * taskDeleteDevice checks the login token, shows a loading dialog and unbinds the device through
 * the presenter by a per-platform path. After a successful unbind, deleteDevice removes the
 * device's snapshot folder, list entry and P2P camera. The result is reported through
 * DeleteDeviceCallback.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.DetailWrapperCallback;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;

public class DeviceSettingAdapter extends BasePlatformAdapter implements SettingAdapterInterface {

    private DeviceSettingEntity mEntity;
    private SettingWrapperCallback mCallback;
    private SettingAdapterInterface mAdapter;
    private DeviceBindOrUnbindPresenter presenter;
    private Handler mHandler;
    private Activity mActivity;
    private DetailWrapperCallback mCallbackNew;

    public DeviceSettingAdapter(DeviceSettingEntity mEntity, Handler mMainHandler, SettingWrapperCallback settingWrapperCallback, Activity activity, DetailWrapperCallback detailWrapperCallback) {
        this.mEntity = mEntity;
        this.mCallback = settingWrapperCallback;
        this.mHandler = mMainHandler;
        this.presenter = new DeviceBindOrUnbindPresenter();
        this.mActivity = activity;
        this.mCallbackNew = detailWrapperCallback;
        // This call must come last, after the fields are set, because the P2P wrapper is built
        // from mEntity, mHandler, mCallback, mActivity and mCallbackNew.
        initWrapper();
    }

    /**
     * Does nothing here, because initWrapper passes the UId to the Ali wrapper itself.
     */
    @Override
    public void setDeviceId(String deviceId) {

    }

    @Override
    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    public BaseWrapper initWrapper() {
        // Belvirex-platform devices get the P2P wrapper, and Ali-platform devices get the Ali wrapper
        // bound to their UId. A device on neither platform leaves mAdapter null, and null is
        // returned.
        if (mEntity.mDevice.isPlatformBelvirex()) {
            // The Belvirex wrapper takes the handler, activity and both callbacks. The Ali wrapper
            // takes only the entity and the setting callback, plus the UId below.
            mAdapter = new P2PSettingWrapper(mEntity, mHandler, mCallback, mActivity, mCallbackNew);
        } else if (mEntity.mDevice.isPlatformAli()) {
            mAdapter = new AliSettingWrapper(mEntity, mCallback);
            mAdapter.setDeviceId(mEntity.mDevice.getUId());
        }
        // The chosen wrapper must also be a BaseWrapper, or this cast throws ClassCastException.
        return (BaseWrapper) mAdapter;
    }

    @Override
    public void getNasAddedList() {
        // The same null check appears in each forwarder from release down to supportLcdRotation.
        // It turns every one of those calls into a no-op for a device on neither platform.
        if (mAdapter != null) {
            mAdapter.getNasAddedList();
        }
    }

    @Override
    public void querySdCard() {
        if (mAdapter != null) {
            mAdapter.querySdCard();
        }
    }

    @Override
    public void syncPhoneTime() {
        if (mAdapter != null) {
            mAdapter.syncPhoneTime();
        }
    }

    @Override
    public void initDeviceStatus(Activity activity, boolean isLocalMonitor, P2PSettingWrapper.InitCallback initCallback) {
        if (mAdapter != null) {
            mAdapter.initDeviceStatus(activity, isLocalMonitor, initCallback);
        }
    }

    @Override
    public void switchCloudStorageState(SwitchCloudCallback switchCloudCallback, boolean getCloudTag) {
        if (mAdapter != null) {
            mAdapter.switchCloudStorageState(switchCloudCallback, getCloudTag);
        }
    }

    @Override
    public void lightSwitch(int ll, LightSwitchCallback lightSwitchCallback) {
        if (mAdapter != null) {
            mAdapter.lightSwitch(ll, lightSwitchCallback);
        }
    }

    @Override
    public void relaySwitch1(RelaySwitchCallback relaySwitchCallback) {
        if (mAdapter != null) {
            mAdapter.relaySwitch1(relaySwitchCallback);
        }
    }

    @Override
    public void relaySwitch2(RelaySwitchCallback relaySwitchCallback) {
        if (mAdapter != null) {
            mAdapter.relaySwitch2(relaySwitchCallback);
        }
    }

    @Override
    public void buzzerAlarmClick(int buzzerAlarm, BuzzerAlarmCallback buzzerAlarmCallback) {
        if (mAdapter != null) {
            mAdapter.buzzerAlarmClick(buzzerAlarm, buzzerAlarmCallback);
        }
    }

    @Override
    public void initGetNetWorkWiFi() {
        if (mAdapter != null) {
            mAdapter.initGetNetWorkWiFi();
        }
    }

    @Override
    public void automaticTrack(int state, AutomaticTrackCallback autoTrackCallback) {
        if (mAdapter != null) {
            mAdapter.automaticTrack(state, autoTrackCallback);
        }
    }

    @Override
    public void personTrack(int person_state, PersonTrackCallback personTrackCallback) {
        if (mAdapter != null) {
            mAdapter.personTrack(person_state, personTrackCallback);
        }
    }

    @Override
    public void imgFlip(boolean isFlip, boolean isLocalMonitor, ImgFlipCallback flipCallback) {
        if (mAdapter != null) {
            mAdapter.imgFlip(isFlip, isLocalMonitor, flipCallback);
        }
    }

    @Override
    public void supportHdrMode(boolean isSupportHdrMode, boolean isLocalMonitor, HdrModeCallback hdrModeCallback) {
        if (mAdapter != null) {
            mAdapter.supportHdrMode(isSupportHdrMode, isLocalMonitor, hdrModeCallback);
        }
    }

    @Override
    public void supportLcdRotation(boolean isLcdRotation, boolean isLocalMonitor, LcdRotationCallback lcdRotationCallback) {
        if (mAdapter != null) {
            mAdapter.supportLcdRotation(isLcdRotation, isLocalMonitor, lcdRotationCallback);
        }
    }

    /**
     * Holds the callback of the latest taskDeleteDevice call. The flow itself reports through its
     * parameter, not through this field.
     */
    public DeleteDeviceCallback callback;

    public void taskDeleteDevice(final Activity mActivity, final NewDeviceInfo device, final int position, final DeleteDeviceCallback deleteDeviceCallback) {
        this.callback = deleteDeviceCallback;
        // Checked before the loading dialog appears. With no token, the method returns after the
        // toast and the callback is not called.
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            ToastUtil.showToast(R.string.token_empty_please_login_again, 0);
            return;
        }
        // The activity must be a FragmentActivity, otherwise this cast throws ClassCastException.
        LoadingDialog.show((FragmentActivity) mActivity, mActivity.getString(R.string.deleting));
        // Only selfDevice devices on the Belvirex or Ali platform are unbound. In every other case no
        // request is sent and the callback is never called.
        if (device.selfDevice()) {
            //删除关联设备
            if (device.isPlatformBelvirex()) {
                // On success, local removal uses the device's own UId rather than the deviceId
                // passed back.
                presenter.belvirexUnBindDevice(device.getUId(), new DeviceBindOrUnbindPresenter.belvirexUnbindCallBack() {
                    @Override
                    public void belvirexUnbindDeviceSuccess(String deviceId) {
                        deleteDevice(device.getUId(), deleteDeviceCallback);
                    }

                    @Override
                    public void belvirexUnbindDeviceFail() {
                        deleteDeviceCallback.fail();
                    }
                });
            } else if (device.isPlatformAli()) {


                // 4G devices take two steps: the manual unbind is registered first, and only its
                // success triggers the Ali unbind. Other Ali devices go straight to the unbind.
                if (DeviceConfig.is4GDevice(device)) {
                    //添加手动解绑设备
                    presenter.addManualUnbindDevice(device.getUId(), new DeviceBindOrUnbindPresenter.aliAddManualUnbindDeviceCallBack() {
                        @Override
                        public void addManualUnbindDeviceSuccess(String iotId, NewBaseHeader header) {
                            //阿里设备解绑
                            presenter.ali_unbindDevice(device.getUId(), new DeviceBindOrUnbindPresenter.aliUnbindCallBack() {
                                @Override
                                public void aliUnbindDeviceSuccess(String iotId) {
                                    // Ali unbinds set the force-refresh flag before removing the
                                    // device locally. The Belvirex path never sets it.
                                    SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
                                    // Removal uses the iotId returned by the unbind, which
                                    // deleteDevice looks up in the main device list.
                                    deleteDevice(iotId, deleteDeviceCallback);
                                }

                                @Override
                                public void aliUnbindDeviceFail() {
                                    deleteDeviceCallback.fail();
                                }
                            });
                        }

                        @Override
                        public void addManualUnbindDeviceError(String msg) {
                            // A registration error shows a toast and reports fail to the callback.
                            ToastUtil.showToast(msg);
                            deleteDeviceCallback.fail();
                        }
                    });
                } else {
                    //阿里设备解绑
                    presenter.ali_unbindDevice(device.getUId(), new DeviceBindOrUnbindPresenter.aliUnbindCallBack() {
                        @Override
                        public void aliUnbindDeviceSuccess(String iotId) {
                            // As on the 4G path, the flag is set first, then the device is removed
                            // locally by the returned iotId.
                            SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
                            deleteDevice(iotId, deleteDeviceCallback);
                        }

                        @Override
                        public void aliUnbindDeviceFail() {
                            // Unbind failures on every path report fail without a toast. Only the
                            // manual-unbind error shows one.
                            deleteDeviceCallback.fail();
                        }
                    });
                }
            }
        }
    }


    private void deleteDevice(String iotId, DeleteDeviceCallback deleteDeviceCallback) {
        // A device no longer in the main list cannot be removed, so the flow ends with fail.
        NewDeviceInfo deviceById = MainPageHelper.getNewDeviceBeanById(iotId);
        if (deviceById != null) {
            DeviceUtil.getCamera(deviceById.getUId());
            if (ComponentManager.isStartMqttList && !TextUtils.isEmpty(deviceById.getMqttUrl())) {
                for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                    NewDeviceInfo deviceBean = MainPageHelper.getDeviceListData().get(i);
                    if (deviceById.getMqttUrl().equalsIgnoreCase(deviceBean.getMqttUrl())) {

                    }
                }
            }

            //手动移除设备时如果快照文件夹存在则删除文件夹
            String filePath = PathConfig.getMainSnapshotDevicePath(deviceById.getUId());
            File file = new File(filePath);
            // The snapshot folder is deleted first. The entry then leaves the shared device list
            // and its camera is dropped from P2PManager. Success is reported only after these
            // steps.
            MyFileUtil.deleteFile(file);
            MainPageHelper.getDeviceListData().remove(deviceById);
            P2PManager.getInstance().removeCameraByUid(deviceById.getUId());
            deleteDeviceCallback.success();
        } else {
            deleteDeviceCallback.fail();
        }
    }

    @Override
    public void doUpgrade() {
        // Unlike the guarded forwarders, this method and the next two dereference mAdapter
        // directly. They therefore require a device on the Belvirex or Ali platform.
        mAdapter.doUpgrade();
    }

    @Override
    public void getFirmwareStates(Activity mActivity, DeviceSettingEntity mDeviceInfo, GetFirmwareCallback getFirmwareCallback) {
        // Forwards the caller's activity and entity, not this adapter's own mActivity and mEntity.
        mAdapter.getFirmwareStates(mActivity, mDeviceInfo, getFirmwareCallback);
    }

    @Override
    public void p2pSendInstruction(FirmwareUpdateData data) {
        mAdapter.p2pSendInstruction(data);
    }


    /**
     * Reports the outcome of taskDeleteDevice. success follows local removal. fail follows an
     * unbind error, a manual-unbind error, or a device missing from the main list.
     */
    public interface DeleteDeviceCallback {
        void success();

        void fail();

    }

    public interface ImgFlipCallback {
        void flipCallback(int flip);
    }

    public interface HdrModeCallback {
        void supportHdrModeCallback(int hdrMode);
    }

    public interface LcdRotationCallback {
        void lcdRotationCallback(int rotation);
    }

    public interface SwitchCloudCallback {
        void dismissDialog();
    }

    public interface AutomaticTrackCallback {
        void cannotSetError();

        void deviceParamFail();

        void dismissDialog();

        void updateAutoTrack(int autoTrack);
    }

    public interface PersonTrackCallback {
        void cannotSetError();

        void cruiseOpenCannotSetError();

        void dismissDialog();

        void updatePersonTrack(int personTrack);
    }

    public interface LightSwitchCallback {
        void deviceParamFail();

        void dismissDialog();

        void updateStatus(int status);
    }

    public interface RelaySwitchCallback {
        void dismissDialog();
    }

    public interface BuzzerAlarmCallback {
        void dismissDialog();

        void paramFail();
    }

    public interface LockChildModeCallback {
        void lockChildModeCallback(int lockMode);
    }
}
