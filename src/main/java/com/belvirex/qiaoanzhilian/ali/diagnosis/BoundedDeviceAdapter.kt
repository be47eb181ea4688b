package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R

/**
 * The account's devices in the diagnosis lists: name, model and the diagnosis state. A tap on a
 * device of the online list reads its status and goes on to the diagnosis (remote); on the offline
 * list it starts the local diagnosis. A device without the diagnosis mode only says so.
 */
class BoundedDeviceAdapter(private val fragment: Fragment, private val context: Context?) :
    RecyclerView.Adapter<BoundedDeviceAdapter.Holder>() {

    var dataList: MutableList<BoundDeviceInfo>? = null
        @JvmName("dataList") get
        private set

    fun getDataList(): List<BoundDeviceInfo>? = dataList

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_name)
        val model: TextView = view.findViewById(R.id.tv_device_model)
        val status: TextView = view.findViewById(R.id.tv_diagnosis_status)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(list: List<BoundDeviceInfo>?) {
        dataList = list?.toMutableList()
        notifyDataSetChanged()
    }

    /** Adds one device at the end. */
    fun setData(device: BoundDeviceInfo) {
        val list = dataList ?: mutableListOf<BoundDeviceInfo>().also { dataList = it }
        list.add(device)
        notifyItemInserted(list.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        dataList?.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_diagnosis_device, parent, false))

    override fun getItemCount() = dataList?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = dataList?.get(position) ?: return
        holder.name.text = device.name ?: device.uid
        holder.model.text = device.deviceModel
        holder.status.text = when {
            !device.support -> holder.itemView.context.getString(R.string.diagnosis_not_supported)
            device.diagnosisStatus == 3 -> holder.itemView.context.getString(R.string.diagnosis_ing)
            else -> ""
        }
        holder.itemView.setOnClickListener {
            if (!device.support) {
                ToastUtil.showShort(R.string.diagnosis_not_supported)
                return@setOnClickListener
            }
            val f = fragment
            if (f is BoundedOnlineDevicesFragment) {
                f.getStatus(device, holder.bindingAdapterPosition)
            } else {
                DiagnosticStartInstructionActivity.start(it.context, false, device)
            }
        }
    }
}
