package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

/**
 * Player screen for a single camera or the four-picture view; it also handles the responses for
 * flow card, privacy mask, camera switch and relay commands.
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2
        , QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    public String mItemBgPath;
    public String mDevUID;
    public Matrix matrix;
    public boolean fourSelected;
    public Handler mP2PHandler;
    public Runnable timeoutRunnable;
    public Runnable queryFlowPkgRunnable;
    private int mMonitorPortInitHeight;

    private View view;
    private Intent newIntent;
    public int mScreenWidth;
    public int mScreenHeight;
    private ActivityCameraPlayerNewBinding binding;

    private QuickReplyPopup quickReplyPopup;
    public boolean mSpeaking;
    public boolean isLocalMonitor;// local monitoring
    public boolean isLingNew;
    public StatusManager mStatusManager;
    private PtzCalibrateHelper mPtzCalibrateHelper; // PTZ calibration
    private boolean isPullDown;


    private boolean isTimeoutRunnable;// whether timeoutRunnable has run
    public boolean isOnClickShutdown;// whether the shutdown button was clicked
    private Boolean isTalkSimplex;// whether the intercom is simplex
    private boolean isOnTouchCall;

    /**
     * Only code "E_000_003" sends the user to log in again; null, empty and other codes are
     * ignored.
     */
    @Override
    public void queryFail(String code) {
        if (!TextUtils.isEmpty(code)){
            if ("E_000_003".equals(code)){
                tokenErrorToLogin();
            }
        }

    }

    @Override
    public void queryAliCardFail(String code) {
        if (!TextUtils.isEmpty(code)){
            if ("E_000_003".equals(code)){
                tokenErrorToLogin();
            }
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        // This also guards the mDeviceInfo use in the left-usage check further down.
        if (responese==null || mDeviceInfo==null){
            return;
        }
        if (responese.getSurplusTime()!=null){
            int i = Integer.parseInt(responese.getSurplusTime());
            // The warning dialog shows only for 1 to 72 hours inclusive; 0 and negative values
            // skip it.
            if (i<=72&&i>0){
               FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(this);
                flowSurplusHoursDialog.showUnattendedDialog(this,responese.getSurplusTime());
                flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        // This runs later, when the button is tapped, so mDeviceInfo is checked
                        // again here.
                        if (mDeviceInfo!=null){
                            // Flow card types "3" and "5" pass "0" as the fourth bundle argument
                            // and every other type passes "1"; the bundles are otherwise
                            // identical.
                            if ("3".equals(mDeviceInfo.getFlowCardVasType())){
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "0",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }else if ("5".equals(mDeviceInfo.getFlowCardVasType())){
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "0",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }else {
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "1",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }
                        }

                    }
                });
            }
        }
        // The out-of-traffic state applies only when left_usage is "0" and the network type is
        // "2". It stops the repeating queryFlowPkgRunnable so polling ends.
        if ("0".equals(responese.getLeft_usage())&&"2".equals(mDeviceInfo.getNetworkType())){
            mDeviceInfo.setLeftUsage(responese.getLeft_usage());
            if (mDeviceInfo.isDeviceOnline()){
                binding.linPrivacyHide.setEnabled(false);
                binding.linOutOfTraffic.setVisibility(View.VISIBLE);
                binding.playBtnLayout.setVisibility(View.GONE);
            }

            if (mP2PHandler!=null&&queryFlowPkgRunnable!=null){
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
            }
        }else {
            // Recovery happens only if the out-of-traffic panel is showing and usage is no longer
            // "0". Live play and polling then restart. A "0" on another network type does nothing.
            if (binding.linOutOfTraffic.getVisibility()==View.VISIBLE){
                if (!"0".equals(responese.getLeft_usage())){
                    mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                    binding.linOutOfTraffic.setVisibility(View.GONE);
                    binding.linPrivacyHide.setEnabled(true);
                    livePlayClick(true);
                    queryFlowPkg();
                }
            }

        }
    }
    public void receiveSnapshotCommand() {
        LogUtils.i("CameraPlayerNewActivity", "hwq receiveSnapshotCommand, \u6536\u5230\u622a\u53d6\u4e3b\u56fe\u6307\u4ee4");
        // skip while the picture is privacy-hidden
        if (binding.getIsPrivacyHide()) return;

        // The file is created before the snapshot command is sent, so the command writes to an
        // existing path.
        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            sendSnapshotCommand(mItemBgPath, false, false);
            LogUtils.i("CameraPlayerNewActivity", "hwq \u622a\u53d6\u4e3b\u56fe\u8def\u5f84: " + mItemBgPath);
        } else {
            LogUtils.i("CameraPlayerNewActivity", "hwq \u8bf7\u6388\u4e88\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650");
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        String itemBgPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(itemBgPath, binding.ivPlayerThumb);
    }


    public void setPrivacyMaskResponse(PrivacyMaskSetResp event) {
        // Events for other devices are ignored. A status other than 0 or -1 changes nothing and
        // shows no toast.
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())){
            return;
        }
        LogUtils.d("CameraPlayerNewActivity","\u9690\u79c1\u906e\u853d~~~"+new Gson().toJson(event));
        if (event.status == 0){
            mDeviceInfo.setPtzHideMode(event.getPtz_hide_mode());
            mDeviceInfo.setPtzHideSchedule(event.getPtz_hide_schedule());
            // Hide mode 2 sets the cover status to 1 and stops events and the stream; any other
            // mode sets it to 0 and resumes the stream.
            if (event.getPtz_hide_mode()==2){
                mDeviceInfo.setPtzCovreStatus(1);
                stopAllEvent();
                stopShow();
                hideSleepStateUI();
                ToastUtil.showShort(R.string.set_success);
            }else {
                mDeviceInfo.setPtzCovreStatus(0);
                startShow();
            }
            privacyHide(mDeviceInfo.getPtzCoverState());
        }else if (event.status == -1){

            ToastUtil.showShort(R.string.set_fail);
        }
    }
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        // Ignored unless this screen is the top activity.
        if (!AppUtil.isTopActivity(this)){
            return;
        }
        if (event == null){
            return;
        }
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())){
            return;
        }
        // Cleared whatever the status, so a failed switch does not leave the shutdown click
        // pending.
        isOnClickShutdown = false;
        if (event.status == 0){
            ToastUtil.showShort(R.string.ipc_plan_set_success);
            mDeviceInfo.setVideoOnOffEnable(event.value);
            upCameraSwitch(true);
            initIntercomUI();
            // The turned-off dialog shows only when the reported value is 0 and the device's
            // on/off switch is 1.
            if (event.value == 0 && mDeviceInfo.getVideoOnOffSwitch() == 1) {
                showCameraTurnedOffDialog(3);
            }
        }else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }

    public void titleClick(View v) {
        // The title popup is disabled for local monitoring and when isLingNew is set; otherwise
        // each click toggles it.
        if (isLocalMonitor||isLingNew){
            return;
        }
        if (!isPullDown) {
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }

    }

    public void replayClick(View v) {
        livePlayClick(true);
    }
    public void recordBtnClickable(boolean enable) {
        binding.linRecord.setEnabled(enable);
    }


    public void showMediaController() {
        binding.setShowMediaController(true);
        if (mP2PHandler!=null){
            // Removing the pending message first means repeated calls restart the 5-second window
            // instead of queuing several messages.
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627,5000);
        }
    }
    public void removeLivingCountDown() {
        if (mP2PHandler!=null&&timeoutRunnable!=null){
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }
    public void startLivingCountDown() {

        if (mP2PHandler!=null&&timeoutRunnable!=null){
            // The flag is reset before posting, so it reflects only this 25-second countdown.
            isTimeoutRunnable = false;
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    /**
     * PTZ calibration
     */
    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper!=null){
            // Uses newIntent when it is set, otherwise the launching intent.
            Intent intent = newIntent !=null?newIntent:getIntent();
            mPtzCalibrateHelper.shouPtzCalibrateDialog(intent);
        }

    }

    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        // Removed before starting, so only one timeout is ever pending.
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
    }

    public void setPreviewDefinition(int definition) {
        // In four-picture mode the quality UI changes only after a successful callback. The return
        // keeps the single-camera path untouched.
        if (fourSelected) {
            LogUtils.i("CameraPlayerNewActivity", "\u56db\u753b\u9762\u5355\u51fb\u9009\u4e2d ,\u8bbe\u7f6e\u9884\u89c8\u6e05\u6670\u5ea6");
            ToastUtil.showToast(getString(R.string.switching));
            binding.fourPictureView.setVideoDefinition(definition, new MYSetVideoDefinitionListener() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        updateQualityUi(definition);
                    }
                }
            });
            return;
        }
        // Without a camera nothing happens, including no loading state.
        if (mCamera != null) {
            setupLoadingWidget();
            mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
        }
    }

    public void switchToLivePLay() {
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        // Both fake-PTZ resize paths act only in portrait; landscape sizing is done by
        // updateSoftMonitorLandscapeSize.
        if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0777");
        fakePtzUpdateSoftMonitorPortraitSize();
        if (matrix != null){
            binding.softMonitor.setMatrix(matrix);
        }
    }
    /**
     * Sizes the player for playback on fake-PTZ devices in portrait.
     */
    public void switchToPlayback() {
        if (mDeviceInfo==null){
            return;
        }
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0666");
        if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // Runs while the monitor is still in live mode, before setLive(false).
        getLiveMatrix();
        binding.softMonitor.setLive(false);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight 0 makes the LinearLayout use the explicit height below rather than share out
        // spare space.
        lp.weight = 0;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)){//4:3
            // Example: width 1080 gives height 810.
            lp.height = (int)(((float)mScreenWidth*3f) /4f);
            binding.linLiveContent.setLayoutParams(lp);
            updateTextureParams(mScreenWidth, (int) (((float) mScreenWidth*3f) /4f));
        } else {//16:9 (default)
            // Example: width 1080 gives 607.5, stored as 608. The +1 rounds up so the view is
            // never shorter than 16:9. The layout and the texture get the same value.
            float v = ((float) mScreenWidth* 9f) / 16f;
            lp.height = (int)v+1;
            binding.linLiveContent.setLayoutParams(lp);
            updateTextureParams(mScreenWidth, (int) (v + 1));
        }
    }

    public void stopSpeaking() {
        // No-op when not speaking; the flag is cleared before the intercom is stopped.
        if (mSpeaking) {
            mSpeaking = false;
            if (fourSelected){
                binding.fourPictureView.intercom(false, null);
            }else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            // After a touch-started call, the simplex setting is read again and the intercom UI is
            // rebuilt.
            if (isOnTouchCall){
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }


    public void startListening(boolean delay) {
        // In four-picture mode only that view's sound changes; the binding's sound flag and voice
        // monitor are left as they are.
        if (fourSelected){
            binding.fourPictureView.enableSound(true);
        }else {
            binding.setIsOpenSound(true);
            openVoiceMonitor(delay,false);
        }
    }

    public void stopListening(boolean delay) {
        if (fourSelected){
            binding.fourPictureView.enableSound(false);
        }else {
            binding.setIsOpenSound(false);
            stopVoiceMonitor(delay,false);
        }
    }


    /**
     * Switches the player layout between landscape and portrait.
     */
    public void switchLandAndPort() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        // Orientation comes from the display size; a square display counts as portrait.
        // mScreenWidth and mScreenHeight are refreshed here for the sizing calls below.
        if (mScreenHeight >= mScreenWidth) {
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                if (mStatusManager.getLivingStatus()){
                    LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0111");
                    fakePtzUpdateSoftMonitorPortraitSize();
                }else {
                    LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0222");
                    switchToPlayback();
                }
            }else {
                LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0333");
                updateSoftMonitorPortraitSize();
                updateTextureParams(mScreenWidth, mMonitorPortInitHeight);
            }
            // Deferred by 200 ms so the port switch follows the layout changes requested above.
            // The Handler is bound to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.softMonitor!=null){
                        binding.softMonitor.switchPort();
                    }
                    if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0444");
                        if (binding.softMonitor!=null){
                            binding.softMonitor.setFakePTZControlTop();
                        }

                    }

                }
            },200);

        } else {
            updateSoftMonitorLandscapeSize();
            updateTextureParams(mScreenWidth, mScreenHeight);
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                binding.softMonitor.m();
            }
        }
    }

    public void updateSoftMonitorLandscapeSize() {
        if (mDeviceInfo == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full height only for devices without fake PTZ and without 4:3; the others use
        // mScreenHeight, so that field must already be up to date.
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo) && !DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = mScreenHeight;
        }
        binding.linLiveContent.setLayoutParams(lp);
    }

    public void toBuyCloudActivity() {
        // Does nothing without device info or an empty CSDisplay.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            new Intent().putExtra("DEVICE_INFO", mDeviceInfo);
            // "OLD_CS" is matched ignoring case and opens the card page with page_type "2"; other
            // types go through the router with the buy guide set to "OPEN".
            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                Intent intent = new Intent(this, CloudCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "2");
                bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(this, mDeviceInfo, false);
            }
        }
    }


    public void setRelaySwitchResponse(SetRelayResp event) {
        if (mDeviceInfo!=null){
            // Command 66472 updates relay 1 and 66473 updates relay 2. Other commands leave both
            // as they are. updateRelayUI runs in every case, even without device info.
            if (66472 == event.cmd){
                mDeviceInfo.setRelay1Switch(String.valueOf(event.getValue()));
            }
        }
        if (mDeviceInfo!=null){
            if (66473 == event.cmd){
                mDeviceInfo.setRelay2Switch(String.valueOf(event.getValue()));
            }
        }
        updateRelayUI();
    }





    public void setFakePTZControl(int cmd){
        // 503 maps to control 1 and 504 to control 2; other commands are ignored.
        if (cmd == 503){
            if (binding.softMonitor!=null){
                binding.softMonitor.setFakePTZControl(1);
            }
        }else if (cmd == 504){
            if (binding.softMonitor!=null){
                binding.softMonitor.setFakePTZControl(2);
            }
        }
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        // The whole method is a no-op when Constants.SUPPORT_SCREEN_CHANGE is false.
        if (!Constants.SUPPORT_SCREEN_CHANGE) return;
        LogUtils.i("\u89d2\u5ea6\uff1a" + orientation);
        if (isPortrait) {
            cancelFullScreenPre();
        } else {
            setFullScreen(orientation);
        }
    }

    public void sendQuickReply() {
        // The popup and its listener are created once and reused on later calls.
        if (quickReplyPopup == null) {
            quickReplyPopup = new QuickReplyPopup(this);
            quickReplyPopup.setOnItemClickListener((view, position, quality) -> _lambda$sendQuickReply$59(view, position, quality));
        }
        quickReplyPopup.show();
    }
}// end class
