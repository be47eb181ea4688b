/*
 * Opens the night-vision install description page when a VAS page response with a non-empty
 * page_url arrives. The page title comes from a string resource, and the device's network type is
 * passed as JSON parameters.
 */
package com.belvirex.qiaoanzhilian.ali.router

import android.app.Activity

import com.google.gson.Gson
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.bean.v2.pay.VasPageRespone
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity

import java.util.HashMap

internal class ToNightVisionDescribeCallback(
    private val activity: Activity,
) : (VasPageRespone?) -> Unit {
    override fun invoke(respone: VasPageRespone?) {
        if (respone == null) return
        if (respone.page_url.isNullOrEmpty()) return
        val title = activity.getString(R.string.light_mode_install_describe)
        val paramsMap = HashMap<String, String>()
        // MixStacksManager.mEntity must be set before this runs, or the !! throws. The value is
        // "4g" for 4G devices and "wifi" for all others.
        paramsMap["device_network"] = if (NewDeviceConfig.is4GDevice(
                MixStacksManager.mEntity!!.mDevice,
            )
        ) "4g" else "wifi"
        CommonProblemActvity.startWith(activity,
            respone.page_url,
            title,
            Gson().toJson(paramsMap),
        )
    }
}
