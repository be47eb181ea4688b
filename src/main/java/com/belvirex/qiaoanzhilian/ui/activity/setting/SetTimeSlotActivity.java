/*
 * Lets the user pick the start and end of a daily time period with two bottom-sheet hour and
 * minute pickers, then returns the period to the calling screen. The starting values come from the
 * launching Intent, and the two TextViews then hold the working state: each dialog reads its
 * preselection from them and writes its confirmed value back. Saving checks that the period spans
 * at least 10 minutes, counting a period that wraps past midnight. It then either returns the
 * result directly with code 121, or first pushes a record schedule to the device and returns once
 * the device call answers.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener;
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean;
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePickerView;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SetTimeSlotActivity extends BaseActivity {
    /**
     * Value of the "time_slot_type" extra that makes saving skip any device call and return the
     * chosen times at once.
     */
    public static final int CRUISE_SET = 1;
    private int type;
    public TextView title_tv;
    private TextView start_time_tv;
    private TextView end_time_tv;
    /**
     * Defaults cover a whole day and stay in effect when the Intent carries no times.
     */
    private String startTime = "00:00:00";
    private String endTime = "23:59:59";
    /**
     * Hour options "00" to "23" for the start picker, rebuilt each time the start dialog opens.
     */
    public List<String> startData = new ArrayList<>();
    /**
     * Despite the name, this holds minute options "00" to "59" for the start picker.
     */
    public List<String> startSeconds = new ArrayList<>();
    /**
     * Hour and minute options for the end picker, built and cleared the same way as the start
     * lists.
     */
    public List<String> endData = new ArrayList<>();
    public List<String> endSeconds = new ArrayList<>();
    /**
     * Must be present in the Intent, because parseIntent dereferences it right away to build
     * mSettingHelp and saving reads its mode and device.
     */
    public DeviceSettingEntity mEntity;
    private SettingHelp mSettingHelp;
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_add_time;
    }

    @Override
    public void onViewCreated() {
        // parseIntent must run before initViews, because initViews shows the startTime and endTime
        // fields that parseIntent fills.
        super.onViewCreated();
        parseIntent();
        initViews();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mEntity = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");
            type = intent.getIntExtra("time_slot_type",0);
            mSettingHelp = new SettingHelp(mEntity.mDevice);
            String tempStartTime = getIntent().getStringExtra("starttime");
            String tempStopTime = getIntent().getStringExtra("stoptime");
            if (!TextUtils.isEmpty(tempStartTime)) {
                startTime = tempStartTime;
            }
            if (!TextUtils.isEmpty(tempStopTime)) {
                endTime = tempStopTime;
            }
            // A stop time of "24:00:00" is shown as 23:59:59, because the hour picker only offers
            // 0 to 23.
            if ("24:00:00".equals(tempStopTime)) {
                endTime = "23:59:59";
            }

        }
    }

    private void initViews() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        end_time_tv = (TextView) findViewById(R.id.end_time_tv);
        start_time_tv.setText(startTime);
        // The end label is derived from both times through TimeUtil.getStopTimeStr. Later code
        // strips a "(next day)" suffix from this label before parsing it, so the label can be
        // longer than a plain time.
        end_time_tv.setText(TimeUtil.getStopTimeStr(this,startTime,endTime));
        title_tv.setText(R.string.select_time_period);
        findViewById(R.id.rl_start_time_set_time).setOnClickListener(view -> onStartTime());
        findViewById(R.id.rl_end_time_set_time).setOnClickListener(view -> onEndTime());
        findViewById(R.id.set_time_for_set_record).setOnClickListener(view -> onSaveDataCallBack());
        // The toolbar back icon only finishes. It sets no result, unlike the system back press
        // below.
        findViewById(R.id.iv_return_back).setOnClickListener(view -> back());
    }

    public void back() {
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent=new Intent();
        // A system back press returns code 32 with no extras, while a successful save returns code
        // 121 with the times.
        setResult(32,intent);
        finish();
    }

    public void onStartTime() {
        startTimeDialog();
    }

    @SuppressLint("MissingInflatedId")
    private void startTimeDialog() {
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        // The view with id minute_pv is used as the hour picker and second_pv as the minute
        // picker.
        TimePickerView hourTpv = (TimePickerView) view.findViewById(R.id.minute_pv);
        TimePickerView minuteTpv = (TimePickerView) view.findViewById(R.id.second_pv);
        TextView titleTv = view.findViewById(R.id.tv_time);
        titleTv.setText(R.string.ipc_plan_start_time);
        // Options are appended each time the dialog opens. The lists are cleared first, so each
        // open starts with 24 hours and 60 minutes.
        startData.clear();
        startSeconds.clear();
        for (int i = 0; i < 24; i++) {
            startData.add(i < 10 ? "0" + i : i +"");
        }
        for (int i = 0; i < 60; i++) {
            startSeconds.add(i < 10 ? "0" + i : i +"");
        }
        // One-element arrays let the anonymous listeners below update these values. An empty
        // string means nothing is known for that part, and confirming then falls back to 12 for
        // the hour or 30 for the minute.
        final String[] hourStr = {""};
        final String[] minuteStr = {""};
        // The picker opens on whatever start time is on screen. For "08:15:00", hourInt 8 and
        // minuteInt 15 are passed as the initial positions, and hourStr and minuteStr become "08"
        // and "15".
        String time = start_time_tv.getText().toString();
        if(Check.isEmpty(time)){
            time = "12:30:00";
        }
        if (time.contains(":")) {
            try {
                String[] split = time.split(":");
                if (split.length>1) {
                    String hour = split[0];
                    String minute = split[1];
                    int hourInt = Integer.parseInt(hour);
                    String temphour;
                    // An hour outside 0 to 23, for example "25:10", opens the picker without a
                    // preset position and records "12", so confirming without scrolling gives hour
                    // 12.
                    if (hourInt>=0 && hourInt < 24) {
                        temphour = hour;
                        hourTpv.setData(startData, hourInt);
                    } else {
                        temphour = "12";
                        hourTpv.setData(startData);
                    }
                    String temminute;
                    int minuteInt = Integer.parseInt(minute);
                    if (minuteInt>=0 && minuteInt < 60) {
                        temminute = minute;
                        minuteTpv.setData(startSeconds, minuteInt);
                    } else {
                        temminute = "30";
                        minuteTpv.setData(startSeconds);
                    }
                    hourStr[0] = temphour;
                    minuteStr[0] = temminute;
                }else{
                    hourTpv.setData(startData);
                    minuteTpv.setData(startSeconds);
                    hourStr[0] = "12";
                    minuteStr[0] = "30";
                }
            } catch (Exception e) {
                e.printStackTrace();
                hourTpv.setData(startData);
                minuteTpv.setData(startSeconds);
            }

        } else {
            hourTpv.setData(startData);
            minuteTpv.setData(startSeconds);
        }

        hourTpv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hourStr[0] = text;
            }
        });
        minuteTpv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteStr[0] = text;
            }
        });

        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one of these four cases matches, picking each part from the selection or
                // from its 12 or 30 fallback. The start time always gets seconds ":00".
                if (hourStr[0].isEmpty()&&minuteStr[0].isEmpty()) {
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":00";
                }
                if (hourStr[0].isEmpty()&&!minuteStr[0].isEmpty()) {
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteStr[0])) + ":00";
                }
                if (!hourStr[0].isEmpty()&&minuteStr[0].isEmpty()) {
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourStr[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":00";
                }
                if (!hourStr[0].isEmpty()&&!minuteStr[0].isEmpty()) {
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourStr[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteStr[0])) + ":00";
                }

                start_time_tv.setText(startTime);
                // The end label is recomputed against the new start, with its next-day suffix
                // removed first, because getStopTimeStr depends on both times.
                String tempTime = end_time_tv.getText().toString().replace("("+getString(R.string.next_day)+")","");
                end_time_tv.setText(TimeUtil.getStopTimeStr(SetTimeSlotActivity.this,startTime,tempTime));
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom and spans the full screen width. Its height is the
        // content's unconstrained measured height, found with measure(0, 0).
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        //noinspection SuspiciousNameCombination
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 3f; // 透明度
        window.setAttributes(lp);
        dialog.show();
    }

    @SuppressLint("MissingInflatedId")
    private void endTimeDialog() {
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        TimePickerView hourTpv = (TimePickerView) view.findViewById(R.id.minute_pv);
        TimePickerView minuteTpv = (TimePickerView) view.findViewById(R.id.second_pv);
        // This local TextView hides the startTime field inside this method, so the field is
        // neither read nor changed here.
        TextView startTime = view.findViewById(R.id.tv_time);
        startTime.setText(R.string.ipc_plan_end_time);
        endData.clear();
        endSeconds.clear();
        for (int i = 0; i < 24; i++) {
            endData.add(i < 10 ? "0" + i : i+"");
        }

        for (int i = 0; i < 60; i++) {
            endSeconds.add(i < 10 ? "0" + i : i+"");
        }
        final String[] hourStr = {""};
        final String[] minuteStr = {""};
        // The picker opens on the end label, which may carry a next-day suffix, and then parses it
        // the same way as the start dialog.
        String time = end_time_tv.getText().toString();
        if(Check.isEmpty(time)){
            time = "12:30:00";
        }
        if (time.contains(":")) {
            try {
                String[] split = time.split(":");
                if (split.length>1) {
                    String hour = split[0];
                    String minute = split[1];

                    // If the minute part carries a parenthesised suffix, only the text before "("
                    // is parsed. Without this, Integer.parseInt would throw and the pickers would
                    // open without a preset.
                    if (split[1].contains("(")){
                        minute = minute.substring(0, minute.indexOf("("));
                    }
                    int hourInt = Integer.parseInt(hour);
                    String temphour;
                    if (hourInt>=0 && hourInt < 24) {
                        temphour = hour;
                        hourTpv.setData(endData,hourInt);
                    } else {
                        temphour = "12";
                        hourTpv.setData(endData);
                    }
                    String temminute;
                    int minuteInt = Integer.parseInt(minute);
                    if (minuteInt>=0 && minuteInt < 60) {
                        temminute = minute;
                        minuteTpv.setData(endSeconds, minuteInt);
                    } else {
                        temminute = "30";
                        minuteTpv.setData(endSeconds);
                    }

                    hourStr[0] = temphour;
                    minuteStr[0] = temminute;
                }else{
                    hourTpv.setData(endData);
                    minuteTpv.setData(endSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hourTpv.setData(endData);
                minuteTpv.setData(endSeconds);
            }

        } else {
            hourTpv.setData(endData);
            minuteTpv.setData(endSeconds);
        }

        hourTpv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hourStr[0] = text;
            }
        });
        minuteTpv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteStr[0] = text;
            }
        });

        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The end time always gets seconds ":59", so the chosen minute is included in
                // full: hour 18 and minute 45 give "18:45:59".
                if (hourStr[0].isEmpty()&&minuteStr[0].isEmpty()) {
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":59";
                }
                if (hourStr[0].isEmpty()&&!minuteStr[0].isEmpty()) {
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteStr[0])) + ":59";
                }
                if (!hourStr[0].isEmpty()&&minuteStr[0].isEmpty()) {
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourStr[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":59";
                }
                if (!hourStr[0].isEmpty()&&!minuteStr[0].isEmpty()) {
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourStr[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteStr[0])) + ":59";
                }

                // The start is read from the label rather than the field, and the end label is
                // rebuilt so any next-day marking reflects the new pair.
                String tempStart = start_time_tv.getText().toString();
                end_time_tv.setText(TimeUtil.getStopTimeStr(SetTimeSlotActivity.this, tempStart, endTime));
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 3f; // 透明度
        window.setAttributes(lp);
        dialog.show();
    }

    public void onEndTime() {
        endTimeDialog();
    }

    public void onSaveDataCallBack() {
        String setStart_time = start_time_tv.getText().toString();
        // The next-day suffix is removed so that the stop time is parsed and returned as a plain
        // time string.
        String new_setStop_time = end_time_tv.getText().toString().replace("(" + getString(R.string.next_day) + ")","");

        // Both times are turned into minutes since midnight, and seconds are ignored, so 23:59:59
        // counts as 1439.
        int setStartTime = TimeUtil.getIntHourFromTimeStr(setStart_time) * 60 + TimeUtil.getIntMinuteFromTimeStr(setStart_time);
        int setStopTime = TimeUtil.getIntHourFromTimeStr(new_setStop_time) * 60 + TimeUtil.getIntMinuteFromTimeStr(new_setStop_time);
        int num;
        if (setStartTime <= setStopTime) {
            num = setStopTime - setStartTime;
        } else {
            // A stop earlier than the start wraps past midnight. For a start of 23:00 (1380) and a
            // stop of 00:05 (5), the span is (1440 - 1380) + 5 = 65 minutes.
            num = (24 * 60 - setStartTime) + setStopTime;
        }
        LogUtils.i("setStart_time:"+setStart_time+" new_setStop_time:"+new_setStop_time+" Diff:"+num);
        // Spans of 0 to 9 minutes are rejected and the screen stays open. Examples are equal times
        // (0) or 10:00 to 10:09 (9).
        if (num <= 9) {
            ToastUtil.showShort(R.string.time_interval_no_less_than_10_minute);
            return;
        }
        // In cruise mode the times go straight back to the caller, without touching the device or
        // mEntity.
        if (type == CRUISE_SET){
            Intent intent=new Intent();
            intent.putExtra("starttime",setStart_time);
            intent.putExtra("stoptime",new_setStop_time);
            setResult(121,intent);
            finish();
            return;
        }

        // In local mode on this platform, the device's current record schedule object is changed
        // in place and then sent with the device's record type through SettingHelp.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            CommonScheduleBean commonSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
            commonSchedule.setStart_time(setStart_time);
            commonSchedule.setStop_time(new_setStop_time);
            SetRecTimeBean setRecTimeBean = new SetRecTimeBean();
            setRecTimeBean.setRecord_type(mEntity.mDevice.getRecordType());
            setRecTimeBean.setRecord_schedule(commonSchedule);
            // The screen closes and returns code 121 only inside this callback, so it stays open
            // until the device call answers.
            mSettingHelp.setRecParameterExt(setRecTimeBean, new RecTimeListener() {
                @Override
                public void getResultData(@NonNull SetRecTimeBeanResp setRecTimeBeanResp) {
                    dismissLoading();
                    Intent intent=new Intent();
                    intent.putExtra("starttime",setStart_time);
                    intent.putExtra("stoptime",new_setStop_time);
                    setResult(121,intent);
                    finish();
                }
            });
        } else {
            // In every other mode, only the chosen times are returned, and the caller is left to
            // apply them.
            Intent intent=new Intent();
            intent.putExtra("starttime",setStart_time);
            intent.putExtra("stoptime",new_setStop_time);
            setResult(121,intent);
            finish();
        }
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog with the "setting" text. dismissLoading is called from
        // the record-time callback above.
        LoadingDialog.show(this, getResources().getString(R.string.setting));
    }

}
