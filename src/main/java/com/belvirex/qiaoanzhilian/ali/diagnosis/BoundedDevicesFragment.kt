package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.FragmentDiagnosisBoundedDevicesBinding

/**
 * The "bounded devices" tab of the diagnosis mode: the account's online devices (remote
 * diagnosis) above the offline ones found on the local network (local diagnosis).
 */
class BoundedDevicesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDiagnosisBoundedDevicesBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.online_devices_container, BoundedOnlineDevicesFragment())
                .replace(R.id.offline_devices_container, BoundedOfflineDevicesFragment())
                .commit()
        }
    }

    /** The Wi-Fi changed: the offline devices are looked for again. */
    fun wifiChange() {
        childFragmentManager.fragments.filterIsInstance<BoundedOfflineDevicesFragment>().forEach { it.wifiChange() }
    }
}
