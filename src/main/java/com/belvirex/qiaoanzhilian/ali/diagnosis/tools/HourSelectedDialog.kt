/*
 * Builds a plain list from HOURS, each row the diagnosis_hours text with its number; tapping a row
 * hands that row's hour to the listener.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis.tools

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvirex.qiaoanzhilian.R

/** Picks how many hours a diagnosis may last (1 to 12); the choice goes to the listener. */
class HourSelectedDialog : DialogFragment() {

    /**
     * Not kept when the dialog is recreated, so taps do nothing until it is set again.
     */
    private var onItemSelected: ((Int) -> Unit)? = null

    fun setOnItemSelected(onItemSelected: ((Int) -> Unit)?) {
        this.onItemSelected = onItemSelected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = HOURS.map { getString(R.string.diagnosis_hours, it) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(items) { _, which -> onItemSelected?.invoke(HOURS[which]) }
            .create()
    }

    companion object {
        /**
         * Row index to hours: row 0 is 1 hour, row 11 is 12 hours.
         */
        val HOURS = (1..12).toList()
    }
}
