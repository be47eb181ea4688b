package com.belvirex.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdDisplayManager
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.FullScreenDialog
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {


    private var deviceInfoHelper: AdDeviceInfoHelper? = null

    private val TAG = this::class.simpleName ?: "MYAdsManager"
    private lateinit var config: MyAdsConfig

    /**
     * 状态管理器 - 统一管理所有状态和数据
     */
    private lateinit var stateManager: AdStateManager

    /**
     * 展示管理器 - 统一管理所有展示逻辑
     */
    private var displayManager: AdDisplayManager? = null

    /**
     * 交互管理器 - 统一管理所有交互逻辑
     */
    private var interactionManager: AdInteractionManager? = null

    private var adId: String? = null

    private var applyForList: List<MYAdsApplyForBean>? = null

    private var adDisplayUtil: AdDisplayUtil? = null

    private var hostActivity: AppCompatActivity? = null

    private var application: Application? = null

    private var loadCallback: OnLoadAdsResultCallback? = null

    // ========== 插屏广告展示 ==========

    /**
     * 显示推广内容
     */
    @SuppressLint("MissingInflatedId")
    fun showMyInterstitialAd(activity: Activity, adData: MYAdsRequestResponse?, isFullScreen: Boolean) {
        // A null response or a missing sureAd is reported as -98 and returns before anything is
        // written to stateManager.
        if (adData == null || adData.data?.sureAd == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "插屏广告数据无效")
            )
            return
        }
        // On a finishing or destroyed activity the method returns without calling loadCallback.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                adData.data?.let { myAds ->
                    // 存储到状态管理器
                    stateManager.setMyAdsRequestResponseForAdType(4, myAds)
                    // The Gson string is built on every call, whatever the log level, because the
                    // argument is evaluated before LogUtils.d runs.
                    LogUtils.d(TAG, "[关键节点] sureAd is ${Gson().toJson(myAds.sureAd)}")
                    // Non-null here because the entry check already rejected a null data?.sureAd.
                    val sureAd = myAds.sureAd!!
                    stateManager.setSureAdForAdType(4, sureAd)
                    
                    val adImageUrl = getAdImageUrl(sureAd)
                    
                    // This failure comes after the response and sureAd were already stored under
                    // key 4, and it also triggers reportAdsMaterial.
                    if (adImageUrl.isNullOrEmpty()) {
                        loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "插屏广告数据无效"))
                        reportAdsMaterial()
                        return
                    }
                    
                    val ad = sureAd.ad
                    val adTitle: String? = ad?.title
                    val isMeishu = sureAd.platform == "MEISHU"
                    val isIflytek = sureAd.platform == "iFLYTEK"
                    val appVer: String? = ad?.app_ver
                    // MEISHU and iFLYTEK each read a single field, and other platforms fall back
                    // between both. The elvis operator skips only null, so a developer of "" wins
                    // over a non-empty developer_name and the row stays hidden.
                    val developer: String? = when {
                        isMeishu -> ad?.developer
                        isIflytek -> ad?.developer_name
                        else -> ad?.developer ?: ad?.developer_name
                    }
                    val appIntroUrl: String? = ad?.app_intro_url
                    val appPrivacyUrl: String? = when {
                        isMeishu -> ad?.privacy_agreement
                        isIflytek -> ad?.app_privacy_url
                        else -> ad?.privacy_agreement ?: ad?.app_privacy_url
                    }
                    val appPermissionUrl: String? = when {
                        isMeishu -> ad?.app_permission_url
                        isIflytek -> ad?.app_permission
                        else -> ad?.app_permission_url ?: ad?.app_permission
                    }
                    
                    val ad_source_mark = ad?.ad_source_mark

                    val adConfig = myAds.interaction
                    // 选择布局
                    val layoutResId = if (isFullScreen) {
                        R.layout.layout_ad_interstitial_full
                    } else {
                        R.layout.layout_ad_interstitial_half
                    }
                    
                    val view = LayoutInflater.from(activity).inflate(layoutResId, null)
                    
                    // 创建全屏 Dialog（兼容不同的 Dialog 创建方式）
                    val dialog = try {
                        FullScreenDialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, view)
                    } catch (e: Exception) {
                        MyAdsLogUtil.e(TAG, "创建 Dialog 失败 ${e.message}")
                        FullScreenDialog(activity, view)
                    }
                    
                    // 获取所有 View
                    val adImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_material)
                    val adBlurBgImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_material_bg)
                    val platformLogoImageView = view.findViewById<ImageView>(R.id.iv_interstitial_platform_logo)
                    val adIconImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_icon)
                    val titleTextView = view.findViewById<TextView>(R.id.tv_interstitial_title)
                    val descTextView = view.findViewById<TextView>(R.id.tv_interstitial_desc)
                    val closeButton = view.findViewById<View>(R.id.tv_interstitial_close)
                    val jumpButton = view.findViewById<TextView>(R.id.tv_interstitial_jump_btn)
                    val shakeContainer = view.findViewById<View>(R.id.fl_interstitial_shake)
                    val descLayout = view.findViewById<View>(R.id.ll_interstitial_desc)
                    val shakeGifView = view.findViewById<ImageView>(R.id.iv_interstitial_shake_gif)
                    val complianceContainer = view.findViewById<View>(R.id.ll_interstitial_compliance)
                    val versionTextView = view.findViewById<TextView>(R.id.tv_interstitial_app_version)
                    val versionDivider = view.findViewById<TextView>(R.id.tv_version_divider)
                    val developerTextView = view.findViewById<TextView>(R.id.tv_interstitial_developer)
                    val introTextView = view.findViewById<TextView>(R.id.tv_interstitial_intro)
                    val introDivider = view.findViewById<TextView>(R.id.tv_intro_divider)
                    val privacyTextView = view.findViewById<TextView>(R.id.tv_interstitial_privacy)
                    val privacyDivider = view.findViewById<TextView>(R.id.tv_privacy_divider)
                    val permissionTextView = view.findViewById<TextView>(R.id.tv_interstitial_permission)
                    val permissionDivider = view.findViewById<TextView>(R.id.tv_permission_divider)
                    val noDescriptionTextView = view.findViewById<TextView>(R.id.tv_interstitial_no_logo_hint)
                    // 获取显示关闭按钮时间（秒）
                    val closeDelaySeconds = sureAd.sourceStyleConfig?.secondsUntilTheCloseIcon ?: 0
                    // 隐藏关闭按钮
                    closeButton.visibility = View.GONE
                    // 延迟显示关闭按钮（只在 Dialog 仍然显示时才显示）
                    val handler = Handler(Looper.getMainLooper())
                    // Runs on the main looper even if the dialog was dismissed meanwhile, which is
                    // why it goes through showViewIfDialogOpen.
                    handler.postDelayed({
                        showViewIfDialogOpen(dialog, activity, closeButton)
                    }, closeDelaySeconds * 1000L)

                    val hasAppVer = !appVer.isNullOrEmpty()
                    val hasPrivacy = !appPrivacyUrl.isNullOrEmpty()
                    val hasPermission = !appPermissionUrl.isNullOrEmpty()
                    val hasIntro = !appIntroUrl.isNullOrEmpty()
                    val hasDeveloper = !developer.isNullOrEmpty()

                    versionTextView.text = appVer
                    versionTextView.visibility = if (hasAppVer) View.VISIBLE else View.GONE
                    // Each divider shows only when its own item and at least one later item are
                    // visible, so no divider trails the row. With only version and developer
                    // present, just the version divider shows.
                    versionDivider?.visibility = if ((hasAppVer || versionTextView.visibility == View.VISIBLE) &&
                        (hasPrivacy || hasPermission || hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    privacyTextView.visibility = if (hasPrivacy) View.VISIBLE else View.GONE
                    privacyDivider?.visibility =
                        if (hasPrivacy && (hasPermission || hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    permissionTextView.visibility = if (hasPermission) View.VISIBLE else View.GONE
                    permissionDivider?.visibility =
                        if (hasPermission && (hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    introTextView.visibility = if (hasIntro) View.VISIBLE else View.GONE
                    introDivider?.visibility = if (hasIntro && hasDeveloper) View.VISIBLE else View.GONE

                    developerTextView.text = developer
                    developerTextView.visibility = if (hasDeveloper) View.VISIBLE else View.GONE

                    // 合规信息全部不显示时隐藏整个合规信息栏
                    val shouldHideContainer = (versionTextView.visibility != View.VISIBLE && appPrivacyUrl.isNullOrEmpty() &&
                        appPermissionUrl.isNullOrEmpty() && appIntroUrl.isNullOrEmpty() && developerTextView.visibility != View.VISIBLE)
                    
                    complianceContainer.visibility = if (shouldHideContainer) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    
                    // 加载摇一摇 GIF 动画
                    Glide.with(shakeGifView)
                        .asGif()
                        .load(R.raw.shake_it)
                        .into(shakeGifView)
                    
                    // 使用 Manager 加载广告内容
                    displayManager?.loadInterstitialAdContent(
                        activity,
                        adImageView,
                        adBlurBgImageView,
                        platformLogoImageView,
                        adIconImageView,
                        adData,
                        requestListener,
                        sureAd,
                        myAds,
                        isFullScreen,
                        deviceInfoHelper?.screenWidth ?: 0,
                        deviceInfoHelper?.screenHeight ?: 0
                    )
                    
                    // 处理底部文案（全面屏）：放在 adImageView 加载后，确保 adBlurBgImageView 的 visibility 已正确设置
                    LogUtils.d(TAG, "[关键节点] adTitle is $adTitle  sureAd.ad?.desc ${ad?.desc}  sureAd.ad?.ad_source_mark ${ad?.ad_source_mark}")
                    // A null title leaves the view at the visibility set in the layout.
                    adTitle?.let {
                        titleTextView.text = it
                        titleTextView.visibility = View.VISIBLE
                    }

                    // When both fields are non-null, desc overwrites ad_source_mark. An empty desc
                    // then hides the view even if ad_source_mark had text.
                    descTextView.apply {
                        ad?.ad_source_mark?.let {
                            text = it
                            visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                        ad?.desc?.let {
                            text = it
                            visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    // The block needs a title plus either a source mark or a desc. A title alone
                    // is not enough.
                    val shouldShowDescLayout = !adTitle.isNullOrEmpty() &&
                        (!ad_source_mark.isNullOrEmpty() || !ad?.desc.isNullOrEmpty())
                    
                    descLayout.visibility = if (shouldShowDescLayout) View.VISIBLE else View.GONE
                    // The no-description hint exists only in the full-screen case and is never
                    // hidden here. It relies on the layout default.
                    if (isFullScreen && !shouldShowDescLayout) {
                        noDescriptionTextView.visibility = View.VISIBLE
                    }

                    // Only an explicit true shows the button or shake area. A null interaction
                    // hides both.
                    jumpButton.visibility = if (adConfig?.isClick == true) View.VISIBLE else View.GONE
                    shakeContainer.visibility = if (adConfig?.isShake == true) View.VISIBLE else View.GONE

                    val dismissInterstitial = {
                        dialog.dismiss()
                    }
                    // 点击处理
                    val onInterstitialClick = {
                        // 上报点击
                        this?.downX = 0f
                        this?.downY = 0f
                        this?.upX = 0f
                        this?.upY = 0f
                        this?.downMillis = System.currentTimeMillis()
                        this?.upMillis = System.currentTimeMillis()
                        handleApiAdClick(activity, 4)
                    }

                    // 点击范围类型为 1 时图片不触发广告点击
                    val isImageClickDisabled = sureAd.sourceStyleConfig!!.clickArea == 1
                    
                    // 图片点击
                    val imageClickListener: (View) -> Unit = if (!isImageClickDisabled) {
                        { runInterstitialClick(onInterstitialClick, it) }
                    } else {
                        { 
                            // With clickArea 1, image taps go to ignoreViewTouch and never reach
                            // onInterstitialClick. The jump button still reports, through the
                            // third runner.
                            ignoreViewTouch(it)//过滤点击事件，不拦截事件
                        }
                    }
                    
                    // 按钮点击
                    val buttonClickListener = if (!isImageClickDisabled) {
                        { it: View ->
                            runInterstitialClickSecond(onInterstitialClick, it)
                        }
                    } else {
                        { it: View ->
                            runInterstitialClickThird(onInterstitialClick, it)
                        }
                    }
                    // 监听点击事件
                    adImageView.setOnClickListener(imageClickListener)
                    // The button listener is chosen by the same clickArea test as the image
                    // listener.
                    jumpButton.setOnClickListener(buttonClickListener)
                    // This is the only user path to dismiss, since back and outside touches are
                    // disabled below.
                    closeButton.setOnClickListener { runDismissInterstitial(dismissInterstitial, it) }

                    // 摇一摇判断
                    if (adConfig?.isShake == true) {
                        // The sensor is started only for shake-enabled ads.
                        interactionManager?.initShakeSensor(activity)
                    }
                    
                    // 记录曝光开始
                    stateManager.setAdExposureStartTime(System.currentTimeMillis())
                    
                    // With both flags off, the dialog closes only through the delayed close button
                    // or code that calls dismiss.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)

                    // Showing is posted to the UI thread, so the exposure time recorded above can
                    // precede the actual display.
                    activity.runOnUiThread { showDialogIfAlive(activity, dialog, this) }
                    MyAdsLogUtil.d(TAG, "[关键节点] 插屏API广告展示完成 isFull=$isFullScreen")
                }
            } catch (e: Exception) {
                // Any exception in the block is reported as -91. This includes a null
                // sourceStyleConfig hitting the clickArea read, or a failed inflate. The
                // close-button runnable may already be posted by then.
                loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-91, "插屏广告展示失败: ${e.message}"))
            }
        }
    }

}
