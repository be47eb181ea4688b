/*
 * Shows one captured face next to a grid of similar faces, and lets the user either merge it into
 * one of those faces or save a new name for it. start packs the device id, the face, an optional
 * list and a fromType into the Intent, and onCreate reads them back. onCreate also looks up the
 * device info whose id, password and lock-door flag go into every image load. Confirming in
 * checkFaceDialog runs correctionSimilarFaceByCheck, and saving in the name dialog runs checkText
 * and then doModify. Both request paths check that the device is online, share one loadingDialog,
 * and choose the FacesManager.correctionSimilarFace arguments by fromType. On success they notify
 * other screens and finish the activity.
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
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.lib_common_ui.bean.MsgDetailData
import com.belvirex.lib_common_ui.dialog.CommonCenterDialog
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.view.CircleImageView
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityFaceRemarkBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.raldatro.lib_common_data.bean.FaceItem2
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

import kotlin.jvm.JvmStatic

class FaceRemarkActivity : BelvirexKtBaseActivity() {

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads. faceItem and faceList
         * travel as Serializable values and are read back with getSerializableExtra. When a caller
         * leaves them out, faceList arrives as null and fromType as 0.
         */
        @JvmStatic
        fun start(context: Context,
                  deviceId: String?,
                  faceItem: FaceItem2?,
                 faceList:ArrayList<FaceItem2>?=null,
                 fromType:Int = 0) {
            val intent = Intent(context, FaceRemarkActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("faceItem", faceItem)
            intent.putExtra("faceList", faceList)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate by setContentView, so nothing may touch it before onCreate runs.
     */
    private lateinit var binding: ActivityFaceRemarkBinding
    /**
     * Looked up once in onCreate from deviceId. If no device matches, it stays null and every
     * image load receives null credentials.
     */
    var deviceInfo: NewDeviceInfo? = null
    /**
     * Selects the branch in correctionSimilarFaceByCheck, doModify, reportCls and the event
     * labels. The request methods only handle 0, 1 and 4, so any other value matches no branch and
     * sends no request.
     */
    private var fromType = 0
    private var deviceId: String? = null
    /**
     * The face being remarked. Its faceNo and storage fields (rowKey, objectKey, vasBuzCode,
     * end_point, bucket_name) feed every request, and its faceName is compared against the typed
     * name in the save handler.
     */
    var faceItem: FaceItem2? = null
    /**
     * Grid data from the Intent. It may be null when the caller passed no list.
     */
    private var SimilarFaceList: ArrayList<FaceItem2>? = null
    /**
     * The grid face that is the merge target. correctionSimilarFaceByCheck sends its faceId, and
     * checkFaceDialog shows its name and image. No code in this class assigns it.
     */
    var editFaceItem: FaceItem2? = null
    /**
     * Shared by both request paths. Each path dismisses the previous instance before creating a
     * new one, so only one stays on screen. Every success, failure and error callback dismisses
     * it.
     */
    private var loadingDialog: LoadingNewDialog? = null
    /**
     * These three are lazy because resources can only be read once the activity exists. They are
     * first read during the decoration's first layout pass.
     */
    private val edgeMargin by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_30)
    }
    private val firstMarginTop by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_20)
    }
    private val marginTop by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_38)
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        deviceId = intent.getStringExtra("deviceId")
        fromType = intent.getIntExtra("fromType", 0)
        // Both casts yield null when the extra is missing, so faceItem and SimilarFaceList must be
        // treated as nullable everywhere below.
        faceItem = intent.getSerializableExtra("faceItem") as FaceItem2?
        SimilarFaceList = intent.getSerializableExtra("faceList") as ArrayList<FaceItem2>?
        binding = DataBindingUtil.setContentView(
                this@FaceRemarkActivity,
                R.layout.activity_face_remark)

        binding.titleBar.setOnBackPress { onBackPressed() }
        deviceInfo = MainPageHelper.getDeviceInfoById(deviceId)

        MessageImageLoader.getInstance()
                .loadImage(faceItem?.imgPath,
                        binding.ivFace,
                        deviceInfo?.deviceid,
                        deviceInfo?.devicePasswd,
                        DeviceConfig.isLockDoor(deviceInfo))
        // Reading faceAdapter here runs its lazy initializer, which also attaches the item click
        // listener.
        binding.rvFace.adapter = faceAdapter
        binding.rvFace.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // Gives the first row a smaller top offset than later rows, and puts edge margins on the
        // outer columns. With spanCount 3, position 0 gets firstMarginTop and a left edgeMargin.
        // Position 4 is past the first row, so it gets marginTop, and since 4 % 3 = 1 it gets no
        // side margin. Position 5 gives 5 % 3 = 2, so it gets a right edgeMargin.
        binding.rvFace.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val mLayoutManager = parent.layoutManager
                if (mLayoutManager is GridLayoutManager) {
                    val layoutManager = mLayoutManager as GridLayoutManager
                    val spanCount = layoutManager.spanCount
                    val position: Int = parent.getChildLayoutPosition(view)

                    if(position<spanCount){
                        outRect.top =firstMarginTop
                    }else{
                        outRect.top = marginTop
                    }
                    when (position % spanCount) {
                        0 -> outRect.left = edgeMargin
                        // Column 2 is the right edge only because the grid built above has 3
                        // columns.
                        2 -> outRect.right = edgeMargin
                        else -> {
                        }
                    }
                }
            }
        })
        // Set after the adapter is attached. A null list is passed through unchanged.
        faceAdapter.dataList = SimilarFaceList
        // Logs an event with the device model, using an empty string when the device is unknown.
        // It then shows the name dialog unless it is already showing. The first tap builds that
        // dialog lazily.
        binding.tvNewRemark.setOnClickListener {
            MainEventClsLogger.reportEvent("2", "face_recognition_add", "face_rectify", MainPageHelper.getDeviceInfoById(deviceId)?.belvirexDeviceBean?.device_model
                    ?: "")
            if (!dialogEditName.isShowing){
                dialogEditName.show()
            }
        }


    }

    /**
     * Each cell shows the face name, using an empty string for null. Its image loads with the same
     * device credentials as the large image at the top.
     */
    private val faceAdapter by lazy {
        object : CommonAdapter<FaceItem2>(R.layout.item_face_with_edit) {
            override fun bindData2ViewHolder(data: FaceItem2, position: Int, viewHolder: CommonViewHolder) {
                (viewHolder.findViewById(R.id.tv_name) as TextView).text = data.faceName ?: ""
                val view = viewHolder.findViewById(R.id.iv_face) as ImageView
                MessageImageLoader.getInstance()
                        .loadImage(data.imgPath,
                                view,
                                deviceInfo?.deviceid,
                                deviceInfo?.devicePasswd,
                                DeviceConfig.isLockDoor(deviceInfo))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
                return super.onCreateViewHolder(parent, viewType)
            }
        }.apply {
            // The listener receives the activity itself so it can reach the activity's public
            // members.
            setOnItemClickListener(FaceItemClickListener(this@FaceRemarkActivity))
        }
    }
    /**
     * Built once and reused. Its content callback fills the left image from faceItem and the right
     * image, title and name from editFaceItem, reading whatever those fields hold when the
     * callback runs.
     */
    val checkFaceDialog: CommonCenterDialog by lazy {
        CommonCenterDialog(R.layout.dialog_check_face) { view, dialog ->
            val iv_face = view.findViewById<CircleImageView>(R.id.iv_face)
            val iv_face2 = view.findViewById<CircleImageView>(R.id.iv_face2)
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.text = getString(R.string.face_remark_dialog_title)+editFaceItem?.faceName
            val tv_name = view.findViewById<TextView>(R.id.tv_name)
            tv_name.text= editFaceItem?.faceName
            MessageImageLoader.getInstance()
                    .loadImage(faceItem?.imgPath,
                            iv_face,
                            deviceInfo?.deviceid,
                            deviceInfo?.devicePasswd,
                            DeviceConfig.isLockDoor(deviceInfo))
            MessageImageLoader.getInstance()
                    .loadImage(editFaceItem?.imgPath,
                            iv_face2,
                            deviceInfo?.deviceid,
                            deviceInfo?.devicePasswd,
                            DeviceConfig.isLockDoor(deviceInfo))
            // Cancel only closes the dialog and logs the back event. Nothing is sent.
            view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                reportCls("news_mergeface_back")
            }
            // Shows the loading dialog before closing this one and starting the merge. The loading
            // dialog stays up until a request callback dismisses it.
            view.findViewById<View>(R.id.tv_confirm).setOnClickListener {

                loadingDialog?.dismiss()
                loadingDialog = DialogHelper.showLoadingNewDialog(this@FaceRemarkActivity, resources.getString(R.string.face_check_face_information))
                loadingDialog?.show()
                dialog.dismiss()
                correctionSimilarFaceByCheck()
                reportCls("news_mergeface")
            }
        }
    }
    /**
     * 纠正相似的人脸信息
     */
    fun correctionSimilarFaceByCheck(){
        val deviceInfoById = MainPageHelper.getDeviceInfoById(deviceId)
        if (deviceInfoById!= null){
            if (!deviceInfoById.isDeviceOnline){
                // The loading dialog is already showing because the confirm button opened it, so
                // it has to be dismissed here.
                loadingDialog?.dismiss()
                ToastUtil.showShort(getString(R.string.device_has_been_offline))
                return
            }
        }
        when(fromType){
            0->{
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity,deviceId?:"", 0,faceItem?.faceNo?:"",
                        editFaceItem?.faceId,null,null,null, 1,
                        null,null,null, 0,object :RxUtils.RequestResultListener<MsgDetailData>{
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_combined_ok), this@FaceRemarkActivity)
                        FacesManager.postUnknowAddFace()
                        finish()
                        reportCls("news_mergeface_success")
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        loadingDialog?.dismiss()
                        // Shows the server message when it is present, otherwise a default failure
                        // string. The same message is appended to the reported event.
                        ToastUtil.showShort(if (TextUtils.isEmpty(msg)) getString(R.string.face_combined_fail) else msg)
                        reportCls("news_mergeface_fail",msg)
                    }
                    // In this branch, errors show a fixed string and report no event. Branches 1
                    // and 4 show the throwable's message when there is one.
                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(R.string.face_combined_fail)
                    }
                })

            }
            1->{
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity,deviceId?:"", 0,
                        faceItem?.faceNo?:"",
                        editFaceItem?.faceId,null,
                        faceItem?.rowKey,faceItem?.objectKey, 1,
                        faceItem?.vasBuzCode?:"",faceItem?.end_point?:"",faceItem?.bucket_name?:"",
                        1, object : RxUtils.RequestResultListener<MsgDetailData> {
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_combined_ok), this@FaceRemarkActivity)
                        FacesManager.postUpdateMsgFace(msgDetailData)
                        MixStacksManager.refreshFaceMsg()
                        finish()
                        reportCls("news_mergeface_success")
                    }

                    override fun onFailure(code: String?, message: String?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(if (TextUtils.isEmpty(message)) getString(R.string.face_combined_fail) else message)
                        reportCls("news_mergeface_fail",message)

                    }

                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(if (TextUtils.isEmpty(throwable?.message)) getString(R.string.face_combined_fail) else throwable?.message)

                    }
                })
            }
            4->{//已知人脸库点进详情
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity,deviceId?:"", 3,
                        faceItem?.faceNo?:"",
                        editFaceItem?.faceId,null,
                        faceItem?.rowKey,faceItem?.objectKey, 0,
                        faceItem?.vasBuzCode?:"",faceItem?.end_point?:"",faceItem?.bucket_name?:"",
                        1, object : RxUtils.RequestResultListener<MsgDetailData> {
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        // Dismissing the name dialog here also creates it if it was never built,
                        // because it is lazy.
                        dialogEditName.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_combined_ok), this@FaceRemarkActivity)
                        FacesManager.postUpdateMsgFace(msgDetailData)
                        MixStacksManager.refreshFaceMsg()
                        finish()
                        reportCls("news_mergeface_success")
                    }

                    override fun onFailure(code: String?, message: String?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(if (TextUtils.isEmpty(message)) getString(R.string.face_combined_fail) else message)
                        reportCls("news_mergeface_fail",message)

                    }

                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(if (TextUtils.isEmpty(throwable?.message)) getString(R.string.face_combined_fail) else throwable?.message)

                    }
                })
            }
        }
    }
    /**
     * Built on first use and kept for the activity's lifetime. The text field keeps what was last
     * typed across reopenings.
     */
    private val dialogEditName: Dialog by lazy {
        val dialog = Dialog(this@FaceRemarkActivity, R.style.DialogTheme)
        dialog.setContentView(R.layout.face_remark_name_dialog)
            dialog.findViewById<TextView>(R.id.tv_name).setText(R.string.face_remark)
        dialog.findViewById<View>(R.id.cancel_tv).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.sure_tv).setOnClickListener {
            // The event label depends only on whether fromType is 0. Every other value, including
            // 4, uses the message-detail label.
            MainEventClsLogger.reportEvent("4", "unknown_facename_save", if (fromType==0) "face_manage_unknown_facename" else "news_detail_unknown_facename", "页面")

            // The input is trimmed before any check. For example, " Tom " becomes "Tom", and if
            // faceItem's name is already "Tom", the dialog closes without a request.
            var name = dialog.findViewById<TextView>(R.id.input_up_camera_name_et).text.toString().trim()
            if (name == faceItem?.faceName){
                dialog.dismiss()
                return@setOnClickListener
            }

            // When the check fails, checkText has already shown a toast, and the dialog stays open
            // so the user can edit the name.
            if (checkText(name)) {
                doModify(name)
            }

        }

        // The delete icon starts hidden and is handed to ClearIconWatcher below. Tapping it
        // empties the name field.
        val deleteIv = dialog.findViewById<View>(R.id.delete_iv)
        deleteIv.visibility = View.GONE
        deleteIv.setOnClickListener {
            val nameEt: EditText = dialog.findViewById(R.id.input_up_camera_name_et)
            nameEt.setText("")
        }
        val nameEt: EditText = dialog.findViewById(R.id.input_up_camera_name_et)
        nameEt.addTextChangedListener(ClearIconWatcher(deleteIv))

        dialog
    }
    /**
     * Rejects empty text and text longer than 30 characters, showing a toast for each case. Length
     * counts UTF-16 chars, so a 30-character name passes and a 31-character one fails.
     */
    private fun checkText(text: String): Boolean {
        if (text.isEmpty()) {
            ToastUtil.showShort(R.string.input_face_remark)
            return false
        }

        if (text.length > 30) {
            ToastUtil.showShort(R.string.more_than_30_letters)
            return false
        }
        return true

    }


    /**
     * 功能描述 : 执行修改
     * @param name
     */
    private fun doModify(name: String) {

        val dInfo = MainPageHelper.getDeviceInfoById(deviceId)
        if (dInfo!= null){
            if (!dInfo.isDeviceOnline){
                ToastUtil.showShort(getString(R.string.device_has_been_offline))
                return
            }
        }
        loadingDialog?.dismiss()
        loadingDialog = DialogHelper.showLoadingNewDialog(this@FaceRemarkActivity, resources.getString(R.string.modification))
        loadingDialog?.show()
        when(fromType){
            0->{
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity,deviceId?:"", 1,faceItem?.faceNo?:"",
                        null,name,faceItem?.rowKey,faceItem?.objectKey,1,
                        null,null,null, 0,object : RxUtils.RequestResultListener<MsgDetailData> {
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        dialogEditName.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_remark_ok), this@FaceRemarkActivity)
                        FacesManager.postUnknowAddFace()
                        finish()
                        // dInfo was captured before the request, so the model logged here is the
                        // one known at that moment. If the device is unknown, the model part is
                        // empty.
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_success", "face_manage_unknown_facename", "页面/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                    }

                    override fun onFailure(code: String?, message: String?) {
                        loadingDialog?.dismiss()

                        // The failure message goes into the event label through a string template,
                        // so a null message is written as the text "null".
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_fail", "face_manage_unknown_facename", "$message/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                        ToastUtil.showShort(if (TextUtils.isEmpty(message)) getString(R.string.face_remark_fail) else message)
                    }

                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(R.string.modify_error_try_again)
                    }
                })
            }
            1->{
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity, deviceId ?:"", 1, faceItem?.faceNo?:"", null, name, faceItem?.rowKey,
                        faceItem?.objectKey, 1, faceItem?.vasBuzCode?:"", faceItem?.end_point?:"", faceItem?.bucket_name?:"",
                        1, object : RxUtils.RequestResultListener<MsgDetailData> {
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        dialogEditName.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_remark_ok), this@FaceRemarkActivity)
                        FacesManager.postUpdateMsgFace(msgDetailData)
                        MixStacksManager.refreshFaceMsg()
                        finish()
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_success", "news_detail_unknown_facename", "页面/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                    }

                    override fun onFailure(code: String?, message: String?) {
                        loadingDialog?.dismiss()
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_fail", "news_detail_unknown_facename", "$message/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                        ToastUtil.showShort(if (TextUtils.isEmpty(message)) getString(R.string.face_remark_fail) else message)

                    }

                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(R.string.modify_error_try_again)

                    }
                })
            }
            4->{//已知人脸库点进详情
                FacesManager.correctionSimilarFace(this@FaceRemarkActivity, deviceId ?:"", 4, faceItem?.faceNo?:"", null, name, faceItem?.rowKey,
                        faceItem?.objectKey, 0, faceItem?.vasBuzCode?:"", faceItem?.end_point?:"", faceItem?.bucket_name?:"",
                        1, object : RxUtils.RequestResultListener<MsgDetailData> {
                    override fun onSuccess(msgDetailData: MsgDetailData?) {
                        loadingDialog?.dismiss()
                        dialogEditName.dismiss()
                        DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_remark_ok), this@FaceRemarkActivity)
                        FacesManager.postUpdateMsgFace(msgDetailData)
                        MixStacksManager.refreshFaceMsg()
                        finish()
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_success", "news_detail_unknown_facename", "页面/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                    }

                    override fun onFailure(code: String?, message: String?) {
                        loadingDialog?.dismiss()
                        MainEventClsLogger.reportEvent("4", "unknown_facename_save_fail", "news_detail_unknown_facename", "$message/" + (dInfo?.belvirexDeviceBean?.device_model ?: ""))
                        ToastUtil.showShort(if (TextUtils.isEmpty(message)) getString(R.string.face_remark_fail) else message)

                    }

                    override fun onError(throwable: Throwable?) {
                        loadingDialog?.dismiss()
                        ToastUtil.showShort(R.string.modify_error_try_again)

                    }
                })
            }
        }

    }
    override fun useEvenusetBus(): Boolean {
        return false
    }

    /**
     * Builds the event label. fromType 1 and 4 each have their own prefix, and any other value
     * keeps the default. A multi-face item overrides all of these. The message is appended when it
     * is non-null, followed by the device model. For example, fromType 4 with message "timeout"
     * and model "X1" gives "已知+消息详情/timeout/X1".
     */
    private fun reportCls(string: String,msg:String?=null){
        var reportval ="未知+人脸库/"
        when(fromType){
            1->reportval = "未知+消息详情/"
            4->reportval = "已知+消息详情/"
        }
        if (faceItem?.isMoreface==true){
            reportval ="多人+消息详情/"
        }
        if (msg != null){
            reportval += "$msg/"
        }
        MainEventClsLogger.reportEvent("4", string, "news_mergeface", reportval + (MainPageHelper.getDeviceInfoById(deviceId)?.belvirexDeviceBean?.device_model
                ?: ""))
    }

    /**
     * Logs the back event after the base class has handled the press. The label depends only on
     * whether fromType is 0.
     */
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        MainEventClsLogger.reportEvent("4", "unknown_facename_back", "face_manage_unknown_facename", "页面/" + if (fromType==0) "人脸管理" else "消息详情")
    }
}
