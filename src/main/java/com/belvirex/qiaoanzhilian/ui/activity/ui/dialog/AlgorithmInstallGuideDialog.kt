/*
 * Shows a full-screen guide dialog that cannot be cancelled, in one of two layouts chosen by
 * isUninstall, at most once for each kind. showGuide checks an in-memory flag first and then
 * AccountManager. Only when both are false does it show the dialog, record it through
 * AccountManager and set the in-memory flag, so later calls return without asking AccountManager
 * again.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.belvirex.common.AccountManager
import com.belvirex.qiaoanzhilian.R

class AlgorithmInstallGuideDialog(context: Context, isUninstall: Boolean = true) :
    Dialog(context, R.style.dialog_play_guide) {
    /**
     * Lazy, so the lookup runs only after init has called setContentView. With
     * setCancelable(false), back and outside taps don't close the dialog; this button dismisses
     * it.
     */
    private val tvConFirm: TextView by lazy { findViewById(R.id.tv_confirm) }

    init {
        setContentView(if (isUninstall) R.layout.layout_algorithm_setting_guide2 else R.layout.layout_algorithm_setting_guide1)
        tvConFirm.setOnClickListener { dismiss() }
        setCancelable(false)
    }

    override fun show() {
        super.show()
        // Applied after super.show() so the size is set on the window as it is shown.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * These are process-wide and start false, so after a restart the stored value is read
         * again.
         */
        private var isUnInstallShowed = false
        private var showInstalled = false

        @JvmStatic
        fun showGuide(context: Context, isUninstall: Boolean) {
            if (isUninstall) {
                if (isUnInstallShowed) return
                // If AccountManager returns true, the result is cached here and the call returns
                // without showing.
                isUnInstallShowed = AccountManager.isAlgorithmShowUninstallGuide()
                if (isUnInstallShowed) return
                AlgorithmInstallGuideDialog(context, true).show()
                AccountManager.saveAlgorithmShowUninstallGuide()
                isUnInstallShowed = true
            } else {
                if (showInstalled) return
                showInstalled = AccountManager.isAlgorithmShowInstalledGuide()
                if (showInstalled) return
                AlgorithmInstallGuideDialog(context, false).show()
                AccountManager.saveAlgorithmShowInstalledGuide()
                showInstalled = true
            }
        }
    }
}
