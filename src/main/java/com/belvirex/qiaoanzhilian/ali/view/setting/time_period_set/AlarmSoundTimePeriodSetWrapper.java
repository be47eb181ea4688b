/*
 * Saves the alarm-sound schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule through a per-device SettingHelp, and
 * the reply arrives in setAlarmSoundPeriodResponse. When isPlatformAli is true, a ChannelManager
 * listener registered in onCreate and removed in onDestroy also takes SoundAlarmPlan property
 * reports. Either path can deliver the saved schedule to setAlarmSoundTimePeriodSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class AlarmSoundTimePeriodSetWrapper implements TimePeriodSetAdapterInterface{
    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public AlarmSoundTimePeriodSetWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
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
        mSettingHelp.setAlarmSoundPeriod(scheduleBean, this::setAlarmSoundPeriodResponse);
    }

    /**
     * A null response triggers no callback. On status 0, the schedule echoed by the response is
     * passed on as it is, whether or not it is null. Any other status is reported as failure.
     */
    public void setAlarmSoundPeriodResponse(SetAlarmSoundPeriodResp resp) {
        if (resp != null) {
            if (resp.status == 0) {
                ScheduleBean scheduleBean = resp.getSound_alarm_schedule();
                callBack.setAlarmSoundTimePeriodSuccess(scheduleBean);
            } else {
                callBack.setAlarmSoundTimePeriodFail();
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
                // Reports on this channel that lack a SoundAlarmPlan item are ignored.
                if (jsonObject != null && jsonObject.containsKey("SoundAlarmPlan")){
                    JSONObject soundAlarmPlan = (JSONObject) jsonObject.get("SoundAlarmPlan");
                    // The item's value is a JSON string, not an object, so it is decoded a second
                    // time with Gson.
                    String scheduleStr = soundAlarmPlan.getString("value");
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        callBack.setAlarmSoundTimePeriodSuccess(scheduleBean);

                    }
                    // This runs after the callback, and also when no callback is set.
                    mSettingHelp.dismissLoading();
                }
            }
        }
    };


}
