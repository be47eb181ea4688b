package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.algoEffective.SetAlgoEffectiveListener
import com.belvirex.androidmysdk.setting.bean.setting.antiFlicker.SetAntiFlickerValueListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R

class SettingHelp private constructor() {

    companion object {
        /**
         * Volatile makes the write to INSTANCE visible to threads that read it outside the
         * synchronized block.
         */
        @Volatile
        private var INSTANCE: SettingHelp? = null

        fun getInstance(): SettingHelp {
            // The outer check skips locking once the instance exists. The inner check stops a
            // second thread that waited on the lock from building another instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SettingHelp().also {
                    INSTANCE = it
                    // init runs only for the instance created here, inside the lock and after
                    // INSTANCE is set.
                    it.init()
                }
            }
        }

        /**
         * 10 * 1000 = 10000.
         */
        const val OPERATION_TIMEOUT: Long = 10 * 1000
    }

    private val loadingOperationManager = LoadingOperationManager { showLoading(it) }

    private val loadingListenerWrapper = LoadingListenerWrapper(REF_TAG)

    private var deviceId: String? = null

    private var mCallBackListener = ArrayList<OnLoadingListener>()

    private var mSettingService: MYSettingInterface? = null

    private var productModel: String? = null
    private var functionFlag: String? = null
    private var channelNum: Int = 0
    private var tcp: Boolean = true

    private var isAliDevice = false

    /**
     * This only fetches the service while it is null. The initCameraInfo overloads repeat the same
     * lookup, so a lookup that came back null is retried there.
     */
    private fun init() {
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = MYSDKPlatformServiceManager.getService<MYSettingService>(MYSDKPlatformServiceEnum.SETTING_SERVICE)
        }
    }

    fun initCameraInfo(cameraInfo: CameraInfo?) {
        // A null cameraInfo gives deviceId "", channelNum 0 and tcp true, and leaves productModel
        // and functionFlag null.
        deviceId = cameraInfo?.deviceOriginId ?: ""
        productModel = cameraInfo?.productModel
        functionFlag = cameraInfo?.p2pSupport
        channelNum = cameraInfo?.channelNum ?: 0
        tcp = cameraInfo?.tcp ?: true
        // This overload always clears the Ali flag. Only the six-argument overload can set it to
        // true.
        isAliDevice = false
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = MYSDKPlatformServiceManager.getService<MYSettingService>(MYSDKPlatformServiceEnum.SETTING_SERVICE)
        }
    }

    fun setChannelNum(channelNum: Int) {
        this.channelNum = channelNum
    }

    /**
     * Every field is overwritten, including deviceId with a null value, so state from the previous
     * camera does not carry over.
     */
    fun initCameraInfo(deviceId: String?, productModel: String?, functionFlag: String?, channelNum: Int, tcp: Boolean, isAliDevice: Boolean) {
        this.deviceId = deviceId
        this.productModel = productModel
        this.functionFlag = functionFlag
        this.channelNum = channelNum
        this.tcp = tcp
        this.isAliDevice = isAliDevice
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = MYSDKPlatformServiceManager.getService<MYSettingService>(MYSDKPlatformServiceEnum.SETTING_SERVICE)
        }
    }

    /**
     * Only deviceId, channelNum and the Ali flag change here. productModel, functionFlag and tcp
     * keep their earlier values, and the service is not looked up.
     */
    fun setDeviceId(deviceId: String?, channelNum: Int) {
        this.deviceId = deviceId
        this.channelNum = channelNum
        // Switching the device this way always routes later calls through mSettingService, not
        // AliSettingHelp.
        isAliDevice = false
        LogUtil.i("mSettingService=$mSettingService  deviceId=$deviceId")
    }

    fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        mSettingService?.setAiVoicePackage(
            url, loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingAiVoicePackageListener(operation, original)
            })
    }

    fun setAiVoiceSetting(humanSwitch: Int?, vehicleSwitch: Int?,
                          syncSwitch: Int?, analysisSwitch: Int?, listener: SetAiVoiceSettingListener?) {
        mSettingService?.setAiVoiceSetting(
            humanSwitch, vehicleSwitch, syncSwitch, analysisSwitch,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingAiVoiceSettingListener(operation, original)
            })
    }

    fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        // On the Ali path the listener is not handed on, so it is not called from here.
        // createOperation starts the loading state without a listener to end it.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAlarmSoundPeriod(scheduleBean, deviceId)
        } else {
            // If mSettingService is null, the safe call drops the request and the wrapped listener
            // never fires.
            mSettingService?.setAlarmSoundPeriod(scheduleBean,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAlarmSoundPeriodListener(operation, original)
                }
            )
        }
    }

    /**
     * The listener is passed unwrapped, so no loading operation is started for this call. The same
     * holds for setAntiFlickerValue and setCardSwitch.
     */
    fun setAlgoEffectiveStream(algoValue: Int, listener: SetAlgoEffectiveListener?) {
        mSettingService?.setAlgoEffectiveStream(algoValue, listener)
    }

    fun setAntiFlickerValue(flickerValue: Int, listener: SetAntiFlickerValueListener?) {
        mSettingService?.setAntiFlickerValue(flickerValue, listener)
    }

    fun setAutoFocus(autoFocus: Int, listener: SetAutoFocusListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAutoFocus(autoFocus, deviceId)
        } else {
            mSettingService?.setAutoFocus(autoFocus,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAutoFocusListener(operation, original)
                }
            )
        }
    }

    fun setAutoTrack(aiState: Int, listener: AutoTrackListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAutoTrack(aiState, deviceId)
        } else {
            mSettingService?.setAutoTrack(aiState,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAutoTrackListener(operation, original)
                }
            )
        }
    }

    fun setBuzzerStatus(buzzerStatus: Int, listener: SetBuzzerStatusListener?) {
        mSettingService?.setBuzzerStatus(buzzerStatus,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingBuzzerStatusListener(operation, original)
            }
        )
    }

    fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCameraSwitch(cameraSwitch, deviceId)
        } else {
            mSettingService?.setCameraSwitch(cameraSwitch,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingCameraSwitchListener(operation, original)
                }
            )
        }
    }

    fun setCardSwitch(listener: SetCardSwitchListener?) {
        mSettingService?.setCardSwitch(listener)
    }

    fun setChildModeSwitch(childSwitch: Int, listener: SetChildModeSwitchListener?) {
        mSettingService?.setChildModeSwitch(childSwitch,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingChildModeSwitchListener(operation, original)
            }
        )
    }

    fun setCloudSwitch(cloudSwitch: Int, listener: SetCloudSwitchListener?) {
        mSettingService?.setCloudSwitch(cloudSwitch,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingCloudSwitchListener(operation, original)
            }
        )
    }

    fun setCruiseSettings(bean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCruiseSettings(deviceId, bean)
        } else {
            mSettingService?.setCruiseSettings(bean,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingCruiseSettingsListener(operation, original)
                }
            )
        }
    }

    /**
     * Both beans go in one request. This method has no Ali branch, so it always goes through
     * mSettingService even when the Ali flag is set.
     */
    fun setCruiseSettingsMulti(info1: CruiseSettingBean?, info2: CruiseSettingBean?,
                               listener: SetCruiseSettingMultiListener?) {
        mSettingService?.setCruiseSettingsMulti(info1, info2,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingCruiseSettingsMultiListener(operation, original)
            }
        )
    }

    fun setCustomVoice(voiceCode: Int, downloadUrl: String, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCustomVoice(voiceCode, downloadUrl, customVoiceEnum, deviceId)
        } else {
            // The wrapper gets a custom message here, unlike the other setters.
            mSettingService?.setCustomVoice(voiceCode, downloadUrl, customVoiceEnum,
                loadingListenerWrapper.wrapListenerWithLoading(
                    listener = listener,
                    // code 1 marks a delete request
                    message = if (customVoiceEnum.code == 1) ResUtils.getString(R.string.deleting_wait)
                    else ResUtils.getString(R.string.setting_wait)
                ) { operation, original ->
                    LoadingCustomVoiceListener(operation, original)
                }
            )
        }
    }

}
