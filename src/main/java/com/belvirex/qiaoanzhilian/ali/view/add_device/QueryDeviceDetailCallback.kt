package com.belvirex.qiaoanzhilian.ali.view.add_device

import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * "See device" on the scan interrupt page (the scanned device is already this account's or shared
 * with it): once its detail arrives the device joins the main-page list (and MQTT) if it isn't
 * there yet, and its player opens; the interrupt page closes. A failed query only shows a toast.
 */
class QueryDeviceDetailCallback(private val activity: ScanToAddDeviceInterruptActivity) :
    NewMainPagePresenter.DeviceDetailCallback {

    override fun getDeviceDetailSuccess(newDeviceInfo: NewDeviceInfo?) {
        if (newDeviceInfo == null || activity.isFinishing) return
        if (MainPageHelper.getPositionByUid(newDeviceInfo.uId) == -1) {
            MainPageHelper.getDeviceListData().add(newDeviceInfo)
            MqttHelp.addSingleCluster(newDeviceInfo)
        }
        Router.toPlayerActivity(activity, newDeviceInfo)
        activity.finish()
    }

    override fun onGetDeviceDetailError(errorCode: String?) {
        ToastUtil.showShort(activity.getString(R.string.network_error_try_again_later))
    }
}
