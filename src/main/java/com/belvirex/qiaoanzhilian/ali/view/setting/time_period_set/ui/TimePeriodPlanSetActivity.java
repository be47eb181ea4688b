/*
 * Lets the user edit a weekly schedule as a grid of 168 one-hour cells, 24 hour rows by 7 day
 * columns, for one of several device features chosen by the "type" extra. onCreate binds views and
 * reads the device and feature from the intent. A worker thread then builds the cells, marks those
 * covered by the stored schedule and snapshots that selection before the lists are refreshed on
 * the UI thread. Sliding toggles cells only in edit mode. Saving merges each day's selected hours
 * into ranges and sends them through the view model or TimePeriodFunctionSetAdapter; the success
 * callbacks implemented here store the schedule on the device and return the device to the caller
 * as the result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.basic.util.Check;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.CommonTipsDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodSetCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as the TimePeriodSetCallBack handed to TimePeriodFunctionSetAdapter and as the sliding
 * listener of SlidingCheckLayout, so save results and drag gestures both land in this class.
 */
public class TimePeriodPlanSetActivity extends BelvirexBaseActivity implements TimePeriodSetCallBack, SlidingCheckLayout.OnSlidingPositionListener {

    public TimePeriodPlanSetAdapter mAdapter;
    public GridLayoutManager mGridLayoutManager;
    public RecyclerView mRecyclerView;
    public SlidingCheckLayout mSlidingCheckLayout;
    private int title_name;
    public TextView title_tv;
    public TextView line_edit;

    private TimePeriodFunctionSetAdapter timePeriodFunctionSetAdapter;

    /**
     * All 168 cells in row-major order: index i is hour i / 7 and grid column i % 7, so indexes
     * here match adapter positions and the positions reported by the sliding layout.
     */
    public List<TimePeriodPlanData> list = new ArrayList<>();
    /**
     * The same cell objects keyed by their hour range followed by the day number, e.g.
     * "08:00:00-09:00:00" + 3 gives "08:00:00-09:00:003"; initWeekData uses it to find a cell from
     * a stored range without scanning the list.
     */
    public Map<String, TimePeriodPlanData> map = new ArrayMap<>();
    /**
     * 25 hour labels, "00:00" to "24:00", shown beside the grid by timeAdapter.
     */
    public List<String> timeList = new ArrayList<>();
    public RecyclerView time_recyclerview;
    public TimePeriodAdapter timeAdapter;
    private SettingViewModel settingViewModel;
    public ImageView return_back;
    public ImageView im_edit;
    public TextView tx_empty;
    public TextView tx_cancel;
    public TextView tx_select_all;
    public TextView tx_edit;
    public TextView tx_edit_unselect;
    public TextView tx_unedit_unselect;
    public TextView tx_edit_select;
    public TextView tx_unedit_select;

    private NewDeviceInfo mDevice;
    /**
     * Parsed from the JSON "deviceSettingInfo" extra when present; for the push type it supplies
     * both the starting schedule and the push rate sent on save, and save does nothing without it.
     */
    private DeviceSettingResponse.DataBean deviceSettingInfo;

    private SettingHelp mSettingHelp;

    /**
     * Gates cell toggling in the sliding callbacks and decides whether the edit buttons enter edit
     * mode or save.
     */
    public boolean isEdit = false;

    /**
     * Feature being scheduled, one of the TimePeriodFunctionSetAdapter constants; it picks the
     * stored schedule to load, the save path and the warning message.
     */
    private int type;
    private CommonTipsDialog mTipsDialog;

    /**
     * Read from the "edit" extra only for the three timed types; lets back() return an untouched
     * schedule as a result instead of warning.
     */
    private boolean isModeSwitchEntry = false;
    /**
     * Indexes into list of the cells that were selected once loading finished; compared with the
     * current selection in back().
     */
    private final List<Integer> mInitialSelectedPositions = new ArrayList<>();

    @Override
    public void onCreateStart() {
        super.onCreateStart();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_period_plan_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        super.onCreate(savedInstanceState);

        // Views must be bound first because initData already writes the title into title_tv.
        bindViews();

        initData();
        // initView creates mAdapter and timeAdapter before initRecyclerview starts the worker
        // thread that notifies them and may call showEditUI.
        initView();
        initRecyclerview();

        // Paired with timePeriodFunctionSetAdapter.onDestroy in onDestroy.
        timePeriodFunctionSetAdapter.onCreate();
    }


    private void initView() {
        mSlidingCheckLayout.setOnSlidingPositionListener(this);

        mAdapter = new TimePeriodPlanSetAdapter(list, this);
        // Seven columns, one per day, so each grid row is one hour.
        mGridLayoutManager = new GridLayoutManager(this, 7, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // A spacing of 0 dp converts to 0 px, so every offset the decoration sets is 0.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(7, dip2px(TimePeriodPlanSetActivity.this, 0), true));
        mRecyclerView.setAdapter(mAdapter);

        timeAdapter = new TimePeriodAdapter(this, timeList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        time_recyclerview.setLayoutManager(mLinearLayoutManager);
        time_recyclerview.setAdapter(timeAdapter);

        // Starting state of the four labels: the edit pair shown and the non-edit pair hidden, as
        // showEditUI leaves them rather than showUnEditUI.
        tx_unedit_select.setVisibility(View.GONE);
        tx_unedit_unselect.setVisibility(View.GONE);
        tx_edit_select.setVisibility(View.VISIBLE);
        tx_edit_unselect.setVisibility(View.VISIBLE);
    }

    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1 dp at density 2.75
        // gives 3.25 and returns 3; 0 dp returns 0.
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 记录进入页面时已选中的时间段位置列表
     */
    private void snapshotInitialSelection() {
        // Must run after the stored schedule has been applied, otherwise the baseline would be all
        // unselected and any loaded schedule would count as a change.
        mInitialSelectedPositions.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                mInitialSelectedPositions.add(i);
            }
        }
    }

    /**
     * 判断当前选中状态是否与进入页面时完全一致
     */
    private boolean isSelectionUnchanged() {
        List<Integer> currentSelected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                currentSelected.add(i);
            }
        }
        // Both lists are built in ascending index order, so equals is true exactly when the same
        // cells are selected; toggling a cell on and back off counts as unchanged.
        return currentSelected.equals(mInitialSelectedPositions);
    }

    /**
     * 判断当前模式类型是否需要时间规划校验（补光、定时录像、全彩时间设置）
     */
    private boolean isTimedModeType() {
        // These three types require at least one selected hour: save refuses an empty grid and
        // back() warns instead of leaving.
        return type == TimePeriodFunctionSetAdapter.CAMERA_TIME_FILL_LIGHT || type == TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET || type == TimePeriodFunctionSetAdapter.NEWFLOOD_LIGHT_SCHEDULE;
    }

    private void initData() {
        // The device whose schedule is edited and which quit() hands back with the result.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        // Without a "type" extra the screen edits the alarm sound schedule.
        type = getIntent().getIntExtra("type", TimePeriodFunctionSetAdapter.ALARM_SOUND_TIME_PERIOD_SET);
        // Passes this activity as the adapter's TimePeriodSetCallBack.
        timePeriodFunctionSetAdapter = new TimePeriodFunctionSetAdapter(mDevice, type, this);
        title_name = getIntent().getIntExtra("title_name", 0);

        mSettingHelp = new SettingHelp(mDevice);

        String string = getIntent().getStringExtra("deviceSettingInfo");
        if (Check.isNotEmpty(string)) {
            Gson gson = new Gson();
            deviceSettingInfo = gson.fromJson(string, DeviceSettingResponse.DataBean.class);
        }


        // Each title_name value from 0 to 12 picks one title; some pairs share a string (3 and 4,
        // 5 and 6), and any other value leaves the layout's own title.
        if (title_name == 0) {
            title_tv.setText(R.string.edit_set_time);
        }
        if (title_name == 1) {
            title_tv.setText(R.string.alarm_push_time_set);
        }
        if (title_name == 2) {
            title_tv.setText(R.string.flash_time_set);
        }
        if (title_name == 3) {//声光报警
            title_tv.setText(R.string.sound_alarm_period_set);
        }
        if (title_name == 4) {
            title_tv.setText(R.string.sound_alarm_period_set);
        }
        if (title_name == 5) {//声音预警
            title_tv.setText(R.string.sound_alert_time_set);
        }
        if (title_name == 6) {
            title_tv.setText(R.string.sound_alert_time_set);
        }
        if (title_name == 7) {
            title_tv.setText(R.string.full_color_time_set);
        }
        if (title_name == 8) {
            title_tv.setText(R.string.video_time_set);
        }
        if (title_name == 9) {
            title_tv.setText(R.string.time_video_record_set);
        }
        //门锁  推送时间段设置
        if (title_name == 10) {
            title_tv.setText(R.string.lock_push_time_period);
        }
        if (title_name == 11) {
            title_tv.setText(R.string.time_set);
        }
        if (title_name == 12) {
            title_tv.setText(R.string.fill_light_time_set);
        }
    }

    /**
     * 生成时间格数据，并解析有生效时间的数据
     */
    private void initRecyclerview() {
        // Cells, labels and the stored schedule are prepared off the UI thread; only the adapter
        // refresh is posted back, so the grid stays empty until that runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String timePeriod;
                // 168 = 24 hours × 7 days.
                for (int i = 0; i < 168; i++) {
                    int hour = i / 7;
                    int column = i % 7;
                    // Zero-padding: hours 0 to 8 pad both ends, hour 9 pads only the start
                    // ("09:00:00-10:00:00"), later hours pad neither, so hour 23 gives
                    // "23:00:00-24:00:00". initWeekData builds keys the same way and must stay in
                    // step.
                    if (hour < 10 && hour + 1 < 10) {
                        timePeriod = "0" + hour + ":00:00" + "-" + "0" + (hour + 1) + ":00:00";
                    } else if (hour == 9) {
                        timePeriod = "0" + hour + ":00:00" + "-" + (hour + 1) + ":00:00";
                    } else {
                        timePeriod = hour + ":00:00" + "-" + (hour + 1) + ":00:00";
                    }
                    // Grid column 0 holds day 7 and columns 1 to 6 hold days 1 to 6, so the day
                    // stored in the cell and in its map key is 7 for column 0.
                    if (column == 0) {
                        TimePeriodPlanData mTimePeriodPlanData = new TimePeriodPlanData(timePeriod, false, 7, String.valueOf(hour));
                        list.add(mTimePeriodPlanData);
                        map.put(timePeriod + 7, mTimePeriodPlanData);
                    } else {
                        TimePeriodPlanData mTimePeriodPlanData = new TimePeriodPlanData(timePeriod, false, column, String.valueOf(hour));
                        list.add(mTimePeriodPlanData);
                        map.put(timePeriod + column, mTimePeriodPlanData);
                    }
                }
                // The inclusive bound gives 25 labels, so the last row ends at 24:00.
                for (int i = 0; i <= 24; i++) {
                    if (i < 10) {
                        timeList.add("0" + i + ":00");
                    } else {
                        timeList.add(i + ":00");
                    }
                }

                // Runs on this worker thread after every cell exists, since it looks cells up in
                // map.
                initAllWeek();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        timeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }


    /**
     * Marks the cells of one day covered by stored ranges like "HH:MM:SS-HH:MM:SS". Only the hour
     * of each end counts and the end hour is exclusive: "08:00:00-10:00:00" selects the 08 and 09
     * cells. A null or empty list, an empty entry or one with no "-" is skipped, and a range whose
     * end hour is not above its begin hour selects nothing.
     */
    public void initWeekData(List<String> list, int week) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String time = list.get(i);
                if (!time.isEmpty()) {
                    String[] timeOrign = time.split("-");
                    if (timeOrign.length > 1) {
                        String[] beginTime = timeOrign[0].split(":");
                        String[] endTime = timeOrign[1].split(":");
                        int begin = stringHourToInt(beginTime[0]);
                        int end = stringHourToInt(endTime[0]);

                        String timePeriod;
                        for (int k = begin; k < end; k++) {
                            if (k < 10 && k + 1 < 10) {
                                timePeriod = "0" + k + ":00:00" + "-" + "0" + (k + 1) + ":00:00";
                            } else if (k == 9) {
                                timePeriod = "0" + k + ":00:00" + "-" + (k + 1) + ":00:00";
                            } else {
                                timePeriod = k + ":00:00" + "-" + (k + 1) + ":00:00";
                            }
                            // Hours with no cell, such as 24 and above, are skipped because the
                            // lookup returns null.
                            if (map.get(timePeriod + week) != null) {
                                map.get(timePeriod + week).setSelect(true);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Loads the stored schedule for the current type into the cells; it runs on the worker thread,
     * which is why showEditUI is posted with runOnUiThread.
     */
    private void initAllWeek() {
        //记录进入页面时的状态
        if (isTimedModeType()) {
            // Only the timed types track a mode-switch entry; for the others isModeSwitchEntry
            // stays false.
            isModeSwitchEntry = getIntent().getBooleanExtra("edit", false);
        }
        ScheduleBean scheduleBean = null;
        if (type == TimePeriodFunctionSetAdapter.ALARM_SOUND_TIME_PERIOD_SET) {
            scheduleBean = mDevice.getAlarmSoundSchedule();
        } else if (type == TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET) {
            // For video, flood light and fill light, the "edit" extra opens the screen already in
            // edit mode, but only when a stored schedule exists.
            scheduleBean = (ScheduleBean) mDevice.getNewRecordSchedule();
            boolean isEdit = getIntent().getBooleanExtra("edit", false);
            if (scheduleBean != null && isEdit) {
                this.isEdit = true;
                runOnUiThread(this::showEditUI);
            }
        } else if (type == TimePeriodFunctionSetAdapter.PUSH_ALARM_TIME_PERIOD_SET) {
            scheduleBean = mDevice.getNewMsgPushSchedule();
            // When the settings passed in the intent include push settings, their seven day lists
            // replace the device's stored push schedule.
            if (deviceSettingInfo != null
                    && deviceSettingInfo.getWarnMsgPushSetting() != null) {
                scheduleBean = new ScheduleBean();
                scheduleBean.setWeek1(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek1());
                scheduleBean.setWeek2(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek2());
                scheduleBean.setWeek3(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek3());
                scheduleBean.setWeek4(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek4());
                scheduleBean.setWeek5(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek5());
                scheduleBean.setWeek6(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek6());
                scheduleBean.setWeek7(deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek7());
            }
        } else if (type == TimePeriodFunctionSetAdapter.FLASH_ALARM_TIME_PERIOD_SET) {
            scheduleBean = mDevice.getFlashAlarmTimeSchedule();
        } else if (type == TimePeriodFunctionSetAdapter.NEWFLOOD_LIGHT_SCHEDULE) {
            scheduleBean = mDevice.getNewLightSchedule();
            boolean isEdit = getIntent().getBooleanExtra("edit", false);
            if (scheduleBean != null && isEdit) {
                this.isEdit = true;
                runOnUiThread(this::showEditUI);
            }
        } else if (type == TimePeriodFunctionSetAdapter.CAMERA_TIME_PERIOD_SHUTDOWN) {
            scheduleBean = mDevice.getVideoOnOffSchedule();
        } else if (type == TimePeriodFunctionSetAdapter.CAMERA_TIME_FILL_LIGHT) {
            scheduleBean = mDevice.getFillLightTimeSchedule();
            boolean isEdit = getIntent().getBooleanExtra("edit", false);
            if (scheduleBean != null && isEdit) {
                this.isEdit = true;
                runOnUiThread(this::showEditUI);
            }
        }

        // Week1 to Week7 map to day numbers 1 to 7, which are also the map key suffixes; a null
        // scheduleBean leaves every cell unselected.
        if (scheduleBean != null) {
            initWeekData(scheduleBean.getWeek1(), 1);
            initWeekData(scheduleBean.getWeek2(), 2);
            initWeekData(scheduleBean.getWeek3(), 3);
            initWeekData(scheduleBean.getWeek4(), 4);
            initWeekData(scheduleBean.getWeek5(), 5);
            initWeekData(scheduleBean.getWeek6(), 6);
            initWeekData(scheduleBean.getWeek7(), 7);
        }

        //所有时间段数据初始化完成后，快照进入页面时的选中状态
        snapshotInitialSelection();
    }

    /**
     * Strips one leading zero and then parses, so "08" gives 8 and "12" gives 12; a null or empty
     * string gives 0, and a non-numeric string throws NumberFormatException.
     */
    public int stringHourToInt(String str) {
        String mstr;
        int result = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("0")) {
                mstr = str.substring(1);
                result = Integer.parseInt(mstr);
            } else {
                result = Integer.parseInt(str);
            }
        }


        return result;
    }


    /**
     * Selects all 168 cells whatever the edit state; a full refresh redraws the grid.
     */
    public void selectAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void clearEmpty() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode without restoring the earlier selection, so cells toggled while editing
     * keep their state until a save or exit.
     */
    public void cancel() {
        isEdit = false;
        showUnEditUI();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the cached dialog here keeps it from outliving the activity window.
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        }
        timePeriodFunctionSetAdapter.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back() so the timed types can warn about an incomplete schedule;
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTimePeriodShutdowSuccess(ScheduleBean scheduleBean) {
        // The method reference stores the confirmed schedule on mDevice inside
        // onScheduleSetSuccess before quit() returns the device.
        onScheduleSetSuccess(scheduleBean, mDevice::setVideoOnOffSchedule);
    }

    @Override
    public void setTimePeriodShutdowFail() {
        onScheduleSetFail();
    }

    @Override
    public void setAlarmPushTimePeriodSuccess(ScheduleBean scheduleBean) {
        onScheduleSetSuccess(scheduleBean, mDevice::setNewMsgPushSchedule);
    }

    @Override
    public void setAlarmPushTimePeriodFail() {
        onScheduleSetFail();
    }

    @Override
    public void setAlarmSoundTimePeriodSuccess(ScheduleBean scheduleBean) {
        //报警时间段同步
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the shared onScheduleSetSuccess helper, this handler hides the loading
                // indicator itself before storing the schedule and closing.
                dismissLoading();
                ToastUtil.showShort(R.string.set_success);
                mDevice.setAlarmSoundSchedule(scheduleBean);
                quit();
            }
        });
    }

    @Override
    public void setAlarmSoundTimePeriodFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(R.string.set_fail);
            }
        });
    }

    @Override
    public void setVideoTimePeriodSuccess(ScheduleBean scheduleBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores record type 3 through SettingHelp before the schedule is saved on the
                // device and the screen closes.
                saveRecordType(3);
                dismissLoading();
                // The success toast is skipped whenever CommonUtil.isFastClick2() returns true;
                // the schedule is stored either way.
                if (!CommonUtil.isFastClick2()) {
                    ToastUtil.showShort(R.string.set_success);
                }
                mDevice.setNewRecordSchedule(scheduleBean);
                quit();
            }
        });
    }

    @Override
    public void setVideoTimePeriodFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(R.string.set_fail);
            }
        });
    }

    @Override
    public void setNewLightTimePeriodSuccess(ScheduleBean scheduleBean) {
        onScheduleSetSuccess(scheduleBean, mDevice::setNewLightSchedule);
    }

    @Override
    public void setNewLightTimePeriodFail() {
        onScheduleSetFail();
    }

    @Override
    public void setFlashAlarmTimePeriodSuccess(ScheduleBean scheduleBean) {
        onScheduleSetSuccess(scheduleBean, mDevice::setFlashAlarmTimeSchedule);
    }

    @Override
    public void setFlashAlarmTimePeriodFail() {
        onScheduleSetFail();
    }

    @Override
    public void setFillLightTimePeriodSuccess(ScheduleBean scheduleBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If this activity is not on top the callback does nothing: loading stays shown,
                // the schedule is not stored and the screen stays open.
                if (!AppUtil.isTopActivity(TimePeriodPlanSetActivity.this)) {
                    return;
                }
                dismissLoading();
                ToastUtil.showShort(R.string.set_success);
                mDevice.setFillLightTimeSchedule(scheduleBean);
                // Fill light mode is set to 2 together with the schedule.
                mDevice.setFillLightMode(2);
                quit();
            }
        });
    }

    @Override
    public void setFillLightTimePeriodFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(R.string.set_fail);
            }
        });
    }

    /**
     * 回到历史最近的界面
     */
    private void quit() {
        // Returns mDevice under "DEVICE_INFO" with RESULT_OK; the plain finish() calls elsewhere
        // set no result, so the caller then gets RESULT_CANCELED and no data.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSlidingPosition(int position) {
        // Ignored outside edit mode and for negative positions; each report flips the cell rather
        // than setting it.
        if (isEdit && position > -1) {
            TimePeriodPlanData timePeriodPlanData = mAdapter.getEntityByPosition(position);
            timePeriodPlanData.setSelect(!timePeriodPlanData.isSelect());
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSlidingRangePosition(int begin, int end) {
        if (isEdit) {
            // Flips every cell from begin to end inclusive, e.g. begin 7 and end 13 toggles the
            // seven cells of hour row 1, then refreshes that many items.
            for (int i = begin; i <= end; i++) {
                TimePeriodPlanData timePeriodPlanData = mAdapter.getEntityByPosition(i);
                timePeriodPlanData.setSelect(!timePeriodPlanData.isSelect());
            }
            mAdapter.notifyItemRangeChanged(begin, end - begin + 1);
        }
    }

    /**
     * 获取所有选中的时间段
     */
    private List<TimePeriodPlanData> getSelectTimeData() {
        // Walks list in index order, so the result is sorted by hour and, within an hour, by grid
        // column.
        List<TimePeriodPlanData> sendList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TimePeriodPlanData mTimePeriodPlanData = list.get(i);
            if (mTimePeriodPlanData.isSelect()) {
                sendList.add(mTimePeriodPlanData);
            }
        }
        return sendList;
    }


    /**
     * Merges one day's one-hour ranges, which must be in ascending order, into continuous ranges.
     * For ["08:00:00-09:00:00", "09:00:00-10:00:00", "12:00:00-13:00:00"], index 1 continues the
     * run and index 2 does not; being last, it adds "08:00:00-10:00:00" then "12:00:00-13:00:00".
     * Null or single-element input is returned as it is.
     */
    private List<String> getTimeList(List<String> oldList) {
        if (oldList == null || oldList.size() <= 1) {
            return oldList;
        }
        List<String> list = new ArrayList<>();
        String beginTime = null;
        for (int a = 0; a < oldList.size(); a++) {
            if (a == 0) {
                beginTime = oldList.get(a).split("-")[0];
            } else {
                String beginT = oldList.get(a).split("-")[0];
                String endT = oldList.get(a - 1).split("-")[1];
                // A range continues the run when its start equals the previous end; the run is
                // only written out when it breaks or at the last element.
                if (beginT.equals(endT)) {
                    if (a == oldList.size() - 1) {
                        list.add(beginTime + "-" + oldList.get(a).split("-")[1]);
                    }
                } else {
                    //如果有不连续的时间，则重新插入一段时间

                    if (a == oldList.size() - 1) {
                        list.add(beginTime + "-" + oldList.get(a - 1).split("-")[1]);
                        //处理最后一段时间，但是前面为不连续的时间
                        list.add(oldList.get(a));
                        beginTime = oldList.get(a).split("-")[0];
                    } else {
                        list.add(beginTime + "-" + oldList.get(a - 1).split("-")[1]);
                        beginTime = oldList.get(a).split("-")[0];
                    }

                }
            }
        }
        return list;
    }

    private void saveRecordType(int type) {
        mSettingHelp.setRecordType(type, null);
    }

    /**
     * 保存
     */
    private void save() {
        // Days with no selected hour are never set on this bean.
        ScheduleBean scheduleBean = new ScheduleBean();

        List<Integer> weekList = new ArrayList<>();

        List<String> week1List = new ArrayList<>();
        List<String> week2List = new ArrayList<>();
        List<String> week3List = new ArrayList<>();
        List<String> week4List = new ArrayList<>();
        List<String> week5List = new ArrayList<>();
        List<String> week6List = new ArrayList<>();
        List<String> week7List = new ArrayList<>();

        List<TimePeriodPlanData> selectTimeData = getSelectTimeData();
        for (int i = 0; i < selectTimeData.size(); i++) {
            TimePeriodPlanData item = selectTimeData.get(i);
            // weekList collects each day number once; it is sorted below so its order does not
            // depend on cell order.
            if (!weekList.contains(item.getWeek())) {
                weekList.add(item.getWeek());
            }
            // Cells of one day arrive in ascending hour order, which getTimeList relies on.
            if (item.getWeek() == 1) {
                week1List.add(item.getTime());
            } else if (item.getWeek() == 2) {
                week2List.add(item.getTime());
            } else if (item.getWeek() == 3) {
                week3List.add(item.getTime());
            } else if (item.getWeek() == 4) {
                week4List.add(item.getTime());
            } else if (item.getWeek() == 5) {
                week5List.add(item.getTime());
            } else if (item.getWeek() == 6) {
                week6List.add(item.getTime());
            } else if (item.getWeek() == 7) {
                week7List.add(item.getTime());
            }
        }

        Collections.sort(weekList);
        scheduleBean.setWeek(weekList);
        if (!week1List.isEmpty()) {
            scheduleBean.setWeek1(getTimeList(week1List));
        }
        if (!week2List.isEmpty()) {
            scheduleBean.setWeek2(getTimeList(week2List));
        }
        if (!week3List.isEmpty()) {
            scheduleBean.setWeek3(getTimeList(week3List));
        }
        if (!week4List.isEmpty()) {
            scheduleBean.setWeek4(getTimeList(week4List));
        }
        if (!week5List.isEmpty()) {
            scheduleBean.setWeek5(getTimeList(week5List));
        }
        if (!week6List.isEmpty()) {
            scheduleBean.setWeek6(getTimeList(week6List));
        }
        if (!week7List.isEmpty()) {
            scheduleBean.setWeek7(getTimeList(week7List));
        }


        // The push schedule goes through the view model rather than TimePeriodFunctionSetAdapter,
        // and it skips the empty-selection check below.
        if (type == TimePeriodFunctionSetAdapter.PUSH_ALARM_TIME_PERIOD_SET) {
            //推送时间段设置
            if (deviceSettingInfo == null || deviceSettingInfo.getWarnMsgPushSetting() == null) {
                // Without the push settings from the intent there is no push rate to send, so save
                // returns silently.
                return;
            }
            try {
                showLoading(getString(R.string.setting));
                // Sends the device id, 1, the existing push rate and all seven day lists; the
                // observer hides the loading indicator and then reports through the same success
                // or failure handlers.
                settingViewModel.setWarnMsgPutInfo(mDevice.getDeviceid(), 1,
                        deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate(),
                        scheduleBean.week1,
                        scheduleBean.week2,
                        scheduleBean.week3,
                        scheduleBean.week4,
                        scheduleBean.week5,
                        scheduleBean.week6,
                        scheduleBean.week7
                ).observe(TimePeriodPlanSetActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            setAlarmPushTimePeriodSuccess(scheduleBean);
                        } else {
                            setAlarmPushTimePeriodFail();
                        }
                    }
                });
            } catch (Exception e) {

            }
            return;
        }

        /**
         * 定时录像、补光、全彩时间设置需要校验时间范围不为空
         */
        if (isTimedModeType()) {
            // Checked after the bean is built but before any request, so an empty timed schedule
            // only shows the dialog.
            if (getSelectTimeData().isEmpty()) {
                showNotCompleteTipsDialog();
                return;
            }
        }

        // Every other type hands the bean to the adapter created in initData with this activity as
        // its callback.
        timePeriodFunctionSetAdapter.setTimePeriod(scheduleBean);

    }

    /**
     * Shared by the shutdown, push, flood light and flash handlers: on the UI thread it toasts,
     * stores the schedule through the given setter and returns the device with quit().
     */
    private void onScheduleSetSuccess(ScheduleBean scheduleBean, ScheduleApplier applySchedule) {
        runOnUiThread(() -> {
            ToastUtil.showShort(R.string.set_success);
            applySchedule.apply(scheduleBean);
            quit();
        });
    }

    private void onScheduleSetFail() {
        runOnUiThread(() -> ToastUtil.showShort(R.string.set_fail));
    }

    private void bindViews() {
        title_tv = findViewById(R.id.title_tv);
        mRecyclerView = findViewById(R.id.recyclerview);
        time_recyclerview = findViewById(R.id.time_recyclerview);
        tx_cancel = findViewById(R.id.tx_cancel);
        im_edit = findViewById(R.id.im_edit);
        tx_edit = findViewById(R.id.tx_edit);
        return_back = findViewById(R.id.return_back);
        line_edit = findViewById(R.id.line_edit);
        tx_edit_select = findViewById(R.id.tx_edit_select);
        tx_edit_unselect = findViewById(R.id.tx_edit_unselect);
        tx_empty = findViewById(R.id.tx_empty);
        tx_select_all = findViewById(R.id.tx_select_all);
        tx_unedit_select = findViewById(R.id.tx_unedit_select);
        tx_unedit_unselect = findViewById(R.id.tx_unedit_unselect);
        mSlidingCheckLayout = findViewById(R.id.scl);
        // Both the back button and the back key go through back().
        findViewById(R.id.return_back).setOnClickListener(view -> back());
        tx_cancel.setOnClickListener(view -> cancel());
        im_edit.setOnClickListener(view -> imEdit());
        // tx_edit and im_edit behave the same: the first tap enters edit mode and the next one
        // saves.
        tx_edit.setOnClickListener(view -> editOrSave());
        tx_empty.setOnClickListener(view -> clearEmpty());
        tx_select_all.setOnClickListener(view -> selectAll());

    }

    /**
     * Pushes isEdit to the adapter and sliding layout, then swaps the header buttons and labels;
     * callers set isEdit first.
     */
    private void showEditUI() {
        mAdapter.setEdit(isEdit);
        mSlidingCheckLayout.setEdit(isEdit);
        return_back.setVisibility(View.VISIBLE);
        tx_cancel.setVisibility(View.GONE);
        im_edit.setVisibility(View.GONE);
        tx_edit.setVisibility(View.VISIBLE);
        line_edit.setVisibility(View.GONE);
        tx_edit_select.setVisibility(View.VISIBLE);
        tx_edit_unselect.setVisibility(View.VISIBLE);
        tx_empty.setVisibility(View.VISIBLE);
        tx_select_all.setVisibility(View.VISIBLE);
        tx_unedit_select.setVisibility(View.GONE);
        tx_unedit_unselect.setVisibility(View.GONE);
    }

    /**
     * Mirror of showEditUI; cancel() sets isEdit false before calling it, which also makes the
     * sliding callbacks ignore drags.
     */
    private void showUnEditUI() {
        mAdapter.setEdit(isEdit);
        mSlidingCheckLayout.setEdit(isEdit);
        return_back.setVisibility(View.VISIBLE);
        tx_cancel.setVisibility(View.GONE);
        im_edit.setVisibility(View.VISIBLE);
        tx_edit.setVisibility(View.GONE);
        line_edit.setVisibility(View.GONE);
        tx_edit_select.setVisibility(View.GONE);
        tx_edit_unselect.setVisibility(View.GONE);
        tx_empty.setVisibility(View.GONE);
        tx_select_all.setVisibility(View.GONE);
        tx_unedit_select.setVisibility(View.VISIBLE);
        tx_unedit_unselect.setVisibility(View.VISIBLE);
    }

    public void back() {
        // Non-timed types always close without a result; timed types may return the schedule, warn
        // or close.
        if (isTimedModeType()) {
            List<TimePeriodPlanData> selectTimeData = getSelectTimeData();
            //从模式切换进入、已有选中数据且选中状态未改变时，直接返回
            if (isModeSwitchEntry && !selectTimeData.isEmpty() && isSelectionUnchanged()) {
                quit();
                return;
            }

            //处于编辑状态或未选中任何时间段时，提示设置未完成
            if (isEdit || selectTimeData.isEmpty()) {
                // An open edit or an empty grid means the timed schedule is not finished, so the
                // user is asked first.
                showNotCompleteTipsDialog();
                return;
            }
        }
        finish();
    }

    private void showNotCompleteTipsDialog() {
        // Created once and reused; the message is chosen from type at creation, with the video
        // message as the fallback.
        if (mTipsDialog == null) {
            String message = ResUtils.getString(R.string.video_time_period_set_not_complete_tip);
            if (type == TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET) {
                message = ResUtils.getString(R.string.video_time_period_set_not_complete_tip);
            } else if (type == TimePeriodFunctionSetAdapter.CAMERA_TIME_FILL_LIGHT) {
                message = ResUtils.getString(R.string.fill_light_mode_time_open_not_complete);
            } else if (type == TimePeriodFunctionSetAdapter.NEWFLOOD_LIGHT_SCHEDULE) {
                message = ResUtils.getString(R.string.full_color_time_period_set_not_complete_tip);
            }
            // One action only dismisses the dialog; the other finishes the activity without a
            // result.
            mTipsDialog = new CommonTipsDialog(this, getString(R.string.tips), message, getString(R.string.iknow),
                    getString(R.string.cancel), true, true, () -> {
                mTipsDialog.dismiss();
            }, this::finish);
            mTipsDialog.setShowImage(false);
        }
        mTipsDialog.show();
    }

    /**
     * Enters edit mode on the first call and saves on the next; editOrSave does the same.
     */
    public void imEdit() {
        if (!isEdit) {
            isEdit = true;
            showEditUI();
        } else {
            saveTime();
        }
    }

    private void saveTime() {
        save();
    }

    public void editOrSave() {
        if (!isEdit) {
            isEdit = true;
            showEditUI();
        } else {
            saveTime();
        }
    }

    /**
     * Offsets each grid item so the columns share the spacing evenly. With 7 columns, spacing 14
     * and includeEdge, column 0 gets left 14 and right 2 and column 6 gets left 2 and right 14;
     * this screen passes spacing 0.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic multiplies column by spacing before dividing, so each offset
                // rounds down on its own.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing while every row gets bottom spacing, so gaps
                // between rows are not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Without edges, rows after the first get top spacing only, giving gaps between
                // rows but none at the outer edges.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Single-method interface so a setter such as mDevice::setNewLightSchedule can be passed to
     * onScheduleSetSuccess.
     */
    public interface ScheduleApplier {
        void apply(ScheduleBean scheduleBean);
    }

}
