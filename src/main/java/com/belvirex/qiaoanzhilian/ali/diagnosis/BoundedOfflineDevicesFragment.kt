/*
 * Shows bound devices that the server lists as offline but that answer on the local Wi-Fi network.
 * startScan checks for Wi-Fi, fetches the device list from DiagnosisDataManager, keeps the offline
 * "BELVIREX" entries in offLineDevices, clears the adapter and starts a LAN scan. Each device the
 * scanner finds is matched by UID in isOfflineDevice and, if new, passed to deviceAdapter.setData.
 * The binding flags isScanning, isNoDevice and isWifiNotConnect switch the layout between its
 * states. A scan starts when the view is created, on pull-to-refresh, on wifiChange, and on resume
 * after a pause if the list is still empty.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.ItemMarginDecoration
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.DiagnosisDataManager
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.LanDeviceScanner
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.FragmentDiagnosisOfflineDevicesBinding
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse

class BoundedOfflineDevicesFragment : BaseFragment(), RefreshUtil.RefreshListener {

    internal lateinit var binding: FragmentDiagnosisOfflineDevicesBinding

    private val TAG = "BoundOffline"

    /**
     * Filled by startScan before the LAN scan begins, because the scanner callbacks read it to
     * decide which found devices count.
     */
    private val offLineDevices: MutableList<SearchDeviceResponse.DataBean.RowsBean> by lazy { mutableListOf() }

    private val lanDeviceScanner: LanDeviceScanner by lazy {
        LanDeviceScanner().apply {
            // Runs for each found device; the first match already stops the refresh spinner and
            // clears isScanning, even while the scan may still be running.
            setOnFoundDevice {
                val device = isOfflineDevice(it)
                if (device != null) {
                    deviceAdapter.setData(device)
                    binding.refreshLayout.setRefreshing(false)
                    binding.isScanning = false
                }
            }
            setOnScanStart {
                binding.isScanning = true
            }
            // Same steps as onEnd: the no-device state is shown only when no match reached the
            // adapter.
            setOnScanEnd {
                binding.refreshLayout.setRefreshing(false)
                binding.isScanning = false
                if (deviceAdapter.getDataList().isNullOrEmpty()) {
                    binding.isNoDevice = true
                }
            }
        }
    }

    internal val deviceAdapter: BoundedDeviceAdapter by lazy {
        BoundedDeviceAdapter(this, context)
    }

    /**
     * Returns null when the found UID is not in offLineDevices or is already in the adapter. For
     * example, if found UID "A" is in offLineDevices and the adapter is empty, the result is a
     * BoundDeviceInfo for "A"; if the adapter already holds "A", the result is null.
     */
    internal fun isOfflineDevice(foundDeviceInfo: LanDeviceInfo): BoundDeviceInfo? {
        var offlineDevice: BoundDeviceInfo? = null
        for (device in offLineDevices) {
            if (TextUtils.equals(foundDeviceInfo.deviceUID, device.deviceId)) {
                Log.d(TAG, "found offline device")
                offlineDevice = BoundDeviceInfo(
                    uid = device.deviceId,
                    name = device.deviceName,
                    support = device.isSupportDiagMode,
                    deviceModel = device.deviceModel
                )
                break
            }
        }
        // With an empty adapter there is nothing to de-duplicate, so the lookup result is returned
        // as is, null included.
        if (deviceAdapter.dataList.isNullOrEmpty()) {
            return offlineDevice
        }

        // Skip devices that are already shown in the list
        val sameDevice = deviceAdapter.dataList?.find { it?.uid == offlineDevice?.uid }
        return if (sameDevice == null) {
            offlineDevice
        } else {
            null
        }
    }

    /**
     * Used on the request error path, where the scanner's own end callback never runs.
     */
    private fun onEnd() {
        binding.refreshLayout.setRefreshing(false)
        binding.isScanning = false
        if (deviceAdapter.getDataList().isNullOrEmpty()) {
            binding.isNoDevice = true
        }
    }

    private fun startScan() {
        val isWifi = NetworkUtil.isWifiNetwork(context)
        // Without Wi-Fi, neither the request nor the scan runs; only the Wi-Fi prompt is shown.
        if (!isWifi) {
            binding.isWifiNotConnect = true
            binding.refreshLayout.setRefreshing(false)
            return
        } else {
            binding.isScanning = true
            binding.isWifiNotConnect = false
            binding.isNoDevice = false
            // An error that is null or empty counts as success.
            DiagnosisDataManager.getDeviceList { deviceList, error ->
                if (error.isNullOrEmpty()) {
                    // Cleared so that entries from an earlier refresh cannot match devices in this
                    // scan.
                    offLineDevices.clear()
                    deviceList?.filter {
                        // Only devices flagged offline ("N") with solution "BELVIREX" are looked for
                        // on the LAN.
                        it.isOnline == "N" && it.solution == "BELVIREX"
                    }?.run {
                        if (isNotEmpty()) {
                            offLineDevices.addAll(this)
                        }
                    }
                    // Clearing the adapter first also resets the duplicate check in
                    // isOfflineDevice.
                    deviceAdapter.clearData()
                    lanDeviceScanner.startScan(10000)
                } else {
                    // The "E_000_003" code goes to tokenErrorToLogin without calling onEnd; every
                    // other error ends the scan state and shows a toast.
                    if ("E_000_003" == error) {
                        tokenErrorToLogin()
                    } else {
                        onEnd()
                        ToastUtil.showShort(R.string.net_error_try_again_later)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiagnosisOfflineDevicesBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Lets onResume tell a return from pause apart from the first resume, which onViewCreated
     * already covers with its own scan.
     */
    private var isOnPause = false

    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    override fun onRefresh() {
        startScan()
    }

    override fun onResume() {
        super.onResume()
        if (isOnPause) {
            // Rescans only when the earlier scan found nothing.
            if (deviceAdapter.getDataList().isNullOrEmpty()) {
                startScan()
            }
        }
        isOnPause = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvDeviceList.adapter = deviceAdapter
        val padding = view.context.resources.getDimensionPixelSize(R.dimen.dp_16)
        binding.rvDeviceList.addItemDecoration(
            ItemMarginDecoration(
                padding,
                padding,
                0,
                padding
            )
        )

        // This fragment is passed as the RefreshListener, so its onRefresh starts a new scan.
        val refreshUtil = RefreshUtil(this, requireActivity())
        binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView())
        binding.refreshLayout.setTargetScrollWithLayout(true)
        binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        // Load more is off, which is why onLoadMore is empty.
        binding.refreshLayout.setEnableLoadMore(false)

        // Opens the system Wi-Fi settings in a new task from the no-Wi-Fi prompt.
        binding.tvOpenWifi.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        startScan()
    }

    /**
     * Public hook that rescans after a network change.
     */
    fun wifiChange() {
        startScan()
    }

    override fun onLoadMore(loadMore: Boolean) {

    }


}
