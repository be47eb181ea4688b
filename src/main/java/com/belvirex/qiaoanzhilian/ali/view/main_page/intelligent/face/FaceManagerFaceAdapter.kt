/*
 * Lists known faces for one device, each row showing a name, the face image and an edit marker
 * whose selected state mirrors the item. Rows read edit mode and the device id from the owning
 * FaceManagerActivity at bind time.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.qiaoanzhilian.R
import com.raldatro.lib_common_data.bean.FaceItem
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

//已知人脸
class FaceManagerFaceAdapter constructor(val activity: FaceManagerActivity) :
    CommonAdapter<FaceItem>(R.layout.item_face_with_edit) {
    override fun bindData2ViewHolder(data: FaceItem, i: Int, viewHolder: CommonViewHolder) {
        // isEdit is read per bind, so a change to edit mode shows only after rows are bound again.
        viewHolder.findViewById<View>(R.id.iv_edit).visibility =
            if (activity.binding.isEdit) View.VISIBLE else View.GONE
        viewHolder.findViewById<View>(R.id.iv_edit).isSelected = data.isSelected

        viewHolder.findViewById<TextView>(R.id.tv_name).text = data.faceName ?: ""
        // If no device matches deviceId, last is null and the loader gets a null id and password.
        val last: NewDeviceInfo? = MainPageHelper.getDeviceInfoById(activity.deviceId)
        MessageImageLoader.getInstance().loadImage(
            data.imgPath,
            viewHolder.findViewById(R.id.iv_face),
            last?.deviceid,
            last?.devicePasswd,
            DeviceConfig.isLockDoor(last)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CommonViewHolder {
        return super.onCreateViewHolder(parent, i)
    }

}
