/*
 * Loads the account's device list, keeps only online devices whose solution is "BELVIREX", fetches
 * their diagnosis statuses in one batch and shows the merged BoundDeviceInfo rows in a
 * pull-to-refresh list. getData runs the device query and hands success to getDeviceStatus, which
 * builds the rows, fills the adapter and clears the spinner and loading dialog. getStatus
 * re-queries one device, refreshes its row and opens either the diagnosis process or the
 * instruction screen. EventBus is registered in onViewCreated and unregistered in onDestroy, so
 * posted BoundDeviceInfo events refresh rows in between.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvirex.biz_dm.bean.DeviceDiagnosisStatus
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.ItemMarginDecoration
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.DiagnosisDataManager
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.FragmentDiagnosisOnlineDevicesBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BoundedOnlineDevicesFragment : Fragment(), RefreshUtil.RefreshListener {
    /**
     * Built on first use from the current activity, so the first show must happen while the
     * fragment is attached.
     */
    private val loadingDialog: LoadingNewDialog by lazy {
        DialogHelper.showLoadingNewDialog(
            activity,
            getString(R.string.dialog_loading)
        )
    }


    private lateinit var binding: FragmentDiagnosisOnlineDevicesBinding

    private val deviceAdapter by lazy { BoundedDeviceAdapter(this, context) }

    /**
     * isShowLoading is true only for the first load from onViewCreated; pull-to-refresh passes
     * false, and each exit path dismisses the dialog under the same flag.
     */
    private fun getData(isShowLoading: Boolean) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.current_network_unavailable_check_network)
            binding.refreshLayout.setRefreshing(false)
            return
        }
        if (isShowLoading) loadingDialog.show()
        // On success, getDeviceStatus ends the refresh and dialog; only the error branch ends them
        // here.
        DiagnosisDataManager.getDeviceList { deviceList, errMsg ->
            if (errMsg.isNullOrEmpty()) {
                getDeviceStatus(isShowLoading, deviceList)
            } else {
                binding.refreshLayout.setRefreshing(false)
                if (isShowLoading) loadingDialog.dismiss()
                ToastUtil.showShort(errMsg)
            }
        }
    }

    private fun getDeviceStatus(
        isShowLoading: Boolean,
        deviceList: List<SearchDeviceResponse.DataBean.RowsBean>?
    ) {
        var onlineDevices = deviceList?.filter {
            // Only online devices whose solution is exactly "BELVIREX" are listed.
            it.isOnline == "Y" && it.solution == "BELVIREX"
        }

        // A null list or one with no matching devices shows the empty state and skips the status
        // query.
        if (onlineDevices.isNullOrEmpty()) {
            binding.refreshLayout.setRefreshing(false)
            if (isShowLoading) loadingDialog.dismiss()
            binding.noDevice = true
            return
        }

        val deviceIds = onlineDevices.map { it.deviceId }


        // queryDiagnosisStatus needs a BelvirexBaseActivity; this returns when the fragment has no
        // activity.
        val activity = (activity as BelvirexBaseActivity<*>?) ?: return
        DiagnosisDataManager.queryDiagnosisStatus(
            activity,
            deviceIds
        ) { diagnosisStatus, errMsg ->
            binding.refreshLayout.setRefreshing(false)
            if (isShowLoading) loadingDialog.dismiss()
            // An empty errMsg counts as success even if diagnosisStatus is null or empty.
            if (TextUtils.isEmpty(errMsg)) {
                binding.noDevice = false
                val boundDeviceList =
                    onlineDevices!!.map {
                        BoundDeviceInfo(
                            it.deviceId,
                            it.deviceName,
                            it.isSupportDiagMode,
                            it.deviceModel
                        )
                    }
                // With no status records, rows keep BoundDeviceInfo's default status, timestamp,
                // auth time and code.
                if (diagnosisStatus.isNullOrEmpty()){
                   deviceAdapter.setDataList(boundDeviceList)
                }else{
                    // Every row is compared with every record by uid and deviceId, so 3 devices
                    // and 2 records make 6 comparisons; if two records share a deviceId, the later
                    // one wins, and null fields become 0 or 0L.
                    boundDeviceList.forEach { bean ->
                        diagnosisStatus.forEach { record ->
                            if (bean.uid == record.deviceId) {
                                bean.diagnosisStatus = record.diagnosisStatus ?: 0
                                bean.newDiagTimeStamp = record.newDiagTimeStamp ?: 0L
                                bean.authTime = record.authTime ?: 0L
                                bean.code = record.authorizationCode
                            }
                        }
                    }
                    deviceAdapter.setDataList(boundDeviceList)
                }
            } else {
                binding.noDevice = true
                ToastUtil.showShort(errMsg)
            }
        }
    }

    /**
     * Unlike the batch merge, fields are copied here as they come, so a null response leaves the
     * row's status, times and code null.
     */
    fun getStatus(bound: BoundDeviceInfo, clickPos: Int) {
        loadingDialog.show()
        val activity = (activity as BelvirexBaseActivity<*>?) ?: return
        DiagnosisDataManager.getDiagnosisStatus(
            activity,
            bound.uid,
            object : DiagnosisDataManager.QueryResult {
                override fun onResult(diagnosisStatus: DeviceDiagnosisStatus?) {
                    loadingDialog.dismiss()
                    bound.diagnosisStatus = diagnosisStatus?.diagnosisStatus
                    bound.newDiagTimeStamp = diagnosisStatus?.newDiagTimeStamp
                    bound.authTime = diagnosisStatus?.authTime
                    bound.code = diagnosisStatus?.authorizationCode
                    deviceAdapter.notifyItemChanged(clickPos)
                    //诊断状态在0..3之间则进入诊断流程，否则进入诊断说明页
                    if (diagnosisStatus?.diagnosisStatus in 0..3){
                        // The static field is set before start so the process screen can read the
                        // full device info.
                        DiagnosticProcessActivity.onLineDeviceInfo = bound
                        DiagnosticProcessActivity.start(
                            activity,
                            true,
                            uid = bound.uid,
                            deviceModel = bound.deviceModel,
                            ip = bound.deviceIp ?: "",
                            code = bound.code
                        )
                    }else{
                        // Reached for any status outside 0..3, including a null response, since
                        // null in 0..3 is false.
                        DiagnosticStartInstructionActivity.start(activity, true, bound)
                    }

                }

            }
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is read by network callbacks, so it must be set before getData
        // runs from onViewCreated.
        binding = FragmentDiagnosisOnlineDevicesBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the guarded register in onViewCreated, so a recreated view never registers
        // twice and events arrive until the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        getData(false)
    }

    override fun onLoadMore(isRefresh: Boolean) {
    }
    @Subscribe
    fun onStatusUpdate(device: BoundDeviceInfo) {
        // indexOf relies on BoundDeviceInfo equality; when the adapter has no list, row 0 is
        // refreshed.
        val index = deviceAdapter.dataList?.indexOf(device) ?: 0
        deviceAdapter.notifyItemChanged(index)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check keeps a second onViewCreated from registering again, since
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding.rvDeviceList.adapter = deviceAdapter
        val dp16 = view.context.resources.getDimensionPixelSize(R.dimen.dp_16)
        binding.rvDeviceList.addItemDecoration(
            ItemMarginDecoration(
                dp16, dp16, 0, dp16
            )
        )
        // RefreshUtil gets this fragment as its listener, so a pull calls onRefresh and then
        // getData(false); load-more is off, which is why onLoadMore is empty.
        binding.refreshLayout.let {
            val refreshUtil = RefreshUtil(this, requireActivity())
            it.setHeaderView(refreshUtil.createHeaderView())
            it.setTargetScrollWithLayout(true)
            it.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
            it.setEnableLoadMore(false)
        }
        getData(true)
    }


}
