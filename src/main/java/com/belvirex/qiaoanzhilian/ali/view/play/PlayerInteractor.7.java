package com.belvirex.qiaoanzhilian.ali.view.play;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen-level coordinator for the player: it connects the view holder (mInterface), data
 * repository (mRepo), shared state (mEntity) and playback adapter (mAdapter), and receives the
 * callbacks of the interfaces listed here.
 */
public class PlayerInteractor extends BaseInteractor implements
        CameraPlayerView, View.OnTouchListener,
        PlayStateChangeCallback,
        QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView,
        AliLocalPlayCallBack,
        QueryAliCardInfoView,
        PresetPositionCallBack,
TweCallView{

    private CloudViewModel cloudViewModel;

    private FragmentActivity mActivity;

    private PlayerUserInterface mInterface;
    private PlayerDataRepo mRepo;
    private PlayerEntity mEntity;
    private PlayerAdapter mAdapter;

    private TweCallPresenter mTweCallPresenter;


    public interface GetCloudDataCallback {
        void getSDCardData(String currentDate);
    }

    // 清晰度选择弹窗
    public EasyPopup popWindow;

    //添加预置位弹框
    public PresetDialog addPresetDialog;
    public PresetDialog modifyPresetNameDialog;

    //是否加载回放时间轴
    public boolean isSetRcordPlayTime = true;
    // 回放的音频只能播放一次。如果从直播切回放。则回放音频消音播放。否则恢复为播放状态
    public boolean isPlayBackAudio = false;

    //是否需要查询录像列表
    public boolean isQueryRecordList = false;


    public  List<PresetPositionBean> presetPositionList = new ArrayList<>();

    /**
     * Clarity popup codes are 2 = super, 1 = high and 0 = standard. The current level is
     * highlighted, and the super option is hidden unless the device supports three clarity levels.
     */
    @SuppressLint("ResourceAsColor")
    private void popupDefinition(View view){

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_menu_small, null);
        TextView tvDefinitionSuper = contentView.findViewById(R.id.super_definition);
        TextView tvDefinitionHigh = contentView.findViewById(R.id.high_definition);
        TextView tvDefinitionStand = contentView.findViewById(R.id.standard_definition);

        if (!DeviceConfig.supportClarity3(mEntity.mDeviceInfo)){
            tvDefinitionSuper.setVisibility(View.GONE);
        }

        int definition = mEntity.mPreviewDefinition;
        if (definition == 2){
            tvDefinitionSuper.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }else if (definition == 1){
            tvDefinitionHigh.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }else if (definition == 0){
            tvDefinitionStand.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }

        popWindow = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();


        tvDefinitionSuper.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The popup always closes first. Picking the level already in use does nothing.
                // Only in local mode does this handler store the new level and send the switch
                // command itself; otherwise mPreviewDefinition is not changed here.
                if (mEntity.mPreviewDefinition != 2) {
                    mAdapter.changeDefinition(2);
                    //调用一个主控命令切换
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=2;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });

        tvDefinitionHigh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
               popWindow.dismiss();
                if (mEntity.mPreviewDefinition != 1) {
                    mAdapter.changeDefinition(1);
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=1;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });

        tvDefinitionStand.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (mEntity.mPreviewDefinition != 0) {
                    mAdapter.changeDefinition(0);
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=0;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });


        popWindow.showAtAnchorView(view, 1, 0, 0 ,0);
    }


    /**显示预置位编辑名称弹框*/
    private void modifyPresetNameDialog(PresetPositionBean presetPositionBean){
        // Returns early while the dialog is showing, so repeated taps cannot stack a second
        // dialog.
        if (modifyPresetNameDialog!=null && modifyPresetNameDialog.isShowing()){
            return;
        }

        String presetPositionPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(presetPositionBean.getCoordinateID()));
        modifyPresetNameDialog = new PresetDialog(mActivity, mActivity.getString(R.string.edit_name),presetPositionPath, presetPositionBean.getName());
        modifyPresetNameDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String presetName) {
                // An empty or unchanged name keeps the dialog open with a toast. The dialog is
                // dismissed only after both checks pass, and the loading dialog stays up until the
                // adapter reports back.
                if (TextUtils.isEmpty(presetName)){
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }
                if (presetName.equals(presetPositionBean.getName())){
                    ToastUtil.showShort(R.string.same_as_the_original_name);
                    return;
                }
                modifyPresetNameDialog.dismiss();
                //更新名字
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
                mAdapter.modifyPresetPositon(mEntity.mDeviceInfo.getUId(), presetPositionBean.getCoordinateID(),presetName);
            }

        });
        modifyPresetNameDialog.show();
    }

    /**显示添加预置位弹框*/
    private void showAddPresetDialog(String bitmapPath){
        if (addPresetDialog!=null && addPresetDialog.isShowing()){
            return;
        }

        addPresetDialog = new PresetDialog(mActivity, mActivity.getString(R.string.add_preset),bitmapPath);
        addPresetDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String presetName) {
                if (TextUtils.isEmpty(presetName)){
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }

                // Six presets at most. The check runs on confirm and relies on presetPositionList
                // matching the device's current list.
                if (presetPositionList.size() >= 6){
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                    return;
                }

                addPresetDialog.dismiss();

                //添加预置位
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
                mAdapter.addPresetPosition(mEntity.mDeviceInfo.getUId(),presetName);

            }

        });
        addPresetDialog.show();
    }


    /**隐藏预置位无云台PTZ控制镜像假象*/
    private void setFakePTZControl(int ptz){

        // Only codes 503 and 504 are handled, mapping to fake PTZ modes 1 and 2. Any other value
        // changes nothing.
        if(ptz == 503){
            if(mInterface!=null){
                mInterface.aliLiveTextureview.setFakePTZControl(1);
            }
        }else if(ptz == 504){
            AliZoomableTextureView aliLiveTextureview = mInterface.aliLiveTextureview;
            if(aliLiveTextureview!=null){
                aliLiveTextureview.setFakePTZControl(2);
            }
        }
    }

    /**获取预置位信息By id*/
    private PresetPositionBean setGetPresetPositionById(int coordinateID){
        // Linear search that returns the first entry with a matching id, or null when none
        // matches.
        for (int i=0; i<presetPositionList.size();i++){
            if (coordinateID == presetPositionList.get(i).getCoordinateID()){
                return presetPositionList.get(i);
            }
        }
        return null;
    }

    private boolean shieldRate(){
        return ControlFunctionsHelp.isMonitorShowScale();
    }

    //设置回放、截图、录像等按钮是否可用
    private void noVideoTime(boolean visiblity){
        mInterface.rlPlaybackFast.setEnabled(visiblity);
        mInterface.rlPlaybackFastLand.setEnabled(visiblity);
        mInterface.rlPlayback.setEnabled(visiblity);
        mInterface.rlPlaybackLand.setEnabled(visiblity);

        mInterface.ivLandscapeAudio.setEnabled(visiblity);
        mInterface.ivPortStream.setEnabled(visiblity);
        mInterface.iv_screenshot.setEnabled(visiblity);
        mInterface.ivLandscapeShotscreen.setEnabled(visiblity);

        mInterface.ivVideoLive.setEnabled(visiblity);
        mInterface.ivVideoPicture.setEnabled(visiblity);

    }

    private void setDefinitionSwitchVisible(boolean visible){
        mInterface.flPlayPortraitDefinition.setVisibility(visible ? View.VISIBLE : View.GONE);
        mInterface.flPlayLandStream.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**对讲 **/
    private void setIntercomListener(){
        // 支持对讲才显示上下切换入口
        if (!mEntity.mDeviceInfo.isLocalMode() && !DeviceConfig.notSupportTalk(mEntity.mDeviceInfo)){
            mInterface.llPortSpeak.setVisibility(View.VISIBLE);
            mInterface.llPortSpeakNew.setVisibility(View.VISIBLE);
            mInterface.flIvPortTalks.setVisibility(View.VISIBLE);
        }else {
            mInterface.llPortSpeak.setVisibility(View.GONE);
            mInterface.llPortSpeakNew.setVisibility(View.GONE);
            mInterface.flIvPortTalks.setVisibility(View.GONE);

        }
        // 是否为半双工
        if (DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)){
            mInterface.tvPortTalk.setText(mActivity.getText(R.string.hold_the_intercom));
            mInterface.tvPortTalkNew.setText(mActivity.getText(R.string.hold_the_intercom));
        }else {
            mInterface.tvPortTalk.setText(mActivity.getText(R.string.start_intercom));
            mInterface.tvPortTalkNew.setText(mActivity.getText(R.string.start_intercom));
        }
        // These views get both a touch listener (this class's onTouch) and a click listener, so
        // press handling and click handling both go through this class.
        mInterface.intercomPortIv.setOnTouchListener(this);
        mInterface.intercomPortIvNew.setOnTouchListener(this);

        mInterface.intercomLandIv.setOnTouchListener(this);

        mInterface.intercomPortIv.setOnClickListener(onClickListener);
        mInterface.intercomPortIvNew.setOnClickListener(onClickListener);
        mInterface.intercomLandIv.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while the device's 4G data has run out.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();
        }
    };



    /**
     * Applies only to devices with fake PTZ control. -1 is MATCH_PARENT, min becomes the top
     * margin and max the bottom margin.
     */
    private void setMarginAliLiveTextureview(int min, int max){
        if (DeviceConfig.supportFakePtzControl(this.mEntity.mDeviceInfo)) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) this.mInterface.aliLiveTextureview.getLayoutParams();
            rlParams.width = -1;
            rlParams.height = -1;
            rlParams.setMargins(0, min, 0, max);
        }
    }

    /**
     * 请求广告配置
     */
    private void requestBannerData() {
        // Without device info, the banner request is sent with an empty device id.
        String deviceId = "";
        if (mEntity.mDeviceInfo != null) {
            deviceId = mEntity.mDeviceInfo.getDeviceid();
        }
        cloudViewModel.getBannerDetails(5, null, deviceId);
    }

    private void setALiTimezone(String iotID ){
        Map<String ,Object> hashMap = new HashMap<>();

        TimeZoneInfo t = null;
        List<String> dstStartTimeAndEndTime = CommonUtil.getDstStartTimeAndEndTime();
        // The DST start and end are filled in only when exactly two entries come back. Otherwise
        // both are sent as empty strings with the same zone and zone id.
        if (dstStartTimeAndEndTime.size() == 2) {
            t = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dstStartTimeAndEndTime.get(0), dstStartTimeAndEndTime.get(1), CommonUtil.getTimeZoneId());
        } else {
            t = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "" ,CommonUtil.getTimeZoneId());
        }
        hashMap.put("TimeZoneInfo", t);
        SettingsCtrl.getInstance().updateSettings(iotID, hashMap);

    }




    private void  queryAndPlayVideo(long timestamp ){
        // Marks the current play type as 2 before any playback branch runs.
        PlayerAdapter.mCurrentPlayType = 2;
        setupLoadingWidget();
        // Once the timeline is loaded and the VOD player is ready or buffering, this seeks within
        // the running stream rather than restarting it. The seek takes milliseconds, for example
        // 3600 s becomes 3600000.
        if (!isSetRcordPlayTime && (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue() || mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_BUFFERING.getValue())){

            mAdapter.vodResume();
            mAdapter.seekTo(timestamp * 1000);
            LogUtils.d("PlayerInteractor","Seek To..."+timestamp*1000+","+ TimeUtil.formatTimeHHmmss(timestamp));
        }else{
            // Otherwise the old playback is stopped before the new query so two streams never
            // overlap. The timeline is then marked as loaded, and the playback-audio flag is set.
            mEntity.isPlayBackFast = false;
            //先停止当前回放
            mAdapter.stopVodPlay();
            LogUtils.d("PlayerInteractor","mVodPlayer.stop");

            //切下一个流播放
            mAdapter.queryAndPlayVideoByTime(timestamp);
            isSetRcordPlayTime = false;
            isPlayBackAudio = true;

            LogUtils.d("PlayerInteractor","queryAndPlayVideoByTime begin");
        }

    }


    private void querPlayBackList(){
        // "Today" is computed in the saved device time zone and DST setting, not the phone's. Its
        // midnight timestamp drives both the record query and the alarm query.
        String gmtTimeZone = SharePreferenceManager.getInstance().getTimeZone();
        int isDayLightTime = SharePreferenceManager.getInstance().getIsDls();
        Date currentTime = CommonUtil.getCurrentDateByTimeZone(gmtTimeZone, isDayLightTime);
        String currentDate = MainUtil.getLocalDate(currentTime.getTime());

        mEntity.mCalendar.setTime(currentTime);

        //获取零点时间戳
        String currentStr = currentDate;
        long currentTimesTamp = (CommonUtil.getZeroTimestamp(currentStr, gmtTimeZone, isDayLightTime));
        //更新UI日期
        updateSearchDateUI(currentDate);
        mEntity.searchDate=currentDate;
        //查询视频列表
        mAdapter.queryPlayBackList(currentTimesTamp);
        // Both red-mark lists are cleared before querying so marks from an earlier day do not
        // remain when mark-red is unsupported or the query fails.
        mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
        mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
        // 如果云视频版本支持标红,则需要查询标红数据
        if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)){
            //查询当天是否有报警时间段列表
            mAdapter.queryAlarmTimeList(currentTimesTamp);
        }
    }

    private void openLiveVolume(){
        mAdapter.setLiveMute(false);
        mEntity.mVolumeOn = true;
        updateVolumeUI();
    }

    private void searchCloud(){
        mRepo.getCloudData(new GetCloudDataCallback() {
            @Override
            public void getSDCardData(String currentDate) {
                // This callback only logs the date and its midnight timestamp.
                LogUtils.e("PlayerInteractor","currentDate="+currentDate+"time="+CommonUtil.getZeroTimestamp(currentDate,mEntity.gmtTimeZone,mEntity.isDayLightTime));
            }
        });
    }

    private void querySdCard(boolean isQueryRecordList) {
        // The flag is stored in the field for the local-mode path, whose result arrives through
        // another callback after the early return.
        this.isQueryRecordList = isQueryRecordList;
        if(mEntity.mLocalMode){
            AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            return;
        }

        IPCManager.getInstance().getDevice(mEntity.mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object object) {
                LogUtils.d("PlayerInteractor","querySDCard:"+success+"  obj:"+(object!=null? String.valueOf(object) :"null"));
                // A failed call, a null result, or any parse error (including a missing capacity
                // key, where getInteger returns null and unboxing throws) ends with no callback at
                // all.
                if(success ){
                    //存储卡的状态信息
                    if(object !=null){
                        try{
                            JSONObject jsonObject = JSON.parseObject(object.toString());
                            JSONObject result = jsonObject.getJSONObject("data");
                            final int storageTotalCapacity = result.getInteger("StorageTotalCapacity");
                            final int storageRemainCapacity = result.getInteger("StorageRemainCapacity");

                            //带存储卡状态及异常原因的结构
                            if(result.containsKey("sdcard_status") && result.containsKey("sdcard_excepreason")){
                                final int sdcard_status = result.getInteger("sdcard_status");
                                final int sdcard_excepreason = result.getInteger("sdcard_excepreason");
                                // Results are posted to the UI thread because the callback methods
                                // update views.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isQueryRecordList here is the method parameter captured
                                        // at call time, not the field, so a later call cannot
                                        // change it.
                                        getSdCardCallBack(storageTotalCapacity, storageRemainCapacity,isQueryRecordList,sdcard_status,sdcard_excepreason);
                                    }
                                });
                            }else {
                                //普通结构
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSdCardCallBack(storageTotalCapacity, storageRemainCapacity,isQueryRecordList);
                                    }
                                });
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


    }


    private void queryIdleTweCallPkgInfo() {
        // The presenter is created and queried only for online devices, so offline devices leave
        // mTweCallPresenter unchanged.
        if (mEntity.mDeviceInfo.isDeviceOnline()) {
            mTweCallPresenter = new TweCallPresenterImpl(this);
            mTweCallPresenter.getIdleTweCallPkg(mEntity.mDeviceInfo.getUId());
        }
    }

    private void showClarityGuide(){
        // Skipped once the activity is finishing or destroyed, since a guide cannot be shown over
        // it.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()){
            return;
        }
        // The cast requires the clarity button's parent to be a FrameLayout. The button is
        // enlarged and restyled so it matches the highlighted area of the guide.
        FrameLayout.LayoutParams clarityParams = (FrameLayout.LayoutParams) mInterface.btPlayPortraitDefinition.getLayoutParams();
        clarityParams.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_55);
        clarityParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_28);
        mInterface.btPlayPortraitDefinition.setLayoutParams(clarityParams);
        // getDimension already returns pixels, so PX is used to avoid scaling the sp value twice.
        mInterface.btPlayPortraitDefinition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.sp_17));
        mInterface.btPlayPortraitDefinition.setBackgroundResource(R.drawable.vector_guide_clarity);
        // 添加一个自定义内容的布局文件
        View customLay1 = View.inflate(mActivity, R.layout.guide_for_clarity, null);
        // 构建一个CustomGuideView
        CustomGuideView customGuideView = CustomGuideView.Builder.newInstance(mActivity)
                .setTargetView(mInterface.btPlayPortraitDefinition) // 设置Target（目标View，就是在那个view上面添加引导）
                .setCustomGuideView(customLay1)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)   // 设置内容方向（RIGHT，LEFT，TOP，BOTTOM）
                .setOffset(DPIUtil.dip2px(0.0F), -mActivity.getResources().getDimensionPixelSize(R.dimen.dp_29))          // 设置偏移
                .setBgColor(mActivity.getResources().getColor(R.color.shadow)) // 设置背景颜色
                .setShape(CustomGuideView.MyShape.RECTANGULAR)           // 设置形状（矩行或椭圆）
                .setRadius(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_3)) // 设置矩行的圆角
                .setOnclickExit(false) // 设置点击非引导内容消失
                .build();
        TextView textView = customLay1.findViewById(R.id.guide_know_tv);
        // Taps outside the guide do not close it, so this button is the only way to dismiss it.
        textView.setOnClickListener(v -> {
            customGuideView.hide();
        });
        customGuideView.show();
    }
}
