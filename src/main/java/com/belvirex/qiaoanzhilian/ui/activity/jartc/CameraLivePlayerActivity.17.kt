package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.google.gson.Gson
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.util.HandlerTools
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.NewVideoCallPlayActivity
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class CameraLivePlayerActivity : BelvirexKtActivity() {

    internal lateinit var binding: ActivityCameraLivePlayerBinding

    internal var cameraSwitchHelper: CameraSwitchHelper? = null

    internal var mDeviceInfo: NewDeviceInfo? = null

    internal var myDeviceInfo: MYDeviceInfo? = null

    internal var is2Playback: Boolean = false
    internal var toVideoCall = false
    private var returnedFromCardPlayback = false
    private var liveScene: String = "live_default"

    private var mIsInit = false

    lateinit var runnable: Runnable

    @Override
    override fun onStart() {
        super.onStart()
        LogUtils.i("RtcLivePlayer", "onStart()~~~")
        getLiveService().setNetworkListener(getNetworkListener())
        val isD2Play = is2Playback || toVideoCall
        val wasPlayback = is2Playback
        if (!mIsInit) {
            liveScene = if (!BaseApplication.getFromBackgroundToForeground()) "live_onBackwards"
                    else "live_onResume"
        }
        // Set when returning from SD-card playback or a video call on a device that cannot share
        // one channel between live and playback. The camera is then re-attached and the normal
        // resume below is skipped.
        val detachedFromPlayback = isD2Play && !supportLivePlaybackSameChannel()
        if (isD2Play) {
            returnedFromCardPlayback = is2Playback
            initTextureView()
            LogUtils.i("RtcLivePlayer", "rebind texture, livePlaybackSameChannel=" + supportLivePlaybackSameChannel())
            if (detachedFromPlayback) {
                attachCamera(myDeviceInfo)
            }
        }
        toVideoCall = false
        is2Playback = false
        // Live is not resumed while four-picture mode is selected. It is also skipped once when
        // mIsInit is set, and mIsInit is cleared right after.
        if (!binding.controlPanel.getFourSelected() && !mIsInit && !detachedFromPlayback) {
            resumeLiveOnStart(isD2Play, wasPlayback)
        }
        mIsInit = false
    }

    /**
     * 停止视频监看
     */
    @Override
    override fun onStop() {
        super.onStop()
        detachCamera()
        binding.multiMonitor.removeCallbacks(runnable)

        // Leaving for SD-card playback or a video call, or with FourPicturesActivity underneath,
        // keeps the stream and only stops recording. Any other exit stops the show and clears the
        // playback flag.
        val topActivity = JActivityManager.getTopActivity()
        val preActivity = ActivityManager.getInstance().getPreActivity()
        if (topActivity is CameraSdCardPlaybackActivity || topActivity is NewVideoCallPlayActivity
            || preActivity is FourPicturesActivity
        ) {
            enableRecording(false)
        } else {
            is2Playback = false
            removeLivingCountDown()
            binding.multiMonitor.removeCallbacks(runnable)
            stopShow()
        }
    }

    fun quitFullScreenOnFourCameraView() {
        binding.fourPictureView.destroyFourCamera()
        if (binding.getFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            cancelFullScreenPre()
        }
        if (binding.controlPanel.getFourSelected()) {
            exitFourCamera()
        }
        dismissPreset()
    }

    /**
     * 屏幕旋转通知
     *
     * @param isVertical 是否是竖直的
     */
    @Override
    override fun screenChange(isVertical: Boolean, screenWidthPixels: Int) {
        super.screenChange(isVertical, screenWidthPixels)

        // Portrait always leaves four-picture mode and full screen. Landscape enters full screen
        // sized to the given width.
        if (isVertical) {
            binding.controlPanel.setFourSelected(false)
            binding.fourPictureView.destroyFourCamera()
            cancelFullScreenPre()
        } else {
            setFullScreen(screenWidthPixels)
        }
    }

    /**
     * 设置画质
     */
    fun setPreviewDefinition(definition: MYVideoDefinitionEnum) {
        myDeviceInfo?.let {
            getLiveService().setVideoDefinition(it, definition, object : MYSetVideoDefinitionListener {
                override fun onResult(ret: Boolean) {
                    binding.controlPanel.setCurrentDefinition(definition)
                    binding.solidControlPanel.setCurrentDefinition(definition)
                    // The definition badge appears only when no guide is showing and the outer
                    // loading view is hidden.
                    binding.statusView.setDefinition(definition, if (!getGuideManager().isShowGuide()) {
                        !binding.statusView.isOutLoadShow()
                    } else {
                        false
                    })
                    // Monitors are remembered before stopShow so they can be re-attached to the
                    // resumed stream. If none can be restored, playback resumes with nothing
                    // attached.
                    if (myDeviceInfo?.isBelvirexDevice == true) {
                        binding.multiMonitor.rememberMonitors()
                        stopShow()
                        getLiveService().resumePlay(myDeviceInfo)
                        val monitors = binding.multiMonitor.getRestoreMonitors() ?: return
                        getLiveService().attachMonitor(myDeviceInfo, monitors)
                    }
                }
            })
        }
    }

    /**
     * 设置隐私遮蔽
     */
    fun setPrivacyMaskResp(event: PrivacyMaskSetResp) {
        // Responses for other devices are ignored. With no current device, mDeviceInfo?.deviceid
        // is null and only an event with a null from_id passes.
        if (event.from_id != mDeviceInfo?.deviceid) {
            return
        }
        LogUtils.d("RtcLivePlayer", "隐私遮蔽~~~${Gson().toJson(event)}")
        // The UI update runs on the UI thread 100 ms later, not inline.
        HandlerTools.getInstance().postDealyToUi({ setPrivacyMaskRespLambda(event, this) }, 100)
    }


    /**
     * 快捷回复发送结果
     */
    fun setQuickReplyStateResponse(event: SetQuickReplyResp) {
        // A status of 0 means the reply was sent; any other value is shown as a failure.
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.str_send_success))
        } else {
            ToastUtil.showShort(R.string.str_send_fail)
        }
    }

    private fun updateDeviceInfo(newDeviceInfo: NewDeviceInfo?) {
        if (newDeviceInfo == null) {
            return
        }

        mDeviceInfo = newDeviceInfo
        // myDeviceInfo is always rebuilt from the same NewDeviceInfo so the two fields stay in
        // step.
        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(newDeviceInfo)
        MainPageHelper.updateNewDeviceInfo(newDeviceInfo)
        // The flip state is only read for local devices on the Belvirex platform.
        if (isLocal(mDeviceInfo)) mDeviceInfo?.let {
            if (it.isPlatformBelvirex()) {
                getFlip()
            }
        }
        initWithDevice(newDeviceInfo)
        setPrivacyMaskStatusUI()

        cameraSwitchHelper?.setDeviceInfo(newDeviceInfo)
    }

    private fun setZoomLambda(zoom: Int) {

    }

    @Override
    override fun useEvenusetBus(): Boolean {
        return false
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun start(context: Activity, deviceUid: String, requestCode: Int, isBind: Boolean = false, isPtzCalibrate: Boolean = false) {
            // Launched for a result, so the caller's onActivityResult receives requestCode.
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isBind", isBind)
            intent.putExtra("ptz_calibrate", isPtzCalibrate)
            context.startActivityForResult(intent, requestCode)

        }

        @JvmOverloads
        @JvmStatic
        fun start(context: Context, deviceUid: String, isBind: Boolean = false, isPtzCalibrate: Boolean = false) {
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isBind", isBind)
            intent.putExtra("ptz_calibrate", isPtzCalibrate)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startTouchCall(context: Context, deviceUid: String) {
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isTouchInCall", true)
            // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP removes activities
            // stacked above an existing instance.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }
}
