/*
 * Shows a device's face library in a pull-to-refresh list and lets the user turn push
 * notifications on or off for each face or for all faces at once, then sends the choice to the
 * device. Push state starts from the cached device bean, where push_all is a number and push_en is
 * JSON. updatePushSet applies that state to the loaded faces. Edits build up in pushAll and
 * pushMap, and the adapter writes to both. A baseline in originalPushAll and originalFaceStates is
 * taken after each refresh and after a successful save, and the handlers compare against it to set
 * hasUnsavedChanges. save sends the request under a 10-second timeout, and facePushSettingResponse
 * writes a success back into the cached bean before returning RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.CommonCenterDialog
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.ActivityFacePushSettingBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.lang.reflect.Type

/**
 * 显示人脸库，可设置该人脸是否推送
 */
class FacePushSettingActivity : BelvirexKtBaseActivity(), RefreshUtil.RefreshListener {
    private lateinit var binding: ActivityFacePushSettingBinding
    internal var deviceInfo: NewDeviceInfo? = null
    /**
     * Mode read by updatePushSet: 1 shows every face on, 0 shows every face off, and -1 takes each
     * face from pushEn, where a face with no entry shows as on.
     */
    @JvmField var pushAll = -1//来自设备接口的0，1，-1
    /**
     * Values are 1 or 0. The adapter adds a face on its first toggle and removes it on the next,
     * so a face is present only after an odd number of toggles. The map is cleared by the all-on
     * and all-off taps, by a refresh and by a successful save.
     */
    @JvmField val pushMap = hashMapOf<Int, Int>()//faceId--pushEn
    /**
     * Parsed from the JSON in push_en by getPushSetData; rewritten in facePushSettingResponse
     * after a successful save.
     */
    private var pushEn: List<PushFace>? = null//来自设备接口的人员列表与推送情况
    private var deviceId: String? = null
    private val marginTop by lazy { resources.getDimensionPixelOffset(R.dimen.dp_38) }
    private val firstMarginTop by lazy { resources.getDimensionPixelOffset(R.dimen.dp_20) }
    private val faceAdapter by lazy { PushFaceAdapter(this) }
    /**
     * Shared by loading and saving; each new dialog is created only after the previous one is
     * dismissed.
     */
    private var loadingDialog: LoadingNewDialog? = null

    // 用于跟踪是否有未保存的修改
    internal var hasUnsavedChanges = false
    /**
     * Mode and per-face states at the last baseline. The all-on and all-off handlers and the
     * adapter compare the current state against these.
     */
    internal var originalPushAll = -1
    internal val originalFaceStates = mutableMapOf<Int, Boolean>() // 记录原始状态

    private val exitDialog: CommonCenterDialog by lazy {
        CommonCenterDialog(R.layout.dialog_push_change,
            ExitDialogCallback(this@FacePushSettingActivity))
    }

    // 保存超时处理
    private val saveTimeoutRunnable by lazy {
        // Posted on titleBar when saving starts and removed when a response arrives. The finishing
        // and destroyed check keeps it from touching a dialog or showing a toast for an activity
        // that is going away.
        Runnable {
            if (!isFinishing && !isDestroyed) {
                loadingDialog?.dismiss()
                ToastUtil.showShort(getString(R.string.face_set_time_out))
            }
        }
    }

    /**
     * Shows the discard dialog when toggles are pending or the unsaved flag is set; otherwise the
     * back press is handled normally.
     */
    override fun onBackPressedSupport() {
        if (pushMap.isNotEmpty() || hasUnsavedChanges) {
            exitDialog.show(supportFragmentManager, "")
        } else {
            super.onBackPressedSupport()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is written by start().
        deviceId = intent.getStringExtra("deviceId")
        deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_face_push_setting)

        // 初始化状态
        hasUnsavedChanges = false
        // The list is not loaded yet at this point, so getFaceList takes the baseline again after
        // each refresh.
        originalPushAll = pushAll
        recordOriginalFaceStates()

        // 设置标题返回键
        binding.titleBar.setOnBackPress {
            if (pushMap.isNotEmpty() || hasUnsavedChanges) {
                exitDialog.show(supportFragmentManager, "")
            } else {
                onBackPressed()
            }
        }

        // Must run before getFaceList, so that updatePushSet already has pushAll and pushEn from
        // the device bean when the first page arrives.
        getPushSetData()

        // 设置ReyclerView
        binding.rvFace.apply {
            adapter = faceAdapter
            layoutManager = LinearLayoutManager(this@FacePushSettingActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Offsets apply only under a GridLayoutManager. With spanCount 3, positions
                    // 0–2 get dp_20 on top and position 3 onward gets dp_38.
                    if (parent.layoutManager is GridLayoutManager) {
                        val layoutManager = parent.layoutManager as GridLayoutManager
                        val position = parent.getChildLayoutPosition(view)
                        val spanCount = layoutManager.spanCount
                        outRect.top = if (position < spanCount) firstMarginTop else marginTop
                    }
                }
            })
        }
        //设置刷新
        val refreshUtil = RefreshUtil(this, this)
        binding.refresh.apply {
            setHeaderView(refreshUtil.createHeaderView())
            setFooterView(refreshUtil.createFooterView())
            setTargetScrollWithLayout(true)
            setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
            setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener)
        }
        // 设置按钮监听
        binding.tvSave.setOnClickListener { save() }
        binding.tvAllOpen.setOnClickListener {
            // Tapping all-on when it is already the mode and no face differs from its baseline
            // counts as no change and drops pending toggles. Otherwise the tap switches to all-on,
            // shows every loaded face on and clears pushMap, so save sends mode 1 with an empty
            // list.
            if (pushAll == 1 && !hasIndividualFaceStateChanged()) {
                hasUnsavedChanges = false
                pushMap.clear()
                return@setOnClickListener
            }
            pushAll = 1
            hasUnsavedChanges = true
            pushMap.clear()
            faceAdapter.dataList?.forEach { it.isSelected = true }
            faceAdapter.notifyDataSetChanged()
        }
        binding.tvAllClose.setOnClickListener {
            // Same as the all-on handler, but for all-off and mode 0.
            if (pushAll == 0 && !hasIndividualFaceStateChanged()) {
                hasUnsavedChanges = false
                pushMap.clear()
                return@setOnClickListener
            }
            pushAll = 0
            hasUnsavedChanges = true
            pushMap.clear()
            faceAdapter.dataList?.forEach { it.isSelected = false }
            faceAdapter.notifyDataSetChanged()
        }
        // 获取人脸动态推送数据
        if (NetworkUtil.isAvailable()) {
            loadingDialog?.dismiss()
            loadingDialog = DialogHelper.showLoadingNewDialog(this, resources.getString(R.string.loading))
            loadingDialog?.show()
            getFaceList(true)
        } else {
            binding.networkError = true
        }
    }

    /**
     * A refresh replaces the list and resets the baseline; otherwise the new page is appended. The
     * callback first closes the loading dialog and both refresh indicators, and a null result ends
     * it there without touching the list or any flag.
     */
    private fun getFaceList(refresh: Boolean) {
        // 注意此处传参
        FacesManager.getFaceList2(this, deviceId.orEmpty(), 1, refresh) { result, message ->
            loadingDialog?.dismiss()
            binding.refresh.apply {
                setRefreshing(false)
                setLoadMoreComplete()
            }
            val faceList = result?.faceFeatureInfoDTOList ?: return@getFaceList2
            // A page smaller than FacesManager.pageSize is treated as the last one, so load-more
            // is turned off; a full page on refresh turns it back on.
            if (faceList.size < FacesManager.pageSize) {
                binding.refresh.setEnableLoadMore(false)
            } else if (refresh) {
                binding.refresh.setEnableLoadMore(true)
            }
            // An empty message means success, and the empty-data view is shown when the list is
            // empty. A message equal to request_fail_name shows the network-error state; any other
            // message is shown as a toast.
            if (refresh) {
                faceAdapter.setDataList(result.faceFeatureInfoDTOList)
                updatePushSet()
                hasUnsavedChanges = false
                originalPushAll = pushAll
                recordOriginalFaceStates()
                pushMap.clear()
                if (message.isNullOrEmpty()) {
                    binding.noData = result.faceFeatureInfoDTOList.isNullOrEmpty()
                    binding.networkError = false
                } else if (TextUtils.equals(message, getString(R.string.request_fail_name))) {
                    binding.networkError = true
                } else {
                    ToastUtil.showShort(message)
                }
            } else {
                // Appended faces get their states from updatePushSet and are added to
                // originalFaceStates; pending toggles in pushMap are then applied again.
                result.faceFeatureInfoDTOList?.let { faceAdapter.dataList?.addAll(it) }
                // updatePushSet resets every loaded face, earlier pages included, from pushAll and
                // pushEn. Pending toggles in pushMap are applied again below so the user's choices
                // survive.
                updatePushSet()
                // Only faces not yet in the baseline are added, so baselines from earlier pages
                // stay as they were.
                faceList.forEach { item ->
                    val faceId = item.faceNo?.toIntOrNull() ?: return@forEach
                    if (!originalFaceStates.containsKey(faceId)) originalFaceStates[faceId] = item.isSelected
                }
                faceAdapter.dataList?.forEach { item ->
                    val faceId = item.faceNo?.toIntOrNull() ?: return@forEach
                    pushMap[faceId]?.let { item.isSelected = it == 1 }
                }
                faceAdapter.notifyDataSetChanged()
                // Toasts any message except an empty one or the network-failure string.
                if (!message.isNullOrEmpty() && !TextUtils.equals(message, getString(R.string.request_fail_name))) {
                    ToastUtil.showShort(message)
                }
            }
        }
    }

    /**
     * Leaves pushAll at -1 and pushEn null when there is no device bean. An exception while
     * parsing the JSON is swallowed, leaving the values read so far.
     */
    private fun getPushSetData() {
        try {
            if (deviceInfo == null) return
            val deviceBean = deviceInfo?.belvirexDeviceBean ?: return
            pushAll = deviceBean.push_all
            if (!deviceBean.push_en.isNullOrEmpty()) {
                val type: Type = object : TypeToken<List<PushFace>>() {}.type
                pushEn = Gson().fromJson(deviceBean.push_en, type)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true when any loaded face with an integer faceNo shows a state different from its
     * baseline. A face missing from the baseline counts as originally off, so an unbaselined face
     * 7 shown on counts as changed. A null list gives false.
     */
    private fun hasIndividualFaceStateChanged(): Boolean {
        return faceAdapter.dataList?.any { faceItem ->
            val faceId = faceItem.faceNo?.toIntOrNull() ?: return@any false
            val originalState = originalFaceStates[faceId] ?: false
            faceItem.isSelected != originalState
        } ?: false
    }

    /**
     * True when the mode differs from the baseline or any face differs.
     */
    private fun hasOverallStateChanged(): Boolean {
        return pushAll != originalPushAll || hasIndividualFaceStateChanged()
    }

    /**
     * Rebuilds the baseline from the states shown now; a face whose faceNo is not an integer is
     * left out.
     */
    private fun recordOriginalFaceStates() {
        originalFaceStates.clear()
        faceAdapter.dataList?.forEach { faceItem ->
            val faceId = faceItem.faceNo?.toIntOrNull() ?: return@forEach
            originalFaceStates[faceId] = faceItem.isSelected
        }
    }

    /**
     * Requires a network and at least one loaded face. The dialog is cancelable, so the user can
     * close it while the device has not answered.
     */
    private fun save() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(getString(R.string.no_network_click))
            return
        }
        if (faceAdapter.dataList.isNullOrEmpty()) {
            ToastUtil.showShort(getString(R.string.no_data_available))
            return
        }
        loadingDialog?.dismiss()
        loadingDialog = DialogHelper.showLoadingNewDialog(this, resources.getString(R.string.saving))
        loadingDialog?.setCancelable(true)
        loadingDialog?.show()

        try {
            // 开始10秒超时检测
            binding.titleBar.removeCallbacks(saveTimeoutRunnable)
            binding.titleBar.postDelayed(saveTimeoutRunnable, 10000)
            val pushEnList = arrayListOf<PushFace>()
            // After an all-on or all-off choice, toggles also list every other loaded face with
            // its shown state.
            if (pushMap.isNotEmpty() && pushAll != -1) {
                // Example: after all-off, the user turns on face 5, so pushMap is {5:1}. With
                // faces 6 and 7 also loaded, the map becomes {5:1, 6:0, 7:0} and is sent with mode
                // -1.
                faceAdapter.dataList?.forEach { item ->
                    val faceId = item.faceNo?.toIntOrNull() ?: return@forEach
                    if (!pushMap.containsKey(faceId)) pushMap[faceId] = if (item.isSelected) 1 else 0
                }
            }
            // pushMap holds faces toggled an odd number of times since the last baseline or
            // all-on/all-off tap, plus the loaded faces added above, and these are sent as
            // per-face entries.
            for ((key, value) in pushMap) {
                pushEnList.add(PushFace(key, value))
            }
            if (pushMap.isNotEmpty()) {
                // Any per-face entry means per-face mode, so the request carries -1; an earlier
                // all-on or all-off choice is carried by the loaded faces listed above.
                pushAll = -1
            }
            // The device's answer arrives through the listener. If it never comes,
            // saveTimeoutRunnable closes the dialog after 10 seconds.
            SettingHelp(deviceInfo).facePushSetting(pushAll, pushEnList, object : FacePushListener {
                override fun getResultData(value: CommonPublicMqttRespBean) {
                    facePushSettingResponse(value)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets isSelected on every loaded face. Example in mode -1: pushEn [{face_id 3, face_push_en
     * 0}] turns face 3 off and leaves all other faces on, and any face_push_en other than 0 means
     * on.
     */
    private fun updatePushSet() {
        try {
            when (pushAll) {
                -1 -> {
                    faceAdapter.dataList?.forEach { item ->
                        val face_id = item.faceNo?.toInt()
                        item.isSelected = true
                        pushEn?.forEach { pushEnItem ->
                            if (pushEnItem.face_id == face_id) {
                                if (pushEnItem.face_push_en == 0) {
                                    item.isSelected = false
                                } else {
                                    item.isSelected = true
                                }
                            }
                        }
                    }
                    faceAdapter.notifyDataSetChanged()
                }
                0 -> {
                    faceAdapter.dataList?.forEach { it.isSelected = false }
                    faceAdapter.notifyDataSetChanged()
                }
                1 -> {
                    faceAdapter.dataList?.forEach { it.isSelected = true }
                    faceAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the loading dialog and the pending timeout before checking the result; a status of 0
     * means success.
     */
    fun facePushSettingResponse(facesPushEvent: CommonPublicMqttRespBean) {
        loadingDialog?.dismiss()
        binding.titleBar.removeCallbacks(saveTimeoutRunnable)

        if (facesPushEvent.status == 0) {
            deviceInfo?.belvirexDeviceBean?.let { deviceBean ->
                deviceBean.push_all = pushAll

                // Mirror the saved setting into the cached device bean so getPushSetData reads it
                // next time. In per-face mode toggled faces are updated in pushEn, and any
                // missing from it are added.
                if (pushAll == -1) {
                    val saved = pushEn?.toMutableList() ?: mutableListOf()
                    // Example: pushEn [{3,0}] and pushMap {3:1, 9:0} give saved [{3,1}, {9,0}].
                    pushMap.forEach { (faceId, en) ->
                        val pushEnItem = saved.find { it.face_id == faceId }
                        if (pushEnItem != null) {
                            pushEnItem.face_push_en = en
                        } else {
                            saved.add(PushFace(faceId, en))
                        }
                    }
                    pushEn = saved
                } else if (pushAll == 0) {
                    // In all-on or all-off mode, each stored entry is set to the mode's value so
                    // the cached JSON agrees with push_all.
                    pushEn?.forEach { pushEnItem ->
                        pushEnItem.face_push_en = 0
                    }
                } else {
                    pushEn?.forEach { pushEnItem ->
                        pushEnItem.face_push_en = 1
                    }
                }
                deviceBean.push_en = Gson().toJson(pushEn)
            }
            // Resets the baseline and pending toggles before finishing.
            hasUnsavedChanges = false
            originalPushAll = pushAll
            recordOriginalFaceStates()
            pushMap.clear()
            ToastUtil.showToast(getString(R.string.set_save_success))

            // Reports success to the activity that launched this one through start and
            // REQUEST_CODE.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            // On failure, pushMap and the shown states are kept, so the user can tap save again.
            ToastUtil.showShort(getString(R.string.set_fail))
        }
    }

    /**
     * Load-more appends the next page; isSilence is not used.
     */
    override fun onLoadMore(isSilence: Boolean) {
        getFaceList(false)
    }

    /**
     * Pull-to-refresh reloads from the first page and resets the baseline.
     */
    override fun onRefresh() {
        getFaceList(true)
    }

    companion object {
        /**
         * Request code used by start when it calls startActivityForResult.
         */
        const val REQUEST_CODE = 100008
        @JvmStatic
        fun start(context: Activity, deviceId: String?) {
            val intent = Intent(context, FacePushSettingActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
