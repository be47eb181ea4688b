/*
 * Edits a device's weekly time-period schedule for one of three kinds, cloud recording, message
 * push or light, chosen by the schedule_type extra. The device's seven per-day lists of
 * "start-end" strings are merged into one TimePlanBean per distinct period, holding the weekdays
 * it covers, and shown both as a RecyclerView list and in a ScheduleView grid. Adding or changing
 * a period opens TimePeriodSetActivity for a result, while deleting rebuilds the day lists without
 * that period. Every change goes out through SettingHelp, and its callback, or an Ali-platform
 * property push from ChannelManager, stores the new schedule on mDevice and rebuilds the list. On
 * leaving, the updated device is returned to the caller under DEVICE_INFO.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodResp;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.biz_dm.adapter.TimePlanAdapter;
import com.belvirex.common.bean.base.TimePlanBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ScheduleView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TimePlanAdapter.onItemClick so that modify and delete taps on a row come back to
 * onModifyClick and onDeleteClick with the row's position and bean.
 */
public class TimePlanSetActivity extends BaseActivity implements TimePlanAdapter.onItemClick {

    public RecyclerView recyclerView;

    public TextView tx_title, tx_add_time;

    /**
     * Built once in initView; because initAnalyticalData swaps in a new timeList object, every
     * rebuild must hand the new list to it through setList.
     */
    public TimePlanAdapter adapter;

    /**
     * One entry per distinct "start-end" period; it takes its order from timeListMaps' values, so
     * a HashMap order rather than time order.
     */
    public List<TimePlanBean> timeList = new ArrayList<>();

    /**
     * Index 0 holds Week1 through index 6 for Week7; it has seven lists whenever a schedule exists
     * and is empty when the schedule is null.
     */
    public List<List<String>> week_lists = new ArrayList<>();

    /**
     * Keyed by the raw "start-end" string, so the same period set on several days collapses into
     * one bean whose week list gathers those days.
     */
    public Map<String, TimePlanBean> timeListMaps = new HashMap<>();

    /**
     * 0 云录像，1 消息推送，2 灯光
     */
    private int schedule_type;

    // 云录像时间段
    public static final int RECORD_SCHEDULE = 0;
    // 消息推送时间段
    public static final int MSG_PUSH_SCHEDULE = 1;
    // 灯光时间段
    public static final int LIGHT_SCHEDULE = 2;
    //时间段数量设置
    public static final int MAX_TIME_SIZE = 3;

    /**
     * Read from the DEVICE_INFO extra, updated by every successful response, and sent back by
     * quit.
     */
    public NewDeviceInfo mDevice;
    /**
     * Parsed from the optional deviceSettingInfo JSON extra; only its message-push schedule is
     * read, and when present it wins over mDevice's own push schedule.
     */
    private DeviceSettingResponse.DataBean deviceSettingInfo;

    public TextView tx_note;
    public ScheduleView scheduleView;
    public TextView tx_schedule;
    public View view_line2;

    /**
     * Built from mDevice in initData; it sends the schedule requests and hands the replies to the
     * response methods passed in as callbacks.
     */
    private SettingHelp mSettingHelp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, since initView reads mDevice, schedule_type and
        // mSettingHelp.
        initData();
        initView();
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_plan_set;
    }

    private void initData() {
        Intent intent = getIntent();
        mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        // A missing extra gives 0, which is RECORD_SCHEDULE.
        schedule_type = intent.getIntExtra("schedule_type", 0);

        String deviceSettingInfoStr = intent.getStringExtra("deviceSettingInfo");
        if (Check.isNotEmpty(deviceSettingInfoStr)) {
            deviceSettingInfo = new Gson().fromJson(deviceSettingInfoStr, DeviceSettingResponse.DataBean.class);
        }
        // mDevice is read from the intent first so the helper is bound to that device.
        mSettingHelp = new SettingHelp(mDevice);
    }

    private void initView() {
        tx_title = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        scheduleView = findViewById(R.id.view_plan_table);
        tx_schedule = findViewById(R.id.tx_schedule);
        view_line2 = findViewById(R.id.view_line2);
        tx_note = findViewById(R.id.tx_note);
        tx_add_time = findViewById(R.id.tx_add_time);

        // The add text and the add icon both lead to add().
        findViewById(R.id.tx_add_time).setOnClickListener(view -> add());

        findViewById(R.id.iv_add).setOnClickListener(view -> add());

        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());

        initUI();

        // The list is filled before the adapter is built below, so the adapter starts with the
        // current periods.
        initAnalyticalData(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new TimePlanAdapter(this, timeList);
        adapter.setOnItemClick(this);
        recyclerView.setAdapter(adapter);

        setScheduleViewUI();

        // Live property pushes are only listened for on Ali-platform devices; onDestroy removes
        // the same listener under the same check.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    private void initUI() {
        // An unknown type leaves the layout's default texts.
        switch (schedule_type) {
            case RECORD_SCHEDULE:
                tx_title.setText(R.string.video_schedule_set);
                tx_add_time.setText(R.string.add_video_time);
                tx_note.setText(R.string.note_record_plan_set);
                break;
            case MSG_PUSH_SCHEDULE:
                tx_title.setText(R.string.alarm_plan_set);
                tx_add_time.setText(R.string.add_alarm_time_period);
                tx_note.setText(R.string.note_alarm_time_period);
                break;
            case LIGHT_SCHEDULE:
                tx_title.setText(R.string.light_plan_set);
                tx_add_time.setText(R.string.add_light_time_period);
                tx_note.setText(R.string.note_light_time_period);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through quit so the caller still receives the updated device.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 paired with request 122, the code add and onModifyClick both use,
        // is handled; other results are ignored.
        switch (resultCode) {
            case 123:
                switch (requestCode) {
                    case 122:
                        ScheduleBean schedule = (ScheduleBean) data.getSerializableExtra("set_plan_time");
                        if (schedule_type == RECORD_SCHEDULE) {      //云录像
                            modifyRecordSchedule(schedule);

                        } else if (schedule_type == MSG_PUSH_SCHEDULE) {       //报警推送
                            // For message push, the returned schedule is written to mDevice and
                            // deviceSettingInfo and drawn before the request is sent, whereas
                            // recording and light wait for the device's reply.
                            if (schedule != null) {
                                mDevice.setNewMsgPushSchedule(schedule);
                                // deviceSettingInfo takes priority in initAnalyticalData, so its
                                // push schedule must be updated too or the redraw would show the
                                // old days.
                                if (deviceSettingInfo != null && deviceSettingInfo.getProperties().getNewmsg_push_schedule() != null) {
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek1(schedule.getWeek1());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek2(schedule.getWeek2());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek3(schedule.getWeek3());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek4(schedule.getWeek4());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek5(schedule.getWeek5());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek6(schedule.getWeek6());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek7(schedule.getWeek7());
                                }
                                initAnalyticalData();
                                adapter.setList(timeList);
                                adapter.notifyDataSetChanged();

                                setScheduleViewUI();
                            }
                            // Sent even when schedule is null, because only the local update above
                            // is guarded.
                            modifyMsgPushSchedule(schedule);
                        } else if (schedule_type == LIGHT_SCHEDULE) {
                            modifyLightModeSchedule(schedule);
                        }
                        break;
                }
                break;
        }
    }

    public void add() {
        // With 3 periods already present the user only gets a toast; the limit counts distinct
        // periods, not per-day entries.
        if (timeList.size() >= MAX_TIME_SIZE) {
            ToastUtil.showShort(R.string.most_set_three_time_periods);
        } else {
            Intent intent = new Intent(this, TimePeriodSetActivity.class);
            intent.putExtra("timeList", (Serializable) timeList);
            // type 1 asks the next screen to add a period; onModifyClick passes 2 together with
            // the bean being edited.
            intent.putExtra("type", 1);
            intent.putExtra("timeListMaps", (Serializable) timeListMaps);
            intent.putExtra("schedule_type", schedule_type);
            startActivityForResult(intent, 122);
        }
    }

    public void returnBack() {
        quit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onModifyClick(int position, TimePlanBean timePlanBean) {
        Intent intent = new Intent(this, TimePeriodSetActivity.class);
        // Unlike add, the edit request also carries the device and the selected TimePlanBean.
        intent.putExtra("mDevice", mDevice);
        intent.putExtra("type", 2);
        intent.putExtra("timeList", (Serializable) timeList);
        intent.putExtra("TimePlanBean", timePlanBean);
        intent.putExtra("timeListMaps", (Serializable) timeListMaps);
        intent.putExtra("schedule_type", schedule_type);

        startActivityForResult(intent, 122);
    }

    /**
     * Scratch copy of timeList used only by onDeleteClick and getDeleteData.
     */
    public List<TimePlanBean> temp_timeList = new ArrayList<>();

    @Override
    public void onDeleteClick(int position, TimePlanBean timePlanBean) {
        // The copy keeps timeList itself intact; it is only replaced once a reply or push reloads
        // the schedule.
        temp_timeList.clear();
        temp_timeList.addAll(timeList);
        temp_timeList.remove(position);

        // Refills week_lists and weeks from temp_timeList; the seven get calls below assume
        // week_lists held seven lists, which is so whenever a row exists, since rows only come
        // from a non-null schedule.
        getDeleteData();
        ScheduleBean scheduleBean = new ScheduleBean();
        // For example, deleting the only period on Mon and Wed from a list that also has a Tue
        // period leaves weeks = [2] and day lists 1 and 3 empty.
        scheduleBean.setWeek(weeks);
        scheduleBean.setWeek1(week_lists.get(0));
        scheduleBean.setWeek2(week_lists.get(1));
        scheduleBean.setWeek3(week_lists.get(2));
        scheduleBean.setWeek4(week_lists.get(3));
        scheduleBean.setWeek5(week_lists.get(4));
        scheduleBean.setWeek6(week_lists.get(5));
        scheduleBean.setWeek7(week_lists.get(6));

        //云录像
        if (schedule_type == RECORD_SCHEDULE) {
            modifyRecordSchedule(scheduleBean);
        } else if (schedule_type == MSG_PUSH_SCHEDULE) {       //报警推送
            modifyMsgPushSchedule(scheduleBean);
        } else if (schedule_type == LIGHT_SCHEDULE) {       //灯光
            modifyLightModeSchedule(scheduleBean);
        }
    }

    private void modifyMsgPushSchedule(ScheduleBean schedule) {
        // Sends the device's current push enable value along with the new schedule; the reply
        // arrives in pushPlanTimePeriodResponse.
        mSettingHelp.setPushPlanTimePeriod(mDevice.getMsgPushEnableValue(), schedule, this::pushPlanTimePeriodResponse);
    }

    private void modifyLightModeSchedule(ScheduleBean schedule) {
        mSettingHelp.setLightTimePeriod(schedule, this::setLightTimePeriodResponse);
    }

    private void modifyRecordSchedule(ScheduleBean schedule) {
        // Sends the device's current record type with the schedule; the reply arrives in
        // setVideoPlanTimePeriodResponse.
        mSettingHelp.setVideoPlanTimePeriod(mDevice.getRecordType(), schedule, this::setVideoPlanTimePeriodResponse);
    }

    /**
     * 退出前返回设备信息
     */
    private void quit() {
        // Reuses the launching intent, so its other extras go back too, with DEVICE_INFO replaced
        // by the current device.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", mDevice);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setLightTimePeriodResponse(SetLightTimePeriodResp systemSettingResponse) {
        // A null reply is ignored with no toast.
        if (systemSettingResponse != null) {
            // Status 0 stores the returned light schedule, even if null, which reloads as an empty
            // list.
            if (systemSettingResponse.status == 0) {
                ScheduleBean newflood_light_schedule = systemSettingResponse.getNewflood_light_schedule();
                mDevice.setNewLightSchedule(newflood_light_schedule);
                initAnalyticalData();
                adapter.setList(timeList);
                adapter.notifyDataSetChanged();

                setScheduleViewUI();
            } else if (systemSettingResponse.status == -2){
                if (mDevice.isLocalMode()) {
                    ToastUtil.showShort(R.string.device_need_synchronize_time_before_set);
                }
            } else {
                ToastUtil.showShort(R.string.light_time_set_fail);
            }
        }
    }

    /**
     * 推送计划返回
     */
    public void pushPlanTimePeriodResponse(MsgPushScheduleResp pushScheduleResponse) {
        if (pushScheduleResponse != null) {
            // Status 0 with no schedule in the reply is still a failure for the user, and the
            // device keeps its old schedule.
            if (pushScheduleResponse.status == 0) {
                dismissLoading();
                if (pushScheduleResponse.getNewmsg_push_schedule() == null){
                    ToastUtil.showShort(R.string.alarm_push_time_set_fail);

                } else {
                    ScheduleBean newmsg_push_schedule = pushScheduleResponse.getNewmsg_push_schedule();
                    mDevice.setNewMsgPushSchedule(newmsg_push_schedule);
                    // Mirrors the reply into deviceSettingInfo, because initAnalyticalData reads
                    // that copy first for message push.
                    if (deviceSettingInfo != null && deviceSettingInfo.getProperties().getNewmsg_push_schedule() != null) {
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek1(newmsg_push_schedule.getWeek1());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek2(newmsg_push_schedule.getWeek2());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek3(newmsg_push_schedule.getWeek3());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek4(newmsg_push_schedule.getWeek4());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek5(newmsg_push_schedule.getWeek5());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek6(newmsg_push_schedule.getWeek6());
                        deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek7(newmsg_push_schedule.getWeek7());
                    }
                    initAnalyticalData();
                    adapter.setList(timeList);
                    adapter.notifyDataSetChanged();

                    setScheduleViewUI();
                }

            } else {
                dismissLoading();
                ToastUtil.showShort(R.string.alarm_push_time_set_fail);
            }
        }
    }


    /**
     * 云录像计划
     */
    public void setVideoPlanTimePeriodResponse(SetVideoPlanTimePeriodResp setVideoPlanTimePeriodResponse) {
        if (setVideoPlanTimePeriodResponse != null) {
            if (setVideoPlanTimePeriodResponse.status == 0) {
                // As with push, a success status without a schedule body counts as a failure.
                if (setVideoPlanTimePeriodResponse.getNewrecord_schedule() == null) {
                    ToastUtil.showShort(R.string.set_video_plan_fail);
                } else {
                    ScheduleBean schedule = setVideoPlanTimePeriodResponse.getNewrecord_schedule();
                    mDevice.setNewRecordSchedule(schedule);
                    initAnalyticalData();
                    adapter.setList(timeList);
                    adapter.notifyDataSetChanged();

                    setScheduleViewUI();
                }

            } else {
                dismissLoading();
                ToastUtil.showShort(R.string.set_video_plan_fail);
            }
        }
    }

    private void setScheduleViewUI() {
        // The grid, its title, divider and note are shown only when there is at least one period.
        if (timeList.size() > 0) {
            scheduleView.setWeek_lists(week_lists);
            scheduleView.setVisibility(View.VISIBLE);
            tx_schedule.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);
            tx_note.setVisibility(View.VISIBLE);
        } else {
            scheduleView.setVisibility(View.GONE);
            tx_schedule.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            tx_note.setVisibility(View.GONE);
        }
    }

    /**
     * 将某一天的时间段按星期合并进timeListMaps
     */
    private void week(List<String> week1, int i) {
        if (week1 != null) {
            if (week1.size() > 0) {
                // Called with i from 0 to 6, so the day stored is i + 1, from 1 to 7.
                for (int j = 0; j < week1.size(); j++) {
                    String s = week1.get(j);
                    // Entries that don't split into exactly two parts on "-" are skipped, so they
                    // show neither in the list nor as a separate row.
                    String[] split = s.split("-");
                    if (split.length == 2) {
                        // For example, "08:00-12:00" on Week1 and again on Week3 yields one bean
                        // with week [1, 3]; a second copy on the same day adds nothing.
                        TimePlanBean planBean = timeListMaps.get(s);
                        if (planBean == null) {
                            List<Integer> list = new ArrayList<>();
                            list.add(i + 1);
                            planBean = new TimePlanBean(split[0], split[1], list);
                            timeListMaps.put(s, planBean);
                        } else {
                            if (!planBean.getWeek().contains(i + 1)) {
                                planBean.getWeek().add(i + 1);
                                timeListMaps.put(s, planBean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除时间段后仍有时间段的星期
     */
    public List<Integer> weeks = new ArrayList<>();

    /**
     * Rebuilds week_lists from temp_timeList, which holds every period except the deleted one.
     * Weekday w goes to index w - 1, so days must be 1 to 7 and week_lists must already hold seven
     * lists. Each list is replaced with a new empty one, so the device's schedule is not touched.
     */
    private void getDeleteData() {
        // weeks is cleared so only days from the remaining periods are listed.
        weeks.clear();
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < week_lists.size(); i++) {
            lists.add(new ArrayList<>());
        }
        week_lists = lists;
        for (int j = 0; j < temp_timeList.size(); j++) {
            String s = temp_timeList.get(j).getStartTime() + "-" + temp_timeList.get(j).getEndTime();
            List<Integer> weekDay = temp_timeList.get(j).getWeek();
            for (int k = 0; k < weekDay.size(); k++) {
                int week = weekDay.get(k);
                // A day that holds the same period string twice keeps a single copy.
                if (!week_lists.get(week - 1).contains(s)) {
                    week_lists.get(week - 1).add(s);
                }

                if (!weeks.contains(week)) {
                    weeks.add(week);
                }
            }
        }

    }

    /**
     * 初始化数据
     */
    private void initAnalyticalData() {
        initAnalyticalData(false);
    }

    private void initAnalyticalData(boolean init) {
        // All three collections are cleared, so a null schedule leaves an empty list and hides the
        // grid.
        timeList.clear();
        week_lists.clear();
        timeListMaps.clear();
        ScheduleBean schedule = null;
        if (schedule_type == RECORD_SCHEDULE) {      //录像计划
            schedule = (ScheduleBean) mDevice.getNewRecordSchedule();
        } else if (schedule_type == MSG_PUSH_SCHEDULE) {       //报警推送计划
            schedule = mDevice.getNewMsgPushSchedule();
            // When deviceSettingInfo carries a push schedule, a new ScheduleBean is filled from it
            // and used in place of mDevice's.
            if (deviceSettingInfo != null && deviceSettingInfo.getProperties().getNewmsg_push_schedule() != null) {
                schedule = new ScheduleBean();
                schedule.setWeek1(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek1());
                schedule.setWeek2(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek2());
                schedule.setWeek3(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek3());
                schedule.setWeek4(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek4());
                schedule.setWeek5(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek5());
                schedule.setWeek6(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek6());
                schedule.setWeek7(deviceSettingInfo.getProperties().getNewmsg_push_schedule().getWeek7());
            }
        } else if (schedule_type == LIGHT_SCHEDULE) {       //定时灯光
            schedule = mDevice.getNewLightSchedule();
        }

        // A null day becomes an empty list, so week_lists always gets exactly seven entries in
        // Week1 to Week7 order.
        if (schedule != null) {

            if (schedule.getWeek1() != null) {
                week_lists.add(schedule.getWeek1());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek2() != null) {
                week_lists.add(schedule.getWeek2());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek3() != null) {
                week_lists.add(schedule.getWeek3());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek4() != null) {
                week_lists.add(schedule.getWeek4());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek5() != null) {
                week_lists.add(schedule.getWeek5());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek6() != null) {
                week_lists.add(schedule.getWeek6());
            } else {
                week_lists.add(new ArrayList<>());
            }
            if (schedule.getWeek7() != null) {
                week_lists.add(schedule.getWeek7());
            } else {
                week_lists.add(new ArrayList<>());
            }

            // Each day list is merged into timeListMaps in turn, building the per-period beans.
            for (int i = 0; i < week_lists.size(); i++) {
                week(week_lists.get(i), i);
            }
        }


        // timeList becomes a new object here, which is why callers pass it to adapter.setList
        // afterwards.
        timeList = new ArrayList<>(timeListMaps.values());
    }

    /**
     * Fed by ChannelManager on a background thread; each reply is posted to the UI thread before
     * it touches views.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String receiveTopic, String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "/thing/properties" messages are read, and only when they carry an
                    // "items" object.
                    if ("/thing/properties".equals(receiveTopic)) {
                        // Any items object closes the helper's loading state, even one without a
                        // schedule key.
                        JSONObject json = (JSONObject) JSON.parseObject(message).get("items");
                        if (json != null) {
                            if (mSettingHelp != null){
                                mSettingHelp.dismissLoading();
                            }
                            // The three keys are checked independently, so one message can update
                            // several schedules in turn; each "value" is a JSON string parsed into
                            // a ScheduleBean.
                            if(json.containsKey("MsgPushPlan"))           //设置推送时间段
                            {
                                JSONObject tempObject = (JSONObject) json.get("MsgPushPlan");
                                String Value = tempObject.getString("value");
                                ScheduleBean schedule = new Gson().fromJson(Value, ScheduleBean.class);

                                mDevice.setNewMsgPushSchedule(schedule);
                                // A null parsed schedule is still stored on mDevice, but the
                                // deviceSettingInfo copy is only overwritten by a non-null one.
                                if (schedule != null && deviceSettingInfo != null && deviceSettingInfo.getProperties().getNewmsg_push_schedule() != null) {
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek1(schedule.getWeek1());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek2(schedule.getWeek2());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek3(schedule.getWeek3());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek4(schedule.getWeek4());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek5(schedule.getWeek5());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek6(schedule.getWeek6());
                                    deviceSettingInfo.getProperties().getNewmsg_push_schedule().setWeek7(schedule.getWeek7());
                                }
                                initAnalyticalData();
                                adapter.setList(timeList);
                                adapter.notifyDataSetChanged();

                                setScheduleViewUI();
                                ToastUtil.showToast(getString(R.string.set_success));
                            }
                            if(json.containsKey("StorageRecordPlan"))           //设置录像时间段
                            {
                                // The record type is saved before the record schedule is parsed
                                // and stored.
                                saveRecordType(3);
                                JSONObject tempObject = (JSONObject) json.get("StorageRecordPlan");
                                String Value = tempObject.getString("value");
                                ScheduleBean schedule = new Gson().fromJson(Value, ScheduleBean.class);

                                mDevice.setRecordSchedule(schedule);
                                initAnalyticalData();
                                adapter.setList(timeList);
                                adapter.notifyDataSetChanged();

                                setScheduleViewUI();
                                ToastUtil.showToast(getString(R.string.set_success));
                            }
                            if(json.containsKey("LightModePlan"))           //设置灯光时间段
                            {
                                JSONObject tempObject = (JSONObject) json.get("LightModePlan");
                                String Value = tempObject.getString("value");
                                ScheduleBean schedule = new Gson().fromJson(Value, ScheduleBean.class);

                                mDevice.setLightSchedule(schedule);
                                initAnalyticalData();
                                adapter.setList(timeList);
                                adapter.notifyDataSetChanged();

                                setScheduleViewUI();
                                ToastUtil.showToast(getString(R.string.set_success));
                            }

                        }

                    }
                }
            });
        }
    };


    private void saveRecordType(int recordType) {
        // No callback is passed, so the result of this request is not handled here.
        mSettingHelp.setRecordType(recordType, null);
    }

}
