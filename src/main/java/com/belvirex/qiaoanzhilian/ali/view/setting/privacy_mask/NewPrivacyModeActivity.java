/*
 * Lets the user choose a privacy mask mode for the device passed in the "DEVICE_INFO" extra,
 * either open, closed or timed, and pick a start and end time for the timed mode from two
 * bottom-sheet wheel dialogs. The chosen mode and a seven-day schedule go out through
 * SettingHelp.setPrivacyMask. The outcome comes back in one of two ways: through
 * setPrivacyMaskResponse, or, for Ali-platform devices, through a ChannelManager listener that
 * watches property reports. On success the device info is updated and returned to the caller with
 * RESULT_OK. The click handler, the dialogs and the result handlers share the fields mode,
 * startTime, endTime, mPlan and isSave.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.privacy_mask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePickerView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields rather than a view model, so the click handler, both dialogs and
 * both result paths read and write the same values.
 */
public class NewPrivacyModeActivity extends BaseActivity {

    private static final String TAG = "NewPrivacyModeActivity";
    //是否允许保存
    public boolean isSave = false;
    /**
     * setModeUI toggles these four indicators so that exactly one shows as selected; the automatic
     * indicator is always deselected.
     */
    public ImageView iv_open;
    public ImageView iv_close;
    public ImageView iv_timing_mode;
    public ImageView iv_automatic_mode;
    public RelativeLayout rl_start_time; //开始时间布局
    public RelativeLayout rl_end_time; //结束时间布局
    public TextView tx_title; //标题
    public TextView tx_start_time; //开始时间
    public TextView tx_end_time; //结束时间
    public TextView tx_time; //时间段
    public TextView tx_save; //保存

    /**
     * Hour and minute labels for the wheels. The start dialog rebuilds startData and startSeconds,
     * and the end dialog rebuilds endData and endSeconds, each time it opens; both lists are
     * cleared again when the dialog closes.
     */
    public List<String> startData = new ArrayList<>();
    public List<String> startSeconds = new ArrayList<>();
    public List<String> endData = new ArrayList<>();
    public List<String> endSeconds = new ArrayList<>();

    /**
     * Read from the intent in initData. It is updated in place on success and sent back as the
     * activity result by quit.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Set only for Belvirex- or Ali-platform devices; the save path calls it without a null check.
     */
    private SettingHelp mSettingHelp;

    //保存开始时间和结束时间
    private String startTime;
    /**
     * initView sets these from the schedule or the labels. After the dialogs, startTime ends in
     * ":00" and endTime ends in ":59".
     */
    private String endTime;
    //定时模式下的时间安排实体类
    private SchedulePlan mPlan;
    //遮挡模式
    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_mask;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initView because initView reads mDeviceInfo. bindViews must run
        // first because setModeUI and initView touch the views.
        super.onCreate(savedInstanceState);

        //绑定视图
        bindViews();
        //初始化数据
        initData();
        //初始化视图
        initView();
        // The save button starts unselected; isShow selects it after the first item click.
        tx_save.setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onResume so the listener is removed once the screen is gone.
        if (mDeviceInfo.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, so reports that arrive while the screen is in
        // front reach the listener below.
        if (mDeviceInfo.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    /**
     * Handles confirmation over the Ali message channel. The callback hops onto the UI thread
     * because it touches views, toasts and finish.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only property reports that contain PtzCovrePlan are handled, and only while a
                    // plan is pending. Any other report is ignored and leaves the loading state as it is.
                    if ("/thing/properties".equals(topic)) {
                        // The message is expected to be a JSON object with an "items" object whose
                        // keys are property names.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonObject.get("items");
                        if (items != null && items.containsKey("PtzCovrePlan") && mPlan != null) {
                            JSONObject plan = (JSONObject) items.get("PtzCovrePlan");
                            if (plan != null) {
                                // The device info takes the values the user just sent, held in
                                // mPlan, rather than the content of the reported plan.
                                mDeviceInfo.setPtzHideSchedule(mPlan.getBean());
                                mDeviceInfo.setPtzHideMode(mPlan.getMode());
                                ToastUtil.showToast(getString(R.string.set_success));
                                quit();
                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            // The loading indicator is dismissed for both the success branch and
                            // the null-plan branch.
                            if (mSettingHelp != null) {
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };


    /**
     * Every clickable row and the save button route to onItemClick, which tells them apart by view
     * id.
     */
    private void bindViews() {
        iv_open = findViewById(R.id.iv_open);
        iv_close = findViewById(R.id.iv_close);
        iv_timing_mode = findViewById(R.id.iv_timing_mode);
        iv_automatic_mode = findViewById(R.id.iv_automatic_mode);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        tx_title = findViewById(R.id.title_tv);
        tx_start_time = findViewById(R.id.tx_start_time);
        tx_end_time = findViewById(R.id.tx_end_time);
        tx_time = findViewById(R.id.tx_time);
        tx_save = findViewById(R.id.tx_save);
        findViewById(R.id.return_back).setOnClickListener(this::onItemClick);
        findViewById(R.id.rl_open).setOnClickListener(this::onItemClick);
        findViewById(R.id.rl_close).setOnClickListener(this::onItemClick);
        findViewById(R.id.rl_timing_mode).setOnClickListener(this::onItemClick);
        findViewById(R.id.rl_automatic_mode).setOnClickListener(this::onItemClick);
        tx_save.setOnClickListener(this::onItemClick);
        rl_start_time.setOnClickListener(this::onItemClick);
        rl_end_time.setOnClickListener(this::onItemClick);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The device info is a Serializable extra under the same key that quit uses to send it
        // back.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo == null) {
            finish();
        }
        // Both platforms build the same SettingHelp; any other platform leaves mSettingHelp null.
        if (mDeviceInfo.isPlatformBelvirex()) {
            mSettingHelp = new SettingHelp(mDeviceInfo);
        } else if (mDeviceInfo.isPlatformAli()) {
            mSettingHelp = new SettingHelp(mDeviceInfo);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // setModeUI is called with isSelect false here, so a stored timed mode keeps the time rows
        // hidden until the user taps the timed row.
        tx_title.setText(R.string.privacy_mask);
        //设置当前的模式
        setModeUI(mDeviceInfo.getPtzHideMode(), false);
        // Whatever the layout shows in the time labels becomes the fallback when no schedule is
        // stored.
        startTime = tx_start_time.getText().toString().trim();
        endTime = tx_end_time.getText().toString().trim();
        ScheduleBean planBean = mDeviceInfo.getPtzHideSchedule();
        // Only the first slot of week1 is read; the save path writes the same single slot to all
        // seven days, so it represents the whole schedule.
        if (planBean != null && planBean.getWeek1() != null && !planBean.getWeek1().isEmpty()) {
            String times = planBean.getWeek1().get(0);
            // A slot such as "08:00:00-18:30:59" splits into "08:00:00" and "18:30:59". Any other
            // piece count leaves the labels unchanged.
            String[] timeArr = times.split("-");
            if (timeArr.length == 2) {
                startTime = timeArr[0];
                endTime = timeArr[1];
                tx_time.setText(startTime + "-" + endTime);
                tx_start_time.setText(startTime);
                tx_end_time.setText(endTime);
                // When both parts are non-empty, the end label and the range label are rebuilt
                // through TimeUtil.getStopTimeStr using the start time.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    tx_end_time.setText(TimeUtil.getStopTimeStr(this, startTime, endTime));
                    tx_time.setText(startTime + "-" + TimeUtil.getStopTimeStr(this, startTime, endTime));
                }
            }
        }
    }

    /**
     * Unlocks saving. It is reached after any item click that does not return early, including
     * opening a time dialog that is later cancelled.
     */
    private void isShow() {
        isSave = true;
        tx_save.setSelected(true);
    }

    /**
     * Used both for the back button and after a confirmed save, so the caller always gets
     * RESULT_OK with the current device info.
     */
    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * Mode rows change the mode, time rows open dialogs, and save sends the current mode with the
     * schedule built from startTime and endTime.
     */
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                //返回键
                quit();
                return;
            case R.id.rl_open:
                // Row to mode: open is 2, close is 1, timed is 3, automatic is 4.
                setModeUI(2, true);
                break;
            case R.id.rl_close:
                setModeUI(1, true);
                break;
            case R.id.rl_timing_mode:
                setModeUI(3, true);
                break;
            // setModeUI has no case for 4, so the automatic row lands in its default branch and
            // the mode becomes 1.
            case R.id.rl_automatic_mode:
                setModeUI(4, true);
                break;
            case R.id.tx_save:
                // isSave starts false, so a save tap does nothing until some other item has been
                // clicked.
                if (!isSave) return;
                // Only the timed mode insists on both times. Other modes may send an empty
                // schedule.
                if (mode == 3){
                    if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                        ToastUtil.showShort(R.string.please_select_start_end_time);
                        return;
                    }
                }
                ScheduleBean scheduleBean = new ScheduleBean();
                List<Integer> week = new ArrayList<>();
                List timeSlot = new ArrayList<>();
                // With both times present, all seven days (1 to 7) are listed with one slot.
                // Otherwise week and timeSlot stay empty lists.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    for (int i = 1; i < 8; i++) {
                        week.add(i);
                    }
                    // For example, startTime "22:00:00" and endTime "06:00:59" give the slot
                    // "22:00:00-06:00:59".
                    timeSlot.add(startTime + "-" + endTime);
                }
                scheduleBean.setWeek(week);
                // One list instance is shared by all seven day fields.
                scheduleBean.setWeek1(timeSlot);
                scheduleBean.setWeek2(timeSlot);
                scheduleBean.setWeek3(timeSlot);
                scheduleBean.setWeek4(timeSlot);
                scheduleBean.setWeek5(timeSlot);
                scheduleBean.setWeek6(timeSlot);
                scheduleBean.setWeek7(timeSlot);
                // mSettingHelp is created in initData for a Belvirex- or Ali-platform device, so this
                // save path expects one.
                mPlan = new SchedulePlan(mode, scheduleBean);
                // setPrivacyMaskResponse is passed as the callback. For Ali devices the channel
                // listener may also finish the screen using mPlan.
                mSettingHelp.setPrivacyMask(mode, scheduleBean, this::setPrivacyMaskResponse);
                break;
            case R.id.rl_start_time:
                startTimeDialog();
                break;
            case R.id.rl_end_time:
                endTimeDialog();
                break;
            default:
                break;
        }
        // Only the back button and the early returns in the save case skip this.
        isShow();
    }

    /**
     * 开始时间滚轮
     */
    @SuppressLint("MissingInflatedId")
    private void startTimeDialog() {
        // Builds a bottom sheet with two wheels. minutePV holds hours 00 to 23 and secondPV holds
        // minutes 00 to 59, and the wheels start at the time in the start label.
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        TimePickerView minutePV = view.findViewById(R.id.minute_pv);
        TimePickerView secondPV = view.findViewById(R.id.second_pv);
        TextView tv_title = view.findViewById(R.id.tv_time);
        tv_title.setText(R.string.ipc_plan_start_time);
        // These are fields that are appended on every open. They are cleared first so each open
        // starts from 24 and 60 entries.
        startData.clear();
        startSeconds.clear();
        // Labels are two digits, so 5 becomes "05" and 23 stays "23".
        for (int i = 0; i < 24; i++) {
            startData.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            startSeconds.add(i < 10 ? "0" + i : "" + i);
        }
        // Single-element arrays let the anonymous listeners below write the current wheel text.
        final String[] hourText = {""};
        final String[] minuteText = {""};
        String startString = tx_start_time.getText().toString();
        // An empty label falls back to 12:30 for the initial wheel position.
        if (Check.isEmpty(startString))
            startString = "12:30:00";
        if (startString.contains(":")) {
            try {
                String[] startTimes = startString.split(":");
                if (startTimes.length > 1) {
                    String startHour = startTimes[0];
                    String startMinute = startTimes[1];
                    int mStartHour = Integer.parseInt(startHour);
                    // Out-of-range values show the wheel without a preset position and record the
                    // defaults "12" or "30" instead.
                    if (mStartHour >= 0 && mStartHour < 24) {
                        minutePV.setData(startData, mStartHour);
                    } else {
                        minutePV.setData(startData);
                        startHour = "12";
                    }
                    int mStartMinute = Integer.parseInt(startMinute);
                    if (mStartMinute >= 0 && mStartMinute < 60) {
                        secondPV.setData(startSeconds, mStartMinute);
                    } else {
                        secondPV.setData(startSeconds);
                        startMinute = "30";
                    }
                    // Pre-filling the selection means a confirm without scrolling keeps the
                    // label's time, for example "08:15:00" stays 08:15.
                    hourText[0] = startHour;
                    minuteText[0] = startMinute;
                } else {
                    minutePV.setData(startData);
                    secondPV.setData(startSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
                minutePV.setData(startData);
                secondPV.setData(startSeconds);
            }
        } else {
            minutePV.setData(startData);
            secondPV.setData(startSeconds);
        }

        // Each scroll overwrites the stored text with the newly selected label.
        minutePV.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hourText[0] = text;
            }
        });
        secondPV.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteText[0] = text;
            }
        });

        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves startTime and the labels untouched.
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four checks are mutually exclusive. An empty hour defaults to 12 and an
                // empty minute to 30, and seconds are always ":00". For example, hour "07" with an
                // empty minute gives 07 and 30 with ":00".
                if (hourText[0].isEmpty() && minuteText[0].isEmpty()) {//小时分秒都没有设置(默认12:30:00)
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":00";
                }
                if (hourText[0].isEmpty() && !minuteText[0].isEmpty()) {//没有设定小时(默认12)
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteText[0])) + ":00";
                }
                if (!hourText[0].isEmpty() && minuteText[0].isEmpty()) {//没有设定分钟(默认30)
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourText[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":00";
                }
                if (!hourText[0].isEmpty() && !minuteText[0].isEmpty()) {//有设定时分
                    startTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourText[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteText[0])) + ":00";
                }

                tx_start_time.setText(startTime);
                String endTimeStr = tx_end_time.getText().toString();
                // The end label may carry a "(next day)" suffix in the app's language; it is
                // removed so getStopTimeStr receives the bare end time.
                endTimeStr = endTimeStr.replace("(" + getString(R.string.next_day) + ")", "");
                tx_end_time.setText(TimeUtil.getStopTimeStr(NewPrivacyModeActivity.this, startTime, endTimeStr));
                tx_time.setText(startTime + "-" + TimeUtil.getStopTimeStr(NewPrivacyModeActivity.this, startTime, endTimeStr));
                startData.clear();
                startSeconds.clear();
                dialog.dismiss();
            }
        });
        // The dialog closes only through its cancel or confirm buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // A measure spec of 0 means UNSPECIFIED, so the height becomes the content's natural
        // height. The width is set to the full screen width.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 3.0f; //设置本身透明度
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 结束时间滚轮
     */
    @SuppressLint("MissingInflatedId")
    private void endTimeDialog() {
        // Mirrors startTimeDialog for the end time, but reads and writes endTime and the end
        // lists, and confirms with ":59" seconds.
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.timepickerview_dialog, null);
        dialog.setContentView(view);
        TimePickerView minutePV = view.findViewById(R.id.minute_pv);
        TimePickerView secondPV = view.findViewById(R.id.second_pv);
        TextView tv_title = view.findViewById(R.id.tv_time);
        tv_title.setText(R.string.ipc_plan_end_time);
        endData.clear();
        endSeconds.clear();
        for (int i = 0; i < 24; i++) {
            endData.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            endSeconds.add(i < 10 ? "0" + i : "" + i);
        }
        final String[] hourText = {""};
        final String[] minuteText = {""};
        String endString = tx_end_time.getText().toString();
        // The end label may end in a suffix like "(...)" after getStopTimeStr, which the minute
        // parse below has to cope with.
        if (Check.isEmpty(endString))
            endString = "12:30:00";
        if (endString.contains(":")) {
            try {
                String[] endTimes = endString.split(":");
                if (endTimes.length > 1) {
                    String endHour = endTimes[0];
                    String endMinute = endTimes[1];
                    // Anything from the first "(" onward is cut from the minute part before
                    // parsing.
                    if (endMinute.contains("(")) {
                        endMinute = endMinute.substring(0, endMinute.indexOf("("));
                    }
                    int mEndHour = Integer.parseInt(endHour);
                    if (mEndHour >= 0 && mEndHour < 24) {
                        minutePV.setData(endData, mEndHour);
                    } else {
                        minutePV.setData(endData);
                        endHour = "12";
                    }
                    int mEndMinute = Integer.parseInt(endMinute);
                    if (mEndMinute >= 0 && mEndMinute < 60) {
                        secondPV.setData(endSeconds, mEndMinute);
                    } else {
                        secondPV.setData(endSeconds);
                        endMinute = "30";
                    }
                    hourText[0] = endHour;
                    minuteText[0] = endMinute;
                } else {
                    minutePV.setData(endData);
                    secondPV.setData(endSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
                minutePV.setData(endData);
                secondPV.setData(endSeconds);
            }
        } else {
            minutePV.setData(endData);
            secondPV.setData(endSeconds);
        }

        minutePV.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hourText[0] = text;
            }
        });
        secondPV.setOnSelectListener(new TimePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteText[0] = text;
            }
        });

        view.findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same defaults as the start dialog: hour 12 and minute 30. Seconds are ":59", so
                // an end at 18:30 covers up to 18:30:59.
                if (hourText[0].isEmpty() && minuteText[0].isEmpty()) {//小时分秒都没有设置
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":59";
                }
                if (hourText[0].isEmpty() && !minuteText[0].isEmpty()) {//没有设定小时
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt("12")) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteText[0])) + ":59";
                }
                if (!hourText[0].isEmpty() && minuteText[0].isEmpty()) {//没有设定分钟
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourText[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt("30")) + ":59";
                }
                if (!hourText[0].isEmpty() && !minuteText[0].isEmpty()) {//有设定时分
                    endTime = TimeUtil.getStrIsAdd0(Integer.parseInt(hourText[0])) + ":" + TimeUtil.getStrIsAdd0(Integer.parseInt(minuteText[0])) + ":59";
                }

                // The start label text is passed to getStopTimeStr here, while the range label is
                // prefixed with the startTime field.
                String startTimeStr = tx_start_time.getText().toString();
                tx_end_time.setText(TimeUtil.getStopTimeStr(NewPrivacyModeActivity.this, startTimeStr, endTime));
                tx_time.setText(startTime + "-" + TimeUtil.getStopTimeStr(NewPrivacyModeActivity.this, startTimeStr, endTime));
                endData.clear();
                endSeconds.clear();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 3.0f; //设置本身透明度
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Stores the mode and updates the indicators and time rows. Only 2 and 3 are kept; any other
     * value, including 1 and 4, is stored as 1.
     */
    private void setModeUI(int mode, boolean isSelect) {
        this.mode = mode;
        switch (mode) {
            case 2:
                iv_open.setSelected(true);
                iv_close.setSelected(false);
                iv_timing_mode.setSelected(false);
                iv_automatic_mode.setSelected(false);
                rl_start_time.setVisibility(View.GONE);
                rl_end_time.setVisibility(View.GONE);
                // Each call reports an analytics event, including the initial call from initView.
                MainEventClsLogger.reportEvent("2", "devices_setting_privacy_open", "devices_setting");
                break;
            case 3:
                iv_open.setSelected(false);
                iv_close.setSelected(false);
                iv_timing_mode.setSelected(true);
                iv_automatic_mode.setSelected(false);
                // The time rows appear only when the timed mode is picked by a tap, not when it is
                // restored at start.
                if (!isSelect) {
                    rl_start_time.setVisibility(View.GONE);
                    rl_end_time.setVisibility(View.GONE);
                } else {
                    rl_start_time.setVisibility(View.VISIBLE);
                    rl_end_time.setVisibility(View.VISIBLE);
                }
                MainEventClsLogger.reportEvent("2", "devices_setting_timed_privacy", "devices_setting");
                break;
            default:
                //其余模式按关闭处理
                this.mode = 1;
                iv_open.setSelected(false);
                iv_close.setSelected(true);
                iv_timing_mode.setSelected(false);
                iv_automatic_mode.setSelected(false);
                rl_start_time.setVisibility(View.GONE);
                rl_end_time.setVisibility(View.GONE);
                MainEventClsLogger.reportEvent("2", "devices_setting_privacy_close", "devices_setting");
                break;
        }
    }

    /**
     * Callback for the setPrivacyMask request; only the device this screen was opened for is
     * handled.
     */
    public void setPrivacyMaskResponse(PrivacyMaskSetResp respEvent) {
        // Responses for other device ids are dropped without any toast.
        if (!respEvent.from_id.equals(mDeviceInfo.getDeviceid())) {
            return;
        }
        if (respEvent.status == 0) {
            mDeviceInfo.setPtzHideMode(respEvent.getPtz_hide_mode());
            mDeviceInfo.setPtzHideSchedule(respEvent.getPtz_hide_schedule());
            // The cover status is 1 only for mode 2 (open) and 0 for every other mode.
            if (respEvent.getPtz_hide_mode().intValue() == 2) {
                mDeviceInfo.setPtzCovreStatus(1);
            } else {
                mDeviceInfo.setPtzCovreStatus(0);
            }
            ToastUtil.showShort(R.string.set_success);
            quit();
        } else if (respEvent.status == -1) {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
