package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinBuilder
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue

/**
 * Queues a popup that is only created when the queue gives it its turn. Each call site (its
 * lambda class) counts as one entry, so the same reminder is not queued twice.
 */
fun PopWinQueue.addBuilder(create: () -> PopWinBuilder<Any?>) {
    addBuilder(LazyPopWinBuilder(create))
}

private class LazyPopWinBuilder(private val create: () -> PopWinBuilder<Any?>) : PopWinBuilder<Any?> {
    override fun getName(): String = create.javaClass.name

    override fun buildPopWindow(bo: Any?, chain: PopChain) {
        create().buildPopWindow(bo, chain)
    }
}

/**
 * A cloud-storage reminder shown in a PopWinQueue: a title, a message and a button that closes
 * it; the queue moves on when it is dismissed.
 */
abstract class CloudReminderPopup(context: Context) : Dialog(context), PopWinBuilder<Any?> {

    protected abstract val title: String
    protected abstract val message: String

    override fun getName(): String = javaClass.name

    override fun buildPopWindow(bo: Any?, chain: PopChain) {
        setContentView(R.layout.popup_cloud_expiry)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = message
        findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
        setOnDismissListener { chain.showNext() }
        show()
    }
}

/**
 * Cloud storage about to expire: lists the expiry entries of the prompt message, one a line.
 */
class CloudExpiringPopup(
    context: Context,
    private val expirationDates: MutableList<String>
) : CloudReminderPopup(context) {
    override val title: String get() = context.getString(R.string.cloud_storage_almost_expired)
    override val message: String
        get() = expirationDates.map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}

/**
 * Cloud storage expired: shows the server's prompt message as is.
 */
class CloudExpiredPopup(
    context: Context,
    private val csPromptMessage: String
) : CloudReminderPopup(context) {
    override val title: String get() = context.getString(R.string.cloud_storage_expired)
    override val message: String get() = csPromptMessage
}
