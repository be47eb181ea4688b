/*
 * Runs the SD card settings screen. Queries and format commands go to the SDCardSettingAdapter
 * built in initAdapter. The adapter's status callbacks come back here and become label text,
 * capacity figures and dialogs on the SDCardUserInterface views. Two callback forms decode card
 * state, one from sentinel totals and one from an explicit status code; both mark the entity as
 * fetched, may offer formatting and hide the capacity progress bars. Formatting shows a loading
 * dialog guarded by a five-second timeout on the shared Handler. Format results and progress are
 * handed to the hosting activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.basic.config.AppBaseConfig;
import com.belvirex.basic.util.Check;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Acts as the SDCardWrapperCallback for its own adapter, so adapter results reach the view through
 * this object, which forwards format outcomes on to the activity.
 */
public class SDCardSettingInteractor extends BaseInteractor implements SDCardSettingFunction, SDCardWrapperCallback {

    private FragmentActivity mActivity;
    private SDCardUserInterface mInterface;
    private SDCardSettingEntity mEntity;
    private SDCardSettingAdapter mAdapter;
    private SDCardActivityCallback mCallback;
    /**
     * Created on the first "card not recognized" callback and reused, so later absent-card reports
     * re-show the same dialog instead of building a new one.
     */
    private CommonDialog1 mCommonDialog;
    /**
     * Kept so newStartFormatSDCard can tell whether a format prompt is already on screen.
     */
    private CommonOptionDialog optionDialog;

    public SDCardSettingInteractor(FragmentActivity activity, SDCardSettingEntity entity, SDCardUserInterface sdCardUserInterface) {
        super();
        mActivity = activity;
        mEntity = entity;
        mInterface = sdCardUserInterface;
        // The host activity must also implement SDCardActivityCallback, otherwise this cast throws
        // ClassCastException during construction.
        mCallback = (SDCardActivityCallback) activity;
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it posts to the
     * Looper of the thread that creates this interactor.
     */
    public Handler handler = new Handler();
    /**
     * 连接设备超时
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.device_connect_time_out);
        }
    };

    /**
     * True only when a device is present, its sdcardFeature is "2" and the reported total is at
     * most 64; for example a total of 32 with feature "2" passes, while 128 or feature "1" does
     * not.
     */
    private boolean isShow4XSdCapacity(float sdcard_total) {
        //新设备，容量*4
        NewDeviceInfo mDevice = mEntity.mSetting.mDevice;
        return mDevice != null && "2".equals(mDevice.getSdcardFeature()) && sdcard_total <= 64f ? true : false;
    }

    /**
     * Returns false in local mode; otherwise true only for a non-empty sdcardFeature other than
     * "0".
     */
    private boolean isShowSdCapacity() {
        //是否显示sd容量

        DeviceSettingEntity mSetting = mEntity.mSetting;
        if (mSetting.mLocalMode) return false;
        //通过sdcardFeature判断
        return !TextUtils.isEmpty(mEntity.mSetting.mDevice.getSdcardFeature()) && (!"0".equals(mEntity.mSetting.mDevice.getSdcardFeature()));
    }

    @Override

    public void querySDCard() {
        mAdapter.querySDCard();
    }

    @Override
    public void getSdCardCallBack(float total, float free) {
        // Callbacks can arrive after the screen closes, so nothing is touched once the activity is
        // finishing or destroyed.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        mEntity.mSDCardIsGet = true;
        // A total of 16 and free of 4 takes this branch and, unless the entity is in the middle of
        // setting the card, refreshes the capacity figures.
        if (total > 0) {

            mEntity.mSDCardExist = true;

            mInterface.sd_use_capacity_tv.setText(R.string.memory_card_has_been_recognized);
            mInterface.tx_sd_status.setText(R.string.memory_card_has_been_recognized);
            if (!mEntity.isSetSdCard) {
                mEntity.refreshSDCardData(total, free);
                refreshViewsData();
            }
        } else if (total == -1) {

            mEntity.mSDCardExist = true;

            // With total -1, a free value of 2 or 20 is shown as a card error with no prompt; any
            // other value asks the user to format, for example free 5.
            if (free == 2 || free == 20) {
                mInterface.sd_use_capacity_tv.setText(R.string.sd_error);
                mInterface.tx_sd_status.setText(R.string.sd_error);
            } else {

                mInterface.sd_use_capacity_tv.setText(R.string.please_format_memory_card);
                mInterface.tx_sd_status.setText(R.string.please_format_memory_card);
                // isFormatSd suppresses the automatic prompt so it is not raised again while
                // formatting is already under way.
                if (!mEntity.isFormatSd)
                    startFormatSDCard(mActivity.getString(R.string.format_sd_card), mActivity.getString(R.string.delete_sd_remind), true);
            }
        } else if (total == -2) {

            mEntity.mSDCardExist = true;

            mInterface.sd_use_capacity_tv.setText(R.string.formatting_memory_card);
            mInterface.tx_sd_status.setText(R.string.formatting_memory_card);
        } else {
            mEntity.mSDCardExist = false;


            mInterface.sd_use_capacity_tv.setText(R.string.memory_card_not_recognized);
            mInterface.tx_sd_status.setText(R.string.memory_card_not_recognized);
            mInterface.sd_residual_capacity_tv.setText("0");
            mInterface.sd_total_capacity_tv.setText("0");

            // The dialog only informs, so its acknowledge handler needs no action.
            if (mCommonDialog == null) {
                mCommonDialog = DialogHelper.showCommonDialog1(mActivity, ResUtils.getString(R.string.memory_card_not_recognized),
                        ResUtils.getString(R.string.device_haven_memory_card), ResUtils.getString(R.string.got_it), new CommonDialog1.KnowListener() {
                            @Override
                            public void clickKnow() {

                            }
                        });
            } else {
                mCommonDialog.show();
            }

        }
        // Runs on every path past the early return, so the loading bars disappear whatever state
        // was reported.
        mInterface.pbTotalCapacity.setVisibility(View.GONE);
        mInterface.pbRemainingCapacity.setVisibility(View.GONE);

    }

    @Override
    public void getSdCardCallBack(float total, float free, int status, int excepReason) {
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        mEntity.mSDCardIsGet = true;
        if (status == 0) {
            mEntity.mSDCardExist = true;

            mInterface.sd_use_capacity_tv.setText(R.string.memory_card_has_been_recognized);
            mInterface.tx_sd_status.setText(R.string.memory_card_has_been_recognized);
            if (!mEntity.isSetSdCard) {
                mEntity.refreshSDCardData(total, free);
                refreshViewsData();
            }
        } else if (status == 1) {
            // 格式化中
            mEntity.mSDCardExist = true;

            mInterface.sd_use_capacity_tv.setText(R.string.formatting_memory_card);
            mInterface.tx_sd_status.setText(R.string.formatting_memory_card);
        } else if (status == 2) {
            mEntity.mSDCardExist = true;

            // Reasons 1 and 7 are shown as a card error; any other reason, for example 3, asks the
            // user to format and may open the prompt.
            if (excepReason == 1 || excepReason == 7) {
                mInterface.sd_use_capacity_tv.setText(R.string.sd_error);
                mInterface.tx_sd_status.setText(R.string.sd_error);
            } else {
                mInterface.sd_use_capacity_tv.setText(R.string.please_format_memory_card);
                mInterface.tx_sd_status.setText(R.string.please_format_memory_card);
                if (!mEntity.isFormatSd) {
                    startFormatSDCard(mActivity.getString(R.string.format_sd_card), mActivity.getString(R.string.delete_sd_remind), true);
                }
            }
        } else if (status == 3) {
            mEntity.mSDCardExist = true;

            mInterface.sd_use_capacity_tv.setText(R.string.memory_card_has_been_recognized);
            mInterface.tx_sd_status.setText(R.string.memory_card_has_been_recognized);
            // The card is reported as recognized, yet the user is still offered a format, using
            // the tips title and the message that recorded videos will be cleared.
            if (!mEntity.isFormatSd) {
                startFormatSDCard(mActivity.getString(R.string.tips), mActivity.getString(R.string.this_optimization_clear_videos_please_confirm), true);
            }
        } else if (status == 4) {
            // 未识别内存卡

            mEntity.mSDCardExist = false;

            mInterface.sd_use_capacity_tv.setText(R.string.memory_card_not_recognized);
            mInterface.tx_sd_status.setText(R.string.memory_card_not_recognized);
            mInterface.sd_residual_capacity_tv.setText("0");
            mInterface.sd_total_capacity_tv.setText("0");

            if (mCommonDialog == null) {
                mCommonDialog = DialogHelper.showCommonDialog1(mActivity, ResUtils.getString(R.string.memory_card_not_recognized),
                        ResUtils.getString(R.string.device_haven_memory_card), ResUtils.getString(R.string.got_it), new CommonDialog1.KnowListener() {
                            @Override
                            public void clickKnow() {

                            }
                        });
            } else {
                mCommonDialog.show();
            }
        }
        // Runs after the branch for every status except 2 and 4, so status 0 refreshes twice, and
        // statuses 1, 3 and unlisted values also update the figures from total and free.
        if (!mEntity.isSetSdCard && status != 2 && status != 4) {
            mEntity.refreshSDCardData(total, free);
            refreshViewsData();
        }
        mInterface.pbTotalCapacity.setVisibility(View.GONE);
        mInterface.pbRemainingCapacity.setVisibility(View.GONE);
    }


    /**
     * Reads the sizes and progress that refreshSDCardData stored on the entity. When the 4x rule
     * applies, both sizes are multiplied by four, so a total of 16 with free 4 is shown as 64 and
     * 16 followed by " G". The progress value is passed through unchanged in both branches.
     */
    public void refreshViewsData() {
        if (isShow4XSdCapacity(mEntity.mTotalSize)) {
            mInterface.sd_total_capacity_tv.setText(mEntity.mTotalSize * 4 + " G");
            mInterface.sd_residual_capacity_tv.setText(mEntity.mFreeSize * 4 + " G");
            mInterface.myProgressView.setmShowProgress(mEntity.mProgress);
        } else {
            mInterface.sd_total_capacity_tv.setText(mEntity.mTotalSize + " G");
            mInterface.sd_residual_capacity_tv.setText(mEntity.mFreeSize + " G");
            mInterface.myProgressView.setmShowProgress(mEntity.mProgress);
        }
    }


    @Override
    public void startFormatSDCard(String title, String msg, boolean frist) {
        final NormalDialog instance = NormalDialog.getInstance();
        instance.showFunctionDialog(mActivity, title, msg, mActivity.getString(R.string.ok), mActivity.getString(R.string.cancel), frist);
        instance.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                showWaitFormatDialog();
                doSDCardFormat();
            }
        });
    }

    //格式化指令接口
    @Override
    public void doSDCardFormat() {
        // mAdapter is only assigned in initAdapter, so this and the other forwarding methods need
        // initAdapter to have run first; the outcome returns through sdcardFormatCallback.
        mAdapter.doSDCardFormat();
    }

    @Override
    public void getSDCardFormatProgress() {
        mAdapter.getSDCardFormatProgress();
    }


    /**********
     * formatSdCard
     */
    public void newStartFormatSDCard() {
        // Builds a fresh prompt only when none is showing, so repeated taps do not stack dialogs.
        if (optionDialog == null || !(optionDialog.isShowing())) {
            optionDialog = new CommonOptionDialog(mActivity);
            optionDialog.setContent(mActivity.getResources().getString(R.string.delete_sd_remind));
            optionDialog.setTitle(mActivity.getResources().getString(R.string.format_sd_card));
            optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                @Override
                public void okClick() {
                    // The listener's calling thread is not known here, so dismissing the prompt,
                    // opening the wait dialog and sending the format command are all moved onto
                    // the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            optionDialog.dismissDialog();
                            showWaitFormatDialog();
                            doSDCardFormat();
                        }
                    });
                }
            });
            optionDialog.newShowDialog();
        }
    }


    @Override
    public void dismissFormatSdWaitDialog() {
        // Closing the loading dialog also fires the listener set in showWaitFormatDialog if
        // LoadingDialog passes dismissal through, which removes the pending timeout.
        LoadingDialog.dismiss(mActivity);
    }

    /**
     * 格式化Dialog，显示格式化结果
     */
    @Override
    public void showSdCardFormatSuccess() {
        mCallback.showSdCardFormatSuccess();
    }

    /**
     * 格式化Dialog消失回调
     */
    @Override
    public void sdCardFormatResult() {
        mCallback.sdCardFormatResult();
    }

    @Override
    public void sdcardFormatCallback(int isSuccess) {
        dismissFormatSdWaitDialog();
        try {
            if (isSuccess == 0) {
                showSdCardFormatSuccess();
            } else if (isSuccess == -1) {
                ToastUtil.showToast(R.string.format_not_supported, 0);
            } else if (isSuccess == -2) {
                sdCardFormatResult();
            } else {
                ToastUtil.showToast(mActivity.getString(R.string.tips_format_sdcard_failed), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSdCardProgressDialog(String title) {
        // The wait dialog is removed first so the activity's progress dialog replaces it rather
        // than stacking on top.
        dismissFormatSdWaitDialog();
        mCallback.showSdCardProgressDialog(title);
    }

    @Override
    public void sdcardFormatProgressFail() {
        mCallback.sdcardFormatProgressFail();
    }

    @Override
    public void sdcardFormatProgress(int formatProg, boolean isAli) {
        // Progress values are passed through untouched; the activity decides how to show them.
        mCallback.sdcardFormatProgress(formatProg, isAli);
    }

    /**
     * 默认显示Dialog为格式化
     */
    public void showWaitFormatDialog() {
        // The dismiss listener cancels the timeout, so any dismissal within five seconds,
        // including one from a format result, stops the timeout toast.
        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.format), true, false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeCallbacks(runnableTimeOut);
                }
            }
        }));
        if (handler != null) {
            // Every call posts another timeout, and one removeCallbacks on dismissal clears all
            // pending posts of this runnable.
            handler.postDelayed(runnableTimeOut, 5000);
        }
    }


    /**
     * 设置Runnable
     */
    @Override
    public void setRunnable(Runnable runnable) {
        mAdapter.setRunnable(runnable);
    }


    @Override
    public BasePlatformAdapter initAdapter() {
        mAdapter = new SDCardSettingAdapter(mActivity, mEntity, this);
        return mAdapter;
    }

    public void initView() {
        // The help icon is hidden in local mode; in connected mode a tap asks CloudViewModel for
        // the page with key "211" and opens it only when the URL is non-empty.
        mInterface.titleName.setText(R.string.sd_card_set);
        mInterface.function_iv.setImageResource(R.mipmap.icon_question_gray);
        ((ViewGroup.MarginLayoutParams) mInterface.function_fl.getLayoutParams()).setMargins(0, 0, CommonUtil.dp2px(20), 0);
        if (AppBaseConfig.isLightMode()) {
            // In light mode the icon's tint is removed so the drawable shows its own colours.
            mInterface.function_iv.setImageTintList(null);
        }
        mInterface.function_fl.setVisibility(mEntity.mSetting.mLocalMode ? View.GONE : View.VISIBLE);
        mInterface.function_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while setting up the help page lookup is silently ignored so a tap
                // never crashes the screen.
                try {
                    ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity);
                    CloudViewModel cloudViewModel = viewModelProvider.get(CloudViewModel.class);
                    cloudViewModel.getUrl("211").observe(mActivity, new Observer<VasPageRespone>() {
                        @Override
                        public void onChanged(VasPageRespone vasPageRespone) {
                            if (vasPageRespone != null && !Check.isEmpty(vasPageRespone.getPage_url())) {
                                Router.jumpWeb(mActivity, vasPageRespone.getPage_url());
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        // The record time row visibility chosen here is provisional; the record mode block below
        // decides it last.
        if (!mEntity.mSetting.mDevice.isLocalMode()) {
            if (mEntity.mSetting.mDevice != null && DeviceConfig.isS1Device(mEntity.mSetting.mDevice.getDeviceModel())) {
                mInterface.record_time_rl.setVisibility(View.GONE);
            } else {
                mInterface.record_time_rl.setVisibility(View.VISIBLE);
            }
        }

        // In local mode the resolution text is filled in straight away from the device's stored
        // quality.
        if (mEntity.mSetting.mLocalMode) {
            setRecordQuality();
        }

        // Devices with the event/full-day setting show the record mode entry and always hide the
        // record time row; the rest hide the entry and show the row only when showVideoTime
        // allows.
        if (DeviceConfig.supportEventVideoFullDayVideoSet(mEntity.mSetting.mDevice)) {
            mInterface.enterItemRecordMode.setVisibility(View.VISIBLE);
            mInterface.record_time_rl.setVisibility(View.GONE);
        } else {
            mInterface.enterItemRecordMode.setVisibility(View.GONE);
            if (DeviceConfig.showVideoTime(mEntity.mSetting.mDevice)) {
                mInterface.record_time_rl.setVisibility(View.VISIBLE);
            } else {
                mInterface.record_time_rl.setVisibility(View.GONE);
            }
        }
        // Devices that support predistribution show a status row instead of the capacity progress
        // frame.
        if (DeviceConfig.supportPredistribution(mEntity.mSetting.mDevice)) {
            //支持预格式化
            mInterface.fl_progress.setVisibility(View.GONE);
            mInterface.rl_sd_status.setVisibility(View.VISIBLE);
        } else {
            mInterface.fl_progress.setVisibility(View.VISIBLE);
            mInterface.rl_sd_status.setVisibility(View.GONE);
        }
        // The video mark red row is visible only when getSoftwareFramework is false, mark red is
        // supported and the event/full-day setting is not, since that setting takes its place.
        if (!mEntity.mSetting.mDevice.getSoftwareFramework()) {
            if (DeviceConfig.isSupportVideoMarkRed(mEntity.mSetting.mDevice)) {
                if (DeviceConfig.supportEventVideoFullDayVideoSet(mEntity.mSetting.mDevice)) {
                    //智能录像功能 云存储并到录像模式中
                    mInterface.rl_video_mark_red.setVisibility(View.GONE);
                } else {
                    mInterface.rl_video_mark_red.setVisibility(View.VISIBLE);
                }

            } else {
                mInterface.rl_video_mark_red.setVisibility(View.GONE);
            }
        } else {
            mInterface.rl_video_mark_red.setVisibility(View.GONE);
        }

        // Both capacity rows are always hidden here, whatever the device.
        mInterface.rl_sd_remaining_capacity.setVisibility(View.GONE);
        mInterface.rl_sd_total_capacity.setVisibility(View.GONE);

        setVideoMarkRedUI();
    }

    /**
     * Shows "open" only when the device has mark red and it is switched on. Record mode text
     * depends on getRecordType: low-power models map 2 and 1 to the two power saving modes, others
     * map 1 to 4 to detect, all day, timed and smart recording. Any unmapped type leaves the
     * existing text in place.
     */
    public void setVideoMarkRedUI() {
        if (DeviceConfig.isVideoMarkRed(mEntity.mSetting.mDevice) && DeviceConfig.videoMarkRedIsOpen(mEntity.mSetting.mDevice)) {
            mInterface.rl_video_mark_red.setRightArrowText(R.string.open);
        } else {
            mInterface.rl_video_mark_red.setRightArrowText(R.string.close);
        }
        if (DeviceConfig.supportLowPowerPowerSavingMode(mEntity.mSetting.mDevice)) {
            //低功耗机型 有录像模式
            if (mEntity.mSetting.mDevice.getRecordType() == 2) {
                // 智能省电
                mInterface.enterItemRecordMode.setRightArrowText(R.string.intelligent_power_saving_mode);
            } else if (mEntity.mSetting.mDevice.getRecordType() == 1) {
                // 超级省电
                mInterface.enterItemRecordMode.setRightArrowText(R.string.super_power_saving_mode);
            }
        } else {
            if (mEntity.mSetting.mDevice.getRecordType() == 1) {
                mInterface.enterItemRecordMode.setRightArrowText(R.string.detect_video);
            } else if (mEntity.mSetting.mDevice.getRecordType() == 2) {
                mInterface.enterItemRecordMode.setRightArrowText(R.string.all_day_video);
            } else if (mEntity.mSetting.mDevice.getRecordType() == 3) {
                mInterface.enterItemRecordMode.setRightArrowText(R.string.time_video_record);
            } else if (mEntity.mSetting.mDevice.getRecordType() == 4) {
                // Type 4 without smart record support clears the text instead of naming a mode.
                if (DeviceConfig.getSupportSmartRecord(mEntity.mSetting.mDevice)) {
                    mInterface.enterItemRecordMode.setRightArrowText(R.string.smart_video_record);
                } else {
                    // 不支持智能录像时不显示录像模式文字
                    mInterface.enterItemRecordMode.setRightArrowText("");
                }
            }
        }
    }


    @Override
    public void setRecordPlan() {
        mAdapter.setRecordPlan();
    }

    @Override
    public void setRecordQuality() {
        int recordQuality = mEntity.mSetting.mDevice.getRecordQuality();
        Log.e("TAG", "recordQuality:" + recordQuality);
        if (OldDeviceConfig.isShowOldDefinitionText(mEntity.mSetting.mDevice.getDeviceModel())) {
            switch (recordQuality) {
                case 0:
                case -1:
                    mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.hd_mode2));
                    break;
                case 2:
                    break;
                default:
                    mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.sd_mode2));
            }
        } else {
            switch (recordQuality) {
                case 0:
                case -1:
                    if (DeviceConfig.supportClarityAuto(mEntity.mSetting.mDevice) || (DeviceConfig.supportClarity3(mEntity.mSetting.mDevice) && !DeviceConfig.panoDevice(mEntity.mSetting.mDevice))) {
                        //  支持自动清晰度
                        mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.super_clear_mode));
                    } else {
                        mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.hd_mode));
                    }
                    break;
                case 2:
                    mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.high_resolution_mode));
                    break;
                default:
                    if (ControlFunctionsHelp.isSupportUpgradeClarity()) {
                        mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.hd_mode));//高清
                    } else {
                        mInterface.enterItemResolution.setRightArrowText(mActivity.getString(R.string.sd_mode));//标清
                    }
                    break;
            }
        }
    }

    @Override
    public void setRecordSwitchBackground() {

    }
}
