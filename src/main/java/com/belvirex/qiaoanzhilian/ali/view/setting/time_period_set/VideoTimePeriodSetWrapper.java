/*
 * Saves the video recording schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule, together with the device's record type,
 * through a per-device SettingHelp. The reply arrives in setVideoPlanTimePeriodResponse. When
 * isPlatformAli is true, a listener registered in onCreate and removed in onDestroy also takes
 * StorageRecordPlan property reports. Either path can deliver the schedule to
 * setVideoTimePeriodSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class VideoTimePeriodSetWrapper implements TimePeriodSetAdapterInterface{

    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public VideoTimePeriodSetWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
        this.mDevice = device;
        this.callBack = callBack;
        this.mSettingHelp = new SettingHelp(mDevice);
    }

    @Override
    public void onCreate() {
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onDestroy() {
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void setTimePeriod(ScheduleBean scheduleBean) {
        // The record type is read from the device at call time and sent along with the schedule.
        mSettingHelp.setVideoPlanTimePeriod(mDevice.getRecordType(), scheduleBean, this::setVideoPlanTimePeriodResponse);
    }

    /**
     * A null response triggers no callback. On status 0, the response's recording schedule is
     * forwarded as it is. Any other status is reported as failure.
     */
    public void setVideoPlanTimePeriodResponse(SetVideoPlanTimePeriodResp resp) {
        if (resp != null) {
            if (resp.status == 0) {
                ScheduleBean scheduleBean = resp.getNewrecord_schedule();
                if(callBack!=null) {
                    callBack.setVideoTimePeriodSuccess(scheduleBean);
                }
            } else {
                if(callBack != null) {
                    callBack.setVideoTimePeriodFail();
                }
            }
        }
    }

    /**
     * The listener is held in a field so that registration and removal use one instance.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String channelName, String cmdValue) {
            if ("/thing/properties".equals(channelName)) {
                JSONObject jsonObject = (JSONObject) JSON.parseObject(cmdValue).get("items");
                if (jsonObject != null && jsonObject.containsKey("StorageRecordPlan")){
                    // Unlike the other wrappers, this one calls dismissLoading before the schedule
                    // is parsed. It therefore runs even if the value cannot be decoded.
                    mSettingHelp.dismissLoading();
                    JSONObject storageRecordPlan = (JSONObject) jsonObject.get("StorageRecordPlan");
                    String scheduleStr = storageRecordPlan.getString("value");
                    // Example: for {"items":{"StorageRecordPlan":{"value":"..."}}}, the inner
                    // value string is decoded by Gson into a ScheduleBean.
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        callBack.setVideoTimePeriodSuccess(scheduleBean);
                    }
                }
            }
        }
    };


}
