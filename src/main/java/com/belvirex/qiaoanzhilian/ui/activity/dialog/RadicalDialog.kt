package com.belvirex.qiaoanzhilian.ui.activity.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.belvirex.qiaoanzhilian.R
import com.belvirex.sdk.http.bean.RadicalInfo

/**
 * The product list offered to a "radical" device (cloud storage unopened or expired): its page in a
 * web view, in a sheet at the bottom of the live screen. The callback changes the live definition.
 */
class RadicalDialog(context: Context, private val callBack: RadicalActionCallBack) :
    Dialog(context, R.style.DialogPlayBlackType) {

    interface RadicalActionCallBack {
        /** Live definition to HD (true) or SD; value is the level chosen. */
        fun onResChange(isHD: Boolean, value: Int)
    }

    private val contentView: View = View.inflate(context, R.layout.dialog_radical_info, null)
    private val webView: WebView = contentView.findViewById(R.id.web)

    init {
        setContentView(contentView)
        contentView.findViewById<View>(R.id.iv_quit).setOnClickListener { dismiss() }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false
    }

    /** Shows the product list page of info (one dialog at a time). */
    fun show(info: RadicalInfo?) {
        if (isShowing) return
        info?.productListUrl?.let { webView.loadUrl(it) }
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.main_menu_animStyle)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        show()
    }
}
