package com.belvirex.qiaoanzhilian.ali.view.main_page

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R

// The lists and dialogs of the debug environment screen: the preset servers (name to address) to
// pick from, and the extra headers (name to value) sent to the main and the ad server.

/** A preset main server; the one picked in the dialog is marked. */
class ServerListAdapter(private val activity: TestEnvironmentActivity) :
    CommonAdapter<Pair<String, String>>(R.layout.item_environment_server) {
    override fun bindData2ViewHolder(data: Pair<String, String>, position: Int, viewHolder: CommonViewHolder) {
        bindServer(viewHolder, data, data.second == activity.dialogSelectedServer)
    }
}

/** A preset ad server; the one picked in the dialog is marked. */
class AdServerListAdapter(private val activity: TestEnvironmentActivity) :
    CommonAdapter<Pair<String, String>>(R.layout.item_environment_server) {
    override fun bindData2ViewHolder(data: Pair<String, String>, position: Int, viewHolder: CommonViewHolder) {
        bindServer(viewHolder, data, data.second == activity.adDialogSelectedServer)
    }
}

private fun bindServer(viewHolder: CommonViewHolder, server: Pair<String, String>, selected: Boolean) {
    viewHolder.findViewById<TextView>(R.id.tv_server_name).text = server.first
    viewHolder.findViewById<TextView>(R.id.tv_server_url).text = server.second
    viewHolder.itemView.isSelected = selected
    viewHolder.itemView.setBackgroundColor(if (selected) 0xFFD6E9FB.toInt() else 0xFFFFFFFF.toInt())
}

/** Picks the tapped main server in the dialog. */
class ServerItemClickListener(private val activity: TestEnvironmentActivity, @Suppress("UNUSED_PARAMETER") adapter: ServerListAdapter) :
    Function3<Int, Pair<String, String>, CommonAdapter<Pair<String, String>>, Unit> {
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(position: Int, server: Pair<String, String>, adapter: CommonAdapter<Pair<String, String>>) {
        activity.dialogSelectedServer = server.second
        adapter.notifyDataSetChanged()
    }
}

/** Picks the tapped ad server in the dialog. */
class AdServerItemClickListener(private val activity: TestEnvironmentActivity, @Suppress("UNUSED_PARAMETER") adapter: AdServerListAdapter) :
    Function3<Int, Pair<String, String>, CommonAdapter<Pair<String, String>>, Unit> {
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(position: Int, server: Pair<String, String>, adapter: CommonAdapter<Pair<String, String>>) {
        activity.adDialogSelectedServer = server.second
        adapter.notifyDataSetChanged()
    }
}

/** An extra header of the main server; in edit mode it can be removed. */
class HeaderListAdapter(private val activity: TestEnvironmentActivity) :
    CommonAdapter<Pair<String, String>>(R.layout.item_environment_header) {
    override fun bindData2ViewHolder(data: Pair<String, String>, position: Int, viewHolder: CommonViewHolder) {
        bindHeader(this, viewHolder, data, activity.edit)
    }
}

/** An extra header of the ad server; in edit mode it can be removed. */
class AdHeaderListAdapter(private val activity: TestEnvironmentActivity) :
    CommonAdapter<Pair<String, String>>(R.layout.item_environment_header) {
    override fun bindData2ViewHolder(data: Pair<String, String>, position: Int, viewHolder: CommonViewHolder) {
        bindHeader(this, viewHolder, data, activity.adEdit)
    }
}

@SuppressLint("NotifyDataSetChanged")
private fun bindHeader(adapter: CommonAdapter<Pair<String, String>>, viewHolder: CommonViewHolder, header: Pair<String, String>, edit: Boolean) {
    viewHolder.findViewById<TextView>(R.id.tv_header).text = "${header.first}: ${header.second}"
    val delete = viewHolder.findViewById<View>(R.id.iv_header_delete)
    delete.visibility = if (edit) View.VISIBLE else View.GONE
    delete.setOnClickListener {
        adapter.dataList.remove(header)
        adapter.notifyDataSetChanged()
    }
}

/** The main server dialog: the presets; confirm puts the picked one in the address field. */
class ServerDialogInitView(private val activity: TestEnvironmentActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogFragment) :
    Function2<View, DialogFragment, Unit> {
    override fun invoke(view: View, dialog: DialogFragment) {
        initServerDialog(view, dialog, activity.adapter) {
            activity.binding.etMainPath.setText(activity.dialogSelectedServer)
        }
    }
}

/** The ad server dialog: the presets; confirm puts the picked one in the ad address field. */
class AdServerDialogInitView(private val activity: TestEnvironmentActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogFragment) :
    Function2<View, DialogFragment, Unit> {
    override fun invoke(view: View, dialog: DialogFragment) {
        initServerDialog(view, dialog, activity.adAdapter) {
            activity.binding.etAdPath.setText(activity.adDialogSelectedServer)
        }
    }
}

private fun initServerDialog(view: View, dialog: DialogFragment, adapter: RecyclerView.Adapter<*>, confirm: () -> Unit) {
    view.findViewById<RecyclerView>(R.id.rv_bottom_list).apply {
        layoutManager = LinearLayoutManager(view.context)
        this.adapter = adapter
    }
    view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
        confirm()
        dialog.dismiss()
    }
}

/** Adds a header (name and value, both needed) to the main server's headers. */
class AddHeaderCallback(private val activity: TestEnvironmentActivity) : Function2<View, DialogFragment, Unit> {
    override fun invoke(view: View, dialog: DialogFragment) {
        initAddHeaderDialog(view, dialog, activity.headerAdapter)
    }
}

/** Adds a header (name and value, both needed) to the ad server's headers. */
class AddAdHeaderCallback(private val activity: TestEnvironmentActivity) : Function2<View, DialogFragment, Unit> {
    override fun invoke(view: View, dialog: DialogFragment) {
        initAddHeaderDialog(view, dialog, activity.adHeaderAdapter)
    }
}

private fun initAddHeaderDialog(view: View, dialog: DialogFragment, adapter: CommonAdapter<Pair<String, String>>) {
    val key = view.findViewById<EditText>(R.id.et_header_key)
    val value = view.findViewById<EditText>(R.id.et_header_value)
    view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
        val name = key.text.toString().trim()
        val text = value.text.toString().trim()
        if (name.isEmpty() || text.isEmpty()) {
            ToastUtil.showShort(R.string.header_name_value_needed)
            return@setOnClickListener
        }
        adapter.addDataList(listOf(name to text))
        key.setText("")
        value.setText("")
        dialog.dismiss()
    }
}
