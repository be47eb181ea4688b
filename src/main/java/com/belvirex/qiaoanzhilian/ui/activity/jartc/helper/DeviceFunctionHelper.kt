package com.belvirex.qiaoanzhilian.ui.activity.jartc.helper

import android.content.Context
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.jartc.isRtcDevice
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse

/**
 * Device lookups shared by the player screens and the device list: a device's detail, the user's
 * RTC devices of one camera type, and a device's switch of its P2P solution.
 */
object DeviceFunctionHelper {

    /** The search type that lists all of the user's devices. */
    private const val SEARCH_ALL = 6

    /** The device whose switch is being handled; a second report for it is ignored until stopSwitch. */
    private var switchingUid: String? = null

    /**
     * A device reported that it switched solution (its P2P type). When it is the screen's device,
     * its type is updated and true is returned so the screen reconnects it.
     */
    @JvmStatic
    fun receivedSwitchEvent(context: Context, event: DeviceSolutionSwitchingResp?, deviceInfo: NewDeviceInfo?): Boolean {
        event ?: return false
        deviceInfo ?: return false
        if (event.from_id == null || event.from_id != deviceInfo.uId) return false
        if (switchingUid == event.from_id || deviceInfo.p2PType == event.new_type) return false
        switchingUid = event.from_id
        deviceInfo.setRtcType(event.new_type)
        return true
    }

    /** Ends the switch in hand, so the next report of a switch is handled again. */
    @JvmStatic
    fun stopSwitch() {
        switchingUid = null
    }

    /** The user's RTC devices whose camera type is rtcType (empty when the search fails). */
    @JvmStatic
    fun searchRtcDeviceByType(rtcType: Int, callback: (List<SearchDeviceResponse.DataBean.RowsBean>) -> Unit) {
        SearchDevicePresenterImpl().searchDevice(SEARCH_ALL, "", object : SearchDevicePresenterImpl.SearchDeviceCallBack {
            override fun getDeviceListSuccess(deviceList: List<SearchDeviceResponse.DataBean.RowsBean>?) {
                callback(deviceList.orEmpty().filter { isRtcDevice(it) && it.deviceType == rtcType })
            }

            override fun getDeviceListFail(msg: String?) {
                callback(emptyList())
            }
        })
    }

    /** The device's detail from the server; null when it can't be had. */
    fun getDeviceDetailInfo(uid: String, callback: (NewDeviceInfo?) -> Unit) {
        SearchDevicePresenterImpl().queryDeviceDetail(listOf(uid), object : SearchDevicePresenterImpl.DeviceDetailCallback {
            override fun getDeviceDetailSuccess(deviceList: List<NewDeviceInfo>?) {
                callback(deviceList?.firstOrNull())
            }

            override fun getDeviceDetailFail(msg: String?) {
                callback(null)
            }
        })
    }
}
