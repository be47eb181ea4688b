/*
 * Shows instructions before a diagnostic session. Tapping the get-code button requests a diagnosis
 * code for the uid passed in the intent. On success, it forwards the intent's device extras plus
 * the code to DiagnosticProcessActivity and closes itself. The two start overloads build the
 * intent from either a LAN device or a bound device. Each overload first writes the static
 * DiagnosticProcessActivity.onLineDeviceInfo, so that field reflects the latest launch. The extra
 * keys written in start must match the keys read in getCode and toDiagnostic.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.view.TitleBar
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.DiagnosisDataManager
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper

class DiagnosticStartInstructionActivity : BelvirexKtBaseActivity() {

    /**
     * Built on first access; shown before the request and dismissed in its callback whatever the
     * outcome.
     */
    private val loadingDialog: LoadingNewDialog by lazy { DialogHelper.showLoadingNewDialog(this, getString(R.string.dialog_loading)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnosis_start_instruction)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setOnBackPress {
            onBackPressed()
        }
        findViewById<View>(R.id.tv_get_code).setOnClickListener {
            getCode()
        }
    }

    private fun getCode(){
        // A missing uid becomes an empty string and the request is still sent.
        val uid = intent.getStringExtra("uid") ?: ""
        loadingDialog.show()
        DiagnosisDataManager.getDiagnosisCode(this@DiagnosticStartInstructionActivity, uid) { error, code ->
            loadingDialog.dismiss()
            // A non-empty code takes priority even if an error is also given. Otherwise the error
            // is toasted, or an empty string if the error is null.
            if (!code.isNullOrEmpty()) {
                toDiagnostic(code)
            } else {
                ToastUtil.showShort(error ?: "")
            }
        }
    }

    private fun toDiagnostic(code: String) {
        val uid = intent.getStringExtra("uid") ?: ""
        // Defaults to false when the extra is absent, so the session is treated as local.
        val isRemote = intent.getBooleanExtra("remote", false)
        val productName = intent.getStringExtra("deviceModel") ?: ""
        val deviceIp = intent.getStringExtra("deviceIp") ?: ""
        DiagnosticProcessActivity.start(
            this@DiagnosticStartInstructionActivity,
            isRemote,
            uid,
            productName,
            deviceIp,
            code
        )
        // Finishing means back from the process screen skips this instructions page.
        finish()
    }

    companion object{
        //局域网设备
        @JvmStatic
        fun start(context: Context, lanDeviceInfo: LanDeviceInfo) {
            // LAN entry always clears the shared online device and marks the launch as not remote.
            DiagnosticProcessActivity.onLineDeviceInfo = null
            val intent =
                Intent(context, DiagnosticStartInstructionActivity::class.java)
            intent.putExtra("uid", lanDeviceInfo.deviceUID)
            intent.putExtra("remote", false)
            intent.putExtra("deviceModel", lanDeviceInfo.product_name)
            intent.putExtra("deviceIp", lanDeviceInfo.ip)
            intent.putExtra("port", lanDeviceInfo.port)
            context.startActivity(intent)
        }

        //在线设备
        @JvmStatic
        fun start(context: Context, isRemote: Boolean, deviceInfo: BoundDeviceInfo) {
            // Only a remote launch keeps the bound device in the shared static field. A local
            // launch clears it, so stale data from an earlier remote session is not carried over.
            if (isRemote) {
                DiagnosticProcessActivity.onLineDeviceInfo = deviceInfo
            }else{
                DiagnosticProcessActivity.onLineDeviceInfo = null
            }

            val intent =
                Intent(context, DiagnosticStartInstructionActivity::class.java)
            intent.putExtra("uid", deviceInfo.uid)
            intent.putExtra("remote", isRemote)
            intent.putExtra("deviceModel", deviceInfo.deviceModel)
            intent.putExtra("deviceIp", deviceInfo.deviceIp)
            intent.putExtra("port", deviceInfo.port)
            context.startActivity(intent)
        }


    }

}
