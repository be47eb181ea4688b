package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.raldatro.lib_common_data.bean.FaceItem2

/** A tap on a known face: in edit mode it is (un)selected for deleting, else the name dialog opens for it. */
class FaceItem2ClickListener(
    private val activity: FaceManagerActivity,
    @Suppress("UNUSED_PARAMETER") adapter: CommonAdapter<FaceItem2>
) : Function3<Int, FaceItem2, CommonAdapter<FaceItem2>, Unit> {
    override fun invoke(position: Int, item: FaceItem2, adapter: CommonAdapter<FaceItem2>) {
        if (activity.binding.isEdit) {
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
            activity.checkAllSelected()
            activity.checkDeleteEnable()
        } else {
            activity.editFaceItem2 = item
            activity.showNameDialog(item.faceName)
        }
    }
}

/** Opens the face name dialog with the face's present name. */
internal fun FaceManagerActivity.showNameDialog(name: String?) {
    dialogEditName.findViewById<android.widget.EditText>(com.belvirex.qiaoanzhilian.R.id.input_up_camera_name_et).setText(name ?: "")
    if (!dialogEditName.isShowing) dialogEditName.show()
}

/** Names the confirming button of a shown question dialog (the delete question says "delete"). */
internal fun android.app.Dialog.setSureText(@androidx.annotation.StringRes text: Int) {
    (this as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.setText(text)
        ?: (this as? android.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.setText(text)
}
