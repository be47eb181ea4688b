package com.belvirex.ads.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/** Shows an ad view in a dialog over the whole window (the interstitial ad). */
class FullScreenDialog(activity: Activity, themeResId: Int, private val contentView: View) :
    Dialog(activity, themeResId) {

    constructor(activity: Activity, contentView: View) : this(activity, 0, contentView)

    init {
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
