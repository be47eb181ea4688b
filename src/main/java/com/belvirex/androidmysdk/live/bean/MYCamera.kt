package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_SInfoEx
import com.tutk.IOTC.TUTKRegion
import java.io.Serializable

class MYCamera @JvmOverloads constructor(
    deviceId: String,
    deviceName: String,
    devicePassword: String,
    deviceModel: String,
    lowPowerDevice: Boolean = false,
    deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE,
    isLocalMode: Boolean = false,
    region: TUTKRegion = TUTKRegion.REGION_CN,
    deviceProgram: MYDeviceProgramEnum = MYDeviceProgramEnum.PROGRAM_TUTK,
    wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
    preConnect: Boolean = false
) : MYCameraBase(), Serializable {

    /**
     * Properties start at defaults and are filled in init. The constructor parameters are not
     * properties themselves.
     */
    var deviceId: String = ""

    var deviceName: String = ""

    var devicePassword: String = ""

    var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE

    var deviceModel: String = ""

    var region = TUTKRegion.REGION_CN

    var deviceProgram = MYDeviceProgramEnum.PROGRAM_TUTK

    var wakeUpStrategy = MYWakeUpStrategyEnum.TUTK_ONLY

    var lowPowerDevice: Boolean = false             //  是否低功耗设备
    var isLocalMode = false                         //  是否为局域网模式
    var preConnect: Boolean = false
    var lastCheckConnectTime: Long = 0              //  上次检测设备是否在线的时间
    var lastConnectTime: Long = 0                   //  上次和设备建立IOTC连接的时间
    var mAuthKey: String = ""                       //  鉴权密钥

    var avSendAvIndex: Int = 0                      // 当前动态分配的通道
    var preConnectTryCount: Int = 0                 // 设备据点尝试次数

    private var mMyPlayOption: MYPlayOption? = null

    /**
     * Empty id, name, password and model with all defaults, so mAuthKey stays empty.
     */
    constructor() : this("", "", "", "")

    init {
        // Unqualified names here are the constructor parameters, which shadow the properties of
        // the same name.
        this.deviceId = deviceId
        this.deviceName = deviceName
        this.devicePassword = devicePassword
        this.mAuthKey = ""
        this.deviceType = deviceType
        this.deviceModel = deviceModel
        this.region = region
        this.deviceProgram = deviceProgram
        this.wakeUpStrategy = wakeUpStrategy
        this.lowPowerDevice = lowPowerDevice
        this.isLocalMode = isLocalMode
        this.preConnect = preConnect
        // 低功耗设备使用密码前8位作为鉴权密钥
        if (isBelvirexDevice && lowPowerDevice && devicePassword.length >= 8)
            this.mAuthKey = devicePassword.substring(0, 8)
    }

    /** Whether the live picture plays: set when the live helper reports a channel living, cleared by TK_stopShow. */
    var isLivingState: Boolean = false

    override fun TK_stopShow() {
        super.TK_stopShow()
        isLivingState = false
    }

    val isAliDevice: Boolean get() {
        return deviceProgram == MYDeviceProgramEnum.PROGRAM_ALI
    }

    val isDoorLockDevice: Boolean get() {
        return this.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK
    }

    val isBelvirexDevice: Boolean get() {
        return this.deviceProgram == MYDeviceProgramEnum.PROGRAM_TUTK
    }

    val isRTCDevice: Boolean get() {
        return this.deviceProgram == MYDeviceProgramEnum.PROGRAM_RTC
    }

    /** How the open TUTK session reaches the device (the session info's mode: 0 P2P, 1 relay, 2 LAN); -1 without one. */
    val sessionMode: Int get() {
        val info = St_SInfoEx()
        return if (sessionId >= 0 && IOTCAPIs.IOTC_Session_Check_Ex(sessionId, info) >= 0) info.Mode else -1
    }

    internal fun sendUserData(cmd_id: Int, content: ByteArray) {
        // User data always goes to channel 0.
        TK_sendIOCtrlToChannel(0, cmd_id, content)
    }

    /**
     * 设置播放选项
     *
     * @param mMyPlayOption 播放选项
     */
    internal fun setMYPlayOption(mMyPlayOption: MYPlayOption?) {
        // A null argument keeps the current option and creates a default only if none is set yet.
        // A non-null argument replaces it.
        if (null == mMyPlayOption) {
            if (null == this.mMyPlayOption) {
                this.mMyPlayOption = MYPlayOption()
            }
        } else {
            this.mMyPlayOption = mMyPlayOption
        }
    }

    /**
     * 获取播放选项
     *
     * @return 播放选项
     */
    val myPlayOption: MYPlayOption get() = getMYPlayOption()

    fun getMYPlayOption(): MYPlayOption {
        // With no option set, a new default is returned each call and not stored, so changes made
        // to it are not kept.
        return mMyPlayOption ?: MYPlayOption()
    }

    /** Opens the session to the device uid (the older players' form) with this camera's password and region. */
    fun connect(uid: String) {
        TK_connect(uid, "admin", devicePassword, mAuthKey, region)
    }

    /** Starts channel logged in as account/password (the older players' form); the session opens first if it is closed. */
    fun start(channel: Int, account: String, password: String) {
        TK_connect(deviceId, account, password, mAuthKey, region)
        TK_start(channel)
    }

}
