/*
 * Helpers for WebView setup and teardown. init applies a fixed WebSettings profile, and
 * initWithClient applies it and then installs a client that loads only URLs passing
 * H5Helper.verify. destroyWebView detaches a view and then destroys it.
 */
package com.belvirex.common.util

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 销毁WebView
 */
fun destroyWebView(webView:WebView?){
    webView?.apply {
        // The view is removed from its parent before destroy, so the destroyed view is not left in
        // the layout.
        parent.takeIf { it is ViewGroup }?.let { viewGroup ->
            (viewGroup as ViewGroup).removeView(this)
        }
        // Exceptions here are swallowed so teardown still reaches destroy.
        try {
            removeAllViews()
        }catch (e:Exception){
        }
        stopLoading()
        settings.javaScriptEnabled = false
        settings.builtInZoomControls = false
        clearHistory()
        // After destroy the WebView must not be used again.
        destroy()
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.init() {
    val settings = this.settings
    settings.javaScriptEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    // 关闭 file(url) 请求能力
    settings.setAllowFileAccess(false)
    settings.setAllowFileAccessFromFileURLs(false)
    settings.setAllowUniversalAccessFromFileURLs(false)
    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
    //支持缩放
    settings.setSupportZoom(true)
    //设置内置的缩放控件
    settings.builtInZoomControls = true
    //使用宽视口
    settings.useWideViewPort = true
    //支持多窗口
    settings.setSupportMultipleWindows(true)
    //启用DOM存储
    settings.domStorageEnabled = true
    // 禁止一些不安全的操作
    settings.savePassword = false
    settings.setAllowContentAccess(false)
    settings.setGeolocationEnabled(true)
    settings.pluginState = WebSettings.PluginState.ON_DEMAND
    // Pages are always fetched from the network, never from cache.
    settings.cacheMode = WebSettings.LOAD_NO_CACHE
}

fun WebView.initWithClient() {
    this.init()
    this.setWebViewClient(object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request yields "", which is passed to verify as is.
            val url = request?.takeIf { it!=null }?.url?.toString() ?: ""
            if(H5Helper.verify(url)){
                view?.loadUrl(url)
            }
            // Returning true stops the WebView's own navigation, so only URLs that pass verify are
            // loaded via loadUrl and the rest are dropped.
            return true
        }
    })
}
