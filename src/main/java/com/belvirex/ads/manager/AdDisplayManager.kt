/*
 * Renders self-served ads into views the caller passes in and sends their tracking URLs. Splash
 * ads go through showMyApiAd, which sets up the views and then lets a per-platform content handler
 * from SplashAdContentHandlerRegistry supply landing, win notice, image and a delayed exposure.
 * Feed and interstitial ads go through loadFeedAdContent and loadInterstitialAdContent, which do
 * the win notice, landing, material image, logos and a delayed impression in this class. Each
 * tracking URL leaves through onUploadDataCallback, and each delayed step is posted on one
 * main-looper Handler. The countdown timer and that Handler are the shared state that destroy
 * tears down.
 */
package com.belvirex.ads.manager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.DrawableImageViewTarget
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.R
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.display.ISplashAdContentHandler
import com.belvirex.ads.manager.display.SplashAdContentHandlerRegistry
import com.belvirex.ads.utils.CommonUtil
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.min

/**
 * Holds two pieces of mutable state, the main-looper handler and the countdown timer, plus
 * optional callbacks set by the owner. An unset callback turns the step that needs it into a
 * silent no-op: with onUploadDataCallback null no tracking URL is sent, and with onGetMaxApiBean
 * null no track data is dispatched. The methods touch views and start Glide loads directly, so
 * they need the main thread.
 */
class AdDisplayManager internal constructor(
    private val application: Application,
    private val interactionManager: AdInteractionManager,
    private val parameterReplacer: AdParameterReplacer,
    reportManager: AdReportManager
) {

    private val logTag = "AdDisplayManager"

    /** Handler 实例，用于延迟上报 */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /** 回调：上传数据 */
    var onUploadDataCallback: ((String) -> Unit)? = null

    /** 回调：获取 MyApi 广告对象 */
    var onGetMaxApiBean: (() -> MYAdsLoadedBean?)? = null

    /** 回调：上报流量数据 */
    var onTrackDataCallback: ((String, String, Int) -> Unit)? = null

    /** 回调：上报曝光数据 */
    var onImpressDataCallback: ((String, String, Int, String) -> Unit)? = null

    /** 回调：更新倒计时文字 */
    var onUpdateTimeText: ((String) -> Unit)? = null

    /** 回调：设置 landing */
    var onSetLanding: ((String) -> Unit)? = null

    /** 倒计时定时器 */
    private var timer: CountDownTimer? = null

    /**
     * Helpers here take the manager as an argument, so the posted runnables reach its callbacks
     * and parameterReplacer through that reference.
     */
    companion object {
        /**
         * Index of the entry taken from fileList and srcUrls when picking the material URL.
         */
        const val ARRAY_FIRST_INDEX = 0

        /**
         * OPPO material comes from the first fileList entry. Other platforms try img, then image,
         * then the first srcUrls entry. An empty srcUrls list gives null, so the caller still
         * handles the logos and the impression.
         */
        private fun getMaterialUrl(sureAd: MYAdsRequestResponse.SureAd): String? {
            // A SureAd with no ad body yields null, which the feed and interstitial paths treat
            // like an empty URL and skip the image load.
            val ad = sureAd.ad ?: return null
            return when (sureAd.platform) {
                "OPPO" -> ad.fileList?.takeIf { it.isNotEmpty() }?.get(ARRAY_FIRST_INDEX)?.url
                else -> ad.img?.url ?: ad.image?.url ?: ad.srcUrls?.getOrNull(ARRAY_FIRST_INDEX)
            }
        }

        /**
         * Reads the loaded-ad bean from the owner and forwards its two request ids and its source
         * type to onTrackDataCallback. Missing ids are sent as empty strings, and a null bean
         * sends nothing. Any exception from either callback is swallowed, because this runs inside
         * a runnable posted on the main looper.
         */
        private fun dispatchTrackData(manager: AdDisplayManager) {
            try {
                val apiBean = manager.onGetMaxApiBean?.invoke()
                if (apiBean != null) {
                    manager.onTrackDataCallback?.invoke(
                        apiBean.sourceRequestId ?: "",
                        apiBean.segmentRequestId ?: "",
                        apiBean.adSourceType
                    )
                }
            } catch (e: Exception) { }
        }

        /**
         * Same forwarding as dispatchTrackData, posted 300 ms after a feed ad starts loading.
         */
        private fun dispatchTrackDataFeed(manager: AdDisplayManager) {
            try {
                val apiBean = manager.onGetMaxApiBean?.invoke()
                if (apiBean != null) {
                    manager.onTrackDataCallback?.invoke(
                        apiBean.sourceRequestId ?: "",
                        apiBean.segmentRequestId ?: "",
                        apiBean.adSourceType
                    )
                }
            } catch (e: Exception) { }
        }

        /**
         * Same forwarding again, posted 300 ms after an interstitial ad starts loading.
         */
        private fun dispatchTrackDataInterstitial(manager: AdDisplayManager) {
            try {
                val apiBean = manager.onGetMaxApiBean?.invoke()
                if (apiBean != null) {
                    manager.onTrackDataCallback?.invoke(
                        apiBean.sourceRequestId ?: "",
                        apiBean.segmentRequestId ?: "",
                        apiBean.adSourceType
                    )
                }
            } catch (e: Exception) { }
        }

        /**
         * Sends the impression URLs for feed and interstitial ads 300 ms after load, through
         * scheduleImpressionReport. The URL source depends on the platform key: some keys read
         * monitor.impress_urls, others read the trackingList entries whose trackingEvent is 2.
         * Most URLs are rewritten by a per-platform AdParameterReplacer method with the price and
         * the image size, where a missing width or height becomes 0. One key uploads its URLs
         * unchanged, and a key not listed sends nothing.
         */
        private fun reportImpression(
            sureAd: MYAdsRequestResponse.SureAd,
            manager: AdDisplayManager,
            data: MYAdsRequestResponse.Data
        ) {
            // The whole switch sits in one try, so an exception from the replacer or the upload
            // callback stops the remaining URLs of that ad without reaching the looper.
            try {
                when (sureAd.platform) {
                    "MEISHU" -> if (!sureAd.ad?.monitor?.impress_urls.isNullOrEmpty()) {
                        // The non-null assertion relies on the isNullOrEmpty check just above.
                        for (isNotification in sureAd.ad?.monitor?.impress_urls!!) {
                            // The price here is data.adPrice only, with no fallback to the ad's
                            // own price as several other branches use.
                            val url = manager.parameterReplacer.setReplaceParametersMEISHU(
                                isNotification,
                                data.adPrice,
                                sureAd.ad?.img?.width ?: 0,
                                sureAd.ad?.img?.height ?: 0,
                                0,
                                AdParameterReplacer.ClickInfo()
                            )
                            manager.onUploadDataCallback?.invoke(url)
                        }
                    }
                    "CHENXING" -> {
                        // URLs in this branch go out exactly as received, with no parameter
                        // replacement.
                        sureAd.ad?.monitor?.impress_urls?.forEach {
                            manager.onUploadDataCallback?.invoke(it)
                        }
                    }
                    "DUOMENG" -> {
                        // The price falls back from data.adPrice to the ad's own price when the
                        // response-level price is null.
                        sureAd.ad?.monitor?.impress_urls?.forEach { url ->
                            val replaced = manager.parameterReplacer.setReplaceParametersDuoMeng(
                                url,
                                data.adPrice ?: sureAd.ad?.price,
                                sureAd.ad?.img?.width ?: 0,
                                sureAd.ad?.img?.height ?: 0,
                                AdParameterReplacer.ClickInfo()
                            )
                            manager.onUploadDataCallback?.invoke(replaced)
                        }
                    }
                    "OPPO" -> {
                        // In the trackingList branches a null or empty list sends nothing.
                        sureAd.ad?.trackingList?.let { list ->
                            if (list.isNotEmpty()) {
                                // Only entries with trackingEvent 2 are sent from this path;
                                // reportWinNotice takes the entries with 5 from the same list.
                                for (it in list.filter { it.trackingEvent == 2 }) {
                                    // An entry with null trackUrls is skipped instead of failing
                                    // the loop.
                                    if (it.trackUrls != null) {
                                        for (url in it.trackUrls) {
                                            // The rewrite here takes only the URL, with no price
                                            // or size.
                                            manager.onUploadDataCallback?.invoke(
                                                manager.parameterReplacer.setReplaceParametersOppoExposure(url)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "VIVO" -> {
                        sureAd.ad?.trackingList?.let { list ->
                            if (list.isNotEmpty()) {
                                for (it in list.filter { it.trackingEvent == 2 }) {
                                    if (it.trackUrls != null) {
                                        for (url in it.trackUrls) {
                                            // Size comes from image rather than img in this branch
                                            // and the next, with 0 for a missing value.
                                            val w = sureAd.ad?.image?.width ?: 0
                                            val h = sureAd.ad?.image?.height ?: 0
                                            // The price is the ad's own price, or an empty string
                                            // when absent; data.adPrice is not consulted.
                                            val replaced = manager.parameterReplacer.setReplaceParametersVivoExposure(
                                                url,
                                                sureAd.ad?.price ?: "",
                                                w,
                                                h,
                                                AdParameterReplacer.ClickInfo()
                                            )
                                            manager.onUploadDataCallback?.invoke(replaced)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "HONOR" -> {
                        sureAd.ad?.trackingList?.let { list ->
                            if (list.isNotEmpty()) {
                                for (it in list.filter { it.trackingEvent == 2 }) {
                                    if (it.trackUrls != null) {
                                        for (url in it.trackUrls) {
                                            val w = sureAd.ad?.image?.width ?: 0
                                            val h = sureAd.ad?.image?.height ?: 0
                                            // The price here is data.adPrice alone, unlike the
                                            // branch above, which uses the ad's own price.
                                            val replaced = manager.parameterReplacer.setReplaceParametersHonor(
                                                url,
                                                data.adPrice,
                                                w,
                                                h,
                                                false,
                                                AdParameterReplacer.ClickInfo()
                                            )
                                            manager.onUploadDataCallback?.invoke(replaced)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "JUGAO" -> {
                        // Same data.adPrice-then-ad.price fallback and img size as the
                        // impress_urls branches above.
                        sureAd.ad?.monitor?.impress_urls?.forEach { url ->
                            val replaced = manager.parameterReplacer.setReplaceParametersJuGao(
                                url,
                                data.adPrice ?: sureAd.ad?.price,
                                sureAd.ad?.img?.width ?: 0,
                                sureAd.ad?.img?.height ?: 0,
                                AdParameterReplacer.ClickInfo()
                            )
                            manager.onUploadDataCallback?.invoke(replaced)
                        }
                    }
                    "iFLYTEK" -> {
                        if (!sureAd.ad?.monitor?.impress_urls.isNullOrEmpty()) {
                            for (isNotification in sureAd.ad?.monitor?.impress_urls!!) {
                                // Uses the generic replacer with data.adPrice, the img size and
                                // two zero arguments.
                                val url = manager.parameterReplacer.setReplaceParameters(
                                    isNotification,
                                    data.adPrice,
                                    sureAd.ad?.img?.width ?: 0,
                                    sureAd.ad?.img?.height ?: 0,
                                    0,
                                    0,
                                    AdParameterReplacer.ClickInfo()
                                )
                                manager.onUploadDataCallback?.invoke(url)
                            }
                        }
                    }
                    "WANGMAI" -> {
                        sureAd.ad?.monitor?.impress_urls?.forEach { url ->
                            val replaced = manager.parameterReplacer.setReplaceParametersWangMai(
                                url,
                                data.adPrice ?: sureAd.ad?.price,
                                sureAd.ad?.img?.width ?: 0,
                                sureAd.ad?.img?.height ?: 0,
                                AdParameterReplacer.ClickInfo()
                            )
                            manager.onUploadDataCallback?.invoke(replaced)
                        }
                    }
                }
            } catch (e: Exception) { }
        }

        /**
         * Wraps the content handler's exposure report in a try, so an exception thrown inside the
         * posted runnable is dropped instead of propagating out of the main looper.
         */
        private fun reportExposureDelayed(
            handler: ISplashAdContentHandler,
            sureAd: MYAdsRequestResponse.SureAd,
            data: MYAdsRequestResponse.Data,
            time: Long,
            manager: AdDisplayManager,
            upload: (String) -> Unit
        ) {
            try {
                handler.reportExposure(sureAd, data, time, manager.parameterReplacer, upload)
            } catch (e: Exception) { }
        }
    }

    /**
     * Maps a platform key to a bundled asset image and decodes it. Any key not in the list,
     * including null, keeps the default path. A missing or unreadable asset returns null instead
     * of throwing. Each call opens and decodes the asset anew.
     */
    private fun loadPlatformDrawable(platform: String?): Drawable? {
        var path = "vivo.png"
        when (platform) {
            "MEISHU" -> path = "MS.png"
            "CHENXING" -> path = "chengxing.png"
            "DUOMENG" -> path = "duomeng.png"
            "JUGAO" -> path = "jugao.png"
            "iFLYTEK" -> path = "fly.png"
            "WANGMAI" -> path = "wangmai.jpg"
            "HONOR" -> path = "honor.jpg"
        }
        return try {
            // use closes the asset stream after decoding, whether or not decoding throws.
            application.assets.open(path).use { Drawable.createFromStream(it, null) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Takes the first non-null of from_logo, adLogo, icon and items.icon. A non-null but empty
     * earlier field therefore hides the icon even when a later field holds a URL; for example,
     * from_logo "" with adLogo set leaves the view GONE.
     */
    private fun loadSureAdIcon(iv: ImageView, sureAd: MYAdsRequestResponse.SureAd) {
        LogUtils.d(logTag, "[关键节点] sureAd.ad?.from_logo : " + sureAd.ad?.from_logo + " sureAd.ad?.adLogo : " + sureAd.ad?.adLogo + " sureAd?.ad?.icon : " + sureAd.ad?.icon + " sureAd?.ad?.items?.icon : " + sureAd.ad?.items?.icon)
        val url = sureAd.ad?.from_logo ?: sureAd.ad?.adLogo ?: sureAd.ad?.icon ?: sureAd.ad?.items?.icon
        if (!url.isNullOrEmpty() && !TextUtils.isEmpty(url)) {
            Glide.with(iv).load(url).into(iv)
        } else {
            // GONE removes the icon from layout, unlike INVISIBLE.
            iv.visibility = View.GONE
        }
    }

    /**
     * Listed platform keys show the bundled asset from loadPlatformDrawable; any other key shows
     * adLogo, then from_logo, skipping empty strings. When nothing applies, or the asset fails to
     * load, the view keeps whatever it showed before and is not hidden.
     */
    private fun loadPlatformLogo(iv: ImageView, sureAd: MYAdsRequestResponse.SureAd) {
        when (sureAd.platform) {
            "MEISHU", "CHENXING", "DUOMENG", "JUGAO", "iFLYTEK", "WANGMAI", "HONOR", "VIVO" -> {
                loadPlatformDrawable(sureAd.platform)?.let {
                    Glide.with(iv).load(it).into(iv)
                }
            }
            else -> {
                if (!TextUtils.isEmpty(sureAd.ad?.adLogo)) {
                    Glide.with(iv).load(sureAd.ad?.adLogo).into(iv)
                } else if (!TextUtils.isEmpty(sureAd.ad?.from_logo)) {
                    Glide.with(iv).load(sureAd.ad?.from_logo).into(iv)
                }
            }
        }
    }

    /**
     * 显示自有广告
     * @param activity Activity 实例
     * @param myAdsRequestResponse 广告响应对象
     * @param flAd 广告容器
     * @param tv_ad 广告标签
     * @param ivBackground 广告背景图
     * @param rlBottomLogo 底部 Logo 容器
     * @param rlShake 摇一摇容器
     * @param lineShake 摇一摇布局
     * @param gifImageView GIF 图片
     * @param shakeGif GIF 资源 ID
     * @param tvClick 点击文字
     * @param time 传给曝光上报的时间
     * @param glideRequestListener Glide 图片加载回调
     * @param onLoadAdsResultCallback 广告加载结果回调
     * @param sureAd SureAd 对象
     * @param data 广告数据
     */
    fun showMyApiAd(
        activity: Activity,
        myAdsRequestResponse: MYAdsRequestResponse?,
        flAd: FrameLayout,
        tv_ad: TextView,
        ivBackground: ImageView,
        rlBottomLogo: RelativeLayout,
        rlShake: RelativeLayout,
        lineShake: LinearLayout,
        gifImageView: ImageView,
        shakeGif: Int,
        tvClick: TextView,
        time: Long,
        glideRequestListener: RequestListener<Drawable>?,
        onLoadAdsResultCallback: OnLoadAdsResultCallback?,
        sureAd: MYAdsRequestResponse.SureAd?,
        data: MYAdsRequestResponse.Data?
    ) {
        LogUtils.d(logTag, "[关键节点] showMyApiAd 加载广告素材")
        // The result callback gets -98 whenever this block does not return early: a null response,
        // null data, or a null data.sureAd. In the last case the ad label logo below has already
        // been requested.
        if (myAdsRequestResponse != null && myAdsRequestResponse.data != null) {
            if (sureAd != null) {
                // These platform keys label the ad with the bundled asset at 8 dp square. Any
                // other key uses adLogo at 16 dp square when it is non-empty, and no logo is
                // loaded otherwise.
                if (sureAd.platform == "MEISHU" || sureAd.platform == "HONOR" || sureAd.platform == "JUGAO" || sureAd.platform == "DUOMENG" || sureAd.platform == "WANGMAI" || sureAd.platform == "CHENXING" || sureAd.platform == "VIVO") {
                    Glide.with(tv_ad).asDrawable().load(loadPlatformDrawable(sureAd.platform)).override(CommonUtil.dp2px(tv_ad.context, 8.0f), CommonUtil.dp2px(tv_ad.context, 8.0f)).into(AdLogoTarget1(tv_ad))
                } else if (sureAd.ad?.adLogo != null && sureAd.ad.adLogo!!.isNotEmpty()) {
                    Glide.with(tv_ad).asDrawable().load(sureAd.ad.adLogo).override(CommonUtil.dp2px(tv_ad.context, 16.0f), CommonUtil.dp2px(tv_ad.context, 16.0f)).into(AdLogoTarget2(tv_ad))
                }
            }
            val props = myAdsRequestResponse.data.props
            if (props != null) {
                // Stores the shake sensitivity from props in the MyAdConfig instance before the
                // shake sensor may be started below; without props the previous value stays.
                MyAdConfig.getInstance().setShakeSensitivity(props.shakeSensitivity)
            }
            // The gate checks the response's own sureAd, but loadAdContent receives the sureAd and
            // data parameters. Callers must therefore pass both non-null whenever the response
            // holds a sureAd, or the non-null assertions throw.
            if (myAdsRequestResponse.data.sureAd != null) {
                configAdUI(flAd, ivBackground, rlBottomLogo, tv_ad, rlShake, lineShake, gifImageView, shakeGif, tvClick, myAdsRequestResponse)
                // The shake sensor starts only when interaction allows both click and shake, the
                // same condition configAdUI uses to show the shake views.
                if (myAdsRequestResponse.data.interaction.isClick && myAdsRequestResponse.data.interaction.isShake) {
                    interactionManager.initShakeSensor(activity)
                }
                loadAdContent(sureAd!!, ivBackground, glideRequestListener, data!!, time)
                // Returning skips the failure callback; the outcome of the image load reaches the
                // caller through glideRequestListener, not onLoadAdsResultCallback.
                return
            }
        }
        onLoadAdsResultCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "加载广告失败"))
    }

    /**
     * Splash content path. It looks up the content handler for the platform and returns without
     * loading anything when none is registered. It sets the landing and sends the win notice
     * before the image load, then schedules exposure and track data 300 ms later on the main
     * handler. A missing image URL is reported to the listener as a failed load, so the caller's
     * failure handling still runs.
     */
    private fun loadAdContent(sureAd: MYAdsRequestResponse.SureAd, iv: ImageView, listener: RequestListener<Drawable>?, data: MYAdsRequestResponse.Data, time: Long) {
        try {
            val handler = SplashAdContentHandlerRegistry.getHandler(sureAd.platform) ?: return
            // The lambda reads onUploadDataCallback at call time, so the delayed exposure uses
            // whatever callback is set when it fires.
            val upload: (String) -> Unit = { onUploadDataCallback?.invoke(it) }

            // The landing is set only when the handler returns one; otherwise the previous landing
            // stays.
            handler.getLandingUrl(sureAd)?.let { onSetLanding?.invoke(it) }
            handler.reportWinNotice(sureAd, data, parameterReplacer, upload)

            try {
                val url = handler.getImageUrl(sureAd)
                if (url != null) {
                    Glide.with(iv).load(url).listener(listener).into(iv)
                } else {
                    MyAdsLogUtil.e(logTag, "[关键节点] loadAdContent load image error: no image url")
                    // Calls the caller's listener directly with a GlideException and an ImageView
                    // target, so its onLoadFailed fires as it would for a failed Glide request.
                    listener?.onLoadFailed(GlideException("img url is null"), null, DrawableImageViewTarget(iv), false)
                }
            } catch (e: Exception) { }

            // The local val handler shadows the field, hence the qualified reference; once destroy
            // has nulled the field, neither post is queued.
            this@AdDisplayManager.handler?.postDelayed({
                reportExposureDelayed(handler, sureAd, data, time, this@AdDisplayManager, upload)
            }, 300)
            this@AdDisplayManager.handler?.postDelayed({ dispatchTrackData(this@AdDisplayManager) }, 300)
        } catch (e: Exception) { }
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        // Cancelling stops further ticks and the onFinish callback; clearing the reference makes a
        // second call do nothing more.
        timer?.cancel()
        timer = null
    }

    /**
     * 配置广告 UI
     * @param flAd 广告容器
     * @param ivBackground 广告背景图
     * @param rlBottomLogo 底部 Logo 容器
     * @param tvAd 广告标签
     * @param rlShake 摇一摇容器
     * @param lineShake 摇一摇布局
     * @param gifImageView GIF 图片
     * @param shakeGif GIF 资源 ID
     * @param tvClick 点击文字
     * @param response 广告响应对象
     */
    fun configAdUI(
        flAd: FrameLayout,
        ivBackground: ImageView,
        rlBottomLogo: RelativeLayout,
        tvAd: TextView,
        rlShake: RelativeLayout,
        lineShake: LinearLayout,
        gifImageView: ImageView,
        shakeGif: Int,
        tvClick: TextView,
        response: MYAdsRequestResponse
    ) {
        // INVISIBLE hides the container but keeps its layout space, unlike GONE; this method never
        // makes it visible again.
        flAd.visibility = View.INVISIBLE
        ivBackground.visibility = View.VISIBLE
        rlBottomLogo.visibility = View.VISIBLE
        tvAd.visibility = View.VISIBLE
        // Shake views appear only when both flags are set. Otherwise the GIF is hidden and the
        // click text shown, while rlShake and lineShake keep their current visibility.
        if (response.data.interaction.isClick && response.data.interaction.isShake) {
            rlShake.visibility = View.VISIBLE
            lineShake.visibility = View.VISIBLE
            gifImageView.visibility = View.VISIBLE
            // shakeGif is a resource id, which Glide decodes as an animated GIF.
            Glide.with(gifImageView).asGif().load(shakeGif).into(gifImageView)
        } else {
            gifImageView.visibility = View.GONE
            tvClick.visibility = View.VISIBLE
        }
    }

    /**
     * 倒计时定时器
     * @param element 倒计时时长（毫秒）
     * @param onFinish 倒计时结束回调
     */
    fun countDownTimer(element: Long, onFinish: () -> Unit) {
        // Cancels any running timer first, so two countdowns never write the text at once; the new
        // timer replaces the field.
        timer?.cancel()
        var remainingTime = element
        // Ticks every 1000 ms. Integer division rounds down, so with element 5000 a first tick at
        // 4998 ms left shows 4s.
        timer = object : CountDownTimer(remainingTime, 1000) {
            override fun onFinish() {
                // The 0s text is written before the caller's onFinish runs, so the label is final
                // even if that callback dismisses the view.
                onUpdateTimeText?.invoke("0s  " + application.getString(R.string.skip))
                onFinish.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                onUpdateTimeText?.invoke((remainingTime / 1000).toString() + "s  " + application.getString(R.string.skip))
            }
        }.start()
    }

    /**
     * 延迟上报曝光
     * @param sureAd 广告对象
     * @param data 广告数据
     */
    fun scheduleImpressionReport(sureAd: MYAdsRequestResponse.SureAd, data: MYAdsRequestResponse.Data) {
        // Posts the impression 300 ms later on the main handler; after destroy the handler is null
        // and nothing is posted.
        this.handler?.postDelayed({ reportImpression(sureAd, this, data) }, 300)
    }

    /**
     * 上报竞价成功通知（OPPO 上报 trackingEvent 为 5 的链接）
     * @param sureAd 广告对象
     * @param data 广告数据
     */
    fun reportWinNotice(sureAd: MYAdsRequestResponse.SureAd, data: MYAdsRequestResponse.Data) {
        // Sends the win notice for one ad. The keys that use monitor send their single
        // win_notice_url; the trackingList key sends every URL of each trackingEvent 5 entry. A
        // null URL or an unlisted key sends nothing, and an exception stops the rest silently.
        // Feed and interstitial loads call this synchronously, before landing and image.
        try {
            when (sureAd.platform) {
                "MEISHU" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersWinnoticeurlMEISHU(url, sureAd.ad?.price ?: "")
                    onUploadDataCallback?.invoke(replaced)
                }
                "CHENXING" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersChenxing(
                        url,
                        data.adPrice ?: sureAd.ad?.price,
                        sureAd.ad?.img?.width ?: 0,
                        sureAd.ad?.img?.height ?: 0,
                        AdParameterReplacer.ClickInfo()
                    )
                    onUploadDataCallback?.invoke(replaced)
                }
                "DUOMENG" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersDuoMeng(
                        url,
                        data.adPrice ?: sureAd.ad?.price,
                        sureAd.ad?.img?.width ?: 0,
                        sureAd.ad?.img?.height ?: 0,
                        AdParameterReplacer.ClickInfo()
                    )
                    onUploadDataCallback?.invoke(replaced)
                }
                "VIVO" -> {
                    // Here the win notice goes through the same rewrite as this key's impressions,
                    // with the ad's own price and the image size.
                    sureAd.ad?.monitor?.let { m ->
                        m.win_notice_url?.let { url ->
                            val prc = sureAd.ad.price ?: ""
                            val w = sureAd.ad.image?.width ?: 0
                            val h = sureAd.ad.image?.height ?: 0
                            val replaced = parameterReplacer.setReplaceParametersVivoExposure(
                                url,
                                prc,
                                w,
                                h,
                                AdParameterReplacer.ClickInfo()
                            )
                            onUploadDataCallback?.invoke(replaced)
                        }
                    }
                }
                "HONOR" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersHonor(
                        url,
                        data.adPrice,
                        sureAd.ad?.image?.width ?: 0,
                        sureAd.ad?.image?.height ?: 0,
                        false,
                        AdParameterReplacer.ClickInfo()
                    )
                    onUploadDataCallback?.invoke(replaced)
                }
                "JUGAO" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersJuGao(
                        url,
                        data.adPrice ?: sureAd.ad?.price,
                        sureAd.ad?.img?.width ?: 0,
                        sureAd.ad?.img?.height ?: 0,
                        AdParameterReplacer.ClickInfo()
                    )
                    onUploadDataCallback?.invoke(replaced)
                }
                "iFLYTEK" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersWinnoticeurl(url)
                    // The win notice here is rewritten from the URL alone, without price or size.
                    onUploadDataCallback?.invoke(replaced)
                }
                "WANGMAI" -> sureAd.ad?.monitor?.win_notice_url?.let { url ->
                    val replaced = parameterReplacer.setReplaceParametersWangMai(
                        url,
                        data.adPrice ?: sureAd.ad?.price,
                        sureAd.ad?.img?.width ?: 0,
                        sureAd.ad?.img?.height ?: 0,
                        AdParameterReplacer.ClickInfo()
                    )
                    onUploadDataCallback?.invoke(replaced)
                }
                "OPPO" -> sureAd.ad?.trackingList
                    ?.filter { it.trackingEvent == 5 }
                    ?.forEach { event ->
                        event.trackUrls?.forEach { url ->
                            val replaced = parameterReplacer.setReplaceParametersOppoExposure1(url, data.adPrice, AdParameterReplacer.ClickInfo())
                            // Uses a different replacer method from this key's impressions, and
                            // this one takes data.adPrice.
                            onUploadDataCallback?.invoke(replaced)
                        }
                    }
            }
        } catch (e: Exception) { }
    }

    /**
     * 加载 Feed 流广告内容并上报
     * @param activity Activity 实例
     * @param ivMaterial 广告图片
     * @param ivPlatformLogo 平台 Logo
     * @param ivAdIcon 广告图标
     * @param myAdsRequestResponse 广告响应对象
     * @param glideRequestListener Glide 图片加载回调
     * @param sureAd SureAd 对象
     * @param data 广告数据
     */
    fun loadFeedAdContent(
        activity: Activity,
        ivMaterial: ImageView,
        ivPlatformLogo: ImageView,
        ivAdIcon: ImageView,
        myAdsRequestResponse: MYAdsRequestResponse?,
        glideRequestListener: RequestListener<Drawable>?,
        sureAd: MYAdsRequestResponse.SureAd?,
        data: MYAdsRequestResponse.Data?
    ) {
        // Nothing runs, not even a failure callback, when sureAd or data is null.
        if (sureAd != null && data != null) {
            try {
                // Order: win notice first, then landing, material, logos and icon, then impression
                // and track data 300 ms later.
                reportWinNotice(sureAd, data)
                // The first two keys give their landing in targetUrl, the rest in landing; a null
                // or empty value leaves the current landing unchanged.
                val landing = when (sureAd.platform) {
                    "OPPO", "VIVO" -> sureAd.ad?.targetUrl
                    else -> sureAd.ad?.landing
                }
                if (!TextUtils.isEmpty(landing)) {
                    onSetLanding?.invoke(landing!!)
                }
                // A null or empty material URL skips the image load, so the listener is never
                // called, but logos, icon and impression still go out.
                val url = getMaterialUrl(sureAd)
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(ivMaterial).load(url).listener(glideRequestListener).into(ivMaterial)
                }
                loadPlatformLogo(ivPlatformLogo, sureAd)
                loadSureAdIcon(ivAdIcon, sureAd)
                scheduleImpressionReport(sureAd, data)
                // Track data and impression are both posted at 300 ms on the same handler, so they
                // run in posting order.
                this@AdDisplayManager.handler?.postDelayed({ dispatchTrackDataFeed(this@AdDisplayManager) }, 300)
            } catch (e: Exception) { }
        }
    }

    /**
     * 处理插屏广告内容加载
     * @param activity Activity 实例
     * @param ivMaterial 广告图片
     * @param ivMaterialBg 背景图片
     * @param ivPlatformLogo 平台 Logo
     * @param ivAdIcon 广告图标
     * @param myAdsRequestResponse 广告响应对象
     * @param glideRequestListener Glide 图片加载回调
     * @param sureAd SureAd 对象
     * @param data 广告数据
     * @param isHorizontal 是否水平方向
     * @param screenWidth 屏幕宽度
     * @param screenHeight 屏幕高度
     */
    fun loadInterstitialAdContent(
        activity: Activity,
        ivMaterial: ImageView,
        ivMaterialBg: ImageView,
        ivPlatformLogo: ImageView,
        ivAdIcon: ImageView,
        myAdsRequestResponse: MYAdsRequestResponse?,
        glideRequestListener: RequestListener<Drawable>?,
        sureAd: MYAdsRequestResponse.SureAd?,
        data: MYAdsRequestResponse.Data?,
        isHorizontal: Boolean? = true,
        screenWidth: Int? = 0,
        screenHeight: Int? = 0
    ) {
        // Same null rule and order of steps as loadFeedAdContent; only the material loading
        // differs.
        if (sureAd != null && data != null) {
            try {
                reportWinNotice(sureAd, data)
                val landing = when (sureAd.platform) {
                    "OPPO", "VIVO" -> sureAd.ad?.targetUrl
                    else -> sureAd.ad?.landing
                }
                if (!TextUtils.isEmpty(landing)) {
                    onSetLanding?.invoke(landing!!)
                }
                val url = getMaterialUrl(sureAd)
                if (!TextUtils.isEmpty(url)) {
                    val sw = screenWidth ?: 0
                    // Fallback view size used when the ImageView is not measured: full screen
                    // width and 70% of screen height, so 1080 x 1920 gives 1080 x 1344. Null sizes
                    // give 0, and with an unmeasured view that makes fitBitmapIntoView show the
                    // bitmap as is.
                    val sh = ((screenHeight ?: 0) * 0.7).toInt()
                    // Loads with the application context, so the request is not tied to the
                    // activity's lifecycle. The CustomTarget is built without a size, which in
                    // Glide means the original size, so w and h below are the source dimensions.
                    Glide.with(application).asBitmap().load(url!!).into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            // A cleared load is reported to the listener as a failure with an
                            // empty message.
                            glideRequestListener?.onLoadFailed(GlideException(""), url, DrawableImageViewTarget(ivMaterial), false)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            try {
                                val w = resource.width
                                val h = resource.height
                                val drawable = BitmapDrawable(ivMaterial.resources, resource)
                                // post runs the fit on the view's thread after work already queued
                                // there, with the bitmap size and drawable captured beforehand.
                                ivMaterial.post {
                                    fitBitmapIntoView(ivMaterial, sw, sh, w, h, resource, glideRequestListener, drawable, ivMaterialBg, url, screenWidth, screenHeight)
                                }
                            } catch (ex: Exception) {
                                // An exception while building the drawable reaches the listener as
                                // a failed load carrying its message.
                                glideRequestListener?.onLoadFailed(GlideException(ex.message), url, DrawableImageViewTarget(ivMaterial), false)
                            }
                        }
                    })
                }
                // Logos, icon and impression are started right away, without waiting for the
                // bitmap.
                loadPlatformLogo(ivPlatformLogo, sureAd)
                loadSureAdIcon(ivAdIcon, sureAd)
                scheduleImpressionReport(sureAd, data)
                this@AdDisplayManager.handler?.postDelayed({ dispatchTrackDataInterstitial(this@AdDisplayManager) }, 300)
            } catch (e: Exception) { }
        }
    }
    
    // Internal handler for fitting bitmap into view
    private fun fitBitmapIntoView(
        ivMaterial: ImageView,
        sw: Int, sh: Int,
        w: Int, h: Int,
        resource: Bitmap,
        glideRequestListener: RequestListener<Drawable>?,
        drawable: BitmapDrawable,
        ivMaterialBg: ImageView,
        url: String,
        screenWidth: Int?,
        screenHeight: Int?
    ) {
        // Chooses between showing the bitmap as delivered and a blurred-background layout. The
        // measured view size is preferred, with sw and sh as the fallback. Any zero or negative
        // size shows the bitmap directly, which also keeps the division below from using a zero
        // width.
        val viewW = if (ivMaterial.width > 0) ivMaterial.width else sw
        val viewH = if (ivMaterial.height > 0) ivMaterial.height else sh
        if (w <= 0 || h <= 0 || viewW <= 0 || viewH <= 0) {
            ivMaterial.setImageBitmap(resource)
            // The listener's onResourceReady is called by hand with REMOTE as the source, since
            // the bitmap was set directly rather than through a Glide request on this view.
            glideRequestListener?.onResourceReady(drawable, url, DrawableImageViewTarget(ivMaterial), DataSource.REMOTE, false)
            return
        }
        // 素材按视图宽度缩放后的高度，低于视图高度或超过其 1.3 倍时改用模糊背景加等比缩放
        val scaledHeight = viewW.toFloat() / w.toFloat() * h.toFloat()

        // With a 1080 x 1344 view, a 1080 x 1500 image scales to 1500, inside 1344 to 1747.2, and
        // is shown directly. A 1080 x 1920 image scales to 1920, above 1747.2, and takes this
        // branch, as does a 1080 x 1000 image at 1000.
        if (scaledHeight < viewH.toFloat() || scaledHeight > viewH.toFloat() * 1.3f) {
            // The background reloads the same URL through Glide with a blur transformation, so it
            // shares the source but not the bitmap already decoded.
            Glide.with(ivMaterialBg).load(url).transform(BlurTransformation(25, 3)).into(ivMaterialBg)
            // Bounds for the foreground come from the measured view, or else 80% of screen width
            // and 50% of screen height, e.g. 864 x 960 for a 1080 x 1920 screen.
            val maxW = if (ivMaterial.width > 0) ivMaterial.width else ((screenWidth ?: 0) * 0.8).toInt()
            val maxH = if (ivMaterial.height > 0) ivMaterial.height else ((screenHeight ?: 0) * 0.5).toInt()
            // An image inside both bounds keeps its size; otherwise the smaller ratio keeps the
            // aspect. For example, 1080 x 1920 in 864 x 960 gives min(0.8, 0.5) = 0.5 and a 540 x
            // 960 target.
            val scale = if (w <= maxW && h <= maxH) 1.0f else {
                min(maxW.toFloat() / w.toFloat(), maxH.toFloat() / h.toFloat())
            }
            val (targetW, targetH) = if (w <= maxW && h <= maxH) {
                Pair(w, h)
            } else {
                Pair((w * scale).toInt(), (h * scale).toInt())
            }
            // Resizing the layout params makes the view take the target size; with no layout
            // params the view keeps its size and only the request below is sized.
            ivMaterial.layoutParams?.let { lp ->
                lp.width = targetW
                lp.height = targetH
                ivMaterial.requestLayout()
            }
            // This second request reports its own result to glideRequestListener, so the caller
            // hears success or failure from the reload, not from the bitmap loaded earlier.
            Glide.with(ivMaterial).load(url).override(targetW, targetH).fitCenter().listener(glideRequestListener).into(ivMaterial)
        } else {
            ivMaterial.setImageBitmap(resource)
            glideRequestListener?.onResourceReady(drawable, url, DrawableImageViewTarget(ivMaterial), DataSource.REMOTE, false)
        }
    }

    /**
     * 销毁资源
     */
    fun destroy() {
        // Cancels the timer, drops every pending post on the handler (a null token matches all of
        // them), then nulls the handler so later schedule and load calls skip their posts.
        // Impression, exposure and track reports that have not fired yet are therefore never sent,
        // and the manager cannot post again afterwards.
        cancelTimer()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
