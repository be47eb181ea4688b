/*
 * initialize must run once after construction: it makes the list horizontal, binds the adapter and
 * reads page 1 of the known faces (type 1). setInstallProductBeanStatus may come at any time and
 * only changes what a tap does. Until it is called, taps behave as if the service were installed.
 * Each bound face loads its image with the device's id, password and lock door flag.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.raldatro.lib_common_data.bean.FaceItem2

/**
 * The known faces row of the face recognition setting: the first page of the device's known faces,
 * read when the screen starts (the loading callback shows the screen's loading meanwhile). A tap on
 * a face opens the face library, while the face service is installed (status 1).
 */
class FaceSettingHelper(
    private val activity: FragmentActivity,
    private val recyclerView: RecyclerView,
    private val deviceId: String?,
    private val buzSn: String?,
    private val loading: (Boolean) -> Unit
) {
    /**
     * Starts as installed, so a tap before the status arrives opens the library.
     */
    private var installStatus = STATUS_INSTALLED

    private val adapter = object : CommonAdapter<FaceItem2>(R.layout.item_face_with_edit) {
        override fun bindData2ViewHolder(data: FaceItem2, position: Int, viewHolder: CommonViewHolder) {
            // The row only shows faces, so the edit icon stays hidden.
            viewHolder.findViewById<View>(R.id.iv_edit).visibility = View.GONE
            viewHolder.findViewById<TextView>(R.id.tv_name).text = data.faceName ?: ""
            // The device is looked up again on each bind; its fields go to the image loader.
            val device = MainPageHelper.getDeviceInfoById(deviceId)
            MessageImageLoader.getInstance().loadImage(data.imgPath, viewHolder.findViewById<ImageView>(R.id.iv_face),
                device?.deviceid, device?.devicePasswd, DeviceConfig.isLockDoor(device))
        }
    }.apply {
        // Position and item are ignored: a tap on any face opens the whole library.
        setOnItemClickListener { _, _, _ ->
            if (installStatus == STATUS_INSTALLED) {
                FaceManagerActivity.start(activity, deviceId, buzSn)
            } else {
                ToastUtil.showShort(R.string.face_service_not_installed)
            }
        }
    }

    fun initialize() {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        loading(true)
        // isRefresh true always asks for page 1 and, on success, sets FacesManager's shared next
        // page of the known list to 2.
        FacesManager.getFaceList2(activity, deviceId.orEmpty(), 1, true) { result, message ->
            loading(false)
            // A finishing screen gets no list or toast.
            if (activity.isFinishing) return@getFaceList2
            adapter.setDataList(result?.faceFeatureInfoDTOList)
            // With no faces the row is hidden.
            recyclerView.visibility = if (adapter.dataList.isEmpty()) View.GONE else View.VISIBLE
            // A message only comes with a failure: the server's text or the network failure text.
            if (!message.isNullOrEmpty()) ToastUtil.showShort(message)
        }
    }

    /** The face service's state on the device (1 installed). */
    fun setInstallProductBeanStatus(status: Int) {
        // Any value other than 1 makes taps show the not-installed toast.
        installStatus = status
    }

    companion object {
        const val STATUS_INSTALLED = 1
    }
}
