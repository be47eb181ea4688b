/*
 * Lists unknown faces as image-only rows for one device, with an edit marker shown in edit mode
 * and selected per item. No name is set, unlike the known-face adapters.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.view.View
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.qiaoanzhilian.R
import com.raldatro.lib_common_data.bean.FaceItem2
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

//未知人脸
class FaceManagerUnknowFaceAdapter constructor(val activity: FaceManagerActivity) :
    CommonAdapter<FaceItem2>(R.layout.item_unknow_face_with_edit) {
    override fun bindData2ViewHolder(data: FaceItem2, i: Int, viewHolder: CommonViewHolder) {
        // Visibility follows activity.binding.isEdit at bind time, so rows must be bound again
        // after edit mode changes.
        viewHolder.findViewById<View>(R.id.iv_edit).visibility =
            if (activity.binding.isEdit) View.VISIBLE else View.GONE
        viewHolder.findViewById<View>(R.id.iv_edit).isSelected = data.isSelected
        // The lookup runs per bind; a missing device leaves last null, so a null id and password
        // are passed.
        val last: NewDeviceInfo? = MainPageHelper.getDeviceInfoById(activity.deviceId)
        MessageImageLoader.getInstance().loadImage(
            data.imgPath, viewHolder.findViewById(R.id.iv_face),
            last?.deviceid,
            last?.devicePasswd,
            DeviceConfig.isLockDoor(last)
        )
    }

    override fun onBindViewHolder(holder: CommonViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
    }

}
