/*
 * Lets the user pick a daily start and end time for a device's light schedule and sends it through
 * SettingHelp. The device arrives in the intent and is swapped for a cached copy when one exists.
 * Its current schedule fills two labels. Tapping either row opens a bottom dialog with an hour
 * wheel and a minute wheel, which writes a formatted time into its label and into a matching
 * field. A text watcher keeps the save button usable only while both labels have text, and saving
 * rejects equal hours and minutes before sending both labels with a week list and returning the
 * device as the activity result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePickerView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectorActivity extends BelvirexBaseActivity {

    public TextView start_time;
    public TextView end_time;
    public LinearLayout learn_start;
    public LinearLayout learn_stop;
    public TextView save_setting;
    public TextView tv_title;

    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;

    /**
     * Hold the last time confirmed in each dialog, with seconds fixed at :00 for the start and :59
     * for the end. onSaveTime compares these fields, not the labels, so they keep these defaults
     * until the matching dialog is confirmed.
     */
    private String startTime = "00:00:00";
    private String endTime = "23:59:59";

    /**
     * Wheel entries rebuilt each time a dialog opens: the Data lists hold "00" to "23" and the
     * Seconds lists hold "00" to "59". They are cleared again when the dialog is cancelled or
     * confirmed.
     */
    public List<String> startData = new ArrayList<>();
    public List<String> startSeconds = new ArrayList<>();
    public List<String> endData = new ArrayList<>();
    public List<String> endSeconds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_selsector;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // initData must run first, because initView reads the light schedule from mDevice.
        initData();
        initView();
    }

    private void initData() {
        try {
            // The serialized device from the intent is only a fallback; if MainPageHelper finds a
            // device with the same UId, that copy is used instead. Any exception here, including a
            // missing extra, is printed and swallowed, which can leave mDevice or mSettingHelp
            // unset.
            mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
            NewDeviceInfo device = MainPageHelper.getNewDeviceBeanById(mDevice.getUId());
            if (device != null) {
                mDevice = device;
            }
            mSettingHelp = new SettingHelp(mDevice);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {

        tv_title = findViewById(R.id.title_tv);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        learn_start = findViewById(R.id.learn_start);
        learn_stop = findViewById(R.id.learn_stop);
        save_setting = findViewById(R.id.save_setting);
        tv_title.setText(R.string.time_set);

        // The watcher is attached before the schedule is written into the labels below, so those
        // setText calls already restyle the save button.
        start_time.addTextChangedListener(mTextWatcher);
        end_time.addTextChangedListener(mTextWatcher);

        findViewById(R.id.return_back).setOnClickListener( view -> finish());
        learn_start.setOnClickListener( view -> onStartTime());
        learn_stop.setOnClickListener( view -> onEndTime());
        save_setting.setOnClickListener( view -> onSaveTime());

        // Only a CommonScheduleBean schedule fills the labels; any other type or null leaves both
        // labels empty.
        Object schedule = mDevice.getLightSchedule();
        if (schedule instanceof CommonScheduleBean){
            CommonScheduleBean scheduleBean = (CommonScheduleBean) schedule;
            start_time.setText(scheduleBean.start_time);
            end_time.setText(scheduleBean.stop_time);
        }
        String startTimeStr = start_time.getText().toString();
        String endTimeStr = end_time.getText().toString();
        // Registering the click listener above made save_setting clickable again, so it is turned
        // off here when either label is still empty; otherwise the watcher's last state stands.
        if (Check.isEmpty(startTimeStr) || Check.isEmpty(endTimeStr)){
            save_setting.setClickable(false);
        }


    }

    private void setLightTime() {

        // Sends the label texts, not the startTime and endTime fields.
        LightScheduleBean lightBean = new LightScheduleBean();
        String startTime = start_time.getText().toString();
        // The end label may carry the bracketed R.string.next_day marker added by
        // TimeUtil.getStopTimeStr; it is stripped so only the time is sent and cached.
        String endTime = end_time.getText().toString().replace("(" + getString(R.string.next_day) + ")", "");
        lightBean.setStart_time(startTime);
        lightBean.setStop_time(endTime);
        // The week list always holds the seven values 1 through 7 in order.
        List<Integer> week = new ArrayList<>();
        week.add(1);
        week.add(2);
        week.add(3);
        week.add(4);
        week.add(5);
        week.add(6);
        week.add(7);
        lightBean.setWeek(week);
        // On the response, the cached schedule on mDevice is updated in place, so the device put
        // into the result intent already carries the new times; then the page closes with
        // RESULT_OK.
        mSettingHelp.setLightModeSchedule(lightBean, setLightPatternTimeResp -> {
            Object lightModeSchedule = mDevice.getLightSchedule();
            if (lightModeSchedule instanceof CommonScheduleBean){
                CommonScheduleBean scheduleBean = (CommonScheduleBean) lightModeSchedule;
                scheduleBean.setStart_time(startTime);
                scheduleBean.setStop_time(endTime);
            }
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", mDevice);
            setResult(RESULT_OK, intent);
            ToastUtil.showToast(getResources().getString(R.string.set_success));
            finish();
        });
        if (mDevice.isPlatformAli()){
            // 阿里平台延迟一秒后提示设置成功并关闭页面
            new Handler().postDelayed(() -> {
                ToastUtil.showToast(getResources().getString(R.string.set_success));
                mSettingHelp.dismissLoading();
                finish();
            }, 1000);
        }
    }

    // 开始时间对话框
    @SuppressLint("MissingInflatedId")
    private void startTimeDialog() {
        // A new dialog is built on each open. The wheel named minute_pv carries the 24 hours and
        // sec_pv carries the 60 minutes.
        final Dialog dialog = new Dialog(TimeSelectorActivity.this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        TimePickerView minute_pv = (TimePickerView) view.findViewById(R.id.minute_pv);
        TimePickerView sec_pv = (TimePickerView) view.findViewById(R.id.second_pv);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(R.string.ipc_plan_start_time);

        startData.clear();
        startSeconds.clear();
        // 初始化小时
        for (int i = 0; i < 24; i++) {
            startData.add(i < 10 ? ("0" + i) : (i + ""));
        }
        // 初始化分钟
        for (int i = 0; i < 60; i++) {
            startSeconds.add(i < 10 ? ("0" + i) : (i + ""));
        }
        // One-element arrays let the anonymous listeners below store the chosen hour and minute;
        // an empty string means no value has been set yet.
        final String hour_11[] = {""};
        final String hour_22[] = {""};
        String currTime = start_time.getText().toString();
        if(Check.isEmpty(currTime)){
            // An empty label starts the wheels at 12:30, the same fallback the confirm handler
            // uses.
            currTime = "12:30:00";
        }
        if(currTime.contains(":")){
            try {
                String[] split = currTime.split(":");
                // Trace: "07:45:00" splits into "07", "45", "00". Index 7 and index 45 are
                // preselected and the holders get "07" and "45", so confirming without scrolling
                // keeps 07:45. A text like "12:" splits into one part and takes the else branch.
                if(split.length > 1){
                    String hourTime = split[0];
                    String minuteTime = split[1];

                    int hourIndex = Integer.parseInt(hourTime);
                    if(hourIndex >= 0 && hourIndex < 24){
                        minute_pv.setData(startData, hourIndex);
                    }else{
                        minute_pv.setData(startData);
                        hourTime = "12";
                    }
                    int hourIndex1 = Integer.parseInt(minuteTime);
                    if(hourIndex1 >= 0 && hourIndex1 < 60){
                        sec_pv.setData(startSeconds, hourIndex1);
                    }else{
                        sec_pv.setData(startSeconds);
                        minuteTime = "30";
                    }
                    hour_11[0] = hourTime;
                    hour_22[0] = minuteTime;

                }else{
                    minute_pv.setData(startData);
                    sec_pv.setData(startSeconds);
                }
            }catch (Exception exception){
                // A non-numeric part throws NumberFormatException. Both wheels then get default
                // data and the holders stay empty, so confirm falls back to 12 and 30 for whatever
                // is not scrolled.
                exception.printStackTrace();
                minute_pv.setData(startData);
                sec_pv.setData(startSeconds);
            }
        }else {
            minute_pv.setData(startData);
            sec_pv.setData(startSeconds);
        }

        minute_pv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour_11[0] = text;
            }
        });
        sec_pv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour_22[0] = text;
            }
        });
        //取消按钮
        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });
        //确定按钮
        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 时分都没有滚动
                if (hour_11[0].length() == 0 && hour_22[0].length() == 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt("12"));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt("30"));
                    startTime = hour_new +":"+min_new+":00";
                }
                // 只有分钟滚动
                if (hour_11[0].length() == 0 && hour_22[0].length() > 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt("12"));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_22[0]));
                    startTime = hour_new +":"+min_new+":00";
                }
                // 只有小时滚动
                if (hour_11[0].length() > 0 && hour_22[0].length() == 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_11[0]));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt("30"));
                    startTime = hour_new +":"+min_new+":00";
                }
                // 时分都滚动
                if (hour_11[0].length() > 0 && hour_22[0].length() > 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_11[0]));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_22[0]));
                    startTime = hour_new +":"+min_new+":00";
                }

                start_time.setText(startTime);
                // The end label is rebuilt against the new start, so its next-day marker follows a
                // start that moves past or before the end; an empty end label stays empty.
                String currentEndTime = end_time.getText().toString().replace("(" + getString(R.string.next_day) + ")", "");
                end_time.setText(Check.isEmpty(currentEndTime) ? currentEndTime : TimeUtil.getStopTimeStr(TimeSelectorActivity.this, startTime, currentEndTime));

                // Clearing after confirming leaves nothing stale; the next open refills the lists.
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });

        // Touches outside the window do not close the dialog, so it is left through the cancel and
        // confirm buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Gravity BOTTOM with zero offsets pins the dialog to the bottom edge, and the width is
        // the full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the measured height is the
        // layout's own height, which becomes the window height.
        view.measure(0, 0);
        layoutParams.height = view.getMeasuredHeight();
        layoutParams.alpha = 3.0f; //数值为0.0 ~ 1.0
        window.setAttributes(layoutParams);
        dialog.show();
    }

    // 结束时间对话框
    @SuppressLint("MissingInflatedId")
    private void endTimeDialog() {
        // Mirrors startTimeDialog, but works on endData, endSeconds, the end label and endTime,
        // and gives the chosen time 59 seconds.
        final Dialog dialog = new Dialog(TimeSelectorActivity.this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        TimePickerView minute_pv = (TimePickerView) view.findViewById(R.id.minute_pv);
        TimePickerView sec_pv = (TimePickerView) view.findViewById(R.id.second_pv);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(R.string.ipc_plan_end_time);

        endData.clear();
        endSeconds.clear();
        // 初始化小时
        for (int i = 0; i < 24; i++) {
            endData.add(i < 10 ? ("0" + i) : (i + ""));
        }
        // 初始化分钟
        for (int i = 0; i < 60; i++) {
            endSeconds.add(i < 10 ? ("0" + i) : (i + ""));
        }
        final String hour_11[] = {""};
        final String hour_22[] = {""};
        // The end label can hold a time followed by the next-day marker, so it is parsed with the
        // same colon split as the start label.
        String currTime = end_time.getText().toString();
        if(Check.isEmpty(currTime)){
            currTime = "12:30:00";
        }
        if(currTime.contains(":")){
            try {
                String[] split = currTime.split(":");
                if(split.length > 1){
                    String hourTime = split[0];
                    String minuteTime = split[1];
                    // Anything from "(" onward in the minute part is dropped before that part is
                    // parsed.
                    if(minuteTime.contains("(")){
                        minuteTime = minuteTime.substring(0, minuteTime.indexOf("("));
                    }
                    int hourIndex = Integer.parseInt(hourTime);
                    if(hourIndex >= 0 && hourIndex < 24){
                        minute_pv.setData(endData, hourIndex);
                    }else{
                        minute_pv.setData(endData);
                        hourTime = "12";
                    }
                    int hourIndex1 = Integer.parseInt(minuteTime);
                    if(hourIndex1 >= 0 && hourIndex1 < 60){
                        sec_pv.setData(endSeconds, hourIndex1);
                    }else{
                        sec_pv.setData(endSeconds);
                        minuteTime = "30";
                    }
                    hour_11[0] = hourTime;
                    hour_22[0] = minuteTime;

                }else{
                    minute_pv.setData(endData);
                    sec_pv.setData(endSeconds);
                }
            }catch (Exception exception){
                exception.printStackTrace();
                minute_pv.setData(endData);
                sec_pv.setData(endSeconds);
            }
        }else {
            minute_pv.setData(endData);
            sec_pv.setData(endSeconds);
        }

        minute_pv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour_11[0] = text;
            }
        });
        sec_pv.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour_22[0] = text;
            }
        });
        //取消按钮
        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });
        //确定按钮
        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 时分都没有滚动
                if (hour_11[0].length() == 0 && hour_22[0].length() == 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt("12"));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt("30"));
                    endTime = hour_new +":"+min_new+":59";
                }
                // 只有分钟滚动
                if (hour_11[0].length() == 0 && hour_22[0].length() > 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt("12"));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_22[0]));
                    endTime = hour_new +":"+min_new+":59";
                }
                // 只有小时滚动
                if (hour_11[0].length() > 0 && hour_22[0].length() == 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_11[0]));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt("30"));
                    endTime = hour_new +":"+min_new+":59";
                }
                // 时分都滚动
                if (hour_11[0].length() > 0 && hour_22[0].length() > 0) {
                    String hour_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_11[0]));
                    String min_new = TimeUtil.getStrIsAdd0(Integer.parseInt(hour_22[0]));
                    endTime = hour_new +":"+min_new+":59";
                }

                // 文本后面添加 (次日) 字样
                String currentStartTime = start_time.getText().toString();
                // The end label is built against the start label, so it can gain or lose the
                // next-day marker; without a start label it is the bare end time.
                end_time.setText(Check.isEmpty(currentStartTime) ? endTime : TimeUtil.getStopTimeStr(TimeSelectorActivity.this, currentStartTime, endTime));

                // The end lists are emptied after confirming, just as the start dialog empties its
                // own lists.
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        layoutParams.height = view.getMeasuredHeight();
        layoutParams.alpha = 3.0f; //数值为0.0 ~ 1.0
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * The row click listeners registered in initView route here. Each call opens a fresh dialog.
     */
    public void onStartTime() {
        startTimeDialog();
    }
    public void onEndTime() {
        endTimeDialog();
    }
    public void onSaveTime(){

        // Example: a confirmed start of "08:30:00" and end of "08:30:59" share "08:30" and are
        // rejected with a toast. The defaults "00:00:00" and "23:59:59" differ, so they pass.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Start ends in :00 and end in :59, so only the hour and minute are compared.
            if (startTime.substring(0, 5).equalsIgnoreCase(endTime.substring(0, 5))) {
                ToastUtil.showToast(getResources().getString(R.string.start_end_time_the_same));
                return;
            }
        }
        // Sends the texts of the labels, which the dialogs keep in step with the fields.
        setLightTime();
    }

    /**
     * Both labels share this watcher, so a change to either one re-checks both. Trimming means
     * text made only of whitespace counts as empty.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strBt = start_time.getText().toString().trim();
            String strEt = end_time.getText().toString().trim();
            if (strBt.length() > 0 && strEt.length() > 0){
                // With both labels filled, the button gets the filled style, white text, and
                // becomes clickable.
                save_setting.setBackgroundResource(R.drawable.btn_00_round);
                save_setting.setTextColor(getResources().getColor(R.color.white));
                save_setting.setClickable(true);
            }else {
                // If either label is empty, the button gets the grey style and is disabled.
                save_setting.setBackgroundResource(R.drawable.btn_ee_round);
                save_setting.setTextColor(getResources().getColor(R.color.C_BC_BC_BC));
                save_setting.setClickable(false);
            }

        }
    };
}
