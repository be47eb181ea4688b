/*
 * Shows at most one loading dialog per FragmentActivity and keeps the dialog bound to that
 * activity's lifetime. Each dialog is wrapped in an Entry held in a weak map keyed by the
 * activity, and every change to the map runs on the main thread through runOnMain. show reuses a
 * dialog that is already on screen by re-applying the config, and otherwise replaces any stale
 * entry. Entries leave the map through dismiss, through a lifecycle observer that fires on
 * destroy, or through the dialog's own dismiss listener. Theme colors set by init apply to every
 * dialog created or reconfigured afterwards.
 */
package com.belvirex.sdk.base_ui.loading

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.R
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object LoadingDialog {

    const val DEFAULT_DIM_AMOUNT = 0.45f

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Weak keys let a destroyed activity be collected even if its entry was never removed.
     */
    private val entries = WeakHashMap<FragmentActivity, Entry>()

    /**
     * These stay null until init is called; while mainThemeColor is null, the text-color and
     * gray-background steps are skipped.
     */
    private var mainThemeColor: Int? = null
    private var lightMainThemeColor: Int? = null

    @JvmStatic
    fun init(mainThemeColor: Int, lightMainThemeColor: Int) {
        this.mainThemeColor = mainThemeColor
        this.lightMainThemeColor = lightMainThemeColor
    }

    @JvmStatic
    fun show(host: FragmentActivity, message: String?) {
        show(host, LoadingConfig(message = message))
    }

    /**
     * When called off the main thread, the work is posted, so the dialog may appear after this
     * method returns. Calls posted in sequence still run in order.
     */
    @JvmStatic
    fun show(host: FragmentActivity, config: LoadingConfig) {
        runOnMain {
            if (!host.isAlive) return@runOnMain
            ensureDestroyObserver(host)

            // A dialog already on screen is updated in place rather than recreated, so repeated
            // show calls don't stack dialogs.
            val existing = entries[host]
            if (existing != null && existing.dialog.isShowing) {
                if (!host.isAlive) {
                    entries.remove(host)?.release()
                    return@runOnMain
                }
                existing.apply(config)
                return@runOnMain
            }

            // An entry whose dialog is no longer showing is removed from the map and released
            // before a fresh one is built.
            entries.remove(host)?.release()
            if (!host.isAlive) return@runOnMain

            val newEntry = Entry.create(host, config) ?: return@runOnMain
            entries[host] = newEntry
            // If show throws, the new entry is taken out of the map again, so isShowing won't
            // report a dialog that never appeared.
            try {
                if (host.isAlive) {
                    newEntry.dialog.show()
                }
            } catch (e: Exception) {
                entries.remove(host)?.release()
            }
        }
    }

    @JvmStatic
    fun dismiss(host: FragmentActivity) {
        // Removing from the map before release means the dialog's dismiss listener finds no
        // matching entry and leaves the map alone.
        runOnMain { entries.remove(host)?.release() }
    }

    /**
     * Reads the map directly on the calling thread; it returns false while a show call is still
     * waiting in the posted queue.
     */
    @JvmStatic
    fun isShowing(host: FragmentActivity): Boolean =
        entries[host]?.dialog?.isShowing == true

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    private val FragmentActivity.isAlive: Boolean
        get() = !isFinishing && !isDestroyed

    private fun bindMessage(messageView: TextView?, message: CharSequence?) {
        if (messageView == null) return
        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }
    }

    private fun bindTransparentBackground(dialogContentRl: RelativeLayout?, transparent: Boolean) {
        if (dialogContentRl == null) return
        if (transparent) {
            dialogContentRl.setBackgroundColor(Color.TRANSPARENT)
        } else {
            dialogContentRl.setBackgroundResource(R.drawable.dialog_back)
        }
    }

    private val destroyObservers = WeakHashMap<FragmentActivity, DefaultLifecycleObserver>()

    /**
     * Registers at most one observer per activity, so repeated show calls don't pile up observers.
     */
    private fun ensureDestroyObserver(host: FragmentActivity) {
        if (destroyObservers.containsKey(host)) return
        val observer = object : DefaultLifecycleObserver {
            // On destroy the observer detaches itself and removes its map key before dismissing,
            // so a later show on the same activity can register again.
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                destroyObservers.remove(host)
                dismiss(host)
            }
        }
        destroyObservers[host] = observer
        host.lifecycle.addObserver(observer)
    }

    /**
     * Holds a dialog and the views inside it that config changes touch; the view references are
     * nullable because create looks them up by id.
     */
    class Entry(
        val dialog: Dialog,
        private val dialogContentRl: RelativeLayout?,
        private val loadingViewOptimized: LoadingViewCircle?,
        private val messageView: TextView?,
        var config: LoadingConfig
    ) {

        /**
         * release always dismisses a showing dialog. dismiss(host) only dismisses while the host
         * is neither finishing nor destroyed.
         */
        fun release() {
            loadingViewOptimized?.clear()
            dismissDialogIfShowing(force = true, host = null)
        }

        fun dismiss(host: FragmentActivity) {
            loadingViewOptimized?.clear()
            dismissDialogIfShowing(force = false, host = host)
        }

        private fun dismissDialogIfShowing(force: Boolean, host: FragmentActivity?) {
            if (!dialog.isShowing) return
            if (!force && (host == null || !host.isAlive)) return
            // Exceptions from dismissing are swallowed, so a failed dismiss still counts as
            // released.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
            }
        }

        /**
         * Repeats the binding steps of create for an existing dialog. Because the gray background
         * is applied after bindTransparentBackground, it replaces dialog_back whenever a theme
         * color is set and the background isn't transparent.
         */
        fun apply(config: LoadingConfig) {
            this.config = config
            bindMessage(messageView, config.message)
            bindTransparentBackground(dialogContentRl, config.transparentBackground)
            loadingViewOptimized?.setColors(mainThemeColor, lightMainThemeColor)
            mainThemeColor?.let {
                messageView?.setTextColor(it)
                if (!config.transparentBackground) {
                    dialogContentRl?.setBackgroundResource(R.drawable.dialog_gray)
                }
            }
            dialog.setCancelable(config.cancelable)
            dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        }

        companion object {
            fun create(host: FragmentActivity, config: LoadingConfig): Entry? {
                // Returns null for a finishing or destroyed host, and show then returns without
                // adding anything.
                if (!host.isAlive) return null

                val loadingDialogView = LayoutInflater.from(host).inflate(R.layout.show_loading_dialog, null)
                val dialogContentRl = loadingDialogView.findViewById<RelativeLayout>(R.id.dialog_content)
                val messageView = loadingDialogView.findViewById<TextView>(R.id.tv_dialog_notice)

                bindMessage(messageView, config.message)
                bindTransparentBackground(dialogContentRl, config.transparentBackground)

                val loadingView = loadingDialogView.findViewById<LoadingViewCircle>(R.id.loading_view_optimized)
                loadingView.setColors(mainThemeColor, lightMainThemeColor)
                loadingView.visibility = View.VISIBLE

                mainThemeColor?.let {
                    messageView.setTextColor(it)
                    if (!config.transparentBackground) {
                        dialogContentRl?.setBackgroundResource(R.drawable.dialog_gray)
                    }
                }

                val dialog = Dialog(host, R.style.LoadingDialog)
                dialog.setContentView(loadingDialogView)
                dialog.window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setDimAmount(DEFAULT_DIM_AMOUNT)
                }
                dialog.setCancelable(config.cancelable)
                dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside)

                val entry = Entry(dialog, dialogContentRl, loadingView, messageView, config)
                // The listener reads entry.config when it fires, so a config passed later through
                // apply supplies the callback. The identity check keeps an old dialog's late
                // dismiss from removing a newer entry for the same host.
                dialog.setOnDismissListener { d ->
                    entry.config.onDismissListener?.onDismiss(d)
                    // Only drop the mapping if it still points at this entry
                    if (entries[host] === entry) {
                        entries.remove(host)
                    }
                }
                return entry
            }
        }
    }
}
