/*
 * The screen keeps the pending choice in isShow, 1 for on and 0 for off. initView seeds it from
 * the device info and the two check rows change it, and nothing is sent until save is tapped. A
 * save either goes through SettingHelp, whose reply arrives in setVideoRedMarkResponse, or through
 * a user-habit upload that ends in uploadUserHabitsSuccess or uploadUserHabitsFail. For
 * isPlatformAli devices, a ChannelManager listener also watches "/thing/properties" pushes for
 * AlarmLabelRed and copies that value into deviceBean. It is registered in onCreate and removed in
 * onDestroy under the same platform test.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_am.person_info.UserHabitsPresenterImpl;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Lets the user turn the red video mark on or off and save it. The save goes through SettingHelp
 * or, for some Belvirex-platform devices, through a user-habit upload. The updated device info is
 * handed back to the caller on finish.
 */
public class VideoMarkRedSetActivity extends BaseActivity implements UploadUserHabitsView {
    /**
     * Read from the "DEVICE_INFO" extra and returned under the same key in finish, so each
     * successful save updates the object the caller gets back.
     */
    private NewDeviceInfo deviceBean;
    public TextView title_tv;
    public UserHabitsPresenter userHabitsPresenter;
    private SettingHelp mSettingHelp;
    public CheckItemView iv_open;
    public CheckItemView iv_close;
    /**
     * Starts at 0, so the off row stays selected unless initView finds the mark both supported and
     * open.
     */
    private int isShow = 0;             //录像红色标记是否打开

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_mark_red_set;
    }


    private void bindViews() {
        iv_open = findViewById(R.id.rl_open);
        iv_close = findViewById(R.id.rl_close);
        title_tv = findViewById(R.id.title_tv);

        // All four clicks go to onClick, which branches on the view id.
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.rl_open).setOnClickListener(this::onClick);
        findViewById(R.id.rl_close).setOnClickListener(this::onClick);
        findViewById(R.id.tx_save).setOnClickListener(this::onClick);
    }

    private void initView() {
        title_tv.setText(R.string.video_mark_red_set);
        // Both checks must pass to show "on". For example, a device that supports the mark but
        // reports it closed gets the off row checked, and isShow stays 0.
        if (DeviceConfig.isVideoMarkRed(deviceBean) && DeviceConfig.videoMarkRedIsOpen(deviceBean)){
            iv_open.check();
            iv_close.unCheck();
            isShow =  1;
        }else {
            iv_open.unCheck();
            iv_close.check();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // With no device info the screen closes at once, before SettingHelp or the presenter
        // exist; finish then returns a null "DEVICE_INFO".
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (deviceBean == null){
            finish();
            return;
        }

        mSettingHelp = new SettingHelp(deviceBean);

        if (deviceBean.isPlatformAli()) {
            // Only isPlatformAli devices get the push listener, matching the check in onDestroy
            // that removes it.
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }

        userHabitsPresenter = new UserHabitsPresenterImpl(this);
        initView();
    }

    private void setVideoRedMark(int open){
        // SettingHelp gets the 0/1 value, and its reply is routed to setVideoRedMarkResponse
        // through the method reference.
        mSettingHelp.setVideoRedMark(open,this::setVideoRedMarkResponse);
        
    }

    public void setVideoRedMarkResponse(int open){
        // Shows the success toast and stores open as a string (1 becomes "1") on deviceBean, which
        // is how the result reaches the caller through finish.
        ToastUtil.showShort(R.string.set_save_success);
        if (deviceBean != null){
            deviceBean.setVideoStandardRed(String.valueOf(open));
        }
    }

    @Override
    public void finish() {
        // Every call to finish, whether from the back button, the null-device path or elsewhere,
        // returns RESULT_OK carrying the current deviceBean, changed or not.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", deviceBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.rl_open:
                iv_open.check();
                iv_close.unCheck();
                isShow = 1;
                break;
            case R.id.rl_close:
                iv_open.unCheck();
                iv_close.check();
                isShow = 0;

                break;
            case R.id.tx_save:
                // Normalises isShow to exactly 0 or 1 before it is sent.
                int show = isShow == 1 ? 1 : 0;
                if (deviceBean == null) {
                    finish();
                    return;
                }
                // Local devices, Ali devices and Belvirex devices whose feature list contains 2049
                // use the device command. Other Belvirex devices store the choice as a
                // "video_mark_red" user habit instead. A device on none of these platforms gets no
                // save at all.
                if (deviceBean.isLocalMode()) {
                    setVideoRedMark(show);
                } else if (deviceBean.isPlatformAli()) {
                    setVideoRedMark(show);
                } else if (deviceBean.isPlatformBelvirex()) {
                    if (deviceBean.getFeatureList() != null &&
                            deviceBean.getFeatureList().contains(2049)){
                        setVideoRedMark(show);
                        // Returning here skips the habit upload below, so a 2049 device is saved
                        // only once.
                        return;
                    }
                    // The habit is tied to the device by its uid; the value is the string "0" or
                    // "1".
                    UserHabitInfoBean userHabitInfoBean = new UserHabitInfoBean("video_mark_red", String.valueOf(show), "1", deviceBean.getUId());
                    userHabitsPresenter.uploadUserHabits(userHabitInfoBean);
                }
                break;
        }
    }

    @Override
    public void uploadUserHabitsSuccess(UserHabitInfoBean userHabitInfoBean) {
        dismissLoading();
        if (userHabitInfoBean != null) {
            // Caches the saved habit under habit name followed by device id, such as
            // "video_mark_red" plus the id, so later reads of OldDeviceConfig see the new value.
            OldDeviceConfig.mHabitInfoBeanList.put(userHabitInfoBean.getHabit_name() + userHabitInfoBean.getDevice_id(), userHabitInfoBean);
            // habit_value is the "0"/"1" string sent from onClick, parsed back to an int for the
            // shared response handler.
            setVideoRedMarkResponse(Integer.parseInt(userHabitInfoBean.getHabit_value()));
        }
    }

    @Override
    public void uploadUserHabitsFail() {
        dismissLoading();
        // On failure deviceBean is left unchanged, so finish returns the previous setting.
        ToastUtil.showShort(R.string.save_fail_try_again_later);
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {

        @Override
        public void onCommand(String model, String message) {
            // Posted to the UI thread because it shows a toast and writes deviceBean, which
            // onClick and finish also use.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(model)) {
                        JSONObject mObject = JSON.parseObject(message);

                        JSONObject items = (JSONObject) mObject.get("items");
                        // Only pushes whose items carry AlarmLabelRed are handled; any other
                        // property in the message is ignored.
                        if (items != null && items.containsKey("AlarmLabelRed")) {
                            JSONObject propertyInfo = (JSONObject) items.get("AlarmLabelRed");
                            if (propertyInfo != null) {
                                // The value is cast straight to int, so it has to arrive as a JSON
                                // integer.
                                int red = (int) propertyInfo.get("value");
                                if (deviceBean != null){
                                    deviceBean.setVideoStandardRed(String.valueOf(red));
                                }
                                ToastUtil.showShort(R.string.set_save_success);
                                // The loading indicator opened through SettingHelp is closed here,
                                // on the push that confirms the new value.
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceBean != null && deviceBean.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }
}
