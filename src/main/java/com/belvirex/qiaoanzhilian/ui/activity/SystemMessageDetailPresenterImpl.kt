/*
 * Presenter for a system-message detail screen that sends message and device-sharing requests and
 * reports the results back to its view. Each request builds a parameter map headed by
 * HeaderHelper.getV3Header2(), wraps it with RequestUtils.createRequestBody and sends it to a
 * CloudApiV4 endpoint through RxRequestUtils. A DefaultRequestListener then turns server error
 * codes into user-facing outcomes. Most results reach the view through a weak reference, so they
 * are dropped once the view is collected or detachView is called. Two methods return their results
 * through caller-supplied lambdas instead.
 */
package com.belvirex.qiaoanzhilian.ui.activity

import com.belvirex.basic.util.ResourceUtil
import com.belvirex.common.http.HeaderHelper
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.LastestMsgResponse
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.raldatro.lib_common_data.HttpResultUtilV3
import com.raldatro.lib_common_data.bean.v3.GetMsgUnreadResponse
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse
import java.lang.ref.WeakReference

/**
 * The view is optional. When it is omitted, results meant for the view go nowhere, but the
 * lambda-based methods still work.
 */
class SystemMessageDetailPresenterImpl(view: ISystemMessageDetailView? = null) : ISystemMessageDetailPresenter {
    private var weakView: WeakReference<ISystemMessageDetailView>? = null

    init {
        if (view != null) attachView(view)
    }

    private fun attachView(view: ISystemMessageDetailView) {
        weakView = WeakReference(view)
    }

    /**
     * Clears the reference but keeps the WeakReference object, so later weakView?.get() calls
     * return null and pending responses are ignored.
     */
    fun detachView() {
        if (weakView?.get() != null) {
            weakView?.clear()
        }
    }

    /**
     * Any request error counts as invalid, and any success as valid, regardless of what the
     * response contains.
     */
    override fun checkMsgIsInvalid(msgId: String, callback: (isInvalid: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["header"] = HeaderHelper.getV3Header2()
        params["msgId"] = msgId

        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
            .checkMsgInvalid(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<LastestMsgResponse>() {
                override fun onError(errorCode: String, s: String?) {
                    callback(true)
                }

                override fun onSuccess(response: LastestMsgResponse) {
                    callback(false)
                }
            })
    }

    override fun msgAsRead(msgId: String) {
        BelvirexGoToNativeTools.msgAsRead(msgId = msgId)
    }

    override fun acceptShare(msgId: String,requestParams: String,msgType: String) {
        val params = hashMapOf<String, Any>()
        params["header"] = HeaderHelper.getV3Header2()
        params["msgId"] = msgId
        params["requestParams"] = requestParams

        // When msgType is "1", the fallback error text refers to an expired invitation. Otherwise
        // it refers to an expired application.
        val failTip = if(msgType=="1") "邀请失效" else "申请失效"
        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
                .shareAgree(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<QueryUserBannerResponse>(){
                override fun onError(errorCode: String, s: String?) {
                    // A case-insensitive E_000_002 is deliberately not reported to the view.
                    // E_006_135 is replaced by the device-cannot-share resource string, and every
                    // other code shows failTip.
                    if(!errorCode.equals("E_000_002",true)){
                        var newErrorCode =  failTip
                        if("E_006_135".equals(errorCode,true)){
                            newErrorCode = ResourceUtil.getString(R.string.device_can_not_share)
                        }
                        weakView?.get()?.onAcceptShareResponse(false,newErrorCode)
                    }
                }
                override fun onSuccess(response: QueryUserBannerResponse) {
                    // The request counts as accepted only when error_code is "0" ignoring case.
                    // The server's error_msg is passed along in both cases.
                    weakView?.get()?.onAcceptShareResponse(
                        "0".equals(response.error_code,true), response.error_msg)
                }
            }
        )
    }

    override fun quitShare(deviceId: String, shareUserAccount: String) {
        val params = hashMapOf<String, Any>()
        params["header"] = HeaderHelper.getV3Header2()
        // Always sends operation "3" along with the device and the account whose share is being
        // left.
        params["operation"] = "3"
        params["device_id"] = deviceId
        params["share_user"] = shareUserAccount
        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
                .quitShare(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<QueryUserBannerResponse>(){
                override fun onError(errorCode: String, s: String?) {
                    // This comparison is case-sensitive, unlike the one in acceptShare. E_006_028
                    // maps to a fixed already-quit message. Other errors show the server text, or
                    // an empty string when it is null.
                    val newErrMsg = if (errorCode.equals("E_006_028")) "您已退出该设备分享" else s?:""
                    weakView?.get()?.onQuitShareResponse(false,newErrMsg)
                }

                override fun onSuccess(responseData: QueryUserBannerResponse) {
                    // Reports success as true without checking error_code.
                    weakView?.get()?.onQuitShareResponse(true,responseData.error_msg)
                }
            }
        )
    }

    override fun rejectShare(msgId: String) {
        val params = hashMapOf<String, Any>()
        params["header"] = HeaderHelper.getV3Header2()
        params["msgId"] = msgId
        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
                .rejectShare(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<QueryUserBannerResponse>() {
                override fun onError(errorCode: String, s: String?) {
                    // The text shown for both the failure and success outcomes is produced by
                    // HttpResultUtilV3.requestSuccessShow, with an empty fallback.
                    weakView?.get()?.onRejectShareResponse(
                        false,
                        HttpResultUtilV3.requestSuccessShow(errorCode, "")
                    )
                }

                override fun onSuccess(response: QueryUserBannerResponse) {
                    weakView?.get()?.onRejectShareResponse(
                        true, HttpResultUtilV3.requestSuccessShow(response,"")
                    )
                }
            }
        )
    }

    override fun getUnreadMsgStatus() {
        val params = hashMapOf<String, Any>()
        params["header"] = HeaderHelper.getV3Header2()

        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
                .getUnreadStatus(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<GetMsgUnreadResponse>() {
                override fun onError(errorCode: String, s: String?) {
                    // Runs the base listener's error handling first, then reports a failed request
                    // with no unread messages.
                    super.onError(errorCode, s)
                    weakView?.get()?.onMsgUnreadResponse(
                        false,
                        false,
                        s?:"",
                    )
                }

                override fun onSuccess(response: GetMsgUnreadResponse) {
                    if (response.data!=null){
                        // The first flag is true when error_code is "0". The unread flag is true
                        // only for data exactly "Y" or "y", so "yes" or " Y" count as read.
                        weakView?.get()?.onMsgUnreadResponse(
                            "0".equals(response.error_code, true),
                            "Y".equals(response.data,false) || "y".equals(response.data,false),
                            response.error_msg?:"",
                        )
                    } else {
                        // A null data field is treated as no unread messages.
                        weakView?.get()?.onMsgUnreadResponse(
                            "0".equals(response.error_code, true),
                            false,
                            response.error_msg?:"",
                        )
                    }
                }
            }
        )

    }

    override fun lastestAgreeMsg(deviceId: String, callback: (data: LastestMsgResponse) -> Unit) {
        val params = hashMapOf<String, Any>()
        // Puts the device into the header map as a one-element device_list, not at the top level
        // of the request.
        params["header"] = HeaderHelper.getV3Header2().also {
            it["device_list"] = arrayListOf(deviceId)
        }

        RxRequestUtils.request(
            RequestUtils.createMainApi(CloudApiV4::class.java)
                .getLatestAgreeMsg(RequestUtils.createRequestBody(params)),
            object : DefaultRequestListener<LastestMsgResponse>() {
                // There is no onError override here, so this code calls the callback only on
                // success.
                override fun onSuccess(response: LastestMsgResponse) {
                    callback(response)
                }
            })
    }
}
