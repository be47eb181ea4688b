/*
 * Lets the user pick a device's SD-card recording mode from four options: motion detect (1), all
 * day (2), scheduled (3) and smart (4). Device info and the settings entity come from the
 * launching intent, and the option matching the stored record type is shown checked. Choosing
 * detect or all day sends the new type through SettingHelp and redraws when the response arrives;
 * smart mode goes through SmartRecordDetectHandle, which calls back into this activity. Scheduled
 * mode opens a schedule screen under request code 103, and leaving returns the possibly updated
 * device info to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.lib_common_ui.view.CheckViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan.NewRecordPlanActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class RecordModeSetActivity extends BaseActivity implements SmartRecordDetectListener {
    private static final String TAG = "RecordModeSetActivity";

    /**
     * Created only when device info is present; it drives the smart-record flow and reports back
     * through saveSmartRecordType and setDetectSuccess.
     */
    private SmartRecordDetectHandle mSmartHandler;

    public TextView mTxTitle;
    public CheckItemView vselect_all_day_video;
    public CheckItemView vselect_detect_video;
        public CheckItemView flTimeVideoRecord;
        public CheckItemView vselect_smart_video;

    public NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;
    private DeviceSettingEntity mEntity;
    /**
     * False after a detect, all-day or smart choice, and true again once a schedule screen is
     * opened; while true, property pushes do not change the record type or show a toast.
     */
    private boolean isVideoStates=true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_mode_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which reads them, and the intent must be parsed
        // before initView checks mDeviceInfo.
        bindViews();
        parseIntent();
        initView();
        // initView has already called finish() here, so returning early leaves the listener
        // unregistered and mSmartHandler null; onDestroy checks for both cases.
        if(mDeviceInfo==null){
            return;
        }
        if(mDeviceInfo.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }

        // The activity is passed twice: once as the context and once as the
        // SmartRecordDetectListener that receives results.
        mSmartHandler = new SmartRecordDetectHandle(this, mSettingHelp, mEntity, mDeviceInfo,this);
    }

    private void bindViews(){
        mTxTitle = findViewById(R.id.title_tv);
        vselect_all_day_video = findViewById(R.id.vselect_all_day_video);
        vselect_detect_video = findViewById(R.id.vselect_detect_video);
        vselect_all_day_video.setOnClickListener(view -> this.setAllDayVideo());
        this.findViewById(R.id.return_back).setOnClickListener(v -> back());
            flTimeVideoRecord =  findViewById(R.id.fl_time_video_record);
            vselect_smart_video =findViewById(R.id.vselect_smart_video);
            // The scheduled item gets no click listener here; its clicks are handled by the
            // CheckViewCallBack set in initView.
            vselect_detect_video.setOnClickListener(view -> this.setDetectVideo());
            vselect_smart_video.setOnClickListener(view -> this.setSmartVideo());
    }

    public void back(){
        this.quit();
    }

    /**
     * Each known type checks exactly one item and unchecks the other three. For example, type 3
     * checks only flTimeVideoRecord. Any other value leaves the current check states as they are.
     */
    private void initRecordType() {
            /** 1-移动侦测 2-全天 3-指定时间 4-智能 */
            if (mDeviceInfo.getRecordType() == 1) {
                vselect_all_day_video.unCheck();
                vselect_detect_video.check();
                flTimeVideoRecord.unCheck();
                vselect_smart_video.unCheck();
            } else if (mDeviceInfo.getRecordType() == 2) {
                flTimeVideoRecord.unCheck();
                vselect_all_day_video.check();
                vselect_detect_video.unCheck();
                vselect_smart_video.unCheck();
            } else if (mDeviceInfo.getRecordType() == 3) {
                flTimeVideoRecord.check();
                vselect_all_day_video.unCheck();
                vselect_detect_video.unCheck();
                vselect_smart_video.unCheck();
            } else if (mDeviceInfo.getRecordType() == 4) {
                flTimeVideoRecord.unCheck();
                vselect_all_day_video.unCheck();
                vselect_detect_video.unCheck();
                vselect_smart_video.check();
            }
    }

    private void initView(){
        if(mDeviceInfo==null){
            finish();
            return;
        }
        mTxTitle.setText(R.string.vsaas_txt_recording_mode);
            // Wrapping the text width keeps the right-arrow drawable set below next to the label
            // rather than at the far edge.
            flTimeVideoRecord
                .findViewById(R.id.tv_content)
                .getLayoutParams()
                .width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ResUtils.setCompoundDrawableRight(
                this, (TextView) flTimeVideoRecord.findViewById(R.id.tv_content),
                R.drawable.device_set_right_arrow, CommonUtil.dp2px(6.0F),
                CommonUtil.dp2px(12.0F));
            // The smart option is shown only for devices that DeviceConfig reports as supporting
            // smart recording.
            if(DeviceConfig.getSupportSmartRecord(mDeviceInfo)){
                vselect_smart_video.setVisibility(View.VISIBLE);
            }else{
                vselect_smart_video.setVisibility(View.GONE);
            }
        initRecordType();
            flTimeVideoRecord.setCheckViewCallBack(new CheckViewCallBack() {
            @Override
            public void onCheckStateChange(boolean isChecked) {

            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // Marks the scheduled flow as active so property pushes that arrive while the
                // schedule screen is open are ignored.
                isVideoStates=true;
                // Screen selection follows a fixed order: the new time-period screen first, then
                // the multi-period plan screen, then the older plan screen. The older screen is
                // given the settings entity instead of the device info. All three return through
                // request code 103.
                if(DeviceConfig.supportNewVideoTimePeriodSet(mDeviceInfo)){
                Intent intent =new Intent();
                intent.setClass(RecordModeSetActivity.this, TimePeriodPlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                intent.putExtra("title_name", 9);
                intent.putExtra("edit",true);
                intent.putExtra("type", TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET);
                startActivityForResult(intent,103);
                }else if(DeviceConfig.supportRecordMultiTimePeroidSet(mDeviceInfo)){
                Intent intent =new Intent();
                intent.setClass(RecordModeSetActivity.this, TimePlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                intent.putExtra("schedule_type", TimePlanSetActivity.RECORD_SCHEDULE);
                startActivityForResult(intent,103);
                }else{
                Intent intent = new Intent(RecordModeSetActivity.this, NewRecordPlanActivity.class);
                intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
                startActivityForResult(intent, 103);
                }
                MainEventClsLogger.reportEvent("2", "devices_setting_timed_video", "devices_setting");
            }
        });
    }

    private void parseIntent(){
        // Either extra may be missing; a null device info makes initView finish the activity.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        // Built even when device info is null, before initView gets a chance to finish.
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    public void setDetectVideo(){
        isVideoStates=false;
        // The check marks are not changed here; they update when the save response or a property
        // push arrives.
        saveRecordType(1);
        // 移动侦测
        MainEventClsLogger.reportEvent("2", "devices_setting_fense_video", "devices_setting");
    }

    public void setAllDayVideo(){
        isVideoStates=false;
        saveRecordType(2);
        // 全天录像
        MainEventClsLogger.reportEvent("2", "devices_setting_full_day_video", "devices_setting");
    }

    /**
     * Opens the same schedule screens as the scheduled item's click callback, but the new
     * time-period screen is not given the "edit" extra.
     */
    public void timeVideoRecord() {
            isVideoStates=true;
            if (DeviceConfig.supportNewVideoTimePeriodSet(mDeviceInfo)) {
                Intent intent = new Intent();
                intent.setClass(this, TimePeriodPlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                intent.putExtra("title_name", 9);
                intent.putExtra("type", TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET);
                startActivityForResult(intent, 103);
            } else if (DeviceConfig.supportRecordMultiTimePeroidSet(mDeviceInfo)) {
                Intent intent = new Intent();
                intent.setClass(this, TimePlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                intent.putExtra("schedule_type", TimePlanSetActivity.RECORD_SCHEDULE);
                startActivityForResult(intent, 103);
            } else {
                Intent intent = new Intent(this, NewRecordPlanActivity.class);
                intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
                startActivityForResult(intent, 103);
            }
        MainEventClsLogger.reportEvent("2", "devices_setting_timed_video", "devices_setting");
    }

    private void quit(){
        // The launching intent is reused as the result so the caller receives the device info,
        // including any record type changed here.
        Intent it=getIntent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("DEVICE_INFO",mDeviceInfo);
        it.putExtras(bundle);
        setResult(RESULT_OK, it);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through quit so the result is set before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            // Any device info returned from a schedule screen means scheduled mode is now in
            // effect, so the record type is forced to 3 locally.
            if(requestCode==103){
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if(deviceInfo!=null){
                    mDeviceInfo = deviceInfo;
                        mDeviceInfo.setRecordType(3);
                }
            }
        }
        // Runs even when no data came back, so a cancelled schedule screen redraws the checks from
        // the unchanged record type.
        initRecordType();
    }

    private void saveRecordType(int recordType){
        // The save is asynchronous; setRecordTypeResponse receives the device's reply.
        mSettingHelp.setRecordType(recordType,this::setRecordTypeResponse);
    }

    public void setRecordTypeResponse(CommonPublicMqttRespBean event) {
        if (event != null) {
            // Status 0 means success, and event.value carries the applied type. For example, after
            // setAllDayVideo a value of 2 leaves only the all-day item checked. The updated info
            // is also passed to the smart handler so it works from the new type.
            if(event.status==0){
                if(mDeviceInfo!=null)mDeviceInfo.setRecordType(event.value);
                initRecordType();
                mSmartHandler.updateDeviceInfo(mDeviceInfo);
                ToastUtil.showToast(getString(R.string.set_success));
            }else{
                ToastUtil.showToast(getString(R.string.set_fail));
            }
            // Also runs on failure, so the checks go back to the stored type.
            initRecordType();
        }

    }

    /**
     * Handles property messages pushed over the Ali channel; registered only for devices on that
     * platform.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String message) {
            // Messages may arrive off the main thread, so view updates are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        // Expects an "items" object. Inside it, StorageRecordMode holds the mode
                        // under "value".
                        JSONObject tempObject = (JSONObject) JSON.parseObject(message).get("items");
                        if (tempObject != null && !isVideoStates) {
                            String propertiesKey = "StorageRecordMode";
                            if (tempObject.containsKey(propertiesKey)) {
                                // The loading state is dismissed only when the pushed items
                                // include the record-mode key.
                                mSettingHelp.dismissLoading();
                                JSONObject recordMode = (JSONObject) tempObject.get(propertiesKey);
                                if (recordMode != null) {
                                    int value = recordMode.getIntValue("value");
                                    mDeviceInfo.setRecordType(value);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                            }
                        }
                        // Redraws for every properties message, including those ignored while the
                        // scheduled flow is active.
                        initRecordType();
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as registration in onCreate, so only a registered listener is
        // removed.
        if(mDeviceInfo!=null && mDeviceInfo.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
        if (mSmartHandler != null) {
            mSmartHandler.onDestroy();
        }
    }


    @Override
    public void setDetectSuccess(NewDeviceInfo newDeviceInfo){
        // The handler supplies a replacement device info object, which is used for all later reads
        // and for the result returned by quit.
        mDeviceInfo = newDeviceInfo;
    }


    public void setSmartVideo() {
        // Choosing smart mode when it is already active sends nothing.
        boolean mIsSmartRecord = mDeviceInfo.getRecordType() == 4;
        if (mIsSmartRecord) return;
        isVideoStates = false;
        mSmartHandler.toSetSmartRecord();
    }

    /**
     * Smart-mode results from the handler go through the same save path and response handling as
     * the other options.
     */
    @Override
    public void saveSmartRecordType(int recordType) {
        saveRecordType(recordType);
    }
}
