package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.raldatro.lib_common_data.bean.FaceItem
import com.raldatro.lib_common_data.bean.FaceItem2

/**
 * A tap on a face. On the similar faces of the remark screen: that face is the one to merge with,
 * and the merge is confirmed in a dialog. On the older face library: in edit mode the face is
 * (un)selected for deleting, else the name dialog opens for it.
 */
class FaceItemClickListener<T> private constructor(
    private val remarkActivity: FaceRemarkActivity?,
    private val managerActivity: FaceManagerActivity?
) : Function3<Int, T, CommonAdapter<T>, Unit> {

    constructor(activity: FaceRemarkActivity) : this(activity, null)

    constructor(activity: FaceManagerActivity, @Suppress("UNUSED_PARAMETER") adapter: CommonAdapter<FaceItem>) : this(null, activity)

    override fun invoke(position: Int, item: T, adapter: CommonAdapter<T>) {
        remarkActivity?.let { activity ->
            activity.editFaceItem = item as FaceItem2
            if (!activity.checkFaceDialog.isAdded) activity.checkFaceDialog.show(activity.supportFragmentManager, "")
        }
        managerActivity?.let { activity ->
            val face = item as FaceItem
            if (activity.binding.isEdit) {
                face.isSelected = !face.isSelected
                adapter.notifyItemChanged(position)
                activity.checkAllSelected()
                activity.checkDeleteEnable()
            } else {
                activity.editFaceItem = face
                activity.showNameDialog(face.faceName)
            }
        }
    }
}
