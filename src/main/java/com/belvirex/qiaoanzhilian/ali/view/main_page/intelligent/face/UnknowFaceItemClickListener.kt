package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.raldatro.lib_common_data.bean.FaceItem2

/**
 * A tap on a stranger: in edit mode it is (un)selected for deleting, else the faces like it are
 * looked up (to merge with one of them, or name it).
 */
class UnknowFaceItemClickListener(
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
            activity.getSimilarFaceList()
        }
    }
}
