/*
 * Saves the flash-alarm light schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule through a per-device SettingHelp, and
 * the reply arrives in setFlashPlanTimePeriodResponse. When isPlatformAli is true, a
 * ChannelManager listener registered in onCreate and removed in onDestroy also takes
 * alarm_light_schedule property reports. Either path can deliver the schedule to
 * setFlashAlarmTimePeriodSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class FlashAlarmTimePeriodSetWrapper implements TimePeriodSetAdapterInterface{
    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public FlashAlarmTimePeriodSetWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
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
        mSettingHelp.setFlashPlanTimePeriod(scheduleBean, this::setFlashPlanTimePeriodResponse);
    }

    /**
     * A null response triggers no callback. On status 0, the response's alarm light schedule is
     * forwarded as it is, even if null. Any other status is reported as failure.
     */
    public void setFlashPlanTimePeriodResponse(SetFlashPlanTimePeriodResp resp){
        if (resp != null){
            if (resp.status == 0){
                ScheduleBean scheduleBean = resp.getAlarm_light_schedule();
                if(callBack!=null) {
                    callBack.setFlashAlarmTimePeriodSuccess(scheduleBean);
                }
            } else {
                if(callBack != null) {
                    callBack.setFlashAlarmTimePeriodFail();
                }
            }
        }
    }

    /**
     * The listener is held in a field so that the instance registered is the one later removed.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String channelName, String cmdValue) {
            if ("/thing/properties".equals(channelName)) {
                // Example: {"items":{"alarm_light_schedule":{"value":"..."}}} passes the key check
                // below. A report whose items lack that key is ignored.
                JSONObject jsonObject = (JSONObject) JSON.parseObject(cmdValue).get("items");
                if (jsonObject != null && jsonObject.containsKey("alarm_light_schedule")){
                    JSONObject alarm_light_schedule = (JSONObject) jsonObject.get("alarm_light_schedule");
                    // The value is a JSON string, so Gson decodes it separately from the
                    // surrounding payload.
                    String scheduleStr = alarm_light_schedule.getString("value");
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        callBack.setFlashAlarmTimePeriodSuccess(scheduleBean);
                    }
                    // This runs for every handled report, including when no callback is set.
                    mSettingHelp.dismissLoading();
                }
            }
        }
    };
}
