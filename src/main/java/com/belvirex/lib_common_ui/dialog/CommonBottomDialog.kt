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
 * A dialog across the bottom of the screen showing the given layout (kept in its arguments); the
 * init view set by the caller wires its views each time the dialog's view is made. One the system
 * makes again (rotation, process restore) has no init view and closes.
 */
open class CommonBottomDialog(@LayoutRes layoutId: Int = 0) : DialogFragment() {

    init {
        arguments = Bundle().apply { putInt(LAYOUT_ID, layoutId) }
    }

    private var initView: ((View, DialogFragment) -> Unit)? = null

    fun setInitView(initView: (View, DialogFragment) -> Unit) {
        this.initView = initView
    }

    /** Wires the dialog's view without taking the dialog. */
    fun setInitView(initView: (View) -> Unit) {
        this.initView = { view, _ -> initView(view) }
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
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private companion object {
        const val LAYOUT_ID = "layoutId"
    }
}
