/*
 * Binds each face row to the face's name, its image loaded with the activity's device id and
 * password, and a switch that mirrors faceItem.isSelected. Tapping the switch flips the item and
 * records the change in the activity's pushMap and hasUnsavedChanges. The activity reads both when
 * saving and on back press, and it clears pushMap on its all-on and all-off taps.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.widget.ImageView
import android.widget.TextView
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.qiaoanzhilian.R
import com.raldatro.lib_common_data.bean.FaceItem2

class PushFaceAdapter(private val activity: FacePushSettingActivity) :
    CommonAdapter<FaceItem2>(R.layout.item_face_push_setting) {

    override fun bindData2ViewHolder(faceItem: FaceItem2, position: Int, holder: CommonViewHolder) {
        holder.findViewById<TextView>(R.id.tv_name).text = faceItem.faceName ?: ""
        MessageImageLoader.getInstance().loadImage(
            faceItem.imgPath, holder.findViewById<ImageView>(R.id.iv_face),
            activity.deviceInfo?.deviceid, activity.deviceInfo?.devicePasswd,
            DeviceConfig.isLockDoor(activity.deviceInfo))

        val openSwitchIv = holder.findViewById<ImageView>(R.id.open_switch_iv)
        // The switch is drawn from the item rather than from pushMap, so a redraw after
        // notifyDataSetChanged shows the state the activity last set.
        openSwitchIv.isSelected = faceItem.isSelected

        openSwitchIv.setOnClickListener { view ->
            try {
                val isSelected = !view.isSelected
                // Toggles only while the view and the item agree; if they disagree, nothing
                // changes and the unsaved flag is cleared.
                if (isSelected != faceItem.isSelected) {
                    view.isSelected = isSelected
                    faceItem.isSelected = isSelected

                    val faceId = faceItem.faceNo?.toInt() ?: return@setOnClickListener
                    // A second toggle cancels the first. Example: face 4 turned on adds {4:1}, and
                    // turning it off again removes the entry instead of storing 0.
                    if (activity.pushMap.containsKey(faceId)) {
                        activity.pushMap.remove(faceId)
                    } else {
                        val pushEnValue = if (isSelected) 1 else 0
                        activity.pushMap[faceId] = pushEnValue
                    }
                    val originalState = activity.originalFaceStates[faceId] ?: false
                    // Still pending if this face differs from its baseline, any face change is
                    // still in pushMap, or the overall mode changed.
                    val isStillDifferent = isSelected != originalState || activity.pushMap.isNotEmpty() ||
                            activity.pushAll != activity.originalPushAll
                    activity.hasUnsavedChanges = isStillDifferent
                } else {
                    activity.hasUnsavedChanges = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
