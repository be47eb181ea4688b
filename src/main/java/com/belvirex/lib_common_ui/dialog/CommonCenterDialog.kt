package com.belvirex.lib_common_ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog in the middle of the screen showing the given layout (kept in its arguments); the
 * caller's initView wires its views (texts, buttons, dismiss) each time the dialog's view is made.
 * One the system makes again (rotation, process restore) has no initView and closes.
 */
open class CommonCenterDialog(
    @LayoutRes layoutId: Int = 0,
    private val initView: ((View, DialogFragment) -> Unit)? = null
) : DialogFragment() {

    init {
        arguments = Bundle().apply { putInt(LAYOUT_ID, layoutId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt(LAYOUT_ID), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView?.invoke(view, this) ?: dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            // Four fifths of the screen's width.
            window.setLayout(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private companion object {
        const val LAYOUT_ID = "layoutId"
    }
}
