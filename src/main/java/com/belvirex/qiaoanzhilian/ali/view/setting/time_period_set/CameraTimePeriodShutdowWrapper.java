/*
 * Saves the schedule that turns the camera's video off and on, and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule, together with the device's current
 * video on/off switch value, through a per-device SettingHelp. The reply arrives in
 * setShuttingDownTimePeriodResponse. When isPlatformAli is true, a listener registered in onCreate
 * and removed in onDestroy also takes video_on_off_schedule property reports. Either path can
 * deliver the schedule to setTimePeriodShutdowSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodResp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class CameraTimePeriodShutdowWrapper implements TimePeriodSetAdapterInterface {
    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public CameraTimePeriodShutdowWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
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
            // The switch value is read from the device at call time and sent along with the new
            // schedule.
            mSettingHelp.setShuttingDownTimePeriod(mDevice.getVideoOnOffSwitch(), scheduleBean, this::setShuttingDownTimePeriodResponse);
    }

    /**
     * A null response triggers no callback. On status 0, the response's schedule is forwarded as
     * it is. Any other status is reported as failure.
     */
    public void setShuttingDownTimePeriodResponse(SetShuttingDownTimePeriodResp resp){
        if (resp !=  null){
            if (resp.status == 0){
                ScheduleBean scheduleBean = resp.getVideo_on_off_schedule();
                if (callBack!=null){
                    callBack.setTimePeriodShutdowSuccess(scheduleBean);
                }
            }else{
                if (callBack !=null){
                    callBack.setTimePeriodShutdowFail();
                }
            }
        }
    }

    /**
     * The listener is held in a field so that ChannelManager gets the same instance on register
     * and on unregister.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String channelName, String cmdValue) {
            if ("/thing/properties".equals(channelName)) {
                JSONObject jsonObject = (JSONObject) JSON.parseObject(cmdValue).get("items");
                // Here the property key is video_on_off_schedule, which matches the field name the
                // response reports.
                if (jsonObject != null && jsonObject.containsKey("video_on_off_schedule")){
                    JSONObject video_on_off_schedule = (JSONObject) jsonObject.get("video_on_off_schedule");
                    String scheduleStr = video_on_off_schedule.getString("value");
                    // The value is a JSON string inside the JSON payload, so Gson decodes it into
                    // a ScheduleBean.
                    ScheduleBean scheduleBean  = new Gson().fromJson(scheduleStr,ScheduleBean.class);
                    if (callBack != null) {
                        Log.e("TAG","时间设置回调");
                        callBack.setTimePeriodShutdowSuccess(scheduleBean);
                    }
                    // This runs for every handled report, whether or not a callback is set.
                    mSettingHelp.dismissLoading();
                }
            }
        }
    };

}
