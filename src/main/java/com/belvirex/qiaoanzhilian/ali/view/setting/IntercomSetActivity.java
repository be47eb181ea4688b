/*
 * Lets the user pick one of two mutually exclusive call modes for a device and saves the choice as
 * a user habit. The initial check marks come from DeviceConfig.isTalkSimplex. A tap updates the
 * marks at once, uploads an "intercom_mode" habit through the presenter ("1" for the speak row,
 * "0" for the call-mode row) and reports an analytics event. The presenter calls back into
 * uploadUserHabitsSuccess or uploadUserHabitsFail. Success caches the habit in
 * OldDeviceConfig.mHabitInfoBeanList and closes the page.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_am.person_info.UserHabitsPresenterImpl;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class IntercomSetActivity extends BelvirexBaseActivity implements UploadUserHabitsView {

    private UserHabitsPresenter userHabitsPresenter;

    public TextView title_tv;
    public CheckItemView iv_select1, iv_select2;
    private void bindViews() {
        title_tv = findViewById(R.id.title_tv);
        iv_select1 = findViewById(R.id.rl_speak);
        iv_select2 = findViewById(R.id.rl_call_mode);
        // All three views share one click handler that dispatches on view id.
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.rl_speak).setOnClickListener(this::onClick);
        findViewById(R.id.rl_call_mode).setOnClickListener(this::onClick);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_intercom_set;
    }

    private NewDeviceInfo deviceBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (deviceBean == null) {
            finish();
        }
        // The activity passes itself as the view, so upload results come back through the
        // UploadUserHabitsView callbacks below.
        userHabitsPresenter = new UserHabitsPresenterImpl(this);
        initView();
    }

    private void initView() {
        title_tv.setText(R.string.call_mode);
        // A simplex device starts with the speak row checked; any other device starts with the
        // call-mode row checked.
        if (DeviceConfig.isTalkSimplex(deviceBean)) {
            iv_select1.check();
            iv_select2.unCheck();
        } else {
            iv_select1.unCheck();
            iv_select2.check();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.rl_speak:
                // Check marks change before the upload finishes; if it fails they stay as tapped
                // while the failure toast shows.
                iv_select1.check();
                iv_select2.unCheck();
                // Stores "1" as the mode value for this row; the call-mode row sends "0" with the
                // same other arguments.
                UserHabitInfoBean userHabitInfoBean = new UserHabitInfoBean("intercom_mode"
                        , "1", "1", deviceBean.getUId());
                showLoading();
                userHabitsPresenter.uploadUserHabits(userHabitInfoBean);
                MainEventClsLogger.reportEvent("2", "devices_setting_talkback", "devices_setting");

                break;
            case R.id.rl_call_mode:
                iv_select1.unCheck();
                iv_select2.check();
                UserHabitInfoBean userHabitInfoBeanNew = new UserHabitInfoBean("intercom_mode"
                        , "0", "1", deviceBean.getUId());
                showLoading();
                userHabitsPresenter.uploadUserHabits(userHabitInfoBeanNew);
                MainEventClsLogger.reportEvent("2", "devices_setting_telephone", "devices_setting");
                break;
        }
    }

    @Override
    public void uploadUserHabitsFail() {
        dismissLoading();
        // On failure the page stays open so the user can tap again.
        ToastUtil.showShort(R.string.save_fail_try_again_later);

    }

    @Override
    public void uploadUserHabitsSuccess(UserHabitInfoBean userHabitInfoBean) {
        LogUtils.e("uploadUserHabitsSuccess ");
        dismissLoading();
        if (userHabitInfoBean != null) {
            LogUtils.e("uploadUserHabitsSuccess mHabitInfoBeanList.put " +  new Gson().toJson(userHabitInfoBean));
            // Cached under the habit name concatenated with the device id, so a later save of
            // intercom_mode for the same device replaces this entry.
            OldDeviceConfig.mHabitInfoBeanList.put(userHabitInfoBean.getHabit_name() + userHabitInfoBean.getDevice_id(), userHabitInfoBean);
        }
        ToastUtil.showShort(R.string.set_save_success);
        finish();
    }
}
