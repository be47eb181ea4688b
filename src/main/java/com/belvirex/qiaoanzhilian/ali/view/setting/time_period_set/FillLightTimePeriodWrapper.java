/*
 * Saves the fill-light time schedule for one device and reports the result through a
 * TimePeriodSetCallBack. setTimePeriod sends the schedule through a per-device SettingHelp, and
 * the reply arrives in setFillLightModeResponse. No channel listener is used, so the response is
 * the only path to the callback, and onCreate and onDestroy do nothing.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeResp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class FillLightTimePeriodWrapper implements TimePeriodSetAdapterInterface{
    private NewDeviceInfo mDevice;
    private TimePeriodSetCallBack callBack;
    private SettingHelp mSettingHelp;

    public FillLightTimePeriodWrapper(NewDeviceInfo device, TimePeriodSetCallBack callBack){
        this.mDevice = device;
        this.callBack = callBack;
        this.mSettingHelp = new SettingHelp(mDevice);
    }

    @Override
    public void setTimePeriod(ScheduleBean scheduleBean) {
        try{
            // The fixed value 2 is passed along with the schedule. An exception thrown while the
            // request is being issued is caught and reported as failure.
            mSettingHelp.setFillLightMode(2, scheduleBean, this::setFillLightModeResponse);
        }catch (Exception e){
            if(callBack != null) {
                callBack.setFillLightTimePeriodFail();
            }

        }
    }

    /**
     * Only status 0 leads to a callback: success when the response carries a fill-light schedule,
     * and failure when that schedule is null. A null response triggers no callback.
     */
    public void setFillLightModeResponse(SetFillLightModeResp resp){
        if (resp != null ){
            if (resp.status == 0){
                if (resp.getFilllight_time() != null){
                    ScheduleBean scheduleBean = resp.getFilllight_time();
                    if(callBack != null) {
                        callBack.setFillLightTimePeriodSuccess(scheduleBean);
                    }
                } else {
                    if(callBack != null) {
                        callBack.setFillLightTimePeriodFail();
                    }
                }
            }
        }
    }

    /**
     * There is no listener to register, so this and onDestroy are empty.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
