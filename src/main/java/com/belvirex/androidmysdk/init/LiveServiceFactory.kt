/*
 * Keeps one lazily created instance of each live, pre-connect, four-camera, setting, CGI-setting
 * and network service, built on first access and then reused. Kotlin's default lazy is
 * synchronized, so concurrent first calls still get one instance. The setting and MQTT getters
 * also run setup steps on every call.
 */
package com.belvirex.androidmysdk.init

import app.preconnect.PreConnectService
import com.belvirex.androidmysdk.cgi.CgiSettingService
import com.belvirex.androidmysdk.cgi.ICgiSettingService
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.impl.MYFourCameraService
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.androidmysdk.setting.impl.MYSettingServiceImpl
import com.belvirex.mqttlibrary.MqttImpl
import com.belvirex.mqttlibrary.MqttInterface
import com.belvirex.sdk.http.INetworkService
import kotlin.jvm.JvmStatic

object LiveServiceFactory {

    /**
     * Held as a Lazy so that getLiveService can expose it to Java callers as a static method.
     */
    private val liveService: Lazy<MYLiveServiceInterface> = lazy {
        createLiveService()
    }

    @JvmStatic
    fun getLiveService(): MYLiveServiceInterface = liveService.value

    @JvmStatic
    val preConnectService: MYPreConnectInterface by lazy {
        createPreConnectService()
    }

    @JvmStatic
    val fourCameraService: FourCameraServiceInterface by lazy {
        createFourCameraService()
    }

    private val settingService: MYSettingInterface by lazy {
        createSettingService()
    }

    @JvmStatic
    val cgiSettingService: ICgiSettingService by lazy {
        createCgiSettingService()
    }

    private val networkService: Lazy<INetworkService> = lazy {
        createNetworkService()
    }

    @JvmStatic
    fun getNetworkService(): INetworkService = networkService.value

    private fun createPreConnectService(): PreConnectService {
        // Double-checked creation stores the instance in PreConnectService.instance, so an
        // instance already placed there is returned rather than replaced.
        if (null == PreConnectService.instance) {
            synchronized(PreConnectService::class.java) {
                if (null == PreConnectService.instance) {
                    PreConnectService.instance = PreConnectService()
                }
            }
        }
        return PreConnectService.instance!!
    }

    private fun createLiveService(): LiveServiceImpl {
        return LiveServiceImpl()
    }

    private fun createCgiSettingService(): CgiSettingService {
        return CgiSettingService()
    }

    private fun createNetworkService(): INetworkService {
        // Nothing is built here; the lazy only caches the INetworkService.instance value that
        // exists on first access.
        return INetworkService.instance
    }

    private fun createFourCameraService(): MYFourCameraService {
        return MYFourCameraService()
    }

    private fun createSettingService(): MYSettingServiceImpl {
        return MYSettingServiceImpl()
    }

    /**
     * 获取设置服务
     *
     * @param deviceInfo 设备信息
     * @return 设置接口
     */
    @JvmStatic
    fun getSettingService(deviceInfo: MYDeviceInfo): MYSettingInterface {
        // Every call re-initialises the one shared setting service, so a caller still holding an
        // earlier result now sees the latest deviceInfo.
        settingService.initDeviceSetting(deviceInfo)
        return settingService
    }

    @JvmStatic
    fun mqttService(): MqttInterface {
        // Runs on every call, before the MqttImpl object is handed back.
        MessageListenerHandler.init()
        return MqttImpl
    }

}
