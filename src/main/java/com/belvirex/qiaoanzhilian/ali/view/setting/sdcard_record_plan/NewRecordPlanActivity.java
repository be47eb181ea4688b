/*
 * Lets the user edit a device's recording plan, which is one time slot plus a set of weekdays, and
 * sends the result through SettingHelp. onCreate reads the DeviceSettingEntity and, for local
 * Belvirex devices, registers a camera listener. It then builds the views and loads the slot and
 * weekdays from the stored schedule, which is a CommonScheduleBean on Belvirex and a ScheduleBean
 * on Ali. Picking a slot goes through SetTimeSlotActivity, and saving rebuilds recordScheduleBean
 * and sends it. Replies come back through setRecParameterExtResponse, camera IO-control messages
 * routed through mHandler, or Ali property pushes. On success each of these rewrites the device's
 * stored schedule, the slot list and the weekday label.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean;
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.adapter.AddTimeRecyclerViewAdapter;
import com.belvirex.biz_dm.bean.TimeDeleteData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.WeekRecordData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.SetTimeSlotActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.command.util.ObjectToJson;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewRecordPlanActivity extends BaseActivity {
    private static final String TAG = "NewRecordPlanActivity";
    /**
     * Comes from the launching intent under "DEVICE_SETTING_ENTITY"; its mDevice holds the
     * schedule that is read and rewritten here, and quit returns it as "DEVICE_INFO".
     */
    private DeviceSettingEntity mEntity;
    /**
     * Set only for Belvirex devices in local mode, and stays null otherwise; onDestroy checks for
     * null before unregistering.
     */
    private MYCamera mCamera;
    private SettingHelp mSettingHelp;
    private TextView titleName;
    private View menuView;
    //"设计计划"小界面的 布局
    private RelativeLayout record_cycle_rl;
    //"设计计划"录像时间段内容
    private TextView record_cycle_tv;
    //计划小界面"保存"按钮
    private TextView save_record_cycle_bt;
    //计划小界面
    private View sonViewSelect;
    /**
     * Backs the slot adapter; every refresh path clears it before adding one "start-stop" entry,
     * so it holds at most one slot.
     */
    private List<TimeDeleteData> mTimeList;
    private AddTimeRecyclerViewAdapter mAddRecordAdapter;
    private RecyclerView lv_add;

    private FrameLayout top_menu_fl;


    /**
     * One bean per weekday frame in the picker view, where index i stands for day i + 1; getWeek()
     * is the day number while the day is selected and 0 while it is not.
     */
    private List<WeekRecordData.WeekBean> weekBeanArrayList;
    /**
     * Day numbers collected from weekBeanArrayList; setRecordCycle rebuilds it before each send,
     * and showAddUI uses its size to decide whether the slot list shows.
     */
    private List<Integer> weekListInteger = new ArrayList<>();
    /**
     * Bounds of the current slot as "HH:MM:SS" strings, kept in step by the Ali loaders, the time
     * picker result and successful replies.
     */
    private String intentStartTime;
    private String intentStopTime;
    //计划小界面是否显示
    private boolean isSonView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates mTimeList, the adapter and the picker view, and
        // initScheduleTime and initWeekData both depend on them.
        super.onCreate(savedInstanceState);
        parseIntent();
        if (mEntity.mDevice.isPlatformBelvirex()) {
            initDevice();
        }
        initView();

        initScheduleTime();
        initWeekData();
        weekUIShow();
    }

    /**
     * Splits the stored Ali slot at its first '-', so "08:00:00-18:30:00" gives start "08:00:00"
     * and stop "18:30:00". An empty slot falls back to the whole day. The entry is appended
     * without clearing, so the caller clears mTimeList first.
     */
    private void getAliDeviceStartTimeAndEndTime() {
		String aliDeviceTime = getAliDeviceTime();
		if (!TextUtils.isEmpty(aliDeviceTime)) {
			intentStartTime = aliDeviceTime.substring(0, aliDeviceTime.indexOf("-"));
			intentStopTime = aliDeviceTime.substring(aliDeviceTime.indexOf("-") + 1);
		} else {
			intentStartTime = "00:00:00";
			intentStopTime = "23:59:59";
		}
		mTimeList.add(new TimeDeleteData(intentStartTime + "-" + intentStopTime, false));
	}

	/**
	 * Reads only the first slot of the first listed day. For example, week [3, 5] returns
	 * getWeek3().get(0). Returns "" when there is no schedule, the week list is empty, that day
	 * has no slots, or the day number is outside 1 to 7.
	 */
	private String getAliDeviceTime() {
		ScheduleBean aliScheduleBean = (ScheduleBean) mEntity.mDevice.getRecordSchedule();
		String timeStr = "";
		if (aliScheduleBean == null) {
			return "";
		}
		List<Integer> weekList = aliScheduleBean.getWeek();
		if (weekList.size() > 0) {
			int week = weekList.get(0);
			switch (week) {
				case 1:
					if (aliScheduleBean.getWeek1().size() > 0) {
						timeStr = aliScheduleBean.getWeek1().get(0);
					}
					break;
				case 2:
					if (aliScheduleBean.getWeek2().size() > 0) {
						timeStr = aliScheduleBean.getWeek2().get(0);
					}
					break;
				case 3:
					if (aliScheduleBean.getWeek3().size() > 0) {
						timeStr = aliScheduleBean.getWeek3().get(0);
					}
					break;
				case 4:
					if (aliScheduleBean.getWeek4().size() > 0) {
						timeStr = aliScheduleBean.getWeek4().get(0);
					}
					break;
				case 5:
					if (aliScheduleBean.getWeek5().size() > 0) {
						timeStr = aliScheduleBean.getWeek5().get(0);
					}
					break;
				case 6:
					if (aliScheduleBean.getWeek6().size() > 0) {
						timeStr = aliScheduleBean.getWeek6().get(0);
					}
					break;
				case 7:
					if (aliScheduleBean.getWeek7().size() > 0) {
						timeStr = aliScheduleBean.getWeek7().get(0);
					}
					break;
			}
		}
		return timeStr;
	}

    private void initDevice() {
        // Only local-mode devices get a camera listener; it feeds mHandler and is removed in
        // onDestroy.
        if (mEntity.mLocalMode) {
            mCamera = DeviceUtil.getCamera(mEntity.mDevice.getUId());
            mCamera.TK_registerIOTCListener(iRegisterIOTCListener);
        }
        if (mEntity.mDevice == null) {
            finish();
        }
    }

    /**
     * Must run before any code reads mTimeList, since both the list and its adapter are created
     * here.
     */
    private void initListView() {
        lv_add = (RecyclerView) findViewById(R.id.lv_add_video_plan);


        mTimeList = new ArrayList<TimeDeleteData>();
        mAddRecordAdapter = new AddTimeRecyclerViewAdapter(this, (ArrayList<TimeDeleteData>) mTimeList, new AddTimeRecyclerViewAdapter.OnItemClick() {

            @Override
            public void onDeleteClickListener(int position) {
                // Only flags the entry; it is not removed and the adapter is not notified here.
                mTimeList.get(position).setDelete(true);
            }

            @Override
            public void onFootClickListener() {
                Intent intent = new Intent(NewRecordPlanActivity.this, SetTimeSlotActivity.class);
                String startTime = null;
                String stopTime = null;
                if(mEntity.mDevice.isPlatformAli()){
					String aliDeviceTime = getAliDeviceTime();
					if (!TextUtils.isEmpty(aliDeviceTime)) {
						startTime = aliDeviceTime.substring(0, aliDeviceTime.indexOf("-"));
						stopTime = aliDeviceTime.substring(aliDeviceTime.indexOf("-") + 1);
					} else {
						startTime = "00:00:00";
						stopTime = "23:59:59";
					}
				}else if(mEntity.mDevice.isPlatformBelvirex()){
					CommonScheduleBean recordSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
					if (recordSchedule != null) {
						startTime = recordSchedule.getStart_time();
						stopTime = recordSchedule.getStop_time();
					}
				}
                intent.putExtra("starttime", startTime);
                intent.putExtra("stoptime", stopTime);
                intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
                startActivityForResult(intent, 120);

            }

            //显示hintView
            @Override
            public void showAddTime(View view) {
                showAddUI();
            }
        });
        lv_add.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lv_add.setAdapter(mAddRecordAdapter);
        mAddRecordAdapter.notifyDataSetChanged();
    }

    /**
     * With no device or no stored schedule it returns early and leaves the list empty.
     */
    private void initScheduleTime() {
        if (mEntity.mDevice == null
                || mEntity.mDevice.getRecordSchedule() == null) {
            return;
        }
        mTimeList.clear();

        if (mEntity.mDevice.isPlatformBelvirex()) {
            CommonScheduleBean recordSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
            // Belvirex entries show the stop time as formatted by TimeUtil.getStopTimeStr. Ali
            // entries show the raw stored string.
            String stopTimeStr = TimeUtil.getStopTimeStr(this, recordSchedule.getStart_time(), recordSchedule.getStop_time());
            mTimeList.add(new TimeDeleteData(recordSchedule.getStart_time() + "-" + stopTimeStr, false));
        } else if (mEntity.mDevice.isPlatformAli()) {
            getAliDeviceStartTimeAndEndTime();
        }
        mAddRecordAdapter.notifyDataSetChanged();
    }

    private void initView() {
        titleName = findViewById(R.id.title_tv);
        titleName.setText(getString(R.string.video_plan));
        findViewById(R.id.return_back).setOnClickListener(onClickListener);

        top_menu_fl = findViewById(R.id.top_menu_fl);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the menu and the weekday picker can be swapped in
        // and out of top_menu_fl by hand.
        menuView = inflater.inflate(R.layout.belvirex_set_record_plan_menu_view, top_menu_fl, false);
        top_menu_fl.addView(menuView);

        initListView();

        //"计划"小界面初始化
        record_cycle_tv = menuView.findViewById(R.id.record_cycle_tv);
        record_cycle_rl = menuView.findViewById(R.id.record_cycle_rl);
        ((TextView) menuView.findViewById(R.id.plan_title)).setText(getString(R.string.video_plan));
        record_cycle_rl.setOnClickListener(onClickListener);

        //"计划"小界面的"保存"按钮
        sonViewSelect = LayoutInflater.from(this).inflate(R.layout.belvirex_set_record_cycle_son_view, top_menu_fl, false);
        save_record_cycle_bt = sonViewSelect.findViewById(R.id.save_record_cycle_bt);
        save_record_cycle_bt.setOnClickListener(onClickListener);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.return_back:
                    quit();
                    break;
                case R.id.save_record_cycle_bt:
                    // For Belvirex, the stored start and stop are copied into recordScheduleBean
                    // first, so the send carries the current slot with the new weekdays. Null
                    // values keep whatever recordScheduleBean already held. Ali sends
                    // recordScheduleBean as it stands.
                    if (mEntity.mDevice.isPlatformBelvirex()) {
                        removeSonView();
                        CommonScheduleBean recordSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
                        if (recordSchedule != null) {
                            if (recordSchedule.getStart_time() != null) {
                                recordScheduleBean.setStart_time(recordSchedule.getStart_time());
                            }
                            if (recordSchedule.getStop_time() != null) {
                                recordScheduleBean.setStop_time(recordSchedule.getStop_time());
                            }
                        }
                        setRecordCycle();
                    } else if (mEntity.mDevice.isPlatformAli()) {
                        removeSonView();
                        setRecordCycle();
                    }
                    break;
                case R.id.record_cycle_rl:
                    // Swaps the menu for the weekday picker; isSonView makes the back key close
                    // the picker instead of leaving the screen.
                    titleName.setText(getString(R.string.add_plan));
                    top_menu_fl.removeView(menuView);
                    top_menu_fl.addView(sonViewSelect);
                    isSonView = true;
                    break;
            }
        }
    };
    private void initWeekData() {
        try {
			// Any exception here, including a stored day outside 1 to 7, is caught below, leaving
			// the frames without listeners.
			weekBeanArrayList =  new WeekRecordData(this).getWeekBeanArrayList(sonViewSelect);
			List<Integer> weekList = null;
			if (mEntity.mDevice.isPlatformAli()) {
				ScheduleBean scheduleBean = (ScheduleBean) mEntity.mDevice.getRecordSchedule();
				weekList = scheduleBean == null ? null : scheduleBean.getWeek();
			} else if (mEntity.mDevice.isPlatformBelvirex()) {
				CommonScheduleBean scheduleBean = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
				weekList = scheduleBean == null ? null : scheduleBean.getWeek();
			}
			int i = 0;
			for (int j = 0; weekList != null && j < weekList.size(); j++) {
				// Days run 1 to 7 and map to index day - 1; day 3 selects index 2. A day outside 1
				// to 7 throws. The catch below swallows it, and the loop
				// that attaches click listeners never runs.
				weekBeanArrayList.get(weekList.get(j) - 1).setSelect(true);
				weekBeanArrayList.get(weekList.get(j) - 1).setWeek(weekList.get(j));
			}
			// Walks every frame to collect selected days into weekListInteger, sync the checked
			// look and attach a toggle. A stored week [1, 3] yields weekListInteger [1, 3] and
			// checks the first and third frames.
			for (; i < weekBeanArrayList.size(); i++) {
				if (weekBeanArrayList.get(i).getWeek() > 0) {
					weekListInteger.add(weekBeanArrayList.get(i).getWeek());
				}
				if (weekBeanArrayList.get(i).isSelect()) {
					weekBeanArrayList.get(i).getWeekFrame().check();
				} else {
					weekBeanArrayList.get(i).getWeekFrame().unCheck();
				}
				// Copy of i fixed for this frame's listener, since i keeps changing.
				int position = i;
				weekBeanArrayList.get(i).getWeekFrame().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggling sets the bean's day to position + 1 or back to 0, so the third
						// frame becomes 3 when selected. weekListInteger is not touched until
						// setRecordCycle.
						weekBeanArrayList.get(position).setSelect(!weekBeanArrayList.get(position).isSelect());
						if (weekBeanArrayList.get(position).isSelect()) {
							weekBeanArrayList.get(position).getWeekFrame().check();
							weekBeanArrayList.get(position).setWeek(position + 1);
						} else {
							weekBeanArrayList.get(position).getWeekFrame().unCheck();
							weekBeanArrayList.get(position).setWeek(0);
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_set_record_plan;
    }

    private void parseIntent() {
        // The entity must be present in the intent, because SettingHelp is built from its device
        // right away.
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    //退出,如果小界面或者小界面的小文字显示则关闭小界面显示主界面,否则退出该UI
    private boolean quit() {
        if (isSonView) {
            removeSonView();
            return true;
        } else {
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
    }

    private void removeSonView() {
        //计划标题显示录像计划
        titleName.setText(getString(R.string.video_plan));
        // addView throws IllegalStateException when menuView already has a parent, for example
        // when the picker was not shown. The catch still lets isSonView reset.
        try {
            top_menu_fl.removeView(sonViewSelect);
            top_menu_fl.addView(menuView);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isSonView = false;
    }

    //选择后返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the time picker's reply counts: request 120 with result code 121, carrying
        // "starttime" and "stoptime".
        if ((resultCode == 121) && (requestCode == 120)) {
            intentStartTime = data.getStringExtra("starttime");
            intentStopTime = data.getStringExtra("stoptime");
            // The picked slot goes into recordScheduleBean either way. Local mode only updates the
            // list and the stored schedule without sending; otherwise setRecordCycle sends it at
            // once with the current weekday selection.
            recordScheduleBean.setStart_time(intentStartTime);
            recordScheduleBean.setStop_time(intentStopTime);
            if (mEntity.mLocalMode) {
                mTimeList.clear();
                String stopTimeStr = TimeUtil.getStopTimeStr(this, intentStartTime, intentStopTime);
                mTimeList.add(new TimeDeleteData(intentStartTime + "-" + stopTimeStr, false));

                CommonScheduleBean recordSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
                recordSchedule.setStart_time(intentStartTime);
                recordSchedule.setStop_time(intentStopTime);
                mEntity.mDevice.setRecordSchedule(recordSchedule);
                mAddRecordAdapter.notifyDataSetChanged();
            } else {
                setRecordCycle();
            }

        }
    }

    private void showAddUI() {
        // The slot list shows only while at least one weekday is collected.
        if (weekListInteger.size() > 0) {
            lv_add.setVisibility(View.VISIBLE);
        } else {
            lv_add.setVisibility(View.GONE);
        }
    }

    //设置录像周期
    private void setRecordCycle() {
        // Rebuilds the day list in frame order from the beans. With frames 2 and 5 selected it
        // sends week [2, 5], together with the device's record type and the slot already in
        // recordScheduleBean. The reply goes to setRecParameterExtResponse.
        if (weekListInteger != null) {
            weekListInteger.clear();
        }
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            if (weekBeanArrayList.get(i).getWeek() > 0) {
                weekListInteger.add(weekBeanArrayList.get(i).getWeek());
            }
        }
        recordScheduleBean.setWeek(weekListInteger);
        SetRecTimeBean setRecTimeBean = new SetRecTimeBean();
        setRecTimeBean.setRecord_type(mEntity.mDevice.getRecordType());
        setRecTimeBean.setRecord_schedule(recordScheduleBean);
        mSettingHelp.setRecParameterExt(setRecTimeBean, this::setRecParameterExtResponse);
    }

    public void setRecParameterExtResponse(SetRecTimeBeanResp setRecTimeBeanResp) {
		// A null reply is ignored with no toast. A status other than 0, or a reply with no
		// schedule, shows the failure toast.
		if (setRecTimeBeanResp == null) {
			return;
		}
		if (setRecTimeBeanResp.status == 0) {
			if (setRecTimeBeanResp.getRecord_schedule() != null) {
				if (mTimeList != null) {
					mTimeList.clear();
				}
				if (mEntity.mDevice != null) {
					// The stored schedule is replaced by a new CommonScheduleBean built from the
					// reply, even on Ali devices. The list gets an entry only when both times are
					// present.
					CommonScheduleBean scheduleBean = new CommonScheduleBean();
					scheduleBean.setStart_time(setRecTimeBeanResp.getRecord_schedule().getStart_time());
					scheduleBean.setStop_time(setRecTimeBeanResp.getRecord_schedule().getStop_time());
					scheduleBean.setWeek(setRecTimeBeanResp.getRecord_schedule().getWeek());
					mEntity.mDevice.setRecordSchedule(scheduleBean);
				}
				if (setRecTimeBeanResp.getRecord_schedule().getStart_time() != null
						&& setRecTimeBeanResp.getRecord_schedule().getStop_time() != null) {
					intentStartTime = setRecTimeBeanResp.getRecord_schedule().getStart_time();
					intentStopTime = setRecTimeBeanResp.getRecord_schedule().getStop_time();
					String stopTimeStr = TimeUtil.getStopTimeStr(this, setRecTimeBeanResp.getRecord_schedule().getStart_time(), setRecTimeBeanResp.getRecord_schedule().getStop_time());
					mTimeList.add(new TimeDeleteData(setRecTimeBeanResp.getRecord_schedule().getStart_time() + "-" + stopTimeStr, false));
				}
				weekUIShow();
				showAddUI();
				if (mAddRecordAdapter != null) {
					mAddRecordAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.showShort(R.string.set_video_plan_fail);
			}
		} else {
			ToastUtil.showShort(R.string.set_video_plan_fail);

		}
	}

    /**
     * Scratch state for setRecordTime.
     */
    private List<String> week1 = null;
    private ScheduleBean scheduleBean;
    /**
     * Outgoing schedule assembled from the picker result, the save click and Ali pushes, then sent
     * by setRecordCycle.
     */
    public CommonScheduleBean recordScheduleBean = new CommonScheduleBean();

    /**
     * Builds an Ali-style ScheduleBean giving each selected day the same one-slot list and returns
     * it as JSON. For example, days [1, 7] and times "08:00:00"/"18:00:00" give week1 and week7
     * both ["08:00:00-18:00:00"].
     */
    private String setRecordTime() {
        week1 = new ArrayList<String>();
        week1.add(intentStartTime + "-" + intentStopTime);
        scheduleBean = new ScheduleBean();
        scheduleBean.setWeek(weekListInteger);
        for (int i = 0; i < weekListInteger.size(); i++) {
            switch (weekListInteger.get(i)) {
                case 1:
                    scheduleBean.setWeek1(week1);
                    break;
                case 2:
                    scheduleBean.setWeek2(week1);
                    break;
                case 3:
                    scheduleBean.setWeek3(week1);
                    break;
                case 4:
                    scheduleBean.setWeek4(week1);
                    break;
                case 5:
                    scheduleBean.setWeek5(week1);
                    break;
                case 6:
                    scheduleBean.setWeek6(week1);
                    break;
                case 7:
                    scheduleBean.setWeek7(week1);
                    break;
            }
        }
        return ObjectToJson.javabeanToJson(scheduleBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through quit, so it closes the picker first when the picker is open.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the camera listener and pending messages so that no reply is handled after the
        // activity is gone.
        if (mCamera != null) {
            mCamera.TK_unregisterIOTCListener(iRegisterIOTCListener);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //往返回命令回调上抛
    private InterfaceCtrl.SimpleIRegisterIOTCListener iRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        @Override
        public void receiveIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, byte[] data) {
            if (mCamera != camera) {
                return;
            }
            if (mHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putByteArray("data", data);
                Message msg = mHandler.obtainMessage();
                msg.what = avIOCtrlMsgType;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            // At least four bytes are needed to read the leading status int.
            if (data == null || data.length < 4) {
                return;
            }

            // IOTYPE_USER_IPCAM_SETRECORD_RESP
            if (msg.what == 66321) {
                LogUtils.e("leleTest", "IOTYPE_USER_IPCAM_SETRECORD_RESP=" + Arrays.toString(data));
                // The first four bytes are read as a little-endian status, where 0 means success.
                // Only the weekday list is written into the stored schedule; the slot is left as
                // it was.
                int status = Packet.byteArrayToInt_Little(data, 0);
                if (status == 0) {
                    CommonScheduleBean recordSchedule = (CommonScheduleBean) mEntity.mDevice.getRecordSchedule();
                    if (recordSchedule == null) {
                        recordSchedule = new CommonScheduleBean();
                    }
                    recordSchedule.setWeek(new ArrayList<>(weekListInteger));
                    mEntity.mDevice.setRecordSchedule(recordSchedule);
                    removeSonView();
                    weekUIShow();
                    showAddUI();
                    if (mAddRecordAdapter != null) {
                        mAddRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    };

    /**
     * Builds the weekday label in frame order from each bean's day value; every name except
     * Sunday's is followed by a space. Days 1, 3 and 7 give the monday, wednesday and sunday
     * strings joined by spaces, and no selection gives an empty label.
     */
    private void weekUIShow() {
        String weekSting = "";
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            if (weekBeanArrayList.get(i).getWeek() == 1) {
                weekSting = weekSting + getString(R.string.monday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 2) {
                weekSting = weekSting + getString(R.string.tuesday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 3) {
                weekSting = weekSting + getString(R.string.wednesday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 4) {
                weekSting = weekSting + getString(R.string.thursday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 5) {
                weekSting = weekSting + getString(R.string.friday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 6) {
                weekSting = weekSting + getString(R.string.saturday) + " ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 7) {
                weekSting = weekSting + getString(R.string.sunday);
            }
        }
        record_cycle_tv.setText(weekSting);
    }

    //阿里回调
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String message) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + message);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        parseProperties(message);
                    }

                }
            });
        }

        private void parseProperties(String message) {
            // Expects a top-level "items" object whose "StorageRecordPlan" entry holds a "value"
            // string that is itself JSON for a ScheduleBean.
            JSONObject jsonObject = (JSONObject) JSON.parseObject(message).get("items");
            if (jsonObject != null && jsonObject.containsKey("StorageRecordPlan")) {
                JSONObject messageJson = (JSONObject) jsonObject.get("StorageRecordPlan");
                if (messageJson != null) {
                    String value = (String) messageJson.get("value");
                    ScheduleBean scheduleBean = new Gson().fromJson(value, ScheduleBean.class);
                    if (mTimeList != null) {
                        mTimeList.clear();
                    }
                    if (mEntity.mDevice != null) {
                        // Copying the pushed week into recordScheduleBean keeps the next send in
                        // step. The stored schedule is replaced first because getAliDeviceTime
                        // reads the slot back from it.
                        recordScheduleBean.setWeek(scheduleBean.getWeek());
                        mEntity.mDevice.setRecordSchedule(scheduleBean);
                    }
                    String aliDeviceTime = getAliDeviceTime();
                    if (!TextUtils.isEmpty(aliDeviceTime)) {
                        intentStartTime = aliDeviceTime.substring(0, aliDeviceTime.indexOf("-"));
                        intentStopTime = aliDeviceTime.substring(aliDeviceTime.indexOf("-") + 1);
                    } else {
                        intentStartTime = "00:00:00";
                        intentStopTime = "23:59:59";
                    }
                    mTimeList.add(new TimeDeleteData(intentStartTime + "-" + intentStopTime, false));


                    weekUIShow();
                    showAddUI();
                    if (mAddRecordAdapter != null) {
                        mAddRecordAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(getString(R.string.set_success));
                } else {
                    ToastUtil.showToast(getString(R.string.set_fail));
                }
                // Loading is dismissed whenever the push contains StorageRecordPlan, on success or
                // failure; pushes without it leave the loading shown.
                mSettingHelp.dismissLoading();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The Ali listener is active only while the screen is resumed; onResume registers it
        // again.
        if (mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here rather than in onCreate pairs each registration with the unregister in
        // onPause.
        if (mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }
}
