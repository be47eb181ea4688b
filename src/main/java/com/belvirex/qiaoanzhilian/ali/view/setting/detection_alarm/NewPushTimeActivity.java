/*
 * Edits a device's single daily alarm-push window and its repeat days. onCreate loads the device's
 * old schedule, falling back to 00:00–23:59 on every day for any missing part, and fills seven day
 * checkboxes and two time labels. The time pickers write startTime and stopTime, which showTimes
 * displays and save reads. save checks the input and sends it through SettingHelp; saveResponse
 * runs on the UI thread, stores the result on the device and returns the device to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The alarm push time of a device without push time periods ("intentType" 1, from the alarm push
 * settings): one daily period, start and end ("HH:mm"), on the chosen week days (1 Monday .. 7
 * Sunday). Saving sends it with the device's push switch as it stands; the device's answer is
 * kept on the device, which goes back to the caller ("DEVICE_INFO").
 */
public class NewPushTimeActivity extends BelvirexBaseActivity {

    /**
     * Checkbox ids in week order: index i stands for day i + 1, so index 0 is day 1 and index 6 is
     * day 7.
     */
    private static final int[] DAY_VIEWS = {R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4,
            R.id.cb_week5, R.id.cb_week6, R.id.cb_week7};

    private DeviceSettingEntity mEntity;
    private SettingHelp mSettingHelp;
    /**
     * Defaults used when the device has no schedule or the schedule lacks a time.
     */
    private String startTime = "00:00";
    private String stopTime = "23:59";
    private TextView tvStart;
    private TextView tvEnd;
    private final CheckBox[] dayBoxes = new CheckBox[7];

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_push_time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        // Both the entity and its device are needed; returning early keeps the setup below from
        // reading them.
        if (mEntity == null || mEntity.mDevice == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mEntity.mDevice);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.alarm_push_time_set);
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        tvStart = findViewById(R.id.tv_start_time);
        tvEnd = findViewById(R.id.tv_end_time);
        for (int i = 0; i < 7; i++) {
            dayBoxes[i] = findViewById(DAY_VIEWS[i]);
        }
        CommonScheduleBean schedule = mEntity.mDevice.getOldMsgPushSchedule();
        // Used only for contains checks; all seven days are ticked when the schedule has no week.
        List<Integer> week = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        if (schedule != null) {
            if (schedule.getStart_time() != null) {
                startTime = schedule.getStart_time();
            }
            if (schedule.getStop_time() != null) {
                stopTime = schedule.getStop_time();
            }
            if (schedule.getWeek() != null) {
                week = schedule.getWeek();
            }
        }
        for (int i = 0; i < 7; i++) {
            // Stored day numbers outside 1..7 tick no box, so save drops them.
            dayBoxes[i].setChecked(week.contains(i + 1));
        }
        showTimes();
        tvStart.setOnClickListener(v -> pickTime(true));
        tvEnd.setOnClickListener(v -> pickTime(false));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void showTimes() {
        tvStart.setText(startTime);
        tvEnd.setText(stopTime);
    }

    private void pickTime(boolean start) {
        // Opens the picker at the current value, e.g. "07:30" gives 450 minutes, which is hour 7
        // and minute 30.
        int minutes = toMinutes(start ? startTime : stopTime);
        new TimePickerDialog(this, (view, hour, minute) -> {
            // Zero-padded with Locale.US digits, so hour 9 and minute 5 become "09:05", which is
            // the form toMinutes reads back.
            String time = String.format(Locale.US, "%02d:%02d", hour, minute);
            if (start) {
                startTime = time;
            } else {
                stopTime = time;
            }
            showTimes();
        }, minutes / 60, minutes % 60, true).show();
    }

    /** "HH:mm" as minutes of the day; anything unreadable is 0. */
    static int toMinutes(String time) {
        // A null time, a missing colon or a non-number all throw a RuntimeException and give 0.
        // The range is not checked, so "25:00" gives 1500.
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void save() {
        List<Integer> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (dayBoxes[i].isChecked()) {
                week.add(i + 1);
            }
        }
        if (week.isEmpty()) {
            ToastUtil.showShort(getString(R.string.please_select_repeat_days));
            return;
        }
        // The window must lie within one day: 22:00–06:00 (1320 against 360) is rejected. If both
        // times are unreadable, both give 0 and the save is rejected.
        if (toMinutes(stopTime) <= toMinutes(startTime)) {
            ToastUtil.showShort(getString(R.string.end_time_must_be_later));
            return;
        }
        CommonScheduleBean schedule = new CommonScheduleBean();
        schedule.setStart_time(startTime);
        schedule.setStop_time(stopTime);
        schedule.setWeek(week);
        showLoading(getString(R.string.setting_wait));
        // Sends the device's push switch value unchanged with the new schedule; the reply is
        // handed to the UI thread before saveResponse runs.
        mSettingHelp.setMsgPushSchedule(mEntity.mDevice.getMsgPushEnableValue(), schedule,
                response -> runOnUiThread(() -> saveResponse(response, schedule)));
    }

    private void saveResponse(MsgPushScheduleOldResp response, CommonScheduleBean schedule) {
        dismissLoading();
        // Status 0 means success; a null response counts as a failure. The loading dialog has
        // already been dismissed on both paths.
        if (response != null && response.status == 0) {
            // Keeps the schedule the device sends back, or the one that was sent when the reply
            // has none.
            mEntity.mDevice.setOldMsgPushSchedule(response.getMsg_push_schedule() != null ? response.getMsg_push_schedule() : schedule);
            ToastUtil.showShort(getString(R.string.set_success));
            back();
        } else {
            // On failure the screen stays open so the user can retry.
            ToastUtil.showShort(getString(R.string.set_fail));
        }
    }

    /**
     * The arrow and the back key also end here, so leaving without saving still returns RESULT_OK
     * with the device as loaded.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }
}
