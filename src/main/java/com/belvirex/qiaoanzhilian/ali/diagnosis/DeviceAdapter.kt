/*
 * Keeps the devices in an adapter-owned list. setData appends one device and refreshes only its
 * new row, while clearData empties the list and redraws every row. A tap hands the bound device to
 * DiagnosticStartInstructionActivity.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.qiaoanzhilian.R

/**
 * The unbound devices found on the local network: product name and UID; a tap starts the local
 * diagnosis of the device.
 */
class DeviceAdapter(private val fragment: Fragment) : RecyclerView.Adapter<DeviceAdapter.Holder>() {

    /**
     * Changing this list directly, other than through setData or clearData, shows nothing until
     * the adapter is notified.
     */
    val dataList: MutableList<LanDeviceInfo> = mutableListOf()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_name)
        val model: TextView = view.findViewById(R.id.tv_device_model)
    }

    /** Adds one device at the end. */
    fun setData(device: LanDeviceInfo) {
        dataList.add(device)
        // After the add, the new device's index is size - 1, so the third device lands at row 2.
        notifyItemInserted(dataList.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_diagnosis_device, parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = dataList[position]
        // Without a product name the UID fills both lines.
        holder.name.text = device.product_name ?: device.deviceUID
        holder.model.text = device.deviceUID
        holder.itemView.setOnClickListener {
            // A detached fragment's context is null, so the tapped view's context is used instead.
            DiagnosticStartInstructionActivity.start(fragment.context ?: it.context, device)
        }
    }
}
