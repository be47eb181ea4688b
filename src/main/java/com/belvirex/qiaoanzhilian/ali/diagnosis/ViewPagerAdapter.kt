package com.belvirex.qiaoanzhilian.ali.diagnosis

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The two tabs of the diagnosis mode: 0 the unbound devices on the LAN, 1 the account's devices. */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) UnboundDevicesFragment() else BoundedDevicesFragment()
}
