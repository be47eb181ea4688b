package com.belvirex.qiaoanzhilian.ui.activity.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse

/**
 * The device selector that drops down under the player's title: it lists the devices of the
 * current type, the current one checked. Picking another device closes it and hands that device
 * to the bar's onSwitchDevice; the bar's arrow points up while it is open.
 */
class DeviceSelectPopWindow(
    private val context: Context,
    private val navigationBar: NavigationBar
) : PopupWindow(context) {

    private val recyclerView: RecyclerView
    private val adapter = DeviceAdapter()
    private var currentUid: String? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_device_select, null)
        contentView = view
        recyclerView = view.findViewById(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        setOnDismissListener { navigationBar.rotateArrow(false) }
    }

    /**
     * Opens under [anchor] with [list]; the row whose device id is [uid] (case ignored) is checked.
     * A null or empty list opens nothing.
     */
    fun show(anchor: View, list: List<SearchDeviceResponse.DataBean.RowsBean>?, uid: String?) {
        if (list.isNullOrEmpty() || isShowing) return
        currentUid = uid
        list.forEach { it.isCheck = uid != null && uid.equals(it.deviceId, ignoreCase = true) }
        adapter.setData(list)
        showAsDropDown(anchor)
        navigationBar.rotateArrow(true)
    }

    /**
     * The picked row: the current device only closes the selector; another one is looked up in
     * the device list and, when found, passed to onSwitchDevice with its player info.
     */
    private fun onItemClick(row: SearchDeviceResponse.DataBean.RowsBean) {
        dismiss()
        val uid = row.deviceId ?: return
        if (uid.equals(currentUid, ignoreCase = true)) return
        val deviceInfo = MainPageHelper.getNewDeviceBeanById(uid) ?: return
        val myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo)
        navigationBar.onSwitchDevice?.invoke(deviceInfo, myDeviceInfo)
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.Holder>() {
        private val rows = ArrayList<SearchDeviceResponse.DataBean.RowsBean>()

        fun setData(list: List<SearchDeviceResponse.DataBean.RowsBean>) {
            rows.clear()
            rows.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.adapter_device_select_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.tvDeviceName.text = row.deviceName
            holder.tvDeviceName.isSelected = row.isCheck
            holder.itemView.setOnClickListener { onItemClick(row) }
        }

        override fun getItemCount(): Int = rows.size

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
        }
    }
}
