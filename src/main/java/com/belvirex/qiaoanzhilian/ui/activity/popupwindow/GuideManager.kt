/*
 * Runs the first-time onboarding guides of a camera player page as one entry in a PopWinQueue, so
 * they take turns with other popups. showGuide queues a builder that picks a SharedPrefs key from
 * the device type and split mode. From there the steps run in order: video move guide, bottom bar
 * guide, clarity guide, zoom guide, then share and setting guides. Each step's "know" click starts
 * the next step, and the last one calls chain.showNext(). A key is read with default true and
 * written false before its guide shows, so each guide appears once per key. The IGuide and
 * CustomGuideView handles kept from the show callbacks let dismissAllGuide close whatever is on
 * screen, and a GuideCallback must be set before showGuide or nothing is queued.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.common.constant.CommonConstant
import com.belvirex.common.util.ScreenUtils
import com.belvirex.lib_common_ui.view.SmallNotifyView
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025
import com.belvirex.qiaoanzhilian.ui.activity.jartc.BottomPanel
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView
import com.belvirex.qiaoanzhilian.ui.player.isDoubleCamera
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide

/**
 * The views passed in are the page's own targets; this class only toggles their visibility, layout
 * params and click listeners while a guide runs.
 */
class GuideManager(
    val popWinQueue: PopWinQueue,
    val activity: FragmentActivity,
    val smallNotifyView: SmallNotifyView,
    val tvQualityFake: TextView,
    val viewShare: View,
    val viewSetting: View,
    val viewVideoMoveGuide: View,
    val zoomGuideView: View,
    val bottomPanel: BottomPanel
) {

    /**
     * Handles to the Curtain guides, set in onShow and cleared in onDismiss, so dismissAllGuide
     * can close whichever one is open.
     */
    private var shareGuide: IGuide? = null
    private var settingGuide: IGuide? = null
    /**
     * True while a step of the sequence is on screen or about to be; cleared when the sequence
     * ends, when a step is skipped or by dismissAllGuide.
     */
    private var isShowGuide = false
    private var bottomGuide: IGuide? = null

    private var guideCallback: GuideCallback? = null
    private var playDialogHelper: PlayDialogHelper_2025? = null
    private var clarityGuide: CustomGuideView? = null
    /**
     * Result of the first-time key read in showGuideUI. Later steps use it to decide whether the
     * share and setting guides belong to this pass.
     */
    private var needShowGuide = false

    fun setGuideCallback(guideCallback: GuideCallback) {
        this.guideCallback = guideCallback
    }

    /**
     * Closes the open guides and the zoom overlay without calling chain.showNext(), so the queue
     * entry stays where it was.
     */
    fun dismissAllGuide() {
        this.shareGuide?.dismissGuide()
        this.settingGuide?.dismissGuide()
        this.clarityGuide?.hide()
        this.bottomGuide?.dismissGuide()
        zoomGuideView.visibility = View.GONE
        isShowGuide = false
    }

    /**
     * isFirstEnter controls whether the device prompt from popFrame is also set up; the guide
     * builder is queued either way.
     */
    fun showGuide(info: NewDeviceInfo?, deviceType: MYDeviceTypeEnum, isFirstEnter: Boolean = true) {
        // Without a callback, nothing is queued and the queue is not started.
        val tempCallback = guideCallback ?: return
        popWinQueue.addBuilder(
            GuideDialogBuilder(object : BuildDialogCallBack {
                override fun buildDialog(data: Any?, chain: PopChain) {
                    // Each device type and split mode has its own persisted "seen" key. Any other
                    // type gets "", and showGuideUI then just advances the queue.
                    val mKey = when(deviceType){
                        MYDeviceTypeEnum.CAMERA_SINGLE -> "showGuide"
                        MYDeviceTypeEnum.CAMERA_DOUBLE -> "showTwoGuide"
                        MYDeviceTypeEnum.CAMERA_THIRD,
                        MYDeviceTypeEnum.CAMERA_REAL_THIRD -> {
                            // Both three-camera types share these keys; only the one-plus-two
                            // split mode picks a different one.
                            if (tempCallback.isOnePlusTwoMode()) "showFourGuide_OneTwo"
                            else "showFourGuide_Three"
                        }
                        MYDeviceTypeEnum.CAMERA_FOURTH -> {
                            if (tempCallback.isTwoPlusTwoMode()) "showFiveGuide_TwoTwo"
                            else "showFiveGuide_Four"
                        }
                        else -> ""
                    }
                    showGuideUI(mKey, deviceType, tempCallback, chain)
                }
            })
        )
        // popFrame runs after the guide builder is queued and before startPopup; the helper it
        // creates is handed the same popWinQueue.
        if (isFirstEnter) {
            popFrame(info, smallNotifyView)
        }
        popWinQueue.startPopup()
    }

    /**
     *  显示第一个引导
     *  @param key: 哪个key
     *  @param deviceType：那个设备
     */
    private fun showGuideUI(
        key: String,
        deviceType: MYDeviceTypeEnum,
        tempCallback: GuideCallback,
        chain: PopChain
    ) {
        // An empty key means a device type without guides, so the chain moves on at once.
        if (key.isNotEmpty()) {
            // Read with default true, so a key that was never written counts as not yet seen.
            needShowGuide = SharedPrefsManager.getBoolean(key, true)
            if (needShowGuide) {
                // The key is written false before any guide appears, so leaving the page midway
                // still counts the guide as seen.
                SharedPrefsManager.putBoolean(key, false)
                isShowGuide = true
                // 三目以上视频移动操作引导
                if ((isTreeCamera(deviceType) && !tempCallback.isOnePlusTwoMode())
                    || (isFourCamera(deviceType) && !tempCallback.isTwoPlusTwoMode())
                ) {
                    viewVideoMoveGuide.visibility = View.VISIBLE
                    // The move guide has no dismiss callback; only its tv_know click continues the
                    // chain, to the bottom bar guide.
                    viewVideoMoveGuide.findViewById<View>(R.id.tv_know).setOnClickListener { v: View ->
                        viewVideoMoveGuide.visibility = View.GONE
                        showBottomFunctionGuide(chain, deviceType)
                    }
                } else {
                    // Single, double and split-mode devices skip the move and bottom bar guides
                    // and start at the clarity guide.
                    showOneTwoClarityGuide(chain, deviceType)
                }
            } else {
                // If this device's guide was already seen, the zoom step still runs, since it has
                // its own key.
                getZoomThree(chain, deviceType)
            }
        } else {
            chain.showNext()
        }
    }

    /**
     * 清晰度的引导
     */
    private fun showOneTwoClarityGuide(chain: PopChain, deviceType: MYDeviceTypeEnum) {
        // If there is no callback, this step returns without calling chain.showNext().
        val tempCallback = guideCallback
        if (tempCallback == null) {
            return
        }
        // The player controls are hidden during the clarity guide. They are turned back on in the
        // zoom step.
        tempCallback.showMediaController(false)
        // tvQualityFake is the highlight target; it is shown only for this guide and hidden again
        // on the know click.
        tvQualityFake.visibility = View.VISIBLE
        val customView = View.inflate(activity, R.layout.guide_for_clarity, null)
        clarityGuide = CustomGuideView.Builder.newInstance(activity)
            .setTargetView(tvQualityFake)
            .setCustomGuideView(customView)
            .setCalcMode(2)
            .setDirction(CustomGuideView.Direction.RIGHT)
            .setOffset(0, -activity.resources.getDimensionPixelSize(R.dimen.dp_29)) //偏移
            .setBgColor(activity.resources.getColor(R.color.shadow))
            .setShape(CustomGuideView.MyShape.RECTANGULAR)
            .setRadius(activity.resources.getDimensionPixelSize(R.dimen.dp_3))
            .setOnclickExit(false)
            .build()
        // The know click is the only way forward from this guide: it hides the guide and the fake
        // label, then runs the zoom step.
        customView.findViewById<View>(R.id.guide_know_tv).setOnClickListener { v: View ->
            clarityGuide?.hide()
            tvQualityFake.visibility = View.GONE
            getZoomThree(chain, deviceType)
        }
        clarityGuide?.show()
    }

    /**
     * 底部功能栏的引导，底部功能栏无需滚动时直接显示清晰度的引导
     */
    private fun showBottomFunctionGuide(chain: PopChain, deviceType: MYDeviceTypeEnum) {
        // Posted so the measure runs after layout; before layout both widths read 0 and the guide
        // would always be skipped.
        bottomPanel.post {
            val horizonView = bottomPanel.horizonView
            val scrollWidth = horizonView.getChildAt(0)?.width ?: 0
            // The guide is only needed when the bar can scroll. For example, content 1200 px wide
            // in a 1080 px view gives 120 > 0, so the guide shows; content 1000 px wide gives -80,
            // so the chain goes straight to the clarity guide.
            val startSettingGuide = scrollWidth - horizonView.width <= 0
            if (startSettingGuide) {
                showOneTwoClarityGuide(chain, deviceType)
                return@post
            }
            // The bar is restyled as an inset card while it is highlighted, and restored in the
            // know click before the next guide.
            setBottomFunctionGuideStyle()
            Curtain(activity)
                .with(bottomPanel)
                .setTopView(R.layout.guide_four_bottom_layout)
                .addOnTopViewClickListener(R.id.guide_know_tv) { v, guide ->
                    guide.dismissGuide()
                    restoreBottomFunctionStyle()
                    // 显示清晰度的引导
                    showOneTwoClarityGuide(chain, deviceType)
                }.setCallBack(object : Curtain.CallBack {
                    override fun onShow(guide: IGuide?) {
                        // Kept so dismissAllGuide can close the bottom guide while it is open.
                        bottomGuide = guide
                    }

                    override fun onDismiss(guide: IGuide?) {
                        bottomGuide = null
                    }
                }).show()
        }
    }

    /**
     * 引导页的伸缩
     */
    fun getZoomThree(chain: PopChain, deviceType: MYDeviceTypeEnum) {
        // With no callback the chain still advances, so the queue does not stall.
        val tempCallback = guideCallback
        if (tempCallback == null) {
            chain.showNext()
            return
        }

        // Single cameras get no zoom guide; the controller hidden during the clarity guide is
        // shown again here.
        if (isSingleCamera(deviceType)) {
            isShowGuide = false
            tempCallback.showMediaController(true)
            chain.showNext()
        } else {
            //支持变焦才显示
            if (tempCallback.supportZoom()) {
                // Flags for the device class; for every class except double the key falls back to
                // "showFourZoomGuide_Three".
                val showTwoZoomGuide = isDoubleCamera(deviceType)
                val showFourZoomGuideThree = isTreeCamera(deviceType)
                val showFourZoomGuideFour = isFourCamera(deviceType)
                val mKey = if (showTwoZoomGuide) "showTwoZoomGuide" else "showFourZoomGuide_Three"
                // When isFourCamera is true the condition is false without reading prefs, so the
                // zoom guide is skipped for that class.
                if (if (showFourZoomGuideFour) false else SharedPrefsManager.getBoolean(mKey, true)) {
                    isShowGuide = true
                    SharedPrefsManager.putBoolean(mKey, false)
                    val zoomGuideViewKnow = zoomGuideView.findViewById<View>(R.id.zoom_know_tv)
                    // For three or four cameras outside one-plus-two mode, the know button is
                    // pinned to the parent bottom with a per-class margin.
                    if ((showFourZoomGuideThree || showFourZoomGuideFour)
                        && !tempCallback.isOnePlusTwoMode()
                    ) {
                        val rowLayoutParams: RelativeLayout.LayoutParams =
                            zoomGuideViewKnow.layoutParams as RelativeLayout.LayoutParams
                        rowLayoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                        rowLayoutParams.bottomMargin = zoomGuideViewKnow.resources.getDimensionPixelSize(
                            if (showFourZoomGuideFour) R.dimen.dp_35 else R.dimen.dp_50
                        )
                        zoomGuideViewKnow.layoutParams = rowLayoutParams

                        val zoomGuideIcon = zoomGuideView.findViewById<View>(R.id.zoom_guide_icon)
                        val lp: RelativeLayout.LayoutParams =
                            zoomGuideIcon.layoutParams as RelativeLayout.LayoutParams
                        if (showFourZoomGuideFour && !tempCallback.isTwoPlusTwoMode()) {
                            // Places the icon by screen width. For example, width 1080 gives 1080
                            // * 9 / 8 = 1215 in integer math, minus dp_46 in pixels.
                            lp.topMargin = ScreenUtils.getScreenWidth(activity) * 9 / 8 - zoomGuideIcon.resources.getDimensionPixelSize(R.dimen.dp_46)
                        }
                        zoomGuideIcon.layoutParams = lp
                    }
                    zoomGuideView.visibility = View.VISIBLE
                    // The second zoom hint is hidden for one-plus-two mode and for double or
                    // single cameras, so only one hint shows.
                    if (tempCallback.isOnePlusTwoMode() || isDoubleCamera(deviceType) || isSingleCamera(deviceType)) {
                        zoomGuideView.findViewById<View>(R.id.zoom_guide_icon_2)?.visibility = View.GONE
                        zoomGuideView.findViewById<View>(R.id.tv_guide_zoom_2)?.visibility = View.GONE
                    }
                    zoomGuideViewKnow.setOnClickListener { v: View? ->
                        zoomGuideView.visibility = View.GONE
                        tempCallback.showMediaController(true)
                        // Only the split modes go on to the share and setting guides; otherwise
                        // the sequence ends here.
                        if (tempCallback.isOnePlusTwoMode() || tempCallback.isTwoPlusTwoMode()) {
                            showShareAndSettingGuideByCallback(chain)
                        } else {
                            isShowGuide = false
                            chain.showNext()
                        }
                    }
                    // The controller is hidden while the zoom overlay is up; the know click shows
                    // it again.
                    tempCallback.showMediaController(false)
                } else {
                    // Zoom guide already seen: the same branch as the know click, without the
                    // overlay.
                    isShowGuide = false
                    if (tempCallback.isOnePlusTwoMode() || tempCallback.isTwoPlusTwoMode()) {
                        showShareAndSettingGuideByCallback(chain)
                    } else {
                        chain.showNext()
                    }
                }
            } else {
                // Without zoom support, the share and setting guides still show on a first pass
                // (needShowGuide), otherwise the chain ends.
                if (needShowGuide) {
                    showShareAndSettingGuideByCallback(chain)
                } else {
                    isShowGuide = false
                    chain.showNext()
                }
            }
        }
    }

    fun popFrame(info: NewDeviceInfo?, smallNotifyView: SmallNotifyView) {
        // Without device info no prompt helper is created, and playDialogHelper keeps any earlier
        // value.
        if (info == null) return
        // The lambda receives the prompt and the chain entry it belongs to; showNext on the notify
        // view advances that entry.
        playDialogHelper = PlayDialogHelper_2025(activity, info, popWinQueue) { promptInfo, chain ->
            smallNotifyView.visibility = View.VISIBLE
            smallNotifyView.setInfo(promptInfo, object : SmallNotifyView.OnEventListener {
                override fun toBuyCloud() {
                    Router.toBuyCloudActivity(activity, info, false)
                }

                override fun toBuyAi() {
                    BannerHelp.clickBannerEvent(
                        activity,
                        "",
                        CommonConstant.getAnalyzeUrl(),
                        "play",
                        null,
                        0,
                        info.deviceid
                    )
                }

                override fun showNext() {
                    chain.showNext()
                }
            })
        }

        playDialogHelper?.popupFrame()
    }

    fun isShowGuide(): Boolean {
        return isShowGuide
    }

    /**
     * 引导时底部功能栏的样式
     */
    fun setBottomFunctionGuideStyle() {
        // Inset margins of dp_14 at the sides and dp_10 at the bottom, plus a rounded white
        // background, while the bar is highlighted.
        val layoutParams = bottomPanel.layoutParams as ViewGroup.MarginLayoutParams
        val margin = bottomPanel.resources.getDimensionPixelSize(R.dimen.dp_14)
        layoutParams.setMargins(margin, 0, margin, bottomPanel.resources.getDimensionPixelSize(R.dimen.dp_10))
        bottomPanel.layoutParams = layoutParams
        bottomPanel.setBackgroundResource(R.drawable.bg_r8_ffffff)
    }

    /**
     * 恢复底部功能栏的样式
     */
    fun restoreBottomFunctionStyle() {
        // Sets the background to plain white, the height to WRAP_CONTENT and all margins to 0,
        // whatever they were before the guide.
        bottomPanel.setBackgroundResource(R.color.white)
        val layoutParams = bottomPanel.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.setMargins(0, 0, 0, 0)
        bottomPanel.layoutParams = layoutParams
    }

    /**
     * 显示分享和设置的引导
     */
    private fun showShareAndSettingGuideByCallback(chain: PopChain) {
        // Share and setting guides only follow a first-time pass; otherwise this entry ends.
        if (!needShowGuide) {
            chain.showNext()
            return
        }
        val tempCallback = guideCallback
        if (tempCallback == null) {
            chain.showNext()
            return
        }
        // Both the setting view must be visible and the page not fullscreen, or the guides are
        // skipped.
        if (viewSetting.visibility == View.VISIBLE && !tempCallback.isFullScreen()) {
            isShowGuide = true
            showShareGuideWithCallback(viewShare, viewSetting, chain)
        } else {
            chain.showNext()
        }
    }


    /**
     * 显示分享和设置的引导
     */
    fun showShareAndSettingGuide(
        shareView: View,
        settingView: View,
        isFullscreen: Boolean,
        chain: PopChain
    ) {
        // Same gate as showShareAndSettingGuideByCallback, but the fullscreen flag comes from the
        // caller and needShowGuide is not checked.
        if (settingView.visibility == View.VISIBLE && !isFullscreen) {
            isShowGuide = true
            showShareGuide(shareView, settingView, chain)
        } else {
            chain.showNext()
        }
    }


    /**
     * 显示设置的引导
     */
    private fun showSettingGuide(settingView: View, chain: PopChain) {
        // A hidden setting view ends the sequence at once rather than anchoring a guide to it.
        if (settingView.visibility == View.VISIBLE) {
            isShowGuide = true
            Curtain(activity)
                .with(settingView)
                .setTopView(R.layout.new_guide_focus_setting)
                .addOnTopViewClickListener(R.id.tv_know) { v: View?, guide: IGuide ->
                    guide.dismissGuide()
                    isShowGuide = false
                    // This is the last guide of the sequence, so its click hands control back to
                    // the queue.
                    chain.showNext()
                }.setCallBack(object : Curtain.CallBack {
                    override fun onShow(guide: IGuide?) {
                        settingGuide = guide
                    }

                    override fun onDismiss(guide: IGuide?) {
                        settingGuide = null
                    }
                }).show()
        } else {
            isShowGuide = false
            chain.showNext()
        }
    }

    /**
     * 显示设置的引导
     */
    private fun showSettingGuideWithCallback(settingView: View, chain: PopChain) {
        // Same steps as showSettingGuide; this one is reached from the callback path through
        // showShareGuideWithCallback.
        if (settingView.visibility == View.VISIBLE) {
            isShowGuide = true
            Curtain(activity)
                .with(settingView)
                .setTopView(R.layout.new_guide_focus_setting)
                .addOnTopViewClickListener(R.id.tv_know) { v: View?, guide: IGuide ->
                    guide.dismissGuide()
                    isShowGuide = false
                    chain.showNext()
                }.setCallBack(object : Curtain.CallBack {
                    override fun onShow(guide: IGuide?) {
                        settingGuide = guide
                    }

                    override fun onDismiss(guide: IGuide?) {
                        settingGuide = null
                    }
                }).show()
        } else {
            isShowGuide = false
            chain.showNext()
        }
    }

    /**
     * 显示分享的引导
     */
    private fun showShareGuide(shareView: View, settingView: View, chain: PopChain) {
        // If the share view is hidden, the share guide is skipped and the setting guide still gets
        // its turn.
        if (shareView.visibility == View.VISIBLE) {
            Curtain(activity)
                .with(shareView)
                .setTopView(R.layout.new_guide_focus_share)
                .addOnTopViewClickListener(R.id.tv_know) { v: View, guide: IGuide ->
                    guide.dismissGuide()
                    // Cleared here and set again by showSettingGuide if the setting view is
                    // visible.
                    isShowGuide = false
                    showSettingGuide(settingView, chain)
                }.setCallBack(object : Curtain.CallBack {
                    override fun onShow(guide: IGuide?) {
                        shareGuide = guide
                    }

                    override fun onDismiss(guide: IGuide?) {
                        shareGuide = null
                    }

                }).show()
        } else {
            showSettingGuide(settingView, chain)
        }
    }

    /**
     * 显示分享的引导
     */
    private fun showShareGuideWithCallback(shareView: View?, settingView: View, chain: PopChain) {
        // shareView may be null; a null view is treated like a hidden one and goes straight to the
        // setting guide.
        if (shareView?.visibility == View.VISIBLE) {
            Curtain(activity)
                .with(shareView)
                .setTopView(R.layout.new_guide_focus_share)
                .addOnTopViewClickListener(R.id.tv_know) { v: View, guide: IGuide ->
                    guide.dismissGuide()
                    isShowGuide = false
                    showSettingGuideWithCallback(settingView, chain)
                }.setCallBack(object : Curtain.CallBack {
                    override fun onShow(guide: IGuide?) {
                        shareGuide = guide
                    }

                    override fun onDismiss(guide: IGuide?) {
                        shareGuide = null
                    }

                }).show()
        } else {
            showSettingGuideWithCallback(settingView, chain)
        }
    }

    /**
     * What the guides ask of the player page; a page overrides what it has (a plain page: no
     * split modes, no zoom, not fullscreen).
     */
    interface GuideCallback {
        fun onShowCallbackMessage(message: String?)

        fun isOnePlusTwoMode(): Boolean = false

        fun isTwoPlusTwoMode(): Boolean = false

        fun showMediaController(show: Boolean) {}

        fun supportZoom(): Boolean = false

        fun isFullScreen(): Boolean = false
    }
}
