package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.view.View
import androidx.fragment.app.DialogFragment
import com.belvirex.qiaoanzhilian.R

/** The push settings changed and were not saved: cancel stays on the screen, confirm leaves without saving. */
class ExitDialogCallback(private val activity: FacePushSettingActivity) : Function2<View, DialogFragment, Unit> {
    override fun invoke(view: View, dialog: DialogFragment) {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
    }
}
