/*
 * Lists devices found on the local Wi-Fi network that the server reports as unbound. loadLanDevice
 * is the single entry point to a scan and is called from view creation, pull-to-refresh, a resume
 * after a pause, and Wi-Fi changes. The scanner reports each device to findUnbindDevice to drop
 * UIDs already known, then checkIfBindDevice asks DiagnosisDataManager and adds only unbound ones
 * to the adapter. The binding's scanning flag stops a second scan from starting and is cleared by
 * ScanEndCallback. The adapter's data list decides both whether a rescan is needed and whether the
 * empty state is shown.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.ItemMarginDecoration
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.DiagnosisDataManager
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.LanDeviceScanner
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.FragmentDiagnosisUnboundDevicesBinding
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class UnboundDevicesFragment : Fragment(), RefreshUtil.RefreshListener {
    /**
     * Set in onPause and read in onResume, so the first resume after creation does not rescan;
     * onViewCreated has already started a scan.
     */
    private var isOnPause = false

    /**
     * Assigned in onCreateView; the scanner callbacks and ScanEndCallback read it, so they must
     * not fire before the view is inflated.
     */
    lateinit var binding: FragmentDiagnosisUnboundDevicesBinding

    /**
     * findUnbindDevice rejects any found device whose UID matches an entry here.
     */
    private val deviceList: List<NewDeviceInfo> by lazy { mutableListOf<NewDeviceInfo>() }

    private val lanDeviceScanner: LanDeviceScanner by lazy {
        LanDeviceScanner().apply {
            // Only a device not already known goes on to the bound-status query, so a device
            // already in the adapter is not queried again.
            onFoundDevice = { lanDeviceInfo ->
                if (findUnbindDevice(lanDeviceInfo)) {
                    checkIfBindDevice(lanDeviceInfo)
                }
            }
            // Hides the empty state while a scan runs; ScanEndCallback may set it again.
            onScanStart = {
                binding.noDevice = false
            }
            onScanEnd = ScanEndCallback(this@UnboundDevicesFragment)
        }
    }

    /**
     * Internal so ScanEndCallback can check its dataList.
     */
    internal val deviceAdapter: DeviceAdapter by lazy { DeviceAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDiagnosisUnboundDevicesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvDeviceList.adapter = deviceAdapter
        val size = view.context.resources.getDimensionPixelSize(R.dimen.dp_16)
        binding.rvDeviceList.addItemDecoration(ItemMarginDecoration(size, size, 0, size))

        val refreshLayout = binding.refreshLayout
        // Passing this as the RefreshListener routes pull gestures to onRefresh.
        val refreshUtil = RefreshUtil(this, requireActivity())
        refreshLayout.setHeaderView(refreshUtil.createHeaderView())
        refreshLayout.setTargetScrollWithLayout(true)
        refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        refreshLayout.setEnableLoadMore(false)
        binding.tvOpenWifi.setOnClickListener {
            val mIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mIntent)
        }
        loadLanDevice()
    }

    private fun loadLanDevice() {
        val isWifiConnect: Boolean = NetworkUtil.isWifiNetwork(context)
        // Without Wi-Fi the Wi-Fi prompt is shown and any devices already listed stay.
        if (!isWifiConnect) {
            binding.refreshLayout.isRefreshing = false
            binding.wifiNotConnect = true
            binding.scanning = false
            return
        }
        binding.wifiNotConnect = false
        // While a scan runs, a pull-to-refresh starts nothing and its spinner keeps going until
        // ScanEndCallback stops it.
        if (!binding.scanning) {
            binding.scanning = true
            // Clearing first makes the duplicate check in findUnbindDevice start from an empty
            // list for this run.
            deviceAdapter.clearData()

            //wifi环境，立即开始局域网扫描
            lanDeviceScanner.startScan(10000)
        }
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    override fun onResume() {
        super.onResume()
        // Example: after returning from Wi-Fi settings with nothing listed, a new scan starts; if
        // devices are listed, none does.
        if (isOnPause) {
            val dataList = deviceAdapter.dataList
            if (dataList.isNullOrEmpty()) {
                loadLanDevice()
            }
        }
        isOnPause = false
    }

    /**
     * wifi状态变化通知
     */
    fun wifiChange() {
        // isVisible is false while the fragment is hidden or detached, so Wi-Fi changes in the
        // background trigger no scan.
        if (isVisible) {
            val dataList = deviceAdapter.dataList
            if (dataList.isNullOrEmpty()) {
                loadLanDevice()
            }
        }
    }

    override fun onRefresh() {
        loadLanDevice()
    }

    override fun onLoadMore(isRetry: Boolean) {
    }

    private fun checkIfBindDevice(info: LanDeviceInfo) {
        activity?.also {
            // With any other host activity the found device is dropped without a query.
            if (it is BelvirexBaseActivity<*>) {
                DiagnosisDataManager.queryDeviceIfBound(it, info.deviceUID.orEmpty()) { ownerInfo ->
                    if (ownerInfo != null && ownerInfo.device_bound != "true") {
                        deviceAdapter.setData(info)
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Returns false at the first UID match in deviceList and then in the adapter data; with an
     * empty or null adapter list, a UID missing from deviceList passes.
     */
    private fun findUnbindDevice(info: LanDeviceInfo): Boolean {
        deviceList.forEach {
            if (it.uId == info.deviceUID) {
                return false
            }
        }
        val dataList = deviceAdapter.dataList
        if (dataList.isNullOrEmpty()) {
            return true
        }
        dataList.forEach {
            if (TextUtils.equals(it.deviceUID, info.deviceUID)) {
                return false
            }
        }
        return true
    }

    companion object {
        const val TAG = "UnboundDevicesFragment"
    }
}
