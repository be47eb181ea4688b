/*
 * Handles the device-detail response in the sharing flow and writes the first detail entry into a
 * NewDeviceInfo, which is then handed to the callback. The merge follows the regular detail
 * listener, but no new bean is added to the device list or MQTT clusters, user habits are not
 * updated, and no P2P camera is created. Errors go to the callback except E_000_003.
 */
package com.belvirex.qiaoanzhilian

import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo

/**
 * describe: 获取设备详情分享流程
 **/
class DeviceDetailShareListener(
    private val callback: NewMainPagePresenter.DeviceDetailCallback?,
    private val deviceId: String?
) : DefaultRequestListener<DeviceDetailResponse>() {
    /**
     * The base handling runs even for E_000_003; only the callback is skipped.
     */
    override fun onError(errorCode: String, msg: String?) {
        super.onError(errorCode, msg)
        if ("E_000_003" == errorCode) {
            return
        }
        callback?.onGetDeviceDetailError(msg)
    }

    override fun onSuccess(responseData: DeviceDetailResponse) {
        // Null data or an empty list reports an error.
        if (responseData.data==null) {
            callback?.onGetDeviceDetailError("")
            return
        }
        if (responseData.data.isEmpty()) {
            callback?.onGetDeviceDetailError("")
            return
        }
        // A null first entry is reported as an error with an empty message, like null or empty
        // data.
        val deviceDetailBean = responseData.data[0]
        if (deviceDetailBean == null) {
            callback?.onGetDeviceDetailError("")
            return
        }
        var deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId)
        // A missing deviceListInfo also discards any cached bean, so the detail lands in a fresh
        // placeholder that never joins the shared device list.
        if (deviceInfo == null || deviceDetailBean.deviceListInfo == null) {
            deviceInfo = NewDeviceInfo(DeviceInfo())
        }
        MainPageHelper.setDeviceInfoData(deviceInfo.getDeviceInfo(), deviceDetailBean.deviceListInfo)
        if (deviceInfo.getDeviceInfo() != null) {
            val hashMap = HashMap<String, String>()
            // For a duplicate featureName the last value wins, and the map replaces any earlier
            // features.
            for (featureListBean in deviceDetailBean.featureList) {
                hashMap[featureListBean.featureName] = featureListBean.featureValue
            }
            deviceInfo.getDeviceInfo().deviceFeatures = hashMap
        }
        val aiTransPkgList = deviceDetailBean.aiTransPkgList
        // Only a non-empty list sets the first package; a null or empty list keeps the earlier
        // value.
        if (aiTransPkgList?.isEmpty() == false) {
            deviceInfo.getDeviceInfo().aiTransPkgInfo = aiTransPkgList[0]
        }
        // Defaults for missing settings are aiChatEnable 1, wakeSensitivity 0, replyVolume 100 and
        // subtitleEnable 1, the same as in the regular detail flow.
        deviceInfo.getDeviceInfo().aiChatEnable = deviceDetailBean.deviceSettingsInfo?.properties?.aiChatEnable ?: 1
        deviceInfo.getDeviceInfo().wakeSensitivity = deviceDetailBean.deviceSettingsInfo?.properties?.wakeSensitivity ?: 0
        deviceInfo.getDeviceInfo().replyVolume = deviceDetailBean.deviceSettingsInfo?.properties?.replyVolume ?: 100
        deviceInfo.getDeviceInfo().subtitleEnable = deviceDetailBean.deviceSettingsInfo?.properties?.subtitleEnable ?: 1
        // Card info is replaced only when fcPkgInfo exists, so an absent package keeps the cached
        // cards.
        if (deviceInfo.getDeviceInfo() != null && deviceDetailBean.fcPkgInfo != null) {
            val flowCardInfo = deviceDetailBean.fcPkgInfo.flowCardInfo
            deviceInfo.getDeviceInfo().setFlow_card_info(flowCardInfo)
            val cuCardInfo = deviceDetailBean.fcPkgInfo.cuCardInfo
            deviceInfo.getDeviceInfo().cucard_info = cuCardInfo
        }
        if (deviceDetailBean.deviceSettingsInfo != null) {
            val properties = deviceDetailBean.deviceSettingsInfo.properties
            val belvirexDeviceProperties = BelvirexDeviceProperties()
            // Without properties, the properties and MiFi info are skipped; CS info, filter state and
            // the success callback still follow.
            if (properties != null) {
                deviceInfo.getBelvirexInfo().properties = MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, properties)
                deviceInfo.setMifiInfo(MainPageHelper.tranMiFiInfo(deviceDetailBean.deviceSettingsInfo.getMifiInfo()))
            }
        }
        // CS info and filter state are written on every successful response, even for a
        // placeholder bean.
        deviceInfo.setCsInfo(MainPageHelper.tranCSProvisionInfo(deviceDetailBean.csPkgInfo))
        deviceInfo.setFilterOpen(deviceDetailBean.isFilterOpen)
        // Success is reported with whichever bean was filled, cached or new.
        callback?.getDeviceDetailSuccess(deviceInfo)
    }
}
