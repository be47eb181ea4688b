/*
 * Backs a night-vision (light mode) settings page shown in a Flutter Boost screen. It decides
 * which mode rows are visible, sends the chosen mode to the device through SettingHelp, and pushes
 * the confirmed mode back to Flutter through MixStacksManager. A result can arrive from the
 * SetLightPatternListener callback or, for Ali-platform devices, from a ChannelManager listener
 * registered in init; both paths go through setLightPatternResponse. mDeviceInfo is shared state
 * that setDeviceInfo and onActivityResult replace, and only setDeviceInfo also rebuilds
 * mSettingHelp. The cleanup in onDestroy runs only after onCreate has attached the handler to a
 * lifecycle.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.idlefish.flutterboost.FlutterBoost
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.basic.component.ActivityManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.CommonUtil
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallDetectionAlarmActivity
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import io.flutter.plugin.common.MethodChannel

/**
 * mEntity may be null, but onActivityResult and the smart full-colour branch of setLightModel
 * dereference it with !!, so they throw without an entity.
 */
class NewLightModeHandle(private var mEntity:DeviceSettingEntity?) : DefaultLifecycleObserver {
    companion object{
        val TAG=NewLightModeHandle::class.toString()
    }
    /**
     * Starts as mEntity.mDevice in init; every visibility check, mode comparison and launched
     * screen reads this field, not the entity.
     */
    private var mDeviceInfo: NewDeviceInfo? = null
    /**
     * Built on the first showOpenMoveDetectDialog call and reused afterwards, so later shows keep
     * the activity captured at that first call.
     */
    private var mDialog: CommonDialog?=null

    /**
     * Lazy so that the same listener instance is registered in init and unregistered in onDestroy;
     * it is created only if one of them touches it.
     */
    private val iMobileMsgListener: ChannelManager.IMobileMsgListener by lazy {
        object : ChannelManager.IMobileMsgListener{
            override fun onCommand(topic: String?, msg: String?) {
                // Messages that MobileMsg cannot parse come back as null and are dropped; ones for
                // other devices fail the uId check below.
                val mobileMsg: MobileMsg? = MobileMsg.parse(topic, msg)
                mobileMsg?:return
                //收到下行mqtt信息，来回复阿里通道
                if (mobileMsg.message?.iotId==mDeviceInfo?.uId) {
                    setLightPatternResponse(mobileMsg.message)
                }
            }
        }
    }

    /**
     * Sends the mode change; recreated from the current mDeviceInfo whenever setDeviceInfo is
     * called.
     */
    private var mSettingHelp:SettingHelp? = null

    /**
     * mDeviceInfo must be assigned before the platform check, because registration depends on the
     * device present when the handler is built.
     */
    init {
        mDeviceInfo=mEntity?.mDevice
        if (mDeviceInfo?.isPlatformAli() == true){
            ChannelManager.getInstance().registerListener(iMobileMsgListener)
        }
        mSettingHelp= SettingHelp(mDeviceInfo)
    }


    /**
     * A null argument is ignored, so the previous device and SettingHelp stay in use.
     */
    fun setDeviceInfo(deviceInfo: NewDeviceInfo?) {
        deviceInfo?:return
        mDeviceInfo=deviceInfo
        mSettingHelp= SettingHelp(mDeviceInfo)
    }

    /**
     * Recomputed on each read from the current device. Ordinary and smart full-colour are always
     * shown; the timed row and its settings row share one rule, so they always appear or hide
     * together.
     */
    val lightModeVisible:Map<Int,Boolean>
    get() {
        val visibleMap= mutableMapOf<Int,Boolean>()
        visibleMap[LightModeType.jaDeviceSettingNightVisionRrdinary]=true
        visibleMap[LightModeType.jaDeviceSettingNightVisionSmartFullColor]=true
        visibleMap[LightModeType.jaDeviceSettingNightVisionTimedFullColor]=showTimeTimePlan()
        visibleMap[LightModeType.jaDeviceSettingNightVisionTimedFullColorSet]=showTimeTimePlan()
        visibleMap[LightModeType.jaDeviceSettingNightVisionClose]=showNightModeClose()
        visibleMap[LightModeType.jaDeviceSettingNightVisionFullColor]=showNightModeFullColor()
        return visibleMap
    }

    /**
     * The result is only used to report an error when no current activity exists; a fast repeat
     * click returns without answering it.
     */
    fun toTimeSelect(result: MethodChannel.Result?) {
        if (CommonUtil.isFastClick()) {
            return
        }
        val context = FlutterBoost.instance().currentActivity()?:let {
            result?.error("1","未知错误","")
            return
        }
        //隐私遮罩状态
        if (mDeviceInfo?.getPtzCoverState() == 1) {
            ToastUtil.showToast(getString(R.string.privacy_masking_open_function_no_use))
            return
        }
        // All three screens use request code 1, which onActivityResult treats as a saved timed
        // plan and then applies timed full-colour mode. Belvirex-platform devices without the new
        // white-light time setting get TimeSelectorActivity; any device with that setting gets
        // TimePeriodPlanSetActivity; others get TimePlanSetActivity.
        if (mDeviceInfo?.isPlatformBelvirex() == true && !DeviceConfig.supportNewWhiteLightTimeSet(mDeviceInfo)){
            val intent = Intent()
            intent.setClass(context, TimeSelectorActivity::class.java)
            intent.putExtra("DEVICE_INFO", mDeviceInfo)
            intent.putExtra("type", 5)
            context.startActivityForResult(intent, 1)
        } else if (DeviceConfig.supportNewWhiteLightTimeSet(mDeviceInfo)) {
            val intent = Intent()
            intent.setClass(context, TimePeriodPlanSetActivity::class.java)
            intent.putExtra("DEVICE_INFO", mDeviceInfo)
            intent.putExtra("title_name", 7)
            intent.putExtra("edit", true)
            intent.putExtra("type", TimePeriodFunctionSetAdapter.NEWFLOOD_LIGHT_SCHEDULE)
            context.startActivityForResult(intent, 1)
        } else {
            val intent = Intent()
            intent.setClass(context, TimePlanSetActivity::class.java)
            intent.putExtra("DEVICE_INFO", mDeviceInfo)
            intent.putExtra("schedule_type", TimePlanSetActivity.LIGHT_SCHEDULE)
            context.startActivityForResult(intent, 1)
        }
    }

    /**
     * Maps a LightModeType row to the device's numeric mode and compares. For example, the Close
     * row maps to 3, and so does any unrecognised type, so either one reads as selected when the
     * device mode is 3. With no device the answer is false.
     */
    fun getLightMode(modeType:Int?):Boolean {
        val mode = when(modeType){
            LightModeType.jaDeviceSettingNightVisionRrdinary-> 0 //0-普通夜视
            LightModeType.jaDeviceSettingNightVisionTimedFullColor->1 //1-定时夜视模式
            LightModeType.jaDeviceSettingNightVisionSmartFullColor->2//2-智能夜视
            LightModeType.jaDeviceSettingNightVisionClose->3 //3-关闭夜视
            LightModeType.jaDeviceSettingNightVisionFullColor->4 //4-全彩
            else->3
        }
        return mDeviceInfo?.getLightMode() == mode
    }

    /**
     * Uses ActivityManager's top activity, while screen launches in this class use FlutterBoost's
     * current activity instead.
     */
    private fun getActivity(): Activity?{
        return ActivityManager.getInstance().getTopActivity()
    }

    private fun getString(@StringRes resId: Int):String{
        return AApplication.getInstance().getString(resId);
    }

    /**
     * Shared by the MQTT listener and the SetLightPatternListener callback. Status 0 stores the
     * new value on the device and tells Flutter; any other status only shows a failure toast, and
     * a null bean does nothing.
     */
    private fun setLightPatternResponse(bean: CommonPublicMqttRespBean?) {
        if (bean != null) {
            if (bean.status == 0) {
                LogUtils.i("Morgan", "收到信息")
                mDeviceInfo?.setLightMode(bean.value)
                updateLightMode(bean.value)
                ToastUtil.showToast(getActivity()?.getString(R.string.set_success))
            } else {
                ToastUtil.showToast(getActivity()?.getString(R.string.set_fail))
            }
        }
    }
    //关灯夜视模式 true 要显示
    private fun showNightModeClose():Boolean {
        return DeviceConfig.getSupportNightModeOff(mDeviceInfo)
    }

    //全彩夜视模式 true 要显示
    private fun showNightModeFullColor():Boolean {
        return DeviceConfig.isLingDouble(mDeviceInfo) || DeviceConfig.isLingNew(mDeviceInfo)
    }

    /**
     * Does nothing when there is no live top activity or the dialog is already showing. Cancel
     * only dismisses; OK opens the detection settings through toSenseWarmSet.
     */
    private fun showOpenMoveDetectDialog() {
        if (getActivity() == null || getActivity()?.isFinishing == true || getActivity()?.isDestroyed == true) {
            return
        }
        if (mDialog != null && mDialog?.isShowing == true) {
            return
        }
        if (mDialog == null) {
            mDialog = CommonDialog(getActivity()!!,
                getActivity()!!.getString(R.string.tips),
                getActivity()!!.getString(R.string.need_open_move_detect),
                getActivity()!!.getString(R.string.open_move_detect),
                getActivity()!!.getString(R.string.thinking), false, Gravity.CENTER,
                NormalDialog.OnButtonCancelListener {
                    mDialog!!.dismiss()
                }, NormalDialog.OnButtonOkListener {
                    toSenseWarmSet()
                }, true)
        }
        mDialog!!.show()
    }

    /**
     * Timed full-colour is hidden for low-power night mode, AOV, LingDouble and LingNew devices;
     * the last two are exactly the ones that get the plain full-colour row instead.
     */
    private fun showTimeTimePlan(): Boolean {
        return !DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && !DeviceConfig.isAov(mDeviceInfo)
            && !DeviceConfig.isLingDouble(mDeviceInfo)
            && !DeviceConfig.isLingNew(mDeviceInfo)
    }

    /**
     * Routing order matters: the power-save check comes first, then door locks through IntentUtil.
     * Otherwise a device with SupportAlgorithm above 0 that is not Ling goes to
     * GunBallDetectionAlarmActivity, and all others go to NewDetectionAlarmActivity. Request code
     * 8 makes onActivityResult adopt the returned device.
     */
    private fun toSenseWarmSet() {
        mDeviceInfo?:return
        //省电模式
        if (mDeviceInfo?.isLockSavePowerMode()==true) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        //门锁
        if (DeviceConfig.isLockDoor(mDeviceInfo)) {
            IntentUtil.enterDetectionAlarmSettingsActivity(FlutterBoost.instance().currentActivity(),mDeviceInfo)
            return
        }
        if (DeviceConfig.SupportAlgorithm(mDeviceInfo) > 0) {
            //Ling 新侦测
            if (DeviceConfig.isLing(mDeviceInfo)) {
                toStartActivity(NewDetectionAlarmActivity::class.java,8)
            } else {
                toStartActivity(GunBallDetectionAlarmActivity::class.java,8)
            }
        } else {
            toStartActivity(NewDetectionAlarmActivity::class.java,8)
        }
    }

    /**
     * Passes the time zone data, the whole entity and the current device so that the opened screen
     * can return an updated DEVICE_INFO.
     */
    private fun toStartActivity(activityClass: Class<*>,requestCode:Int) {
        mDeviceInfo?:return
        val intent = Intent()
        intent.putExtra("timeZoneData", mEntity?.timeZoneData)
        intent.putExtra("timeZone", mEntity?.timeZone)
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        intent.setClass(FlutterBoost.instance().currentActivity(), activityClass)
        FlutterBoost.instance().currentActivity().startActivityForResult(intent, requestCode)
    }

    /**
     * Reverse of the mapping in getLightMode: for example, device mode 2 becomes the
     * SmartFullColor row. Any value outside 0 to 4 sends 0 as settingType.
     */
    private fun updateLightMode(mode: Int) {
        val settingType=when(mode){
            0 -> LightModeType.jaDeviceSettingNightVisionRrdinary
            1 -> LightModeType.jaDeviceSettingNightVisionTimedFullColor
            2 -> LightModeType.jaDeviceSettingNightVisionSmartFullColor
            3 -> LightModeType.jaDeviceSettingNightVisionClose
            4 -> LightModeType.jaDeviceSettingNightVisionFullColor
            else->0
        }
        mapOf("type" to "device_setting_night_vision_mode_list_init_data","settingType" to settingType).also {
            //发送通信 更新夜视模式选项
            MixStacksManager.sendEvent2Flutter(it)
        }
    }

    /**
     * False when the entity is null as well as when it is in local mode.
     */
    val installDescVisible:Boolean
    get() = mEntity?.mLocalMode == false

    /**
     * Without data nothing is updated, even for a successful result. Request 1 needs RESULT_OK and
     * then applies timed full-colour with the returned device. Request 8 adopts the returned
     * device whatever the result code is.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?:return
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val mDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
            mDeviceInfo?.let {
                this.mDeviceInfo = it
                mEntity!!.mDevice = this.mDeviceInfo
            }
            setLightModel(LightModeType.jaDeviceSettingNightVisionTimedFullColor)
        }else if (requestCode == 8) {
            val mDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
            mDeviceInfo?.let {
                this.mDeviceInfo = it
                mEntity!!.mDevice = this.mDeviceInfo
            }
        }
    }

    /**
     * The privacy-mask check runs before anything is sent. Each known row sets the numeric mode
     * and an event name. Full-colour sets no event name, so it is reported with an empty type, and
     * an unrecognised row leaves the mode at -1 and still sends it.
     */
    fun setLightModel(modeType: Int?) {
        //隐私遮罩状态
        if (mDeviceInfo!=null&&mDeviceInfo?.getPtzCoverState() == 1) {
            ToastUtil.showShort(AApplication.getInstance().getString(R.string.privacy_masking_open_function_no_use))
            return
        }
        var nightModeType=-1
        var type=""
        when(modeType){
            LightModeType.jaDeviceSettingNightVisionRrdinary->{
                nightModeType=0
                type="devices_setting_common_night_sight"
            }
            LightModeType.jaDeviceSettingNightVisionTimedFullColor->{
                nightModeType=1
                type="devices_setting_timed_color"
            }
            LightModeType.jaDeviceSettingNightVisionSmartFullColor->{
                // Reads from mEntity.mDevice rather than mDeviceInfo. onActivityResult keeps the
                // two in step, but setDeviceInfo changes only mDeviceInfo.
                val mdSensitivity: Int = mEntity!!.mDevice.getMdSensitivity()
                val detectionType: Int = mEntity!!.mDevice.getDetectionType()
                // Smart full-colour needs motion detection switched on and detectionType 0 or -1;
                // otherwise the user is offered the detection settings and no command is sent.
                if (
                        !CharacteristicUtil.getInstance().switchIsOpen(mdSensitivity)
                        || detectionType != 0 && detectionType != -1
                    ) {
                    showOpenMoveDetectDialog()
                    return
                }
                nightModeType=2
                type="devices_setting_intelligent_color"
            }
            LightModeType.jaDeviceSettingNightVisionClose->{
                nightModeType=3
                type="devices_setting_night_sight_close"
            }
            LightModeType.jaDeviceSettingNightVisionFullColor->{
                nightModeType=4
            }
        }
        // The analytics event is reported before the command, so it is logged even if the device
        // later rejects the mode.
        MainEventClsLogger.reportEvent("2",type,"devices_setting")
        mSettingHelp!!.setLightPattern(nightModeType, object : SetLightPatternListener {
            override fun getResultData(data: CommonPublicMqttRespBean) {
                setLightPatternResponse(data)
            }
        })
    }

    /**
     * Returns result code 137 to the top activity, carrying the device's current light mode and
     * the device itself.
     */
    fun setResult(){
        val intent=Intent()
        //更新灯光模式返回
        intent.putExtra("lightModel", mDeviceInfo?.getLightMode())
        //返回设备信息
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        getActivity()?.setResult(137, intent)
    }

    fun onCreate() {
        // The observer is attached only when the top activity is a BelvirexFlutterBoostActivity. For
        // other activities onDestroy is not called on this handler.
        if (getActivity() is BelvirexFlutterBoostActivity) {
            (getActivity() as BelvirexFlutterBoostActivity?)?.lifecycle?.addObserver(this)
        }
    }

    /**
     * Unregisters only if the current device is Ali-platform, then dismisses a showing dialog and
     * detaches the observer from the owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (mDeviceInfo?.isPlatformAli()== true){
            //反注册iMobileMsgListener
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener)
        }
        if (mDialog != null && mDialog?.isShowing == true) {
            mDialog!!.dismiss()
        }
        owner.lifecycle.removeObserver(this)
    }
}
