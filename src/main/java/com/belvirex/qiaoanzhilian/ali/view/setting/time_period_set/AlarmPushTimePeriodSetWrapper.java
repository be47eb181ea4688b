/*
 * Saves the alarm-message push schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod passes the schedule and the device's push-enable value to a
 * SettingHelp built for the same device, and the reply comes back to pushPlanTimePeriodResponse.
 * When isPlatformAli is true, a ChannelManager listener also watches property reports for
 * MsgPushPlan and passes the parsed schedule to the same success callback. The listener is
 * registered only in onCreate, so property reports reach the callback only after that call.
 * onDestroy removes the listener under the same platform check.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class AlarmPushTimePeriodSetWrapper implements TimePeriodSetAdapterInterface{

    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public AlarmPushTimePeriodSetWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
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
    public void setTimePeriod(ScheduleBean scheduleBean){
            mSettingHelp.setPushPlanTimePeriod(mDevice.getMsgPushEnableValue(), scheduleBean, this::pushPlanTimePeriodResponse);
    }

    /**
     * A null response triggers no callback. Success needs status 0 and a non-null new push
     * schedule. Status 0 with no schedule, or any non-zero status, is reported as failure.
     */
    public void pushPlanTimePeriodResponse(MsgPushScheduleResp resp) {
        if (resp != null) {
            if (resp.status == 0) {
                if (resp.getNewmsg_push_schedule() != null) {
                    ScheduleBean scheduleBean = resp.getNewmsg_push_schedule();
                    if (callBack != null) {
                        callBack.setAlarmPushTimePeriodSuccess(scheduleBean);
                    }
                } else {
                    if (callBack != null) {
                        callBack.setAlarmPushTimePeriodFail();
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.setAlarmPushTimePeriodFail();
                }
            }
        }
    }

    /**
     * The listener is held in a field so that onCreate and onDestroy pass the same instance to
     * ChannelManager.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String channelName, String cmdValue) {
            if ("/thing/properties".equals(channelName)) {
                // Example: for a payload {"items":{"MsgPushPlan":{"value":"..."}}}, this yields
                // the items object. The value of its MsgPushPlan entry is itself a JSON string,
                // which Gson then turns into a ScheduleBean.
                JSONObject jsonObject = (JSONObject) JSON.parseObject(cmdValue).get("items");
                if (jsonObject != null && jsonObject.containsKey("MsgPushPlan")){
                    JSONObject MsgPushPlan = (JSONObject) jsonObject.get("MsgPushPlan");
                    String scheduleStr = MsgPushPlan.getString("value");
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        callBack.setAlarmPushTimePeriodSuccess(scheduleBean);
                    }
                    // This runs for every handled MsgPushPlan report, even when no callback is
                    // set.
                    mSettingHelp.dismissLoading();
                }
            }
        }
    };

}
