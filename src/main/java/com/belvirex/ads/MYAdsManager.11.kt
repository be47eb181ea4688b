package com.belvirex.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import com.bumptech.glide.Glide
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdDisplayManager
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils

/**
 * Shows API feed ads into the container from uiManager, reports results through loadCallback and
 * keeps per-type state in stateManager.
 */
class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: MYAdsManager? = null

        @JvmStatic
        fun getInstance(): MYAdsManager = instance ?: MYAdsManager().also { instance = it }

        @JvmStatic
        fun getVersionName(): String = "1.0.12"
    }

    // 日志TAG
    val logTag: String = MyAdsLogUtil.getLogTag("MYAdsManager")

    var uiManager: AdUIManager? = null

    val stateManager: AdStateManager = AdStateManager.getInstance()

    var displayManager: AdDisplayManager? = null

    var interactionManager: AdInteractionManager? = null

    var biddingImpl: BiddingImpl? = null

    var appId: String? = null

    var applyForList: List<MYAdsApplyForBean>? = null

    var application: Application? = null

    val config: MyAdsConfig = MyAdsConfig()

    // 广告结果回调
    var loadCallback: MYAdsManager? = null

    //  注册请求广告回调
    var requestListener: SetupRequestListener? = null

    /**
     * 直接显示【信息流广告】
     * @param activity 当前页面的Activity
     * @param myAdsRequestResponse 请求到的广告数据
     */
    fun showMyFeedAd(activity: Activity, myAdsRequestResponse: MYAdsRequestResponse?) {
        // 1. 安全地获取广告位数据并检查
        val adData = myAdsRequestResponse?.data ?: run {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "信息流广告数据无效")
            )
            // Null response data and a null sureAd both give -98 and report the material; later
            // failures give -91 and do not report.
            reportAdsMaterial()
            return
        }

        if (adData.sureAd == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "信息流广告数据无效")
            )
            reportAdsMaterial()
            return
        }

        // 2. 获取信息流广告容器
        val feedContain = uiManager?.getFeedContain()
        // Without a container nothing is cached or inflated.
        if (feedContain == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-91, "信息流广告容器未设置")
            )
            return
        }

        // Any exception from caching through attaching ends here as a -91 failure carrying the
        // exception message.
        try {
            // 3. 使用状态管理器缓存数据
            stateManager.setMyAdsRequestResponseForAdType(1, adData)
            // Safe only because the null check on adData.sureAd above returned early; adData is a
            // local val read twice.
            val sureAd = adData.sureAd!! // 已通过safety-call check
            stateManager.setSureAdForAdType(1, sureAd)

            val adMaterialUrl = getAdImageUrl(sureAd)
            if (adMaterialUrl.isNullOrEmpty()) {
                loadCallback?.onAdFailed(
                    MYAdsLoadedBean(),
                    MyAdResult(-91, "广告素材为空")
                )
                return
            }

            // 4. 使用 LayoutInflater 加载信息流广告的XML布局
            val adView =
                LayoutInflater.from(activity).inflate(R.layout.layout_ad_feed, null)

            val adPlayImageView: ImageView = adView.findViewById(R.id.iv_feed_ad_material)

            val flogo: ImageView = adView.findViewById(R.id.iv_feed_platform_logo)

            val adIcon: ImageView = adView.findViewById(R.id.iv_feed_ad_icon)

            val tvTitle: TextView = adView.findViewById(R.id.tv_feed_title)

            val tvDesc: TextView = adView.findViewById(R.id.tv_feed_desc)
            val llDesc: View = adView.findViewById(R.id.ll_feed_desc)

            val tvJump: TextView = adView.findViewById(R.id.tv_feed_jump_btn)

            val fl_feed_shake: View = adView.findViewById(R.id.fl_feed_shake)

            val ibClose: View = adView.findViewById(R.id.ib_feed_close)

            val ivShakeGif: ImageView = adView.findViewById(R.id.iv_feed_shake_gif)

            val llCompliance: View = adView.findViewById(R.id.ll_feed_compliance)
            val tvAppVersion: TextView = adView.findViewById(R.id.tv_feed_app_version)
            val ivVersionDivider: ImageView = adView.findViewById(R.id.iv_version_divider)
            val tvDeveloper: TextView = adView.findViewById(R.id.tv_feed_developer)
            val tvPrivacy: TextView = adView.findViewById(R.id.tv_feed_privacy)
            val ivPrivacyDivider: ImageView = adView.findViewById(R.id.iv_privacy_divider)
            val tvPermission: TextView = adView.findViewById(R.id.tv_feed_permission)
            val ivPermissionDivider: ImageView = adView.findViewById(R.id.iv_permission_divider)
            val tvIntro: TextView = adView.findViewById(R.id.tv_feed_intro)
            val ivIntroDivider: ImageView = adView.findViewById(R.id.iv_intro_divider)

            val ad = sureAd.ad

            // 根据 platform 获取各字段
            val isMeishu = sureAd.platform == "MEISHU"
            val isIFly = sureAd.platform == "iFLYTEK"

            val tvAppVersionText = ad?.app_ver
            val tvDeveloperText = when {
                isMeishu -> ad?.developer
                isIFly -> ad?.developer_name
                else -> ad?.developer ?: ad?.developer_name
            }
            val tvIntroUrl = ad?.app_intro_url
            // MEISHU and iFLYTEK read fixed fields. Other platforms fall back to the second field
            // only when the first is null, so an empty first value is kept and its item is hidden.
            val tvPrivacyUrl = when {
                isMeishu -> ad?.privacy_agreement
                isIFly -> ad?.app_privacy_url
                else -> ad?.privacy_agreement ?: ad?.app_privacy_url
            }
            val tvPermissionUrl = when {
                isMeishu -> ad?.app_permission_url
                isIFly -> ad?.app_permission
                else -> ad?.app_permission_url ?: ad?.app_permission
            }

            val isTvAppVersionDataResult = !tvAppVersionText.isNullOrEmpty()
            val isTvPrivacyDataResult = !tvPrivacyUrl.isNullOrEmpty()
            val isTvPermissionDataResult = !tvPermissionUrl.isNullOrEmpty()
            val isTvIntroUrlDataResult = !tvIntroUrl.isNullOrEmpty()
            val isTvDeveloperDataResult = !tvDeveloperText.isNullOrEmpty()

            // 设置相关控件的文字
            tvAppVersion.text = tvAppVersionText
            tvAppVersion.visibility = if (isTvAppVersionDataResult) View.VISIBLE else View.GONE
            // A divider shows only when its own field and at least one later field are present, in
            // the order version, privacy, permission, intro, developer. With only version and
            // developer present, the version divider shows and the other three stay hidden.
            ivVersionDivider.visibility =
                if (isTvAppVersionDataResult && (isTvPrivacyDataResult || isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvPrivacy.visibility = if (isTvPrivacyDataResult) View.VISIBLE else View.GONE
            ivPrivacyDivider.visibility =
                if (isTvPrivacyDataResult && (isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvPermission.visibility =
                if (isTvPermissionDataResult) View.VISIBLE else View.GONE
            ivPermissionDivider.visibility =
                if (isTvPermissionDataResult && (isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvIntro.visibility = if (isTvIntroUrlDataResult) View.VISIBLE else View.GONE
            ivIntroDivider.visibility =
                if (isTvIntroUrlDataResult && isTvDeveloperDataResult) View.VISIBLE else View.GONE
            tvDeveloper.text = tvDeveloperText
            tvDeveloper.visibility =
                if (isTvDeveloperDataResult) View.VISIBLE else View.GONE

            // 整个合规信息布局的显隐：任一字段有数据即显示
            llCompliance.visibility =
                if (isTvAppVersionDataResult || isTvPrivacyDataResult || isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult) View.VISIBLE else View.GONE

            // 使用 Glide 加载摇一摇GIF动图
            Glide.with(ivShakeGif).asGif().load(R.raw.shake_it).into(ivShakeGif)

            // 5. 使用展示管理器加载图片内容
            displayManager?.loadFeedAdContent(
                activity,
                adPlayImageView,
                flogo,
                adIcon,
                myAdsRequestResponse,
                requestListener,
                sureAd,
                adData
            )

            LogUtils.d(
                logTag,
                "[关键节点] 信息流 adTitle is ${ad?.title}  sureAd.ad?.desc ${ad?.desc}  sureAd.ad?.ad_source_mark ${ad?.ad_source_mark}"
            )
            // A null title leaves tvTitle at its layout default.
            ad?.title?.let {
                tvTitle.text = it
                tvTitle.visibility = View.VISIBLE
            }
            // 先设置ad_source_mark，desc存在时再以desc覆盖
            ad?.ad_source_mark?.let {
                tvDesc.text = it
                tvDesc.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            // A non-null desc always replaces ad_source_mark, even when desc is empty, which then
            // hides tvDesc.
            ad?.desc?.let {
                tvDesc.text = it
                tvDesc.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            // 当title和ad_source_mark都为空时隐藏ll_feed_desc
            llDesc.visibility =
                if (sureAd.ad?.title.isNullOrEmpty() && sureAd.ad?.ad_source_mark.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 6. 处理摇一摇交互
            fl_feed_shake.visibility =
                if (adData.interaction?.isShake == true) View.VISIBLE else View.GONE

            // 7. 设置点击事件
            // 根据clickArea设置不同的点击事件

            val onFeedAdClick: () -> Unit = {
                // 重置点击坐标并记录点击时间
                downX = 0f
                downY = 0f
                upX = 0f
                upY = 0f
                downMillis = System.currentTimeMillis()
                upMillis = System.currentTimeMillis()
                handleApiAdClick(activity, 1)
            }

            // With clickArea 1, only the jump button opens the ad and taps on the material image
            // are ignored. Otherwise both views open it, through different wrappers.
            if (sureAd.sourceStyleConfig.clickArea == 1) {
                adPlayImageView.setOnClickListener {
                    ignoreViewClick(it)
                }
                tvJump.setOnClickListener {
                    runFeedAdClickThird(onFeedAdClick, it)
                }
            } else {
                adPlayImageView.setOnClickListener {
                    runFeedAdClick(onFeedAdClick, it)
                }
                tvJump.setOnClickListener {
                    runFeedAdClickSecond(onFeedAdClick, it)
                }
            }

            ibClose.setOnClickListener {
                // Inside this lambda, this is the MYAdsManager, not the clicked view.
                dismissFeedAd(this, it)
            }

            // 如果有摇摇手机需要在显示到界面上再初始化摇摇手机
            if (adData.interaction?.isShake == true) {
                interactionManager?.initShakeSensor(activity)
            }

            // 6. 将创建好的视图添加到父容器
            feedContain.removeAllViews()
            // The size is read from the shared instance, not from this. The view is inflated
            // without a parent, so the XML root's layout attributes are dropped. Without a
            // positive width and height, the container's default layout params apply.
            val size = getInstance().adSizeMap[1]
            if (size?.width != null && size.width > 0 && size.height != null && size.height > 0) {
                adView.layoutParams =
                    FrameLayout.LayoutParams(size.width, size.height)
            }
            feedContain.addView(adView)

            // 7. 标记为可见广告
            stateManager.addVisibleShowAdType(1)
            MyAdsLogUtil.d(logTag, "信息流API广告展示完成${""}")

        } catch (e: Exception) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(
                    -91,
                    "信息流广告展示失败: ${e.message}"
                )
            )
        }
    }

}
