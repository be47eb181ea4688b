/*
 * Handles the device-detail response for one deviceId and merges it into the shared NewDeviceInfo
 * for that device. If no bean is cached, it builds a new placeholder, which joins the shared
 * device list and MQTT clusters. Errors go to the callback, except business code E_000_003, which
 * is swallowed. On success, the first detail entry fills AI settings (with defaults), features,
 * flow-card data, device properties, MiFi and CS info, and user habits. A P2P camera is then
 * created for the device, and success is reported.
 */
package com.belvirex.qiaoanzhilian

import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.p2p.P2PManager
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.sdk.http.listener.BusinessRequestListener
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo

/**
 * describe: 获取设备详情流程
 **/
class DeviceDetailListener(
    private val deviceId: String?,
    private val callback: NewMainPagePresenter.DeviceDetailCallback?
) : BusinessRequestListener<DeviceDetailResponse>() {
    /**
     * E_000_003 ends silently, so the caller gets neither success nor an error callback for it.
     */
    override fun onBusinessError(errorCode: String, msg: String?) {
        if ("E_000_003" == errorCode) {
            return
        }
        callback?.onGetDeviceDetailError(msg)
    }

    /**
     * The base listener's error handling runs first, then the caller gets the server message.
     */
    override fun onError(errorCode: String, msg: String?) {
        super.onError(errorCode, msg)
        callback?.onGetDeviceDetailError(msg)
    }

    override fun onSuccess(response: DeviceDetailResponse?) {
        // A null response, null data or empty list is reported as an error.
        if (response?.data?.isNullOrEmpty() != false) {
            callback?.onGetDeviceDetailError("")
            return
        }
        // Only the first entry is used, and it must carry deviceListInfo or the empty-message
        // error is reported.
        val deviceDetailBean = response.data[0]
        LogUtils.d("GoToNativeTools", "queryDeviceDetail deviceDetailBean.deviceListInfo is null : ${deviceDetailBean.deviceListInfo == null}")
        if (deviceDetailBean.deviceListInfo == null) {
            callback?.onGetDeviceDetailError("")
            return
        }
        // Reusing the cached bean keeps fields not set below at their earlier values. needAddList
        // records whether the bean was missing before the placeholder replaced it.
        var deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId)
        val needAddList = deviceInfo == null
        if (deviceInfo == null) {
            deviceInfo = NewDeviceInfo(DeviceInfo())
        }
        if (deviceInfo.getcanSwitchWifi()) {
            deviceInfo.setcanSwitchWifi(true)
        }else{
            deviceInfo.setcanSwitchWifi(false)
        }
        deviceInfo.getDeviceInfo().setRadical(deviceDetailBean.deviceListInfo.isRadical)
        MainPageHelper.setDeviceInfoData(deviceInfo.getDeviceInfo(), deviceDetailBean.deviceListInfo)
        if (needAddList) {
            // A new device joins the shared device list and MQTT clusters only now that
            // setDeviceInfoData has filled in its fields.
            MainPageHelper.getDeviceListData().add(deviceInfo)
            MqttHelp.addSingleCluster(deviceInfo)
        }
        // isNullOrEmpty after ?. yields false only for a non-empty list. An empty or null list
        // leaves the previous aiTransPkgInfo in place.
        val aiTransPkgList = deviceDetailBean.aiTransPkgList
        if (aiTransPkgList?.isNullOrEmpty() == false) {
            deviceInfo.getDeviceInfo().aiTransPkgInfo = aiTransPkgList[0]
        }
        // Missing settings fall back to aiChatEnable 1, wakeSensitivity 0, replyVolume 100 and
        // subtitleEnable 1. For example, a null deviceSettingsInfo sets all four defaults and
        // overwrites the cached values.
        deviceInfo.getDeviceInfo().aiChatEnable = deviceDetailBean.deviceSettingsInfo?.properties?.aiChatEnable ?: 1
        deviceInfo.getDeviceInfo().wakeSensitivity = deviceDetailBean.deviceSettingsInfo?.properties?.wakeSensitivity ?: 0
        deviceInfo.getDeviceInfo().replyVolume = deviceDetailBean.deviceSettingsInfo?.properties?.replyVolume ?: 100
        deviceInfo.getDeviceInfo().subtitleEnable = deviceDetailBean.deviceSettingsInfo?.properties?.subtitleEnable ?: 1
        if (deviceInfo.getDeviceInfo() != null) {
            // Features are rebuilt from scratch on each response: a null featureList yields an
            // empty map, and for a duplicate featureName the last value wins.
            val hashMap = HashMap<String, String>()
            if (deviceDetailBean.featureList != null) {
                for (featureListBean in deviceDetailBean.featureList) {
                    hashMap[featureListBean.featureName] = featureListBean.featureValue
                }
            }
            deviceInfo.getDeviceInfo().deviceFeatures = hashMap
        }
        // Flow-card and CU-card info are replaced only when fcPkgInfo is present; otherwise the
        // cached values stay.
        if (deviceInfo.getDeviceInfo() != null && deviceDetailBean.fcPkgInfo != null) {
            val flowCardInfo = deviceDetailBean.fcPkgInfo.flowCardInfo
            deviceInfo.getDeviceInfo().setFlow_card_info(flowCardInfo)
            val cuCardInfo = deviceDetailBean.fcPkgInfo.cuCardInfo
            deviceInfo.getDeviceInfo().cucard_info = cuCardInfo
        }
        if (deviceDetailBean.deviceSettingsInfo != null) {
            val properties = deviceDetailBean.deviceSettingsInfo.properties
            val belvirexDeviceProperties = BelvirexDeviceProperties()
            // Without properties, the property conversion below is skipped.
            if (properties != null) {
                // Written onto the response properties before conversion so the Y/N flag is carried
                // into BelvirexDeviceProperties.
                if (DeviceConfig.GetSupportRecordingIntervalSetting(deviceInfo)) {
                    properties.setSupport_recording_interval("Y")
                } else {
                    properties.setSupport_recording_interval("N")
                }
                deviceInfo.getBelvirexInfo().properties = MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, properties)
                deviceInfo.setVideoOnOffEnable(properties.video_on_off_enable)
                deviceInfo.setVideoOnOffSwitch(properties.video_on_off_switch)
            }
            // MiFi info is converted whenever deviceSettingsInfo exists, even when its properties
            // are null.
            deviceInfo.setMifiInfo(MainPageHelper.tranMiFiInfo(deviceDetailBean.deviceSettingsInfo.getMifiInfo()))
        }
        // CS info and filter state are set on every successful response, whatever the settings
        // held.
        deviceInfo.setCsInfo(MainPageHelper.tranCSProvisionInfo(deviceDetailBean.csPkgInfo))
        deviceInfo.setFilterOpen(deviceDetailBean.isFilterOpen)
        // Each habit is passed on in order to the presenter's static updater.
        if (deviceDetailBean.userHabitsList != null && !deviceDetailBean.userHabitsList.isEmpty()) {
            for (userHabitInfoBean in deviceDetailBean.userHabitsList) {
                NewMainPagePresenter.updateUserHabitsList(userHabitInfoBean)
            }
        }
        // The camera is built from the fully merged bean before success is reported, so the
        // callback sees a device that already has a P2P camera.
        P2PManager.getInstance().createCamera(P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo))
        callback?.getDeviceDetailSuccess(deviceInfo)
    }
}
