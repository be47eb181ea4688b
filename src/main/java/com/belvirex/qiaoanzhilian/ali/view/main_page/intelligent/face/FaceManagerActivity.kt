/*
 * Shows the faces recorded for one device, and lets the user reload, page, rename, select and
 * delete them, or open the add-face screen. onCreate picks one of two modes from the device info.
 * In new mode (showNewFace) there are two tabs: faceType 0 is the unknown list in
 * unknowFaceAdapter and faceType 1 is the known list in faceAdapter2. Each tab keeps its own
 * no-data, network-error and load-more flags, and these are copied into the binding whenever that
 * tab is shown. In the older mode, faceAdapter holds one list that is loaded whole. There,
 * deleting first sends face numbers through mSettingHelper and waits up to ten seconds for
 * deleteFaceIdResponse before deleting on the server; new mode deletes on the server directly.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsResp
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.bean.MsgDetailData
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.ActivityFaceManagerBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.bean.FaceItem
import com.raldatro.lib_common_data.bean.FaceItem2
import com.raldatro.lib_common_data.bean.FaceUpdateEvent
import com.raldatro.lib_common_data.bean.NewBaseHeader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceManagerActivity : BelvirexKtBaseActivity(), RefreshUtil.RefreshListener {

    /**
     * Bound layout whose variables isEdit, noData, networkError and enableDelete drive edit mode,
     * the empty and error views, and the delete button.
     */
    internal lateinit var binding: ActivityFaceManagerBinding
    /**
     * Read from the "deviceId" extra in onCreate; when null it is sent to every FacesManager call
     * as an empty string.
     */
    internal var deviceId: String? = null
    private var buzSn: String? = null
    /**
     * Face being renamed in the older mode; the rename dialog compares against its name and
     * doModify sends its id, or 0 when it is null.
     */
    internal var editFaceItem: FaceItem?= null
    /**
     * Face being renamed or checked in new mode; it supplies faceNo for converting a stranger, id
     * for a known-face rename, and id for getSimilarFaceList.
     */
    internal var editFaceItem2: FaceItem2?= null
    /**
     * Shown tab in new mode: 0 is unknown and 1 is known. It starts at 0 to match tvUnknown being
     * selected in onCreate.
     */
    private var faceType = 0
    /**
     * Network-error state of the unknown list; knowNetError below is the known-list counterpart.
     * Only a refresh result changes them, and a tab switch copies the matching one into the
     * binding.
     */
    private var unknowNetError = false
    private var knowNetError = false
    /**
     * When false, the add-face button only shows a toast. It defaults to true when the extra is
     * absent.
     */
    private var hasProduct = true

    /**
     * Left padding of the first grid column and right padding of the third, applied by the item
     * decoration in onCreate.
     */
    private val edgeMargin: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_30)
    }

    /**
     * Top offset of items in the first grid row only.
     */
    private val firstMarginTop: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_20)
    }

    /**
     * Top offset of every item below the first row.
     */
    private val marginTop: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_38)
    }

    /**
     * Load-more switch of the known list (canLoadMore) and the unknown list (canLoadMore2). Both
     * start true, so load-more stays allowed until a short page arrives.
     */
    private var canLoadMore = true
    private var canLoadMore2 = true
    /**
     * Built in onCreate from the device info; used only for the older mode's deletion that goes
     * through deleteFaceId.
     */
    private var mSettingHelper: SettingHelp? = null
    /**
     * Empty-list state of the unknown and known lists. A refresh sets them, and so does a delete
     * that leaves a list empty; a tab switch copies the matching one into binding.noData.
     */
    private var unknowNoData = false
    private var knowNoData = false
    /**
     * Set in onCreate from NewDeviceConfig; every branch between the two adapters and the two
     * request styles reads it.
     */
    private var showNewFace = true

    /**
     * Read when the rename dialog is dismissed: true logs the "unknown_facename_back" event. The
     * unchanged-name path and each successful rename set it to false before dismissing.
     */
    private var isDialogBack: Boolean = true

    /**
     * Rename dialog, created on first use and then reused. Save trims the input, closes without a
     * request when the name is unchanged, checks it with checkText, then renames with
     * doModifyNewFace or doModify according to the mode.
     */
    internal val dialogEditName: Dialog by lazy {
        Dialog(this, R.style.DialogTheme).apply {
            isDialogBack = true
            setContentView(R.layout.face_remark_name_dialog)
            findViewById<TextView>(R.id.tv_name).setText(R.string.face_remark)
            findViewById<View>(R.id.cancel_tv).setOnClickListener {
                dismiss()
            }
            setOnDismissListener {
                if (isDialogBack){
                    MainEventClsLogger.reportEvent("4", "unknown_facename_back", "face_manage_unknown_facename", "弹窗-人脸管理")
                }
            }
            // The clear icon starts hidden and is handed to NameTextWatcher on the input field;
            // tapping it empties the input.
            val deleteIv = findViewById<View>(R.id.delete_iv)
            deleteIv.visibility = View.GONE
            deleteIv.setOnClickListener {
                findViewById<TextView>(R.id.input_up_camera_name_et).text = ""
            }
            findViewById<TextView>(R.id.sure_tv).setOnClickListener {
                MainEventClsLogger.reportEvent("4", "unknown_facename_save", "face_manage_unknown_facename", "弹窗")
                // Trimming means input of only spaces becomes empty and is refused by checkText.
                val name = findViewById<TextView>(R.id.input_up_camera_name_et).text.toString().trim()
                // An unchanged name closes the dialog without a request. The comparison uses
                // editFaceItem2 on the known tab in new mode, and editFaceItem otherwise.
                if (name == (if (showNewFace && faceType == 1) editFaceItem2?.faceName else editFaceItem?.faceName)){
                    isDialogBack = false
                    dismiss()
                    return@setOnClickListener
                }
                // If checkText refuses the name, it shows a toast and the dialog stays open for
                // another try.
                if (checkText(name)) {
                    if (showNewFace){
                        doModifyNewFace(name)
                    }else{
                        doModify(name)
                    }
                }
            }

            findViewById<EditText>(R.id.input_up_camera_name_et).addTextChangedListener(NameTextWatcher(deleteIv))
        }
    }

    /**
     * List of the older mode, holding FaceItem entries; its click listener is given this activity
     * and the adapter.
     */
    private val faceAdapter: FaceManagerFaceAdapter by lazy {
        FaceManagerFaceAdapter(this).apply {
            onItemClickListener = FaceItemClickListener(this@FaceManagerActivity, this)
        }
    }

    /**
     * Known-face list of new mode, holding FaceItem2 entries and shown in rvFace.
     */
    private val faceAdapter2: FaceManagerFaceAdapter2 by lazy {
        FaceManagerFaceAdapter2(this).apply {
            onItemClickListener = FaceItem2ClickListener(this@FaceManagerActivity, this)
        }
    }

    /**
     * Unknown-face list of new mode, shown in rvUnknowFace; it also holds FaceItem2 entries.
     */
    private val unknowFaceAdapter: FaceManagerUnknowFaceAdapter by lazy {
        FaceManagerUnknowFaceAdapter(this).apply {
            onItemClickListener = UnknowFaceItemClickListener(this@FaceManagerActivity, this)
        }
    }

    /**
     * One shared progress dialog. Every place that shows it first dismisses the previous one, so a
     * new request replaces the old indicator instead of stacking dialogs.
     */
    private var loadingDialog: LoadingNewDialog? = null
    /**
     * Delete confirmation; any earlier one is dismissed before a new one is built.
     */
    private var deleteDialog: Dialog? = null

    /**
     * Keeps the select-all label in step with the shown list after one item's selection changes.
     * For example, with three items and the label reading select_all, selecting the third while
     * the first two are selected gives a count of 3 that equals the size, so the label becomes
     * totally_unselected. If the label reads totally_unselected and any item is unselected, it
     * flips back. A null or empty list leaves the label unchanged.
     */
    internal fun checkAllSelected(){
        // The label text itself records the state: true means the label currently offers to select
        // all.
        val needSelect = TextUtils.equals(binding.tvAll.text, resources.getString(R.string.select_all))
        if (showNewFace){
            if (faceType == 1){
                val faceList = faceAdapter2.dataList?:return
                if (faceList.isEmpty()){
                    return
                }
                val selectedCount = faceList.filter {
                    it.isSelected
                }.count()
                if (needSelect && selectedCount == faceList.size){
                    binding.tvAll.setText(R.string.totally_unselected)
                }else if (!needSelect && selectedCount != faceList.size){
                    binding.tvAll.setText(R.string.select_all)
                }
            }else{
                val faceList = unknowFaceAdapter.dataList?:return
                if (faceList.isEmpty()){
                    return
                }
                val selectedCount = faceList.filter {
                    it.isSelected
                }.count()
                if (needSelect && selectedCount == faceList.size){
                    binding.tvAll.setText(R.string.totally_unselected)
                }else if (!needSelect && selectedCount != faceList.size){
                    binding.tvAll.setText(R.string.select_all)
                }
            }
        }else{
            val faceList = faceAdapter.dataList?:return
            if (faceList.isEmpty()){
                return
            }
            val selectedCount = faceList.filter {
                it.isSelected
            }.count()
            if (needSelect && selectedCount == faceList.size){
                binding.tvAll.setText(R.string.totally_unselected)
            }else if (!needSelect && selectedCount != faceList.size){
                binding.tvAll.setText(R.string.select_all)
            }
        }
    }

    /**
     * Enables the delete button when at least one item of the shown list is selected; a null list
     * counts as none selected. If the label still reads totally_unselected but nothing is
     * selected, it resets the label to select_all.
     */
    internal fun checkDeleteEnable(){
        if (showNewFace){
            val selectedFace = if (faceType == 1){
                faceAdapter2.dataList?.find {
                    it.isSelected
                }
            }else{
                unknowFaceAdapter.dataList?.find {
                    it.isSelected
                }
            }
            binding.enableDelete = selectedFace != null
            if (TextUtils.equals(binding.tvAll.text, resources.getString(R.string.totally_unselected)) && selectedFace == null){
                //取消了全选
                binding.tvAll.setText(R.string.select_all)
            }
        }else{
            val selectedFace : FaceItem? = faceAdapter.dataList?.find {
                it.isSelected
            }
            binding.enableDelete = selectedFace != null
            if (TextUtils.equals(binding.tvAll.text, resources.getString(R.string.totally_unselected)) && selectedFace == null){
                //取消了全选
                binding.tvAll.setText(R.string.select_all)
            }
        }
    }

    /**
     * Reads the extras and decides the mode. It then wires the tabs, the grids, the refresh views,
     * and the edit, select, delete, add and retry buttons, and finally starts the first load.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra keys must match the ones written by start in the companion object.
        deviceId = intent.getStringExtra("deviceId")
        buzSn = intent.getStringExtra("buzSn")
        hasProduct = intent.getBooleanExtra("hasProduct", true)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_face_manager)
        binding.titleBar.setOnBackPress {
            onBackPressed()
        }

        // The mode and the SettingHelp both come from the device info looked up by deviceId.
        showNewFace = NewDeviceConfig.showNewFace(MainPageHelper.getDeviceInfoById(deviceId))
        mSettingHelper = SettingHelp(MainPageHelper.getDeviceInfoById(deviceId))

        // New mode opens on the unknown tab, so its list is visible and rvFace, the known list, is
        // hidden. The older mode shows only rvFace.
        if (showNewFace){
            binding.llTop.visibility = View.VISIBLE
            binding.llUnknowFace.visibility = View.VISIBLE
            binding.rvFace.visibility = View.GONE
        }else{
            binding.llTop.visibility = View.GONE
            binding.llUnknowFace.visibility = View.GONE
            binding.rvFace.visibility = View.VISIBLE
        }

        // The unknown tab starts selected, matching faceType's initial 0.
        binding.tvKnown.isSelected = false
        binding.tvUnknown.isSelected = true

        // Does nothing if the known tab is already shown. Otherwise it swaps the visible grid and
        // leaves edit mode. It then sets faceType to 1 and restores that tab's load-more, no-data
        // and network-error flags.
        binding.tvKnown.setOnClickListener {
            if (!binding.tvKnown.isSelected){
                binding.tvKnown.isSelected = true
                binding.tvUnknown.isSelected = false
                binding.llUnknowFace.visibility = View.GONE
                binding.rvFace.visibility = View.VISIBLE
                // This click runs while faceType still names the tab being left, so ivClose clears
                // the selection of that tab's list.
                if (binding.isEdit){
                    //退出编辑模式
                    binding.ivClose.performClick()
                }
                faceType = 1
                binding.refresh.setEnableLoadMore(canLoadMore)
                binding.noData = knowNoData
                binding.networkError = knowNetError
            }
        }

        // Mirror of the known tab: ivClose again acts on the tab being left before faceType
        // becomes 0, and then the unknown list's flags are restored.
        binding.tvUnknown.setOnClickListener {
            if (!binding.tvUnknown.isSelected){
                binding.tvKnown.isSelected = false
                binding.tvUnknown.isSelected = true
                binding.llUnknowFace.visibility = View.VISIBLE
                binding.rvFace.visibility = View.GONE
                if (binding.isEdit){
                    //退出编辑模式
                    binding.ivClose.performClick()
                }
                faceType = 0
                binding.refresh.setEnableLoadMore(canLoadMore2)
                binding.noData = unknowNoData
                binding.networkError = unknowNetError
            }
        }

        // Shared by both three-column grids. Position 0 gets top firstMarginTop and left
        // edgeMargin. Position 4 is in the second row, so it gets top marginTop; its span index is
        // 4 % 3 = 1, the middle column, so no side padding. The span index is taken from the
        // position, which assumes every item fills one column.
        val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val manager = parent.layoutManager as GridLayoutManager
                    val position = parent.getChildLayoutPosition(view)
                    if (position < manager.spanCount) {
                        outRect.top = firstMarginTop
                    } else {
                        outRect.top = marginTop
                    }
                    val spanIndex = position % manager.spanCount
                    when (spanIndex) {
                        0 -> {
                            outRect.left = edgeMargin
                        }
                        2 -> {
                            outRect.right = edgeMargin
                        }
                    }
                }
            }
        }
        // rvFace shows the known list in new mode and the only list in the older mode.
        binding.rvFace.adapter = if (showNewFace) faceAdapter2 else faceAdapter
        binding.rvFace.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvFace.addItemDecoration(itemDecoration)


        binding.rvUnknowFace.adapter = unknowFaceAdapter
        binding.rvUnknowFace.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvUnknowFace.addItemDecoration(itemDecoration)

        // This activity is passed as the RefreshUtil.RefreshListener, whose onRefresh and
        // onLoadMore are implemented below.
        val refreshUtil = RefreshUtil(this, this)
        binding.refresh.setHeaderView(refreshUtil.createHeaderView())
        binding.refresh.setFooterView(refreshUtil.createFooterView())
        binding.refresh.setTargetScrollWithLayout(true)
        binding.refresh.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        binding.refresh.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener)

        // Toggles edit mode and hides the back arrow while editing. It rebinds the whole shown
        // list so every item redraws in the new mode, then recomputes the delete button.
        binding.ivEdit.setOnClickListener {
            binding.isEdit = !binding.isEdit
            binding.titleBar.showBack(!binding.isEdit)
            if (showNewFace){
                if (faceType == 1){
                    faceAdapter2.notifyDataSetChanged()
                }else{
                    unknowFaceAdapter.notifyDataSetChanged()
                }
            }else{
                faceAdapter.notifyDataSetChanged()
            }
            checkDeleteEnable()
        }
        // Leaves edit mode, resets both labels and clears the selection of the shown list only;
        // another tab's selections are cleared when switching away from it.
        binding.ivClose.setOnClickListener {
            binding.isEdit = false
            binding.titleBar.showBack(true)
            binding.tvAll.setText(R.string.select_all)
            binding.tvAddFace.setText(R.string.add_face)
            if (showNewFace){
                if (faceType == 1){
                    faceAdapter2.dataList?.forEach {
                        it.isSelected = false
                    }
                    faceAdapter2.notifyDataSetChanged()
                }else{
                    unknowFaceAdapter.dataList?.forEach {
                        it.isSelected = false
                    }
                    unknowFaceAdapter.notifyDataSetChanged()
                }
            }else{
                faceAdapter.dataList?.forEach {
                    it.isSelected = false
                }
                faceAdapter.notifyDataSetChanged()
            }
        }
        //全选按钮
        binding.tvAll.setOnClickListener {
            // If the label offered select-all, every item becomes selected and the label flips;
            // otherwise every item is cleared.
            val needSelect = TextUtils.equals(binding.tvAll.text, resources.getString(R.string.select_all))
            if (needSelect)
                binding.tvAll.setText(R.string.totally_unselected)
            else
                binding.tvAll.setText(R.string.select_all)
            if (showNewFace){
                if (faceType == 1){
                    faceAdapter2.dataList?.forEach {
                        it.isSelected = needSelect
                    }
                    faceAdapter2.notifyDataSetChanged()
                }else{
                    unknowFaceAdapter.dataList?.forEach {
                        it.isSelected = needSelect
                    }
                    unknowFaceAdapter.notifyDataSetChanged()
                }
            }else{
                faceAdapter.dataList?.forEach {
                    it.isSelected = needSelect
                }
                faceAdapter.notifyDataSetChanged()
            }
            checkDeleteEnable()
        }

        binding.tvAddFace.setOnClickListener {

            // Without a product the add screen is never opened.
            if (!hasProduct) {
                ToastUtil.showShort(R.string.no_combo_use)
                return@setOnClickListener
            }
            // Only when the base activity's permission check returns true is the event logged and
            // FaceAddActivity started; a missing deviceId or buzSn is passed as an empty string.
            if (hasCameraPermission(getString(R.string.take_face_permission), getString(R.string.str_unopened_camera), getString(R.string.take_face_permission_tips))) {
                val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
                MainEventClsLogger.reportEvent("2", "face_recognition_add", "face_manage", deviceInfo?.belvirexDeviceBean?.device_model?:"")
                FaceAddActivity.start(this, deviceId ?: "", buzSn ?: "")
            }
        }

        // Collects the selected items of the shown list into a new list. An empty selection shows
        // a toast and opens no dialog. The collected list is what the confirmation deletes, even
        // if the selection changes while the dialog is open.
        binding.layoutDelete.setOnClickListener {
            var needDeleteFaceItem: List<FaceItem>? = null
            var needDeleteFaceItem2: List<FaceItem2>? = null
            if (showNewFace){
                if (faceType == 1){
                    needDeleteFaceItem2 = faceAdapter2.dataList?.filter {
                        it.isSelected
                    }
                    if (needDeleteFaceItem2.isNullOrEmpty()) {
                        ToastUtil.showShort(R.string.pls_selected_face_for_delete)
                        return@setOnClickListener
                    }
                }else{
                    needDeleteFaceItem2 = unknowFaceAdapter.dataList?.filter {
                        it.isSelected
                    }
                    if (needDeleteFaceItem2.isNullOrEmpty()) {
                        ToastUtil.showShort(R.string.pls_selected_face_for_delete)
                        return@setOnClickListener
                    }
                }
            }else{
                needDeleteFaceItem = faceAdapter.dataList?.filter {
                    it.isSelected
                }
                if (needDeleteFaceItem.isNullOrEmpty()) {
                    ToastUtil.showShort(R.string.pls_selected_face_for_delete)
                    return@setOnClickListener
                }
            }
            // Dismissing first keeps at most one confirmation open when delete is tapped again.
            deleteDialog?.dismiss()
            deleteDialog = DialogHelper.deleteCommonDialog(this,
                getString(R.string.ask_confirm_delete), getString(R.string.delete_face_tips)) {
                    // The confirmation calls deleteFacesNewFace or deleteFaces according to the
                    // mode; only the list filled for that mode is non-null.
                    if (showNewFace){
                        needDeleteFaceItem2?.let { deleteFacesNewFace(it) }
                    }else{
                        needDeleteFaceItem?.let { deleteFaces(it) }
                    }
                }.apply {
                    setSureText(R.string.delete)
                }
        }

        // Retry clears the error view and reloads the first page of the shown tab.
        binding.refreshPageTv.setOnClickListener {
            binding.networkError = false
            getFaceList(true,faceType)
        }

        // With no network, only the error view is shown and nothing is requested. New mode loads
        // both tabs at once, so switching tabs needs no extra request. Both callbacks dismiss the
        // same loader, so the first reply closes it.
        if (NetworkUtil.isAvailable()){
            loadingDialog?.dismiss()
            loadingDialog =
                DialogHelper.showLoadingNewDialog(
                    this,
                    resources.getString(R.string.loading)
                )
            loadingDialog?.show()
            if (showNewFace){
                getFaceList(true,0)
                getFaceList(true,1)
            }else{
                getFaceList(true,0)
            }
        }else{
            binding.networkError = true
        }
    }

    /**
     * Asks for the next page of the shown list; isRefresh false makes getFaceList append rather
     * than replace.
     */
    override fun onLoadMore(isLoadMore: Boolean) {
        getFaceList(false,faceType)
    }

    /**
     * Reloads the first page of the shown list. The label and delete button are reset because the
     * new data replaces any selection.
     */
    override fun onRefresh() {
        getFaceList(true,faceType)
        binding.tvAll.setText(R.string.select_all)
        binding.enableDelete = false
    }

    /**
     * Accepts 1 to 30 characters after trimming: 30 characters pass, while 31 show
     * more_than_30_letters and return false. Empty input shows input_face_remark.
     */
    private fun checkText(name: String): Boolean {
        if (name.isEmpty()) {
            ToastUtil.showShort(R.string.input_face_remark)
            return false
        }
        if (name.length > 30) {
            ToastUtil.showShort(R.string.more_than_30_letters)
            return false
        }
        return true
    }

    /**
     * Marks that this screen started a delete, so deleteFaceIdResponse ignores replies while it is
     * false and clears it once a reply is handled.
     */
    private var isMyDeleteMqtt = false

    /**
     * Older mode deletion, step one. The faceNo values, with nulls dropped, go to the device
     * through mSettingHelper. The reply reaches deleteFaceIdResponse, which deletes the matching
     * faces on the server. The loader here may be cancelled by the user.
     */
    private fun deleteFaces(list:List<FaceItem>){
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click)
            return
        }
        loadingDialog?.dismiss()
        loadingDialog =
            DialogHelper.showLoadingNewDialog(
                this,
                resources.getString(R.string.vsaas_txt_deleting)
            )
        loadingDialog?.setCancelable(true)
        loadingDialog?.show()
        try {
            val faceIdList = list.mapNotNull {
                it.faceNo
            }
            // Set before the request so the reply is not ignored.
            isMyDeleteMqtt = true
            //请求是否成功不能取决于设备端推送mqtt消息，可能设备不在线等情况，不会推送，如果10秒内没收到mqtt，直接失败。
            binding.titleBar.removeCallbacks(deleteTimeoutRunnable)
            // Removing first means a repeated delete restarts the window instead of leaving an
            // earlier timer; 1000*10L is 10,000 ms.
            binding.titleBar.postDelayed(deleteTimeoutRunnable, 1000*10L)
            mSettingHelper?.deleteFaceId(faceIdList, object : DeleteFaceIdsListener {
                override fun getResultData(faceDeleteEvent: DeleteFaceIdsResp) {
                    deleteFaceIdResponse(faceDeleteEvent)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //删除设备返回mqtt超时
    private val deleteTimeoutRunnable by lazy {
        // Built once, lazily, because removeCallbacks must receive the same Runnable instance that
        // postDelayed was given. The check skips the toast and dismissal when the screen is
        // already closing.
        Runnable {
            if (!(this@FaceManagerActivity.isFinishing || this@FaceManagerActivity.isDestroyed)) {
                loadingDialog?.dismiss()
                ToastUtil.showShort(R.string.request_fail_name)
            }
        }
    }

    /**
     * Handles the device's reply to deleteFaces. It ignores replies this screen did not ask for,
     * cancels the timeout, and stops on an empty id list. For selected faceNo values A, B and C
     * and a reply of [A, C], it sends only A and C to deleteFaceFromServer, and B stays in the
     * list.
     */
    fun deleteFaceIdResponse(faceDeleteEvent: DeleteFaceIdsResp) {
        if (!isMyDeleteMqtt){
            return
        }
        binding.titleBar.removeCallbacks(deleteTimeoutRunnable)
        isMyDeleteMqtt = false
        val faceIds = faceDeleteEvent.face_id
        if (faceIds.isEmpty()) {
            loadingDialog?.dismiss()
            return
        }
        val deleteFaceItems = arrayListOf<FaceItem>()
        val faceList = faceAdapter.dataList
        faceList?:return
        for (faceItem in faceList) {
            for (faceId in faceIds) {
                if (faceItem.faceNo == faceId) {
                    deleteFaceItems.add(faceItem)
                    break
                }
            }
        }
        if (deleteFaceItems.isNullOrEmpty()){
            loadingDialog?.dismiss()
            return
        }
        deleteFaceFromServer(deleteFaceItems)
    }

    /**
     * Older mode deletion, step two. On success it removes the faces from faceAdapter, posts the
     * update, disables delete and, if the list is now empty, shows the empty view and leaves edit
     * mode. Failure and error only close the loader and report the message.
     */
    private fun deleteFaceFromServer(faces: List<FaceItem>) {
        FacesManager.deleteFaceList(
            this,
            deviceId ?: "",
            faces,
            object : RxUtils.RequestResultListener<NewBaseHeader> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(result: NewBaseHeader?) {
                    loadingDialog?.dismiss()
                    // The faces to remove are entries taken from this same adapter list, so
                    // removeAll matches them.
                    faceAdapter.dataList?.removeAll(faces)
                    faceAdapter.notifyDataSetChanged()
                    FacesManager.postUpdateFace()
                    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful)
                    binding.enableDelete = false
                    if (faceAdapter.dataList.isNullOrEmpty()){
                        binding.noData = true
                        binding.isEdit = false
                        binding.titleBar.showBack(!binding.isEdit)
                    }
                    MainEventClsLogger.reportEvent("4", "face_delete", "face_manage", "已知")
                }

                override fun onFailure(code: String?, msg: String?) {
                    loadingDialog?.dismiss()
                    ToastUtil.showShort(msg?:"")
                }

                override fun onError(e: Throwable?) {
                    loadingDialog?.dismiss()
                   showErrMessage(e)
                }
            })
    }

    /**
     * New-mode delete goes straight to the server. The list it removes from is chosen by faceType
     * as it was when the request started: 0 is the unknown list and 1 the known list.
     */
    private fun deleteFacesNewFace(faces: List<FaceItem2>){
        // Without a network nothing is sent and no loader is shown.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click)
            return
        }
        loadingDialog?.dismiss()
        loadingDialog =
            DialogHelper.showLoadingNewDialog(
                this,
                resources.getString(R.string.vsaas_txt_deleting)
            )
        loadingDialog?.setCancelable(true)
        loadingDialog?.show()
        try {
            // Server ids of the selected faces; entries with a null id are dropped.
            val faceIdList = faces.mapNotNull {
                it.id
            }
            isMyDeleteMqtt = true
            val type = faceType

            FacesManager.deleteFace(this,deviceId?:"",faceIdList,type,object :RxUtils.RequestResultListener<NewBaseHeader>{
                override fun onError(e: Throwable?) {
                    loadingDialog?.dismiss()
                    this@FaceManagerActivity.showErrMessage(e)
                }

                override fun onFailure(code: String?, msg: String?) {
                    loadingDialog?.dismiss()
                    ToastUtil.showShort(msg?:"")
                }

                override fun onSuccess(result: NewBaseHeader?) {
                    loadingDialog?.dismiss()
                    FacesManager.postDeleteFace()
                    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful)
                    binding.enableDelete = false
                    // A list emptied by this delete stores its tab's no-data flag and exits edit
                    // mode, so returning to the tab shows the empty view.
                    if (type == 0) {
                        unknowFaceAdapter.dataList?.removeAll(faces)
                        unknowFaceAdapter.notifyDataSetChanged()
                        if (unknowFaceAdapter.dataList.isNullOrEmpty()){
                            unknowNoData = true
                            binding.noData = true
                            binding.isEdit = false
                            binding.titleBar.showBack(!binding.isEdit)
                        }
                    } else {
                        faceAdapter2.dataList?.removeAll(faces)
                        faceAdapter2.notifyDataSetChanged()
                        if (faceAdapter2.dataList.isNullOrEmpty()){
                            knowNoData = true
                            binding.noData = true
                            binding.isEdit = false
                            binding.titleBar.showBack(!binding.isEdit)
                        }
                    }
                    // Rechecks the delete button against whichever tab is shown when the reply
                    // arrives.
                    checkDeleteEnable()
                    MainEventClsLogger.reportEvent("4", "face_delete", "face_manage", if (type==1) "已知" else "陌生")
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rename in the older mode. On success it writes the name into editFaceItem, redraws that row
     * and posts the change. Error code E_006_085 shows the name-taken toast; any other failure
     * shows a retry toast and logs an event.
     */
    private fun doModify(name: String) {
        loadingDialog?.dismiss()
        loadingDialog =
            DialogHelper.showLoadingNewDialog(this, resources.getString(R.string.modification))
        loadingDialog?.show()
        FacesManager.updateFaceRemark(
            this,
            deviceId ?: "",
            editFaceItem?.id ?:0,
            name,
            object : RxUtils.RequestResultListener<NewBaseHeader?> {
                override fun onSuccess(result: NewBaseHeader?) {
                    // Cleared before dismissing so a successful save is not logged as a back
                    // action.
                    isDialogBack = false
                    loadingDialog?.dismiss()
                    dialogEditName.dismiss()
                    editFaceItem?.apply {
                        this.faceName = name
                        faceAdapter.notifyItemChanged(faceAdapter.dataList?.indexOf(this) ?: 0)
                        FacesManager.postUpdateName(this)
                    }
                    ToastUtil.showShort(R.string.modify_success)
                    val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
                    MainEventClsLogger.reportEvent("4", "unknown_facename_save_success", "face_manage_unknown_facename", "页面-"+(deviceInfo?.belvirexDeviceBean?.device_model?:""))
                }

                override fun onFailure(code: String?, msg: String?) {
                    loadingDialog?.dismiss()
                    if ("E_006_085".equals(code)) {
                        ToastUtil.showShort(R.string.name_same_try_other)
                    } else {
                        ToastUtil.showShort(R.string.modify_error_try_again)
                        val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_fail", "face_manage_unknown_facename", msg+"/"+(deviceInfo?.belvirexDeviceBean?.device_model?:""))
                    }
                }

                override fun onError(ex: Throwable?) {
                    loadingDialog?.dismiss()
                    ToastUtil.showShort(R.string.modify_error_try_again)
                }
            })
    }

    /**
     * Rename in new mode. A device known to be offline stops here with a toast, while a missing
     * device record lets the request go ahead. On the unknown tab, correctionSimilarFace turns the
     * stranger into a known face, and on success only postUnknowAddFace is posted, with no local
     * list change. On the known tab, updateFaceName renames the face by id and updates it in
     * place.
     */
    private fun doModifyNewFace(name: String) {
        val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
        if (deviceInfo != null && !deviceInfo.isDeviceOnline){
            ToastUtil.showShort(getString(R.string.device_has_been_offline))
            return
        }
        loadingDialog?.dismiss()
        loadingDialog =
            DialogHelper.showLoadingNewDialog(this, resources.getString(R.string.modification))
        loadingDialog?.show()
        if (faceType == 0) {
            //陌生人转为已知人
            FacesManager.correctionSimilarFace(this, deviceId?:"",1, editFaceItem2?.faceNo?:"",null,name,null,null,null,null,null,null,0
            ,object :RxUtils.RequestResultListener<MsgDetailData?>{
                override fun onError(e: Throwable?) {
                    loadingDialog?.dismiss()
                    ToastUtil.showShort(R.string.face_remark_fail)
                }

                override fun onFailure(code: String?, msg: String?) {
                    loadingDialog?.dismiss()
                    if ("E_006_085".equals(code)) {
                        ToastUtil.showShort(R.string.name_same_try_other)
                    } else {
                        // An empty server message falls back to the face_remark_fail text.
                        val ToastMsg = if (msg.isNullOrEmpty()) getString(R.string.face_remark_fail) else msg
                        ToastUtil.showShort(ToastMsg)
                    }
                    val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
                    MainEventClsLogger.reportEvent("4", "unknown_facename_save_fail", "face_manage_unknown_facename", msg+"/"+(deviceInfo?.belvirexDeviceBean?.device_model?:""))
                }

                override fun onSuccess(result: MsgDetailData?) {
                    isDialogBack = false
                    loadingDialog?.dismiss()
                    dialogEditName.dismiss()
                    FacesManager.postUnknowAddFace()
                    ToastUtil.showShort(getString(R.string.face_add_know))
                    val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
                    MainEventClsLogger.reportEvent("4", "unknown_facename_save_success", "face_manage_unknown_facename", "页面-"+(deviceInfo?.belvirexDeviceBean?.device_model?:""))
                }
            })
        }else{
            //修改已知人备注
            FacesManager.updateFaceName(this,deviceId?:"",editFaceItem2?.id?:0,name,object :RxUtils.RequestResultListener<NewBaseHeader>{
                override fun onError(e: Throwable?) {
                    loadingDialog?.dismiss()
                    ToastUtil.showShort(R.string.modify_error_try_again)
                }

                override fun onFailure(code: String?, msg: String?) {
                        loadingDialog?.dismiss()
                    if ("E_006_085".equals(code)) {
                        ToastUtil.showShort(R.string.name_same_try_other)
                    } else {
                        ToastUtil.showShort(R.string.modify_error_try_again)
                    }
                }

                override fun onSuccess(result: NewBaseHeader?) {
                    isDialogBack = false
                    loadingDialog?.dismiss()
                    dialogEditName.dismiss()
                    editFaceItem2?.apply {
                        this.faceName = name
                        faceAdapter2.notifyItemChanged(faceAdapter2.dataList?.indexOf(this) ?: 0)
                        FacesManager.postUpdateName(newFaceItem = this)
                    }
                    DialogHelper.showCustomToast(R.drawable.success_state,getString(R.string.face_remark_ok),this@FaceManagerActivity)
                }
            })
        }
    }

    /**
     * Loads one page in new mode, per type, or the whole list in the older mode. Each callback
     * closes the loader and stops the refresh and load-more animations.
     */
    private fun getFaceList(isRefresh: Boolean,type: Int) {
        if (showNewFace){
            FacesManager.getFaceList2(this, deviceId ?: "", type,isRefresh) { info, tips ->
                loadingDialog?.dismiss()
                binding.refresh.setRefreshing(false)
                binding.refresh.setLoadMoreComplete()
                // Load-more flags change only when the reply carries a list; a failed request
                // leaves them as they were.
                if (info !=null && info.faceFeatureInfoDTOList !=null){
                    if (type == 0){
                        // A page shorter than FacesManager.pageSize is taken as the last page, so
                        // load-more is turned off. The result is kept per list (canLoadMore2 for
                        // unknown, canLoadMore for known); the shown tab's value is applied, and a
                        // tab switch restores the other.
                        if (info.faceFeatureInfoDTOList!!.size < FacesManager.pageSize){
                            canLoadMore2 = false
                        }else{
                            canLoadMore2 = true
                        }
                    }else{
                        if (info.faceFeatureInfoDTOList!!.size < FacesManager.pageSize){
                            canLoadMore = false
                        }else{
                            canLoadMore = true
                        }
                    }
                    binding.refresh.setEnableLoadMore(if (faceType == 0) canLoadMore2 else canLoadMore)
                }
                // A refresh replaces the list. A null or empty list counts as no data: for
                // example, zero known faces sets knowNoData to true.
                if (isRefresh){
                    if (type == 0){
                        unknowFaceAdapter.dataList = info?.faceFeatureInfoDTOList
                        unknowNoData = info?.faceFeatureInfoDTOList==null|| info?.faceFeatureInfoDTOList!!.isEmpty()
                    }else{
                        faceAdapter2.dataList = info?.faceFeatureInfoDTOList
                        knowNoData =  info?.faceFeatureInfoDTOList==null|| info?.faceFeatureInfoDTOList!!.isEmpty()
                    }
                    // Empty tips means success and clears the error flag of this type only. Tips equal
                    // to the request_fail_name text are treated as a network error for this type
                    // only. Any other tips are shown as a toast.
                    if (tips.isNullOrEmpty()){
                        if (type == 0) unknowNetError = false
                        else knowNetError = false
                    }else if (TextUtils.equals(tips,resources.getString(R.string.request_fail_name))){
                        //网络错误
                        if (type == 0){
                            unknowNetError = true
                        }else{
                            knowNetError = true
                        }
                    }else{
                        ToastUtil.showShort(tips)
                    }
                    // The binding always shows the flags of the tab on screen, so a reply for the
                    // hidden tab changes only its stored flags.
                    if (faceType == 0){
                        binding.noData = unknowNoData
                        binding.networkError = unknowNetError
                    }else{
                        binding.noData = knowNoData
                        binding.networkError = knowNetError
                    }
                }else{
                    // A load-more page is appended; a null list appends nothing and leaves the
                    // error flags alone.
                    info?.faceFeatureInfoDTOList?.let {
                        if (type == 0){
                            unknowFaceAdapter.addDataList(it)
                        }else{
                            faceAdapter2.addDataList(it)
                        }
                    }
                    if (!tips.isNullOrEmpty()){
                        ToastUtil.showShort(tips)
                    }
                }
            }
        }else{
            // The older mode has no paging; each reply replaces the whole list. noData is set only
            // when tips are empty, with a null list counting as empty. networkError is only ever
            // set here; the retry button clears it.
            FacesManager.getFaceList(this, deviceId ?: "") { data, tips ->
                loadingDialog?.dismiss()
                binding.refresh.setRefreshing(false)
                faceAdapter.dataList = data?.faceFeatureInfoDTOList
                when {
                    tips.isNullOrEmpty() -> {
                        binding.noData = data?.faceFeatureInfoDTOList?.isNullOrEmpty()?:true
                    }
                    TextUtils.equals(tips,resources.getString(R.string.request_fail_name)) -> {
                        //网络错误
                        binding.networkError = true
                    }
                    else -> {
                        ToastUtil.showShort(tips)
                    }
                }
            }
        }
    }

    /**
     * Looks up faces similar to editFaceItem2, using id 0 when it is null. It stops with a toast
     * if the device is known to be offline. No matches open the rename dialog with an empty input,
     * unless it is already showing. Matches are copied into an ArrayList and passed to
     * FaceRemarkActivity.start.
     */
    internal fun getSimilarFaceList() {
        val deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)
        if (deviceInfo != null && !deviceInfo.isDeviceOnline){
            ToastUtil.showShort(getString(R.string.device_has_been_offline))
            return
        }
        loadingDialog?.dismiss()
        loadingDialog =
            DialogHelper.showLoadingNewDialog(
                this,
                resources.getString(R.string.face_check_face_information)
            )
        // The loader cannot be closed by touching outside it while the lookup runs.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()

        FacesManager.getSimilarFaceList(this,deviceId?:"",editFaceItem2?.id?:0L) { list, tips ->
            loadingDialog?.dismiss()
            if (list.isNullOrEmpty()){
                if (!tips.isNullOrEmpty()){
                    ToastUtil.showShort(tips)
                }
                //未查询到相似人脸信息，直接修改备注
                if (!dialogEditName.isShowing){
                    dialogEditName.findViewById<EditText>(R.id.input_up_camera_name_et).setText("")
                    dialogEditName.show()
                }
            }else{
                val similarList = ArrayList<FaceItem2>()
                list.forEach {
                    similarList.add(it)
                }
                FaceRemarkActivity.start(this@FaceManagerActivity, deviceId, editFaceItem2, similarList)
            }
        }
    }
    /**
     * Returns true so that this screen takes part in EventBus delivery to updateFaceList.
     */
    override fun useEvenusetBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. Type 1 reloads the known list and type 4 reloads both lists from
     * their first page; other types are ignored. In the older mode getFaceList ignores the type,
     * so type 4 makes two identical requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFaceList(faceUpdateEvent: FaceUpdateEvent){
        if (faceUpdateEvent.type == 1){
            getFaceList(true,1)
        }else if (faceUpdateEvent.type == 4){
            //更新已知和未知人脸列表
            getFaceList(true,0)
            getFaceList(true,1)
        }
    }

    companion object{
        @JvmStatic
        fun start(context: Context,deviceId: String?,buzSn: String?,hasProduct:Boolean = true){
            val intent = Intent(context,FaceManagerActivity::class.java).apply {
                putExtra("deviceId",deviceId)
                putExtra("buzSn",buzSn)
                putExtra("hasProduct",hasProduct)
            }
            context.startActivity(intent)
        }
    }
}
