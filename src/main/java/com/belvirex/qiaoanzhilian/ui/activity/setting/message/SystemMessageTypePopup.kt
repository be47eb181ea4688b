package com.belvirex.qiaoanzhilian.ui.activity.setting.message

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.belvirex.qiaoanzhilian.R

/**
 * The system message list's filter: the kinds of system messages the server named, shown under
 * the filter button, several may be chosen. Kind 0 stands for every kind: choosing it clears the
 * others, choosing another clears it, and clearing them all comes back to it. Confirm closes the
 * popup and hands the chosen codes to the callback.
 */
class SystemMessageTypePopup(private val activity: Activity, private val root: ViewGroup?) {
    private var confirmCallBack: ((List<Int>) -> Unit)? = null
    private val selected = mutableListOf<Int>()
    private val rows = mutableListOf<Pair<Int, TextView>>()

    fun setConfirmCallBack(callBack: (List<Int>) -> Unit) {
        confirmCallBack = callBack
    }

    fun show(types: List<SystemTypeBean>, selectedTypes: List<Int>, y: Int) {
        val anchor = root ?: activity.window.decorView
        val content = LayoutInflater.from(activity).inflate(R.layout.popup_system_message_type, null)
        val list = content.findViewById<LinearLayout>(R.id.type_list)
        selected.clear()
        selected.addAll(selectedTypes)
        rows.clear()
        for (type in types) {
            val row = LayoutInflater.from(activity).inflate(R.layout.item_system_message_type, list, false) as TextView
            row.text = type.supTypeName
            row.setOnClickListener { toggle(type.supType) }
            rows.add(type.supType to row)
            list.addView(row)
        }
        refresh()
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        content.findViewById<View>(R.id.type_confirm).setOnClickListener {
            popup.dismiss()
            confirmCallBack?.invoke(ArrayList(selected))
        }
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START, 0, y)
    }

    fun toggle(type: Int) {
        if (type == ALL_TYPES) {
            selected.clear()
            selected.add(ALL_TYPES)
        } else {
            selected.remove(ALL_TYPES)
            if (!selected.remove(type)) selected.add(type)
            if (selected.isEmpty()) selected.add(ALL_TYPES)
        }
        refresh()
    }

    fun selectedTypes(): List<Int> = selected

    private fun refresh() {
        for ((type, row) in rows) row.isSelected = selected.contains(type)
    }

    companion object {
        const val ALL_TYPES = 0
    }
}
