/*
 * Holds the views of one inflated splash ad layout and offers small operations on them: toggling
 * visibility, wiring click callbacks, configuring and loading the WebView, and attaching the
 * layout to a host container. Each child view is looked up lazily from rootView. Every operation
 * uses safe calls, so a view missing from the layout turns that operation into a no-op.
 * setupWebView has to run before loadWebViewUrl for its settings to apply to the first page.
 * showAdContainer is the step that puts rootView on screen.
 */
package com.belvirex.ads.manager

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belvirex.ads.R
import com.belvirex.ads.utils.MyAdsLogUtil

internal class AdUIManager(val rootView: View) {
    /**
     * Each lookup runs once, on first access, and the result is kept for later calls, even when it
     * is null.
     */
    val tvTime: TextView? by lazy { rootView.findViewById<TextView>(R.id.tx_time) }
    val ivBackground: ImageView? by lazy { rootView.findViewById<ImageView>(R.id.iv_backgound) }
    val webviewAd: WebView? by lazy { rootView.findViewById<WebView>(R.id.webview_ad) }
    val returnBackImgV: ImageView? by lazy { rootView.findViewById<ImageView>(R.id.returnBackImgV) }
    val flAd: FrameLayout? by lazy { rootView.findViewById<FrameLayout>(R.id.fl_ad) }
    val rlBottomLogo: RelativeLayout? by lazy { rootView.findViewById<RelativeLayout>(R.id.rl_bottom_logo) }
    val tvAd: TextView? by lazy { rootView.findViewById<TextView>(R.id.tv_ad) }
    val gifImageView: ImageView? by lazy { rootView.findViewById<ImageView>(R.id.gif_image_view) }
    val rlShake: RelativeLayout? by lazy { rootView.findViewById<RelativeLayout>(R.id.rl_shake) }
    val lineShake: LinearLayout? by lazy { rootView.findViewById<LinearLayout>(R.id.line_shake) }
    val tvClick: TextView? by lazy { rootView.findViewById<TextView>(R.id.tv_click) }

    var feedContain: FrameLayout?=null

    // 显示广告容器
    fun showAdContainer(container: FrameLayout, group: ViewGroup?) {
        try {
            rlBottomLogo?.visibility = View.VISIBLE
            flAd?.visibility = View.VISIBLE
            // Raises the ad frame above its siblings in its parent's drawing order so other views
            // do not cover it.
            flAd?.bringToFront()

            group?.let {
                // The group fills the width of the bottom logo area and takes its own height. If
                // the group already has a parent, addView throws, and the catch below then skips
                // attaching rootView.
                rlBottomLogo?.addView(
                    it,
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            } ?: run {
                // 没有 feed 容器则不显示底部 Logo 区域
                rlBottomLogo?.visibility = View.GONE
            }
            // rootView must not already have a parent, or addView throws IllegalStateException,
            // which is only logged.
            container.addView(rootView)
        } catch (e: Exception) {
            MyAdsLogUtil.e("AdUIManager", "showAdContainer error: ${e.message}")
        }
    }

    // 隐藏广告容器
    fun hideAdContainer() {
        flAd?.visibility = View.GONE
    }

    // 显示/隐藏 倒计时
    fun showCountDown() { tvTime?.visibility = View.VISIBLE }
    fun hideCountDown() { tvTime?.visibility = View.GONE }

    // 显示/隐藏 WebView
    fun showWebView() {
        webviewAd?.visibility = View.VISIBLE
        returnBackImgV?.visibility = View.VISIBLE
    }

    fun hideWebView() {
        webviewAd?.visibility = View.GONE
        returnBackImgV?.visibility = View.GONE
    }

    // 背景点击事件
    fun setBackgroundClickable(clickable: Boolean) {
        ivBackground?.isClickable = clickable
    }

    // 返回按钮事件
    fun setReturnClickListener(onReturnClick: () -> Unit) {
        returnBackImgV?.setOnClickListener { onReturnClick() }
    }

    // 跳过按钮事件
    fun setSkipClickListener(onSkipClick: () -> Unit) {
        // The countdown text itself handles skip, so tapping the timer calls onSkipClick.
        tvTime?.setOnClickListener { onSkipClick() }
    }

    // 摇一摇点击事件
    fun setShakeClickListener(onShakeClick: () -> Unit) {
        lineShake?.setOnClickListener { onShakeClick() }
        // Both the shake row and the click label trigger the same callback.
        tvClick?.setOnClickListener { onShakeClick() }
    }

    // 加载 WebView URL
    fun loadWebViewUrl(url: String) {
        webviewAd?.loadUrl(url)
    }

    // 设置 WebView 配置
    fun setupWebView() {
        webviewAd?.let {
            // Third-party cookies are allowed for this WebView only. JavaScript, DOM storage and
            // media autoplay without a user tap are also turned on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.mediaPlaybackRequiresUserGesture = false
        }
    }

    // 更新倒计时文本
    fun updateCountDownText(text: String) {
        tvTime?.text = text
    }

    // 清理资源
    fun cleanup() {

    }
}
