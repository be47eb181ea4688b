/*
 * Drives SD-card settings for a device reached through SettingHelp, which sends each request and
 * hands the answer back to a response method here by method reference. Formatting runs
 * doSDCardFormat, then sendSDCardFormatResponse, then getSDCardFormatProgress when the device
 * supports progress. getSDCardFormatProgress also arms a 10-second fallback using the runnable
 * from setRunnable, and a progress reply cancels it. A Handler decodes little-endian binary
 * replies, keyed by message code, into recordType, recordData, record quality, schedule and
 * capacity on the shared SDCardSettingEntity. onDestroy drops the handler and clears the entity's
 * record fields.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.RecordModeData;
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.Packet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class P2PSDCardWrapper extends BaseWrapper implements SDCardSettingFunction{
    private String TAG = "TUTKSDCardWrapper";
    private Activity mActivity;
    private SDCardSettingEntity mEntity;
    private SDCardWrapperCallback mCallback;
    /**
     * Built once from the entity's device; every command this wrapper sends goes through it.
     */
    private SettingHelp mSettingHelp;

    //执行刷新sd卡存储信息
    private Runnable runnable;

    public P2PSDCardWrapper(Activity context, SDCardSettingEntity entity,
                            SDCardWrapperCallback callback) {
        this.mCallback = callback;
        this.mActivity = context;
        this.mEntity = entity;
        this.mSettingHelp = new SettingHelp(entity.mSetting.mDevice);
    }

    @Override
    public void setRecordPlan() {

    }

    @Override
    public void doSDCardFormat() {
        mSettingHelp.sendSDCardFormat(this::sendSDCardFormatResponse);
    }

    /**
     * A status of zero or below selects the capacity-only callback. A positive status also passes
     * status and exception reason, so status 2 gives the four-argument form.
     */
    public void getSDCapacityResponse(SDCapacityResp event) {
        LogUtils.i(TAG, "获取sdCard状态,event = " + new Gson().toJson(event));
        if (event.getSdcard_status() <= 0) {
            mCallback.getSdCardCallBack(event.getSdcard_total(),event.getSdcard_free());
        } else {
            try {
                int sdcard_status = event.getSdcard_status();
                mCallback.getSdCardCallBack(event.getSdcard_total(),event.getSdcard_free(), sdcard_status, event.getSdcard_excepreason());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getSDCardFormatProgress() {
        // The delayed runnable acts as a timeout. Removing any pending copy first keeps at most
        // one scheduled, and it fires after 10000 ms unless a progress reply cancels it. After
        // onDestroy the handler is null, so nothing is scheduled.
        mSettingHelp.getSDCardFormatProgress(this::getSDCardFormatProgressResponse);
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 10000);
        }
    }


    /**
     * Each progress value cancels the pending timeout before being reported, and the value is
     * passed with false as the second argument.
     */
    public void getSDCardFormatProgressResponse(int value) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        mCallback.sdcardFormatProgress(value, false);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            if (null != data && data.length > 0) {
                switch (msg.what) {
                    case 66321:
                        try {
                            // A zero result means success. Any other result toggles recordType
                            // before the switch is redrawn: 0 becomes 1 and any other value
                            // becomes 0.
                            int result = Packet.byteArrayToInt_Little(data, 0);
                            if (result == 0) {
                                ToastUtil.showToast(R.string.set_video_success, 0);
                            } else {
                                if (mEntity.recordType == 0) {
                                    mEntity.recordType = 1;
                                } else {
                                    mEntity.recordType = 0;
                                }
                                ToastUtil.showToast(R.string.set_video_fail, 0);
                            }
                            mCallback.setRecordSwitchBackground();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 66323:
                        LogUtils.e("leleTest", "IOTYPE_USER_IPCAM_GETRECORD_RESP" + Arrays.toString(data));
                        try {
                            // The raw bytes are kept on the entity, and the record type is the
                            // little-endian int at offset 4.
                            mEntity.recordData = data;
                            mEntity.recordType = Packet.byteArrayToInt_Little(data, 4);
                            mCallback.setRecordSwitchBackground();
                            analysisVideoTimeSchedule(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 66353:
                        try {
                            // Total and free capacity are little-endian ints at offsets 40 and 44.
                            // Byte 48 equal to 1 marks that the status and reason bytes at offsets
                            // 49 and 50 are used.
                            int total = Packet.byteArrayToInt_Little(data, 40);
                            int free = Packet.byteArrayToInt_Little(data, 44);
                            if (data[48] == 1) {
                                int status = data[49];
                                int reason = data[50];
                                int ret = data[51];
                                mCallback.getSdCardCallBack(total, free, status, reason);
                            } else {
                                mCallback.getSdCardCallBack(total, free);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 66433:
                        // Byte 4 of the reply is passed on unchanged as the format result.
                        byte result4 = data[4];
                        mCallback.sdcardFormatCallback(result4);
                        break;
                    case 262229:
                        try {
                            // The int at offset 136 picks the case: -1 opens the SD error prompt,
                            // -2 reports the format result, and other values do nothing.
                            int value = Packet.byteArrayToInt_Little(data, 136);
                            if (value == -1) {
                                mCallback.startFormatSDCard(mActivity.getString(R.string.sd_error), mActivity.getString(R.string.sdCard_exception_remind), false);
                            } else if (value == -2) {
                                mCallback.sdCardFormatResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 327686:
                        // Record quality is the first byte of the reply; it is stored on the
                        // device before the callback reads it.
                        mEntity.mSetting.mDevice.setRecordQuality(data[0]);
                        mCallback.setRecordQuality();
                        break;
                    case 327688:
                        try {
                            mCallback.setRecordQuality();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs after every message that has data, including unknown codes, so the loading
                // dialog closes whenever a non-empty reply arrives.
                LoadingDialog.dismiss((FragmentActivity) mActivity);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler){
            // Pending messages and the timeout runnable are dropped. Nulling the field makes later
            // progress requests skip scheduling.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Clearing these stops stale record bytes and the SD-card-set flag from staying on the
        // shared entity after this screen is gone.
        mEntity.recordData = null;
        mEntity.isSetSdCard = false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setRunnable(Runnable runnable) {
        // This is the runnable that getSDCardFormatProgress schedules as its 10-second timeout; it
        // stays null until this is called.
        this.runnable = runnable;
    }

    @Override
    public void querySDCard() {
        // Local mode also requests the record quality. Unless FirmwareUtil reports old firmware,
        // it also requests the record mode, whose reply fills recordData, recordType and the
        // device schedule.
        if (mEntity.mSetting.mLocalMode) {
            mSettingHelp.commandGetSdCardRecordQuality(new GetRecordQualityListener() {
                @Override
                public void onResult(int recordQuality) {
                    mEntity.mSetting.mDevice.setRecordQuality(recordQuality);
                    mCallback.setRecordQuality();
                }
            });
            //TUTK设备获取录像模式
            if (!FirmwareUtil.isOldVersion()) {
                mSettingHelp.commandGetSdCardRecordMode(new GetRecordModeListener() {
                    @Override
                    public void onResult(@NonNull RecordModeData recordModeData) {
                        mEntity.recordData = recordModeData.getRawByteData();
                        mEntity.recordType = recordModeData.getRecordType();
                        mCallback.setRecordSwitchBackground();
                        mEntity.mSetting.mDevice.setRecordSchedule(recordModeData.getRecordScheduleBean());
                    }
                });
            }
        }
        // These run in every mode: the quality callback fires immediately, and the capacity reply
        // arrives in getSDCapacityResponse.
        mCallback.setRecordQuality();
        mSettingHelp.getSDCapacity(this::getSDCapacityResponse);
    }


    public void sendSDCardFormatResponse(CommonPublicMqttRespBean event) {
        if (null != event) {
            // Only status 0 closes the wait dialog; any other status shows a failure toast
            // instead.
            if (event.status == 0) {
                mCallback.dismissFormatSdWaitDialog();
                NewDeviceInfo mDevice = mEntity.mSetting.mDevice;
                // Progress is polled when the feature list contains 2030 or the device flags
                // progress support; otherwise success is shown at once.
                if ((mDevice != null && mDevice.getFeatureList() != null && mEntity.mSetting.mDevice.getFeatureList().contains(2030)) || mEntity.mSetting.mDevice.getSupportSdcardFormattingProg()) {
                    mCallback.showSdCardProgressDialog(mActivity.getString(R.string.formatting));
                    getSDCardFormatProgress();
                } else {
                    mCallback.showSdCardFormatSuccess();
                }
            } else {
                ToastUtil.showShort(R.string.sdcard_formatting_failed);
            }
        }
    }

    /**
     * Rebuilds the recording schedule from a record reply. The start and end texts are 32-byte
     * UTF-8 fields at offsets 40 and 72, each cut to its first 8 characters. The weekdays come
     * from seven little-endian ints starting at offset 12.
     */
    private void analysisVideoTimeSchedule(byte[] data) {
        try {
            byte[] start = new byte[32];
            System.arraycopy(data, 40, start, 0, 32);
            String startTime = new String(start, "UTF-8");

            byte[] end = new byte[32];
            System.arraycopy(data, 72, end, 0, 32);
            String endTime = new String(end, "UTF-8");

            if (startTime.length() > 8) {
                startTime = startTime.substring(0, 8);
            }

            if (endTime.length() > 8) {
                endTime = endTime.substring(0, 8);
            }

            LogUtils.e("leleTest", "startTime=" + startTime + "endTime=" + endTime);

            List<Integer> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Day i sits at offset 12 + 4i and is listed as i + 1 when its value is 1; for
                // example, ones at offsets 12 and 20 give week [1, 3].
                int isCheck = Packet.byteArrayToInt_Little(data, 12 + (i * 4));
                if (isCheck == 1) {
                    week.add(i + 1);
                }
            }

            LogUtils.e("leleTest", "week=" + week);

            CommonScheduleBean recordScheduleBean = new CommonScheduleBean();
            recordScheduleBean.setStart_time(startTime);
            recordScheduleBean.setStop_time(endTime);
            recordScheduleBean.setWeek(week);
            // The new bean replaces whatever schedule the device held; if decoding throws, the
            // catch below skips this step.
            mEntity.mSetting.mDevice.setRecordSchedule(recordScheduleBean);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
