package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import android.app.Activity
import android.content.Intent
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog

/**
 * The download notice's "click to view": closes the notice and opens the local videos, on the
 * in-progress downloads page while the notice still reads as downloading. Back closes the page.
 */
class ToastLikeDialogListener(private val activity: Activity) : ToastLikeDialog.OnReactiveListener {

    override fun onAction(dialog: ToastLikeDialog) {
        val stillDownloading = activity.getString(R.string.video_downloading) == dialog.titleString
        dialog.dismiss()
        val intent = Intent(activity, LocalVideoActivity::class.java)
        if (stillDownloading) {
            intent.putExtra(LocalVideoActivity.PAGE_KEY, LocalVideoActivity.TO_LOADING_PAGE)
        }
        activity.startActivity(intent)
    }

    override fun onBack() {
        if (!activity.isFinishing) activity.onBackPressed()
    }
}
