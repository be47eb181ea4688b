/*
 * Lets the user choose how often alarm messages are pushed for one device: always, or once per 1,
 * 5, 10, 30 or 60 minutes. The device and its current settings come in through the launching
 * intent, and the settings arrive as JSON parsed with Gson. The stored push rate decides which row
 * is checked when the screen opens. Tapping a row sends the device's full warning-push setting
 * through SettingViewModel with only the rate replaced, and a successful reply updates the local
 * copy and the checkmarks. Leaving by the back button or the back key returns the device info with
 * RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.belvirex.basic.util.Check;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

public class AlarmFrequencyPushActivity extends BelvirexBaseActivity {

    private SettingViewModel settingViewModel;
    private NewDeviceInfo deviceBean;
    /**
     * Local copy of the device settings. Its warning-push setting supplies every value sent back,
     * and its rate is overwritten after each successful save.
     */
    private DeviceSettingResponse.DataBean deviceSettingInfo;
    public  CheckItemView iv_always;
    public  CheckItemView iv_push_1_minute;
    public  CheckItemView iv_push_5_minute;
    public  CheckItemView iv_push_10_minute;
    public  CheckItemView iv_push_30_minute;
    public  CheckItemView iv_push_1_hour;

    /**
     * Any message delivered here only closes the loading dialog; showToDismissDialog also uses
     * this handler to post its delayed dismissal.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] buf = data.getByteArray("data");
            int sessionChannel = data.getInt("sessionChannel");
            dismissLoading();
        }
    };

    /**
     * All six rows and the back button share onButtonClick, which dispatches on the clicked view's
     * id.
     */
    private void bindViews() {
        iv_always = findViewById(R.id.rl_always);
        iv_push_1_minute = findViewById(R.id.rl_push_1_minute);
        iv_push_5_minute = findViewById(R.id.rl_push_5_minute);
        iv_push_10_minute = findViewById(R.id.rl_push_10_minute);
        iv_push_30_minute = findViewById(R.id.rl_push_30_minute);
        iv_push_1_hour = findViewById(R.id.rl_push_1_hour);

        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        iv_always.setOnClickListener(this::onButtonClick);
        iv_push_1_minute.setOnClickListener(this::onButtonClick);
        iv_push_5_minute.setOnClickListener(this::onButtonClick);
        iv_push_10_minute.setOnClickListener(this::onButtonClick);
        iv_push_30_minute.setOnClickListener(this::onButtonClick);
        iv_push_1_hour.setOnClickListener(this::onButtonClick);
    }

    private void initview() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.alarm_push_rate));

        // With no settings or no warning-push setting, nothing is chosen and every row keeps its
        // layout state.
        if (deviceSettingInfo != null) {
            if (deviceSettingInfo.getWarnMsgPushSetting() != null) {
                // For devices DeviceConfig.isLing accepts, the "always" row is hidden and a stored
                // -1 is shown as the 1-minute row, so setChoose receives 1 instead of -1; other
                // devices pass the stored rate unchanged.
                if (DeviceConfig.isLing(deviceBean)) {
                    iv_always.setVisibility(View.GONE);
                    if (deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate() == -1) {
                        setChoose(1);
                    } else {
                        setChoose(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate());
                    }
                } else {
                    setChoose(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate());
                }
            }
        }
    }

    private void parseIntent() {
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        String deviceSettingInfoJson = getIntent().getStringExtra("deviceSettingInfo");
        // The JSON is parsed only when non-empty; otherwise deviceSettingInfo stays null, no row
        // is preselected, and getReportDevicePushRate returns without sending anything.
        if (Check.isNotEmpty(deviceSettingInfoJson)) {
            deviceSettingInfo = new Gson().fromJson(deviceSettingInfoJson, DeviceSettingResponse.DataBean.class);
        }
    }

    /**
     * Checks exactly one row and unchecks the other five; a value outside -1, 0, 1, 5, 10, 30 and
     * 60 hits default and leaves every row unchanged. It returns early until bindViews has
     * assigned the views.
     */
    private void setChoose(int i) {
        if (iv_always == null) {
            return;
        }
        switch (i) {
            // -1 and 0 both select "always"; tapping that row sends -1.
            case -1:
            case 0: //0@总是
                iv_always.check();
                iv_push_1_minute.unCheck();
                iv_push_5_minute.unCheck();
                iv_push_10_minute.unCheck();
                iv_push_30_minute.unCheck();
                iv_push_1_hour.unCheck();
                break;
            case 1: //1@１分钟
                iv_always.unCheck();
                iv_push_1_minute.check();
                iv_push_5_minute.unCheck();
                iv_push_10_minute.unCheck();
                iv_push_30_minute.unCheck();
                iv_push_1_hour.unCheck();
                break;
            case 5://5@5分钟
                iv_always.unCheck();
                iv_push_1_minute.unCheck();
                iv_push_5_minute.check();
                iv_push_10_minute.unCheck();
                iv_push_30_minute.unCheck();
                iv_push_1_hour.unCheck();
                break;
            case 10: //10@10分钟
                iv_always.unCheck();
                iv_push_1_minute.unCheck();
                iv_push_5_minute.unCheck();
                iv_push_10_minute.check();
                iv_push_30_minute.unCheck();
                iv_push_1_hour.unCheck();
                break;
            case 30: //30@30分钟
                iv_always.unCheck();
                iv_push_1_minute.unCheck();
                iv_push_5_minute.unCheck();
                iv_push_10_minute.unCheck();
                iv_push_30_minute.check();
                iv_push_1_hour.unCheck();
                break;
            case 60: //60@1小时
                iv_always.unCheck();
                iv_push_1_minute.unCheck();
                iv_push_5_minute.unCheck();
                iv_push_10_minute.unCheck();
                iv_push_30_minute.unCheck();
                iv_push_1_hour.check();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and schedules a dismissal 5000 ms later through handler, so the
     * dialog closes even if no reply arrives.
     */
    private void showToDismissDialog(String msgId) {
        showLoading(msgId);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 5000L);
        }
    }

    /**
     * val must parse as an int; onButtonClick passes only fixed numeric strings. An empty val,
     * missing settings or a missing warning-push setting makes it return before any loading dialog
     * or request.
     */
    public void getReportDevicePushRate(String val) {
        if (TextUtils.isEmpty(val)) {
            return;
        }
        if (deviceSettingInfo == null) {
            return;
        }
        if (deviceSettingInfo.getWarnMsgPushSetting() == null) {
            return;
        }
        showLoading(ResUtils.getString(R.string.setting));
        // The enable flag and the seven week values are copied from the current setting, so the
        // rate is the only field this request changes.
        settingViewModel.setWarnMsgPutInfo(
                deviceBean.getDeviceid(),
                deviceSettingInfo.getWarnMsgPushSetting().getPushEnable(),
                Integer.parseInt(val),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek1(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek2(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek3(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek4(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek5(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek6(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek7()
        ).observe(this, aBoolean -> {
            // The loading dialog closes on both success and failure before the result is checked.
            dismissLoading();
            if (aBoolean) {
                // For example, tapping the 30-minute row sends "30"; on success the stored rate
                // becomes 30 and setChoose(30) checks only that row, so a later save sends the new
                // rate.
                deviceSettingInfo.getWarnMsgPushSetting().setMsgPushRate(Integer.parseInt(val));
                setChoose(Integer.parseInt(val));
                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
            }
        });
    }


    /**
     * The back button builds the same result as the back key: the device info with RESULT_OK, then
     * finish.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                Intent intent = new Intent();
                intent.putExtra("DEVICE_INFO", deviceBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_always:
                getReportDevicePushRate("-1");
                break;
            case R.id.rl_push_1_minute:
                getReportDevicePushRate("1");
                break;
            case R.id.rl_push_5_minute:
                getReportDevicePushRate("5");
                break;
            case R.id.rl_push_10_minute:
                getReportDevicePushRate("10");
                break;
            case R.id.rl_push_30_minute:
                getReportDevicePushRate("30");
                break;
            case R.id.rl_push_1_hour:
                getReportDevicePushRate("60");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // initview reads deviceSettingInfo and deviceBean, so parseIntent must already have run
        // when it does.
        initview();
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        parseIntent();
        // The view model is scoped to this activity through ViewModelProvider, so it lives as long
        // as the activity does.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the result is set and the activity finishes, yet the event still goes
        // to super; every other key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", deviceBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that bindViews and initview look up.
        return R.layout.activity_frequency_push;
    }
}
