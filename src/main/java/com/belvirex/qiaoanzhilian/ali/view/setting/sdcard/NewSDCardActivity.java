/*
 * Shows and changes the SD card settings of one device: the intent's DeviceSettingEntity is
 * wrapped in an SDCardSettingEntity that this activity shares with SDCardSettingInteractor and
 * SDCardUserInterface. The interactor queries the card, starts formatting and reports back through
 * the SDCardActivityCallback methods implemented here. Formatting goes from formatSDCard through a
 * progress dialog and repeated progress polls, to a success dialog that clears the timeline cache
 * and returns the device. Record plan, record mode, mark and clarity pages are opened with request
 * codes whose results replace the shared device object. Ali-platform devices also get a channel
 * listener that applies pushed record-quality changes.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.basic.arch.ext.NewBaseActivity;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.util.Buglys;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.SingleSelection;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.ConfirmDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SinglePickBottomDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving.LowPowerPowerSavingModeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode.RecordModeSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan.NewRecordPlanActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NewSDCardActivity extends NewBaseActivity implements SDCardActivityCallback {
    /**
     * Log tag for this activity's LogUtils output.
     */
    private String TAG = "NewSDCardActivity";
    /**
     * Fallback device for clearing the timeline cache when the entity holds no device.
     */
    public NewDeviceInfo mDevice;
    /**
     * Kept so a second error report while the dialog is showing does not stack another dialog.
     */
    private ConfirmDialog sdCardErrorDialog;// sd卡异常弹窗
    /**
     * Created lazily by updateSdCardProgress and cancelled and cleared in onDestroy.
     */
    private CountDownTimer mCountDownTimer;// 格式化定时器
    /**
     * Horizontal format progress dialog with a maximum of 100; its visibility decides whether
     * timeout, progress and failure callbacks act at all.
     */
    private ProgressDialog progressDialog;
    private SettingHelp mSettingHelp;
    /**
     * Shows the current clarity name; showMenuDialog also reads it as the fallback preselected
     * item.
     */
    private EnterItemView enterItemResolution;// 录像清晰度

    private SDCardSettingInteractor mInteractor;
    private SDCardSettingEntity mEntity;

    // 格式化超时处理
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                ToastUtil.showLong(getString(R.string.sd_card_format_time_out));
            }
        }
    };

    /**
     * Built by initOptions; each item pairs a label with the device value 2 (ultra), 0 (HD) or 1
     * (SD).
     */
    public List<SingleSelection> hudOptions;// 清晰度模式集合

    /**
     * Built once on the first ultra selection and reused after that.
     */
    public CommonDialog1 commonDialog1 = null;// 极清流畅提示弹窗
    private SinglePickBottomDialog widget;// 可滚动底部弹窗 视频清晰度
    /**
     * Time of the last accepted clarity click; it starts at zero, so the first click always passes
     * the debounce.
     */
    private long lastUpTime;// 上次时间

    /**
     * 格式化SD卡之后清除时间轴缓存
     */
    private void clearTimelineCacheAfterFormat() {
        // Prefers the device held by the entity, because onActivityResult may have replaced it
        // with a newer copy.
        NewDeviceInfo deviceInfo = mEntity != null && mEntity.mSetting != null ? mEntity.mSetting.mDevice : null;
        if (deviceInfo == null) {
            deviceInfo = mDevice;
        }

        if (deviceInfo == null) {
            return;
        }

        String deviceId = deviceInfo.getUId();
        // Without a device id there is no cache key, so nothing is cleared.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        LogUtils.i(TAG, "SD卡格式化成功，清除时间轴缓存 deviceId=" + deviceId);
        LiveServiceFactory.getLiveService().clearTimelineCache(deviceId);
    }

    /**
     * 阿里平台注册消息监听
     */
    private void initCameraAndDevice() {
        // Only Ali devices receive channel pushes; onDestroy makes the same check before
        // unregistering.
        if (mEntity.mSetting.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    private void initOptions() {
        // If the entity, setting or device is missing, hudOptions stays null and showMenuDialog
        // returns without showing anything.
        if(mEntity!= null && mEntity.mSetting != null && mEntity.mSetting.mDevice != null) {
            // For example, a device that supports record clarity gets [ultra(2), HD(0), SD(1)];
            // any other device gets [HD(0), SD(1)].
            hudOptions = new ArrayList<>();
            // 2是极清模式
            if (DeviceConfig.supportRecordClarity(mEntity.mSetting.mDevice)) {
                hudOptions.add(new SingleSelection(getString(R.string.high_resolution_mode), 2));
            }
            // 0高清，1标清
            hudOptions.add(new SingleSelection(getString(R.string.hd_mode), 0));
            hudOptions.add(new SingleSelection(getString(R.string.sd_mode), 1));
        }
    }

    /**
     * Only sets mEntity when an intent exists; SettingHelp is built from the same device, which
     * initOptions, initCameraAndDevice and initInteractor then read.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            DeviceSettingEntity setting = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");
            mEntity = new SDCardSettingEntity(setting);
            mEntity.isFormatSd = intent.getBooleanExtra("IsFormatSD", false);
            mSettingHelp = new SettingHelp(mEntity.mSetting.mDevice);
        }
    }

    /**
     * 选中对应的清晰度
     *
     * @param option
     */
    private void saveMode(final SingleSelection option) {
        // -1 is the marker for an unknown mode, which is also the default onActivityResult reads
        // for a missing quality extra.
        if (null == option || option.getItemValue() == -1) {
            ToastUtil.showToast(R.string.not_get_record_mode_not_save, Toast.LENGTH_SHORT);
            return;
        }
        // On Ali devices the label changes at once, before any reply arrives; the result callback
        // below sets it again.
        if (mEntity.mSetting.mDevice.isPlatformAli()) {
            enterItemResolution.setRightArrowText(option.getItemName());
        }
        // On success the callback sets the label, toasts and writes the returned value into the
        // shared device, which quit later sends back.
        mSettingHelp.setRecStream(option.getItemValue(), value -> {
            enterItemResolution.setRightArrowText(option.getItemName());
            ToastUtil.showToast(getResources().getString(R.string.set_success));
            mEntity.mSetting.mDevice.setRecordQuality(value);
        });
    }

    /**
     * Bold marks the selected mode; a null view is ignored.
     */
    private void setIsBold(TextView tvSDMode, boolean isSdMode) {
        if (null == tvSDMode) {
            return;
        }
        if (isSdMode) {
            tvSDMode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvSDMode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Opens the clarity picker; the selection handler shows a different confirmation for each
     * value before saveMode stores it.
     */
    private void showMenuDialog(List<SingleSelection> dataList) {
        // Showing a dialog on a finishing or destroyed activity would fail, so nothing happens in
        // that state.
        if (!isFinishing() && !isDestroyed()) {
            if (dataList == null) {
                return;
            }
            // Dismisses the previous picker so only one is open.
            if (widget != null) {
                widget.dismiss();
            }
            widget = new SinglePickBottomDialog(this, new SinglePickBottomDialog.ResultHandler() {
                @Override
                public void handle(SingleSelection selectOption, List<SingleSelection> dataList) {
                    if (selectOption == null) {
                        return;
                    }
                    // HD: on devices with the three-option list it is saved directly; otherwise a
                    // confirm dialog with model-specific text must be accepted first.
                    if (selectOption.getItemValue() == 0) {
                        // 高清模式
                        if (DeviceConfig.supportRecordClarity(mEntity.mSetting.mDevice)) {
                            saveMode(selectOption);
                        } else {
                            String title = getString(R.string.ultra_hd_mode);
                            // The upgrade-clarity flag takes precedence over the old-model text;
                            // if neither applies, the default ultra HD text is kept.
                            if (ControlFunctionsHelp.isSupportUpgradeClarity()) {
                                title = getString(R.string.ultra_hd_mode_cowelf);
                            } else if (OldDeviceConfig.isShowOldDefinitionText(mEntity.mSetting.mDevice.getDeviceModel())) {
                                title = getString(R.string.ultra_hd_mode_old_model);
                            }
                            CommonDialog dialog = new CommonDialog(
                                    NewSDCardActivity.this,
                                    getString(R.string.tips),
                                    title,
                                    getString(R.string.ok),
                                    getString(R.string.cancel),
                                    false,
                                    Gravity.CENTER,
                                    new NormalDialog.OnButtonCancelListener() {
                                        @Override
                                        public void onClick() {
                                        }
                                    }, new NormalDialog.OnButtonOkListener() {
                                @Override
                                public void onClick() {
                                    saveMode(selectOption);
                                }
                            }, true);
                            dialog.show();
                        }
                    } else if (selectOption.getItemValue() == 1) {
                        saveMode(selectOption);
                    } else if (selectOption.getItemValue() == 2) {
                        // Ultra mode warns about stuttering and saves once the user acknowledges
                        // the dialog.
                        if (commonDialog1 == null) {
                            commonDialog1 = DialogHelper.showCommonDialog2(
                                    NewSDCardActivity.this,
                                    getString(R.string.tips),
                                    getString(R.string.jiqing_stuttering),
                                    getString(R.string.understatnd),
                                    new CommonDialog1.KnowListener() {
                                        @Override
                                        public void clickKnow() {
                                            saveMode(selectOption);
                                        }
                                    });
                        }
                        if (!commonDialog1.isShowing()) {
                            commonDialog1.show();
                        }
                    }
                }
            }, dataList);
            widget.setIsLoop(false);
            // 定位对应的清晰条目
            int itemValue = mEntity.mSetting.mDevice.getRecordQuality();
            String itemName = enterItemResolution.getRightArrowText();
            if (itemValue == 0) {
                itemName = getString(R.string.hd_mode);
            } else if (itemValue == 1) {
                itemName = getString(R.string.sd_mode);
            } else if (itemValue == 2) {
                itemName = getString(R.string.high_resolution_mode);
            }
            widget.setTitle("");
            // An empty list leaves the picker built and configured but not shown.
            if (dataList.isEmpty()) {
                return;
            }
            widget.show(itemName);
        }
    }

    /**
     * 更新sd卡进度
     */
    private void updateSdCardProgress() {
        // One timer is reused: it runs 2000 ms with 400 ms ticks, so about five ticks each add 1
        // while progress is below 5, moving the bar from 0 to at most 5 before real progress
        // arrives.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(2000, 400) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if(null != progressDialog && progressDialog.isShowing() && progressDialog.getProgress() < 5){
                        progressDialog.setProgress(progressDialog.getProgress()+1);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * sd卡格式化
     *
     * @param view
     */
    public void formatSDCard(View view) {
        // Formatting needs two things: the card status must have been fetched and a card must be
        // present.
        if (!mEntity.mSDCardIsGet) {
            ToastUtil.showToast(R.string.memory_card_status_is_being_obtained, Toast.LENGTH_SHORT);
            return;
        }

        if (!mEntity.mSDCardExist) {
            ToastUtil.showToast(R.string.sd_no_exist, Toast.LENGTH_SHORT);
            return;
        }
        // Logs the click before the interactor starts the format request.
        MainEventClsLogger.reportEvent("2", "devices_setting_formatting_click", "devices_setting");
        Buglys.LogInString("info", "SD卡设置（2002005）", "格式化SD卡");
        mInteractor.newStartFormatSDCard();
    }

    @Override
    public void gotoRecordModelActivity() {
        // 距上次点击不超过1300ms则忽略
        if((System.currentTimeMillis() - lastUpTime) <= 1300) {
            return;
        }
        lastUpTime = System.currentTimeMillis();
        showMenuDialog(hudOptions);
    }

    /**
     * 跳转录像计划
     *
     * @param view
     */
    public void gotoRecordTimeActivity(View view) {
        //新的录像计划 === 优先进入
        if(DeviceConfig.supportNewVideoTimePeriodSet(mEntity.mSetting.mDevice)) {
            Intent intent = new Intent();
            intent.setClass(this, TimePeriodPlanSetActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
            intent.putExtra("title_name", 8);
            intent.putExtra("edit", true);// 编辑模式
            intent.putExtra("type", TimePeriodFunctionSetAdapter.VIDEO_TIME_PERIOD_SET);
            // 在跳转
            startActivityForResult(intent, 103);
        } else if(DeviceConfig.supportRecordMultiTimePeroidSet(mEntity.mSetting.mDevice)) {
            // 0x67 equals 103, so results from this screen and the time-period screen above both
            // reach the 0x67 branch of onActivityResult.
            Intent it = new Intent();
            it.setClass(this, TimePlanSetActivity.class);
            it.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
            it.putExtra("schedule_type", TimePlanSetActivity.RECORD_SCHEDULE);
            // 在跳转
            startActivityForResult(it, 0x67);
        } else {
            Intent intent = new Intent();
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mSetting);
            intent.setClass(this, NewRecordPlanActivity.class);
            startActivityForResult(intent, 102);
            // 清空缓存数据
            mEntity.recordData = null;
            mEntity.recordType = -1;
        }
    }

    @Override
    public void setRecordSwitch() {
    }

    @Override
    public BaseInteractor initInteractor() {
        // The interactor gets the same entity instance and the UI object, so its changes are seen
        // here; mEntity must already be set by parseIntent.
        mInteractor = new SDCardSettingInteractor(this, mEntity, (SDCardUserInterface) mInterface);
        mInteractor.initAdapter().initWrapper();
        return mInteractor;
    }

    @Override
    public BaseUserInterface initUI() {
        return new SDCardUserInterface();
    }

    @Override
    public boolean initVariable(Intent intent) {
        parseIntent();
        initOptions();
        initCameraAndDevice();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing quality extra stores -1; the interactor then refreshes the quality display
        // from the device.
        if (requestCode == 100) {
            if (null != data) {
                int recordeQuality = data.getIntExtra("recordeQuality", -1);
                mEntity.mSetting.mDevice.setRecordQuality(recordeQuality);
            }
            mInteractor.setRecordQuality();
        } else if(requestCode == 102) {
            if (null != data) {
                // The device is replaced with whatever the extra holds, without a null check.
                mEntity.mSetting.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            }
        } else if(requestCode == 101 || requestCode == 104 || requestCode == 105) {
            if(null != data) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if(null != deviceInfo) {
                    mEntity.mSetting.mDevice = deviceInfo;
                    mInteractor.setVideoMarkRedUI();
                }
            }
        } else if(requestCode == 0x67) {
            if(null != data) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if(null != deviceInfo) {
                    mEntity.mSetting.mDevice = deviceInfo;
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterItemResolution = findViewById(R.id.enterItemResolution);
        findViewById(R.id.bt_format).setOnClickListener(this::formatSDCard);
        findViewById(R.id.record_time_rl).setOnClickListener(this::gotoRecordTimeActivity);
        mInteractor.initView();
        mInteractor.setRunnable(runnable);
        // 需要格式化时直接开始格式化sd卡
        if (mEntity.isFormatSd) {
            mInteractor.showWaitFormatDialog();
            mInteractor.doSDCardFormat();
        }
        mInteractor.setRecordQuality();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sdcard_state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if (widget != null) {
            widget.dismiss();
            widget = null;
        }

        // Mirrors the registration in initCameraAndDevice, which uses the same platform check.
        if (mEntity.mSetting.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also goes through quit so the caller still receives the device result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the card status is queried again after returning from any
        // sub-page; with no setting there is nothing to show, so the activity closes.
        super.onResume();
        if (mEntity.mSetting == null) {
            finish();
        } else {
            mInteractor.querySDCard();
        }
    }

    /**
     * Returns the current device, including changes from sub-pages and quality pushes, as an OK
     * result.
     */
    public void quit() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void returnBackClick() {
        quit();
    }

    @Override
    public void sdCardFormatResult() {
        ToastUtil.showShort(R.string.formatting);
        quit();
    }

    @Override
    public void sdcardFormatProgress(int progress, final boolean isAli) {
        if (progress < 0 || progress > 100) {
            if (progress == -1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showShort(R.string.sd_card_format_fail);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            LogUtils.d(TAG, "sdcardFormatProgress:Thread:" + Thread.currentThread().getName());
            if (progressDialog != null && progressDialog.isShowing()) {
                if (progressDialog.getProgress() > progress) {
                    mInteractor.getSDCardFormatProgress();
                    return;
                }
                progressDialog.setProgress(progress);
                if (progress == 100) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    showSdCardFormatSuccess();
                } else {
                    long delayTime = 1000;
                    if (isAli) {
                        delayTime = 4000;
                    }
                    final long finalDelayTime = delayTime;
                    HandlerTools.getInstance().postDealyToUi(new Runnable() {
                          @Override
                          public void run() {
                            // If the activity is gone, the delayed poll is skipped and the polling
                            // chain stops.
                            if (!isFinishing() && !isDestroyed()) {
                                LogUtils.e(isAli ? "AliSDCardWrapper" : "TutkSDCardWrapper",
                                        String.format("获取格式化进度--%s秒查询一次", finalDelayTime / 1000));
                                mInteractor.getSDCardFormatProgress();
                            }
                          }
                    }, delayTime);
                }
            }
        }
    }

    @Override
    public void sdcardFormatProgressFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    ToastUtil.showShort(R.string.tips_format_sdcard_failed);
                }
            }
        });
    }

    @Override
    public void setRecordMode() {
        if(DeviceConfig.supportLowPowerPowerSavingMode(mEntity.mSetting.mDevice)) {
            Intent intent = new Intent(this, LowPowerPowerSavingModeActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
            startActivityForResult(intent, 105);
        } else {
            Intent intent = new Intent(this, RecordModeSetActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mSetting);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void showSdCardErrorDialog() {
        if (sdCardErrorDialog != null && sdCardErrorDialog.isShowing()) {
            return;
        } else {
            sdCardErrorDialog = new ConfirmDialog(this);
        }
        sdCardErrorDialog.setContent(getString(R.string.please_replace_the_power_supply));
        sdCardErrorDialog.setOnClickLister(new ConfirmDialog.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onKeyBack() {
                finish();
            }
        });
        sdCardErrorDialog.showDialog();
        // Called after showDialog so touching outside the dialog cannot dismiss it without
        // finishing the activity.
        sdCardErrorDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showSdCardFormatSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();

                // 格式化后清除时间轴缓存
                clearTimelineCacheAfterFormat();
                NormalDialog.getInstance().promptDialog(
                        NewSDCardActivity.this,
                        getString(R.string.formatted_success),
                        getString(R.string.got_it));
                NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        // Unlike quit, this result also carries SDCARD_FORMAT_RESULT=true so the
                        // caller can tell a completed format from a plain exit.
                        Intent intent = new Intent();
                        intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
                        intent.putExtra("SDCARD_FORMAT_RESULT", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void showSdCardProgressDialog(String title) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        } else {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        //设置水平进度条的drawable属性
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setProgress(0);
        updateSdCardProgress();
    }

    /**
     * Handles channel pushes on the UI thread. Only /thing/properties messages with an
     * items.StorageRecordSelect entry are used: its value is stored on the device and in
     * preferences. If that entry is present but null, a failure toast is shown, and either way
     * SettingHelp's loading indicator is cleared.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = (JSONObject) JSON.parseObject(msg).get("items");
                        if (jsonObject != null && jsonObject.containsKey("StorageRecordSelect")) {
                            JSONObject videoQuality = (JSONObject) jsonObject.get("StorageRecordSelect");
                            if (videoQuality != null) {
                                int value = (int) videoQuality.get("value");
                                mEntity.mSetting.mDevice.setRecordQuality(value);
                                SharePreferenceManager.getInstance().setStorageRecordMode(value);
                                ToastUtil.showToast(getString(R.string.set_success));
                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            if (mSettingHelp != null) {
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void videoMarkRedSet() {
        Intent intent = new Intent(this, VideoMarkRedSetActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mSetting.mDevice);
        startActivityForResult(intent, 104);
    }
}
