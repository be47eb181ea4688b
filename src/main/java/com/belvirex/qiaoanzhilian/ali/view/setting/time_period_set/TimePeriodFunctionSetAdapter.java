/*
 * Chooses one schedule wrapper from a type code and forwards every lifecycle and save call to it.
 * The constructor maps the code to a wrapper and gives that wrapper the same device and callback.
 * onCreate, onDestroy and setTimePeriod all pass straight through to it. A caller should call
 * onCreate before saving, so that wrappers with channel listeners can receive property reports,
 * and should call onDestroy when finished.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class TimePeriodFunctionSetAdapter implements TimePeriodSetAdapterInterface{
    /**
     * 报警声音时间段设置
     */
    public static final int  ALARM_SOUND_TIME_PERIOD_SET = 1;

    /**
     * 录像计划时间段设置
     */
    public static final int VIDEO_TIME_PERIOD_SET = 2;

    /**
     * 报警消息通知时间段设置
     */
    public static final int PUSH_ALARM_TIME_PERIOD_SET =  3;

    /**
     * 闪光灯时间段设置
     */
    public static final int FLASH_ALARM_TIME_PERIOD_SET =  4;

    /**
     * This constant is 6 and is declared before 5, so the codes are not listed in numeric order.
     */
    public static final int CAMERA_TIME_PERIOD_SHUTDOWN = 6;

    /**
     * 灯光计划阿里
     */
    public static final int NEWFLOOD_LIGHT_SCHEDULE = 5;

    /**
     * 节能灯光时间计划
     */
    public static final int CAMERA_TIME_FILL_LIGHT = 7;

    /**
     * mDevice and type are stored but are not read again anywhere in this class.
     */
    private NewDeviceInfo mDevice;
    private int type;
    /**
     * This is null when the type code matches no constant.
     */
    private TimePeriodSetAdapterInterface adapter;

    public TimePeriodFunctionSetAdapter(NewDeviceInfo device,int type,TimePeriodSetCallBack callBack){
        this.mDevice = device;
        this.type = type;

        // Example: type 6 creates a CameraTimePeriodShutdowWrapper, and type 7 creates a
        // FillLightTimePeriodWrapper, whose lifecycle methods do nothing. A code such as 0 or 8
        // leaves adapter null, so every later call becomes a no-op.
        if(type == ALARM_SOUND_TIME_PERIOD_SET) {
            // 报警声音时间段
            adapter = new AlarmSoundTimePeriodSetWrapper(device,callBack);
        }else if(type == VIDEO_TIME_PERIOD_SET) {
            // 视频录制计划时间
            adapter = new VideoTimePeriodSetWrapper(device,callBack);
        }else if(type == PUSH_ALARM_TIME_PERIOD_SET) {
            // 推送消息控制
            adapter = new AlarmPushTimePeriodSetWrapper(device,callBack);
        }else if(type == FLASH_ALARM_TIME_PERIOD_SET) {
            adapter = new FlashAlarmTimePeriodSetWrapper(device,callBack);
        }else if(type == NEWFLOOD_LIGHT_SCHEDULE){
            adapter = new NewfloodLightScheduleSetWrapper(device,callBack);
        } else if (type == CAMERA_TIME_PERIOD_SHUTDOWN){
            adapter = new CameraTimePeriodShutdowWrapper(device,callBack);
        } else if(type == CAMERA_TIME_FILL_LIGHT){
            adapter = new FillLightTimePeriodWrapper(device,callBack);
        }
    }


    @Override
    public void onCreate() {
        // The null check covers the case where the type code matched no wrapper.
        if(adapter != null) {
            adapter.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void setTimePeriod(ScheduleBean scheduleBean) {
        // With no wrapper, the schedule is dropped and the callback never hears back.
        if(adapter != null) {
            adapter.setTimePeriod(scheduleBean);
        }
    }
}
