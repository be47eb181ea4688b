/*
 * Saves the light-mode schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule through a per-device SettingHelp, and
 * the reply arrives in setLightTimePeriodResponse. When isPlatformAli is true, a listener
 * registered in onCreate and removed in onDestroy also takes LightModePlan property reports.
 * Either path can deliver the schedule to setNewLightTimePeriodSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NewfloodLightScheduleSetWrapper implements TimePeriodSetAdapterInterface {

    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public NewfloodLightScheduleSetWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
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
        mSettingHelp.setLightTimePeriod(scheduleBean, this::setLightTimePeriodResponse);
    }

    /**
     * A null response triggers no callback. On status 0, the response's light schedule is
     * forwarded as it is. Any other status is reported as failure.
     */
    public void setLightTimePeriodResponse(SetLightTimePeriodResp resp){
        if (resp != null) {
            if (resp.status == 0) {
                ScheduleBean scheduleBean = resp.getNewflood_light_schedule();
                if (callBack != null) {
                    callBack.setNewLightTimePeriodSuccess(scheduleBean);
                }
            } else {
                if (callBack != null) {
                    callBack.setNewLightTimePeriodFail();
                }
            }
        }
    }

    /**
     * The listener is held in a field so that onCreate and onDestroy hand ChannelManager the same
     * instance.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String channelName, String cmdValue) {
            if ("/thing/properties".equals(channelName)) {
                JSONObject jsonObject = (JSONObject) JSON.parseObject(cmdValue).get("items");
                // Only reports on /thing/properties whose items contain LightModePlan are handled.
                // Other keys in the same report are ignored here.
                if (jsonObject != null && jsonObject.containsKey("LightModePlan")){
                    JSONObject light_time = (JSONObject) jsonObject.get("LightModePlan");
                    String scheduleStr = light_time.getString("value");
                    // The value is a JSON string embedded in the payload, and Gson maps it onto
                    // ScheduleBean.
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        callBack.setNewLightTimePeriodSuccess(scheduleBean);
                    }
                    // This runs after the callback on every handled report.
                    mSettingHelp.dismissLoading();
                }
            }
        }
    };


}
