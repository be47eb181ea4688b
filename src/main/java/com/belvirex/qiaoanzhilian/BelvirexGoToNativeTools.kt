package com.belvirex.qiaoanzhilian

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belvirex.common.http.HeaderHelper
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse

/**
 * The app's native side of its links and messages: a `belvirex_goto://` link (banners, H5 pages,
 * Router.routePath) handed to the screen that takes it, a device's detail fetched into the device
 * list (DeviceDetailListener) or for a shared device (DeviceDetailShareListener), and a system
 * message marked as read.
 */
class BelvirexGoToNativeTools private constructor() {

    /**
     * Opens the app screen that takes [path] (a `belvirex_goto://` link, its query holding e.g. the
     * deviceId): the link is handed, as a view intent, to this app alone. Nothing opens when no
     * screen of the app takes it.
     */
    fun goToNative(context: Context, path: String?) {
        if (path.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path)).setPackage(context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            LogUtils.w(TAG, "goToNative: no screen takes $path")
            return
        }
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "GoToNativeTools"

        @JvmStatic
        val instance: BelvirexGoToNativeTools by lazy { BelvirexGoToNativeTools() }

        /** The device's detail, written into the device list's entry for it (added when absent). */
        @JvmStatic
        fun queryDeviceDetail(deviceId: String?, callback: NewMainPagePresenter.DeviceDetailCallback?) {
            RxRequestUtils.request(
                RequestUtils.createMainApi(CloudApiV5::class.java).queryDeviceDetail(detailBody(deviceId)),
                DeviceDetailListener(deviceId, callback)
            )
        }

        /** The detail of a device shared with this account (a share message's device). */
        @JvmStatic
        fun queryDeviceDetailForShare(deviceId: String?, callback: NewMainPagePresenter.DeviceDetailCallback?) {
            RxRequestUtils.request(
                RequestUtils.createMainApi(CloudApiV5::class.java).queryDeviceDetail(detailBody(deviceId)),
                DeviceDetailShareListener(callback, deviceId)
            )
        }

        /** Marks the system message [msgId] as read; the answer is only logged. */
        @JvmStatic
        fun msgAsRead(msgId: String?) {
            val params = hashMapOf<String, Any?>()
            params["header"] = HeaderHelper.getV3Header2()
            params["msgId"] = msgId
            RxRequestUtils.request(
                RequestUtils.createMainApi(CloudApiV4::class.java).markAsRead(RequestUtils.createRequestBody(params)),
                object : DefaultRequestListener<QueryUserBannerResponse>() {
                    override fun onSuccess(response: QueryUserBannerResponse) {
                        LogUtils.d(TAG, "msgAsRead $msgId: ${response.data}")
                    }
                })
        }

        private fun detailBody(deviceId: String?) = RequestUtils.createRequestBody(
            hashMapOf<String, Any?>("header" to HeaderHelper.getV3Header3(deviceId))
        )
    }
}
