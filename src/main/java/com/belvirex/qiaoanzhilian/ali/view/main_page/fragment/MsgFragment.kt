package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belvirex.common.bean.base.MessageArriveEvent
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment.MessageEventFragment
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment.MessageSystemFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The message tab of the main page (new UI): the devices' event messages and the system messages,
 * one tab each.
 */
class MsgFragment : Fragment() {

    private var viewPager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_msg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TAB_TITLES.size

            override fun createFragment(position: Int): Fragment =
                if (position == TAB_EVENT) MessageEventFragment() else MessageSystemFragment()
        }
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.setText(TAB_TITLES[position])
        }.attach()
        viewPager = pager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }

    /** Reads the messages of both tabs again (the main page came back). */
    fun refreshMsgData() {
        if (!isAdded) return
        childFragmentManager.fragments.forEach {
            when (it) {
                is MessageEventFragment -> if (it.isAdded) it.onRefresh()
                is MessageSystemFragment -> if (it.isAdded) it.onRefresh()
            }
        }
    }

    /**
     * An alarm message arrived, or the event list still holds unread ones: the event tab's list
     * marks the device's row.
     */
    fun onAlarmMessageArray(event: MessageArriveEvent) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach {
            if (it is MessageEventFragment && it.isAdded) it.onAlarmMessageArray(event)
        }
    }

    /** Shows the system messages (a system message's notification was tapped). */
    fun showSystemTab() {
        viewPager?.setCurrentItem(TAB_SYSTEM, false)
    }

    companion object {
        const val TAB_EVENT = 0
        const val TAB_SYSTEM = 1
        private val TAB_TITLES = intArrayOf(R.string.event_message, R.string.system_message)
    }
}
