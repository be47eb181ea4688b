/*
 * Runs SD-card queries and formatting for one device, and reports the results to an
 * SDCardWrapperCallback. In local mode the work goes through AliLocalModeSettingsCtrl. Otherwise
 * it goes through the device object that IPCManager looks up by UID. Remote replies arrive through
 * IPanelCallback, and most of them are moved to the UI thread with runOnUiThread before the
 * callback is invoked. Local-mode results and command acknowledgements arrive as EventBus events
 * on the main thread, between the registration in onCreate and the unregistration in onDestroy.
 * querySDCard must answer before doSDCardFormat for the progress-reporting format to be chosen,
 * because only its response sets the support flag.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.bean.first_command.FirstCommandResponseEvent;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCardFormatProgressResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des: 阿里sdcard 的业务管理器
 */
public class AliSDCardWrapper extends BaseWrapper implements SDCardSettingFunction {

    private static final String TAG = "AliSDCardWrapper";

    /**
     * Used for strings and runOnUiThread, and cast to FragmentActivity when the loading dialog is
     * dismissed, so it must be a FragmentActivity at runtime for that cast to succeed.
     */
    private Activity mActivity;
    private SDCardSettingEntity mEntity;
    private SDCardWrapperCallback mCallback;

    //设备sd卡是否支持格式化进度的标示
    private boolean isSupportFormatProg = false;

    public AliSDCardWrapper(Activity context, SDCardSettingEntity entity,
                            SDCardWrapperCallback callback) {
        this.mActivity = context;
        this.mEntity = entity;
        this.mCallback = callback;
    }

    @Override
    public void setRecordPlan() {

    }

    /**
     * Starts a format that reports progress. On success it shows the progress dialog and requests
     * progress once, both on the UI thread. On failure it only dismisses the loading dialog.
     */
    private void newFormat() {
        IPCManager.getInstance().getDevice(mEntity.mSetting.mDevice.getUId()).newFormatStorageMedium(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object obj) {
                if (success) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.showSdCardProgressDialog(mActivity.getString(R.string.formatting));
                            getSDCardFormatProgress();
                        }
                    });
                } else {
                    LoadingDialog.dismiss((FragmentActivity) mActivity);
                }
            }
        });
    }

    /**
     * Starts a format without progress reporting: a success is passed on as format result 0, while
     * a failure is only logged.
     */
    private void oldFormat() {
        IPCManager.getInstance().getDevice(mEntity.mSetting.mDevice.getUId()).formatStorageMedium(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object obj) {
                LogUtils.d(TAG, "formatStorageMedium:" + success + "  obj:" + (obj != null ? obj : "null"));
                if (success) {
                    mCallback.sdcardFormatCallback(0);
                }
            }
        });
    }

    @Override
    public void doSDCardFormat() {
        // Local mode goes through AliLocalModeSettingsCtrl, whose answers come back as the
        // EventBus events handled below. Otherwise the flag set by querySDCard picks the path, and
        // once true it stays true for this wrapper's lifetime.
        if (mEntity.mSetting.mDevice.isLocalMode()) {
            AliLocalModeSettingsCtrl.getInstance().formatSdCard();
        } else {
            if (isSupportFormatProg) {
                newFormat();
            } else {
                oldFormat();
            }
        }
    }

    @Override
    public void getSDCardFormatProgress() {
        if (mEntity.mSetting.mDevice.isLocalMode()) {
            AliLocalModeSettingsCtrl.getInstance().getFormatSdProgress();
        } else {
            LogUtils.e(TAG, "获取格式化进度--开始");
            // The answer is parsed from obj.toString() as JSON; for example,
            // {"data":{"formatprog":40}} yields sdcardFormatProgress(40, true) on the UI thread.
            IPCManager.getInstance().getDevice(mEntity.mSetting.mDevice.getUId()).getSdCardFormatProg(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object obj) {
                    LogUtils.e(TAG, "获取格式化进度--success：" + success);
                    if (success && null != obj) {
                        JSONObject jsonObject = JSON.parseObject(obj.toString()).getJSONObject("data");
                        if (null != jsonObject && jsonObject.containsKey("formatprog")) {
                            int formatprog = jsonObject.getInteger("formatprog");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e(TAG, "获取格式化进度11==：" + formatprog);
                                    mCallback.sdcardFormatProgress(formatprog, true);
                                }
                            });
                            // Returning here skips the failure report below. That report runs for
                            // a failed call, a null obj, a missing data object or a missing
                            // formatprog key.
                            return;
                        }
                    }
                    LogUtils.e(TAG, "获取格式化进度22");
                    mCallback.sdcardFormatProgressFail();
                }

            });
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the three @Subscribe methods receive events; without it,
        // local-mode and command responses would never reach the callback.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to a wrapper whose screen has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FirstCommandResponseEvent event) {
        if (null != event) {
            LogUtils.e(TAG, "格式化SDK返回结果");
            // Only command 66354 is handled. The wait dialog closes for every status, but only
            // status 0 starts progress polling and only -1 shows a failure toast; other statuses
            // do nothing more.
            if (66354 == event.getCmd()) {
                mCallback.dismissFormatSdWaitDialog();
                if (event.getStatus() == 0) { //下发格式化成功
                    getSDCardFormatProgress();
                    mCallback.showSdCardProgressDialog(mActivity.getString(R.string.formatting));
                } else if (event.getStatus() == -1) {
                    ToastUtil.showShort(R.string.sdcard_formatting_failed);
                }
            }
        }
    }

    @Override
    public void setRunnable(Runnable runnable) {

    }

    @Override
    public void querySDCard() {
        // This checks the setting's own local-mode flag, not the device flag that the format
        // methods check.
        if (mEntity.mSetting.mLocalMode) {
            AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
        } else {
            // The quality callback fires before the capacity request is sent, whatever that
            // request's outcome.
            mCallback.setRecordQuality();
            IPCManager.getInstance().getDevice(mEntity.mSetting.mDevice.getUId()).getSdCardInfo(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object obj) {
                    LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + (obj != null ? obj : "null"));
                    if (success && null != obj) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(obj.toString()).getJSONObject("data");
                            int storageTotalCapacity = jsonObject.getInteger("StorageTotalCapacity");
                            int storageRemainCapacity = jsonObject.getInteger("StorageRemainCapacity");

                            // SupportFormatProg equal to 1 is the only thing that enables
                            // newFormat; any other value leaves the flag unchanged.
                            if (jsonObject.containsKey("SupportFormatProg") && jsonObject.getInteger("SupportFormatProg") == 1) {
                                isSupportFormatProg = true;
                            }
                            // sd卡状态信息
                            if (jsonObject.containsKey("sdcard_status") && jsonObject.containsKey("sdcard_excepreason")) {
                                // Both status keys must be present for the four-argument callback
                                // to be used; if either is missing, only total and remaining
                                // capacity are reported.
                                int sdcard_status = jsonObject.getInteger("sdcard_status");
                                int sdcard_excepreason = jsonObject.getInteger("sdcard_excepreason");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCallback.getSdCardCallBack(storageTotalCapacity, storageRemainCapacity, sdcard_status, sdcard_excepreason);
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCallback.getSdCardCallBack(storageTotalCapacity, storageRemainCapacity);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A malformed payload is only printed, so no callback reaches the
                            // screen for this query.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCardFormatProgressResponseEvent event) {
        // Only command 66456 is forwarded, using the same progress callback and true flag as the
        // remote path.
        if (66456 == event.getCmd()) { //格式化进度
            mCallback.sdcardFormatProgress(event.getValue(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) { //sd卡容量信息
        // A null or empty status string selects the capacity-only callback.
        if (TextUtils.isEmpty(event.getSdcard_status())) {
            mCallback.getSdCardCallBack(event.getSdcard_total(), event.getSdcard_free());
        } else {
            try {
                // A numeric string such as "2" becomes status 2. A non-numeric one throws, the
                // exception is caught, and no callback is made.
                int parseInt = Integer.parseInt(event.getSdcard_status());
                mCallback.getSdCardCallBack(event.getSdcard_total(), event.getSdcard_free(), parseInt, event.getSdcard_excepreason());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
