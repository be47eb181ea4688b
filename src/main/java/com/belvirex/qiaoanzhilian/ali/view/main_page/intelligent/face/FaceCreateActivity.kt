/*
 * Lets the user give a name to a captured face and submit it to a device's face library. onCreate
 * reads the intent extras and, through showNewFace, picks one of two paths. On the new path,
 * submitData calls addFace and then polls the import status every 4 seconds, giving up after 60
 * seconds. On the old path, it saves the feature data directly, first fetching the face list if
 * FacesManager.groupId is null. The loading dialog, the timer, the poll start time and the extras
 * are shared across these callbacks.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.view.TitleBar
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.bean.AddFaceProgressResult
import com.raldatro.lib_common_data.bean.AddFaceResult
import com.raldatro.lib_common_data.bean.FaceListBean
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.SaveFaceData
import java.util.Timer
import java.util.TimerTask

/**
 * 人脸加入学习
 */
class FaceCreateActivity : BelvirexKtBaseActivity() {

    /**
     * Filled from the "deviceUid" extra in onCreate, or "" when that extra is missing; every
     * server call and device lookup uses it.
     */
    var deviceUid = ""

    private var mSettingHelper: SettingHelp? = null
    /**
     * Set in onCreate from NewDeviceConfig for this device. It picks addFace plus polling or
     * saveFaceFeatureInfo, the loading text, and whether leaving the screen deletes faceID.
     */
    private var showNewFace = true

    /* **************************************** 控件 **************************************** */
    private val ivFace by lazy { findViewById<ImageView>(R.id.iv_face) }
    private val etRemark by lazy { findViewById<EditText>(R.id.et_remark) }
    private val ivClear by lazy { findViewById<ImageView>(R.id.iv_clear) }
    private val tvSave by lazy { findViewById<TextView>(R.id.tv_save) }
    /**
     * Shows the validation message set by checkText; hidden when the remark is valid.
     */
    private val tvWarmMsg by lazy { findViewById<TextView>(R.id.tv_warm_message) }
    /**
     * Timer for the current polling run. A cancelled java.util.Timer cannot be scheduled again, so
     * each polling run gets a new instance.
     */
    private var timer = Timer()

    /* **************************************** 变量 **************************************** */
    private var addFaceStartTime = 0L
    private var faceUrl = ""
    private var facePath = ""
    /**
     * Passed as a string into SaveFaceData, and parsed as an Int only when the exit dialog deletes
     * it.
     */
    private var faceID = ""
    private var faceValue = ""
    private var objectKey = ""

    /**
     * 等待提示框
     */
    private val loadingDialog: LoadingNewDialog by lazy {
        // Lazy, so the message is fixed on first access, which happens only after onCreate has set
        // showNewFace.
        DialogHelper.showLoadingNewDialog(this, if (showNewFace) getString(R.string.check_face_ing) else getString(R.string.submit_ing))
    }

    /**
     * 退出提示框
     */
    private val exitDialog by lazy {
        // The second callback leaves through super.onBackPressedSupport, so it skips this class's
        // override, which would only reopen this dialog.
        CommonDialog(this,
                getString(R.string.confirm_exit),
                getString(R.string.exit_not_save),
                getString(R.string.confirm),
                getString(R.string.cancel),
                true,
                {},
                {
                    if (showNewFace) {
                        super.onBackPressedSupport()
                    } else {
                        try {
                            // An empty or non-numeric faceID throws NumberFormatException here; it
                            // is caught and printed, and the screen still closes.
                            mSettingHelper?.deleteFaceId(mutableListOf(faceID.toInt()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        super.onBackPressedSupport()
                    }
                })
    }

    /**
     * 定时检查人脸录入结果
     */
    private fun checkAddFaceProgress(faceId: Long) {
        // Start point of the 60-second limit checked in repeatCheckFace.
        addFaceStartTime = System.currentTimeMillis()
        // Cancelling first stops any earlier polling run, so only one loop queries the device.
        timer.cancel()
        timer = Timer()
        // Runs at once and then every 4000 ms on the timer thread. With the 60-second limit, the
        // timeout triggers on the first poll after 60 s, about the 16th or 17th.
        timer.schedule(object : TimerTask() {
            override fun run() {
                FacesManager.checkAddFaceProgress(this@FaceCreateActivity, deviceUid, faceId,
                        object : RxUtils.RequestResultListener<AddFaceProgressResult> {
                            // A request error ends polling; the user can press Save again to
                            // retry.
                            override fun onError(throwable: Throwable) {
                                loadingDialog.dismiss()
                                timer.cancel()
                                ToastUtil.showShort(R.string.check_face_error_retry)
                            }

                            override fun onFailure(code: String, s: String?) {
                                loadingDialog.dismiss()
                                timer.cancel()
                                ToastUtil.showShort(R.string.check_face_error_retry)
                            }

                            override fun onSuccess(response: AddFaceProgressResult) {
                                // A null or 0 status falls through to repeatCheckFace. A status of
                                // 1 is success and 2 is failure. Any other nonzero value stops
                                // polling without a message.
                                if (null != response.importStatus) {
                                    //0  进行中
                                    if (0 != response.importStatus) {
                                        loadingDialog.dismiss()
                                        timer.cancel()
                                        //1  已完成
                                        if (1 == response.importStatus) {
                                            ToastUtil.showShort(R.string.face_add_success)
                                            FacesManager.postUpdateFace()

                                            // finish() only schedules the close, so the success
                                            // event below is still reported.
                                            finish()

                                            val deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid)
                                            MainEventClsLogger.reportEvent("4", "known_facename_save_success", "known_facename", deviceInfo?.belvirexDeviceBean?.device_model
                                                    ?: "")
                                            return
                                        }
                                        // 2  失败
                                        if (2 == response.importStatus) {
                                            // Shows the server's own reason for the failed import.
                                            ToastUtil.showShort(response.mark)
                                        }
                                        return
                                    }
                                }
                                // Acts only once the time limit has passed; otherwise the next
                                // timer tick polls again.
                                repeatCheckFace(faceId)
                            }
                        })
            }
        }, 0, 4000)
    }

    /**
     * 文本检查
     */
    private fun checkText(origin: String): Boolean {
        // The TextWatcher passes untrimmed text and Save passes trimmed text. So "   " passes
        // while typing but is rejected here on Save.
        if (origin.isEmpty()) {
            tvWarmMsg.setText(R.string.input_face_remark)
            tvWarmMsg.visibility = View.VISIBLE
            etRemark.isSelected = true
            return false
        }
        // Example: 31 characters is rejected and 30 is accepted.
        if (origin.isNotEmpty() && origin.length > 30) {
            tvWarmMsg.setText(R.string.more_than_30_letters)

            tvWarmMsg.visibility = View.VISIBLE
            etRemark.isSelected = true
            return false
        }
        // Clears the error state set by the branches above.
        etRemark.isSelected = false
        tvWarmMsg.visibility = View.GONE

        return true
    }

    /**
     * Used only on the old path when FacesManager.groupId is null. The dialog is dismissed and
     * then shown again so it is showing while the list loads.
     */
    private fun getFaceGroupId() {
        loadingDialog.dismiss()
        loadingDialog.show()
        // Gives up only when there is no groupId and the message is non-empty. A null bean with an
        // empty message still goes on to submitData.
        FacesManager.getFaceList(this, deviceUid) { bean: FaceListBean?, s: String? ->
            if (bean?.groupId == null && !TextUtils.isEmpty(s)) {
                dismissLoading()
                ToastUtil.showShort(R.string.submit_failure_try_later)
            } else {
                submitData()
            }
        }
    }

    /**
     * Once 60 s have passed since checkAddFaceProgress began, it stops polling and deletes the
     * pending face with flag 1. It then tells the user to retry and reports a timeout event.
     */
    internal fun repeatCheckFace(faceId: Long) {
        if (System.currentTimeMillis() - addFaceStartTime > 60 * 1000L) {
            timer.cancel()
            // The loading dialog is closed whatever the delete result is; listeners get
            // postDeleteFace only on success.
            FacesManager.deleteFace(this, deviceUid, listOf(faceId), 1, object : RxUtils.RequestResultListener<NewBaseHeader> {
                override fun onSuccess(response: NewBaseHeader) {
                    loadingDialog.dismiss()
                    FacesManager.postDeleteFace()
                }

                override fun onFailure(code: String, s: String?) {
                    loadingDialog.dismiss()
                }

                override fun onError(throwable: Throwable) {
                    loadingDialog.dismiss()
                }

            })
            ToastUtil.showShort(R.string.check_face_error_retry)

            val deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid)
            // The failure label is the timeout text followed by the device model, or by nothing
            // when the device is unknown.
            MainEventClsLogger.reportEvent("4", "known_facename_save_fail", "known_facename", "超时：" + (deviceInfo?.belvirexDeviceBean?.device_model
                    ?: ""))
            return
        }
    }

    /**
     * Callers must have validated the remark with checkText first; the trimmed remark is what gets
     * sent.
     */
    private fun submitData() {
        loadingDialog.show()
        if (showNewFace) {
            FacesManager.addFace(this, deviceUid, etRemark.text.toString().trim(), objectKey,
                    object : RxUtils.RequestResultListener<AddFaceResult> {

                        override fun onError(throwable: Throwable) {
                            loadingDialog.dismiss()
                            ToastUtil.showShort(R.string.face_add_fail)
                            finish()
                        }

                        override fun onFailure(code: String, s: String?) {
                            loadingDialog.dismiss()
                            val deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid)
                            MainEventClsLogger.reportEvent("4", "known_facename_save_fail", "known_facename", "$s ：" + (deviceInfo?.belvirexDeviceBean?.device_model
                                    ?: ""))
                            // The duplicate-name code keeps the screen open so the user can choose
                            // another name. Any other failure shows the server text and closes the
                            // screen.
                            if ("E_006_085" == code) {
                                ToastUtil.showShort(R.string.name_same_try_other)
                            } else {
                                ToastUtil.showShort(s ?: "")
                                finish()
                            }
                        }

                        override fun onSuccess(response: AddFaceResult) {
                            // Polling starts only when the response carries a faceId.
                            response.faceId?.let {
                                checkAddFaceProgress(it)
                            }
                        }
                    })
        } else {
            // Built from the extras, the trimmed remark and the cached FacesManager.groupId, which
            // the Save handler tries to fill via getFaceGroupId beforehand.
            val faceData = SaveFaceData(faceValue,
                    etRemark.text.toString().trim(), faceID, objectKey, FacesManager.groupId)
            FacesManager.saveFaceFeatureInfo(this, deviceUid, faceData,
                    object : RxUtils.RequestResultListener<NewBaseHeader> {
                        override fun onSuccess(response: NewBaseHeader?) {
                            loadingDialog.dismiss()
                            ToastUtil.showShort(R.string.face_add_success)
                            FacesManager.postUpdateFace()
                            finish()
                        }

                        override fun onFailure(code: String?, s: String?) {
                            loadingDialog.dismiss()
                            // Same handling as the new path: keep the screen open for a duplicate
                            // name, close it for any other failure.
                            if ("E_006_085" == code) {
                                ToastUtil.showShort(R.string.name_same_try_other)
                            } else {
                                ToastUtil.showShort(s ?: "")
                                finish()
                            }
                        }

                        override fun onError(throwable: Throwable?) {
                            loadingDialog.dismiss()
                            ToastUtil.showShort(R.string.face_add_fail)
                            finish()
                        }

                    })
        }
    }

    /**
     * 手机后退键
     */
    override fun onBackPressedSupport() {
        // The hardware back key never closes the screen directly; leaving goes through exitDialog.
        exitDialog.show()
        MainEventClsLogger.reportEvent("2", "known_facename_back", "known_facename")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //竖屏展示
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_face_create)

        findViewById<TitleBar>(R.id.title_bar).setOnBackPress { onBackPressed() }
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon and the Save highlight both follow whether the field has any
                // text.
                ivClear.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
                tvSave.isSelected = s != null && s.isNotEmpty()
                checkText(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Missing extras become "". The short start overload leaves faceUrl, faceID and faceValue
        // empty.
        intent?.let {
            faceUrl = it.getStringExtra("faceUrl") ?: ""
            facePath = it.getStringExtra("facePath") ?: ""
            faceID = it.getStringExtra("faceID") ?: ""
            faceValue = it.getStringExtra("faceValue") ?: ""
            deviceUid = it.getStringExtra("deviceUid") ?: ""
            objectKey = it.getStringExtra("objectKey") ?: ""
        }

        // Must run before Save can be pressed, because the submit path and the lazy dialog text
        // depend on it.
        showNewFace = NewDeviceConfig.showNewFace(MainPageHelper.getDeviceInfoById(deviceUid))
        mSettingHelper = SettingHelp(MainPageHelper.getDeviceInfoById(deviceUid))

        // The preview is loaded from the local facePath, not from faceUrl.
        Glide.with(this).load(facePath).into(ivFace)
        tvSave.setOnClickListener {
            MainEventClsLogger.reportEvent("2", "known_facename_save", "known_facename")
            if (NetworkUtil.isAvailable()) {
                // Saving goes ahead only when CommonUiHelper.interruptOverClick returns true.
                if (CommonUiHelper.interruptOverClick()) {
                    val remarkName = etRemark.text.toString().trim()
                    if (checkText(remarkName)) {
                        if (showNewFace) {
                            submitData()
                        } else {
                            // The old path needs a group id inside SaveFaceData, so the face list
                            // is fetched first when it is not cached.
                            if (null == FacesManager.groupId) {
                                getFaceGroupId()
                            } else {
                                submitData()
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showShort(R.string.please_check_network)
            }
        }

        ivClear.setOnClickListener { etRemark.setText("") }

        MainEventClsLogger.reportEvent("0", "known_facename_enter", "known_facename")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any polling run still active, so no further status requests start after the
        // activity is destroyed.
        timer.cancel()
    }

    /**
     * Two entry points that differ only in which extras they supply.
     */
    companion object {
        /**
         * 跳转
         */
        @JvmStatic
        fun start(context: Context, deviceUid: String, faceUrl: String,
                  facePath: String, objectKey: String,
                  faceID: String, faceValue: String) {
            // Full variant that supplies every extra onCreate reads, including faceID and
            // faceValue, which the old save path uses.
            context.startActivity(Intent(context, FaceCreateActivity::class.java)
                    .putExtra("faceUrl", faceUrl)
                    .putExtra("facePath", facePath)
                    .putExtra("faceID", faceID)
                    .putExtra("faceValue", faceValue)
                    .putExtra("deviceUid", deviceUid)
                    .putExtra("objectKey", objectKey)
            )
        }

        /**
         * Short variant with only the device, object key and image path, which is enough for
         * addFace on the new path.
         */
        @JvmStatic
        fun start(context: Context, deviceUid: String, objectKey: String, facePath: String) {
            context.startActivity(Intent(context, FaceCreateActivity::class.java)
                    .putExtra("deviceUid", deviceUid)
                    .putExtra("objectKey", objectKey)
                    .putExtra("facePath", facePath)
            )
        }
    }
}
