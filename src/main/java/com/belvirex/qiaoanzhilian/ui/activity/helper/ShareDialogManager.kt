package com.belvirex.qiaoanzhilian.ui.activity.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.qiaoanzhilian.R

/**
 * The device-share dialogs: applying for a share and cancelling it, an invalid application, a
 * sent share, the remind-before-share, a received application (agree / refuse), quitting a share,
 * the "too many messages, go to the message center" prompt, and a short toast-like note.
 * One share dialog shows at a time (a new one replaces the last); the remind dialog is kept apart
 * so it can be closed on its own. Each answer reaches the caller once: a button's choice, or
 * false / DISMISS when the dialog is closed otherwise.
 */
class ShareDialogManager private constructor() {

    /** What a share dialog shows; empty fields fall back to generic texts. */
    class ShareMessage {
        var deviceName: String = ""
        var userAccountName: String = ""
        var content: String = ""
        var deviceId: String = ""
        var msgId: String = ""
    }

    enum class ShareDialogAction { POSITIVE, NEGATIVE, DISMISS }

    private val main = Handler(Looper.getMainLooper())
    private var commonDialog: Dialog? = null
    private var remindDialog: Dialog? = null
    private var toastDialog: Dialog? = null

    fun showApplyShareDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        commonDialog = confirm(context, commonDialog, context.getString(R.string.share_dialog_apply_title),
            context.getString(R.string.share_dialog_apply_content, message.userAccountName), callback)
    }

    fun showApplyShareCancelDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        commonDialog = confirm(context, commonDialog, context.getString(R.string.share_dialog_apply_cancel_title),
            context.getString(R.string.share_dialog_apply_cancel_content, deviceName(context, message), message.userAccountName), callback)
    }

    /** Informs only: a single button, the answer is always true. */
    fun showShareApplyInvalidDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        val content = message.content.ifEmpty { context.getString(R.string.device_share_apply_invalid) }
        commonDialog = inform(context, commonDialog, content, callback)
    }

    fun showShareSuccessDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        commonDialog = inform(context, commonDialog, message.content.ifEmpty { context.getString(R.string.share_dialog_success_content) }, callback,
            context.getString(R.string.share_dialog_success_title))
    }

    fun showShareRemindDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        remindDialog?.dismiss()
        remindDialog = confirm(context, null, null,
            message.content.ifEmpty { context.getString(R.string.share_dialog_remind_content) }, callback)
    }

    fun showGotoMsgCenter(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        commonDialog = confirm(context, commonDialog, null,
            message.content.ifEmpty { context.getString(R.string.share_dialog_goto_msg_center) }, callback)
    }

    fun showQuitShareDialog(context: Context, message: ShareMessage, callback: (Boolean) -> Unit) {
        commonDialog = confirm(context, commonDialog, context.getString(R.string.system_msg_quit_share),
            message.content.ifEmpty { context.getString(R.string.share_dialog_quit_content) }, callback)
    }

    /** A received share application: agree (POSITIVE), refuse (NEGATIVE) or closed (DISMISS). */
    fun showReceiveShareApplyDialog(context: Context, message: ShareMessage, callback: (ShareDialogAction) -> Unit) {
        commonDialog?.dismiss()
        if (context is Activity && context.isFinishing) {
            callback(ShareDialogAction.DISMISS)
            return
        }
        var action = ShareDialogAction.DISMISS
        val dialog = AlertDialog.Builder(context)
            .setMessage(message.content.ifEmpty {
                context.getString(R.string.share_dialog_receive_apply_content, message.userAccountName, deviceName(context, message))
            })
            .setPositiveButton(R.string.agree) { _, _ -> action = ShareDialogAction.POSITIVE }
            .setNegativeButton(R.string.share_dialog_refuse) { _, _ -> action = ShareDialogAction.NEGATIVE }
            .create()
        dialog.setOnDismissListener {
            if (commonDialog === dialog) commonDialog = null
            callback(action)
        }
        commonDialog = dialog
        dialog.show()
    }

    /** A short note in the middle of the screen that closes itself after TOAST_MS. */
    fun showToastStyleDialog(context: Context, text: String?) {
        if (context is Activity && context.isFinishing) return
        toastDialog?.dismiss()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null)
        view.findViewById<TextView>(R.id.tv_msg).text = text
        val dialog = Dialog(context)
        dialog.setContentView(view)
        dialog.setOnDismissListener { if (toastDialog === dialog) toastDialog = null }
        toastDialog = dialog
        dialog.show()
        main.postDelayed({ if (dialog.isShowing) runCatching { dialog.dismiss() } }, TOAST_MS)
    }

    fun dismissRemindDialog() {
        remindDialog?.dismiss()
        remindDialog = null
    }

    fun dismissCommonShareDialog() {
        commonDialog?.dismiss()
        commonDialog = null
    }

    /** The parts of an MQTT share event a dialog shows: the applicant's account, the device and the message. */
    fun transformToShareMessage(event: GetDeviceShareInfoResp?): ShareMessage {
        val message = ShareMessage()
        val data = event?.data ?: return message
        message.userAccountName = data.initiator_user_account ?: ""
        message.deviceId = data.device_id ?: ""
        message.msgId = data.msgId ?: ""
        return message
    }

    private fun deviceName(context: Context, message: ShareMessage) =
        message.deviceName.ifEmpty { context.getString(R.string.device_s) }

    private fun confirm(context: Context, previous: Dialog?, title: String?, content: String, callback: (Boolean) -> Unit): Dialog? {
        previous?.dismiss()
        if (context is Activity && context.isFinishing) {
            callback(false)
            return null
        }
        var answer = false
        val builder = AlertDialog.Builder(context)
            .setMessage(content)
            .setPositiveButton(R.string.confirm) { _, _ -> answer = true }
            .setNegativeButton(R.string.cancel, null)
        if (title != null) builder.setTitle(title)
        val dialog = builder.create()
        dialog.setOnDismissListener {
            if (commonDialog === dialog) commonDialog = null
            if (remindDialog === dialog) remindDialog = null
            callback(answer)
        }
        dialog.show()
        return dialog
    }

    private fun inform(context: Context, previous: Dialog?, content: String, callback: (Boolean) -> Unit, title: String? = null): Dialog? {
        previous?.dismiss()
        if (context is Activity && context.isFinishing) {
            callback(true)
            return null
        }
        val builder = AlertDialog.Builder(context).setMessage(content).setPositiveButton(R.string.ok, null)
        if (title != null) builder.setTitle(title)
        val dialog = builder.create()
        dialog.setOnDismissListener {
            if (commonDialog === dialog) commonDialog = null
            callback(true)
        }
        dialog.show()
        return dialog
    }

    companion object {
        const val TOAST_MS = 1500L
        private val INSTANCE by lazy { ShareDialogManager() }

        @JvmStatic
        fun getInstance(): ShareDialogManager = INSTANCE
    }
}
