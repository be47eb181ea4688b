/*
 * Binds each flag row to a switch icon and its description, and toggles the row's value when the
 * icon is tapped.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page

import android.view.ViewGroup
import android.widget.ImageView

import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.qiaoanzhilian.R

class DebugFeatureConfigAdapter() : CommonAdapter<DebugFeatureConfig>(R.layout.item_feature_config) {
    override fun bindData2ViewHolder(data: DebugFeatureConfig?, i: Int, viewHolder: CommonViewHolder) {
        val iv=viewHolder?.findViewById(R.id.iv_switch) as ImageView
        iv.setImageResource(
            if (data!!.value) R.drawable.icon_turn_on_blue
            else R.drawable.icon_turn_off_blue
        )
        viewHolder.setText(R.id.tv_config, data.description)
    }

    /**
     * The listener is attached once per created holder and reads adapterPosition at tap time, so a
     * recycled holder toggles whichever item it currently shows. It changes that item in place and
     * rebinds only that row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CommonViewHolder {
        val holder = super.onCreateViewHolder(viewGroup, i)
        val iv=holder.findViewById(R.id.iv_switch) as ImageView
        iv.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            val item = dataList?.get(adapterPosition) ?: return@setOnClickListener
            item.value=!item.value
            notifyItemChanged(adapterPosition)
        }
        return holder
    }
}
