/*
 * Runs one diagnosis session for a device, either remotely through backend polling or locally
 * through a TCP proxy, and moves the screen through three phases: ready, waiting and diagnosing.
 * onCreate reads the launch extras and wires the buttons. initStatus then restores any session
 * already in progress from the shared onLineDeviceInfo. The start button leads to reportCode,
 * which either begins polling with queryStatusLoop or starts TcpProxyServer, whose callbacks are
 * registered in registerTcpServer. Both routes feed backend status codes into
 * onDiagnosisStatusChange, which updates the countdown and dialogs and posts the cached device
 * info on EventBus. Every close path ends in closeDiagnostic, which reports the final status and
 * tears down.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.belvirex.basic.util.StatusBarUtil
import com.belvirex.biz_dm.bean.DeviceDiagnosisStatus
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.lib_common_ui.dialog.CommonDialog1
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.diagnosis.tcp.TcpProxyServer
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.CountDownTrigger
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.DiagnosisDataManager
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.HourSelectedDialog
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityDiagnoticProcessBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import org.greenrobot.eventbus.EventBus

class DiagnosticProcessActivity : BelvirexKtBaseActivity() {
    val TAG = "DPA"

    internal var remote: Boolean = false
    internal var uid: String = ""
    private var deviceModel: String = ""
    private var deviceIp: String = ""
    internal var code = ""
    /**
     * Session length in seconds. The default of 7200 is two hours, matching the fallback used for
     * authTime in initStatus.
     */
    internal var duration = 2 * 60 * 60L

    private val countDownTrigger by lazy { CountDownTrigger() }
    /**
     * One dialog instance is shown and dismissed around each backend request, so every show needs
     * a matching dismiss on each callback path.
     */
    internal val loadingDialog by lazy {
        DialogHelper.showLoadingNewDialog(this, getString(R.string.dialog_loading))
    }
    private var isOnBackground = false

    private val eventBroadcastReceiver by lazy { EventBroadcastReceiver(this) }
    private val intentFilter by lazy { newIntentFilter() }

    /**
     * Opened by the close button. Confirming reports status 5 through closeDiagnostic.
     */
    private val closeDialog by lazy {
        CommonDialog(
                this,
                getString(R.string.ready_to_close),
                getString(R.string.close_diagnosis_tips),
                getString(R.string.confirm),
                getString(R.string.cancel),
                false,
                0,
                {},
                { closeDiagnostic(5) },
                true
        )
    }

    /**
     * Opened by back in local mode while waiting for a connection. Confirming reports status 5,
     * the same as a normal close.
     */
    private val offlineLivingDialog by lazy {
        CommonDialog(
                this,
                getString(R.string.ready_to_leave),
                getString(R.string.leave_tips),
                getString(R.string.confirm),
                getString(R.string.cancel),
                false,
                0,
                {},
                { closeDiagnostic(5) },
                true
        )
    }

    /**
     * Opened by back in local mode during an active diagnosis. It also reports status 5 on
     * confirm.
     */
    private val offlineDiagnosticLivingDialog by lazy {
        CommonDialog(
                this,
                getString(R.string.ready_to_leave),
                getString(R.string.leave_diagnostic_tips),
                getString(R.string.confirm),
                getString(R.string.cancel),
                false,
                0,
                {},
                { closeDiagnostic(5) },
                true)
    }

    /**
     * Shown when the countdown finishes or the backend reports status 7. It cannot be cancelled,
     * so the user has to close it, and closing reports status 7.
     */
    private val timeOutDialog by lazy {
        CommonDialog1(
            this,
            getString(R.string.remind_timeout),
            getString(R.string.remind_timeout_tips),
            getString(R.string.close),
            {
                closeDiagnostic(7)
            }).apply {
            setCancelable(false)
        }
    }
    /**
     * Shown for backend statuses 4, 5 and 6. Its button only finishes the screen and sends no
     * further report.
     */
    private val diagnosticFinishDialog by lazy {
        CommonDialog1(this,
            getString(R.string.diagnosis_finish),
            getString(R.string.diagnosis_finish_tips),
            getString(R.string.close),
            { finish() }).apply { setCancelable(false) }
    }

    /**
     * Shown on return from background during a local session. Its button finishes the screen only
     * after a proxy disconnect callback has set disconnected.
     */
    internal val diagnosticInterruptDialog by lazy {
        CommonDialog1(this,
            getString(R.string.diagnostic_interrupt),
            getString(R.string.diagnostic_interrupt_tips),
            getString(R.string.close),
            { if (disconnected) finish() }).apply { setCancelable(false) }
    }

    private val editDialog by lazy { HourSelectedDialog().apply { setOnItemSelected(HourSelectedListener(this@DiagnosticProcessActivity)) } }

    /**
     * An empty or null message from the backend means success. In remote mode the cached info is
     * always marked 5 and posted, even when the status passed in is 7. In local mode the proxy
     * gets the finish data, and its stop is posted 2000 ms later on the title bar's handler rather
     * than run at once. On failure the message is toasted and the screen stays open.
     */
    private fun closeDiagnostic(status: Int) {
        loadingDialog.show()
        DiagnosisDataManager.modifyDiagnosticInformation(this, uid, status, code) {
            loadingDialog.dismiss()
            if (it.isNullOrEmpty()) {
                countDownTrigger.cancel()
                if (remote) {
                    onLineDeviceInfo?.diagnosisStatus = 5
                    EventBus.getDefault().post(onLineDeviceInfo)
                } else {
                    TcpProxyServer.sendFinishedData(uid, code)
                    binding.titleBar.postDelayed({ TcpProxyServer.stop() }, 2000)
                }
                finish()

            } else {
                ToastUtil.showShort(it)
            }
        }
    }

    internal lateinit var binding: ActivityDiagnoticProcessBinding

    /**
     * Only remote mode restores a running session. If info is null, neither branch matches, so
     * only the tips and code are set.
     */
    private fun initStatus() {
        val info = onLineDeviceInfo
        code = intent.getStringExtra("code") ?: ""
        if (remote) {
            // The backend status is checked against the UI phase constants 0..2 here. Any value in
            // that range counts as an issued code that has not yet started.
            if (info?.diagnosisStatus in DIAGNOSIS_STATUS_READY..DIAGNOSIS_STATUS_DIAGNOSTIC) {
                duration = info?.authTime ?: 7200L
                setTime()
                setCode()
                binding.status = DIAGNOSIS_STATUS_WAITING
                queryStatusLoop()
                setRemoteTipsAndIllustrate()
                return
            } else if (info != null && info.diagnosisStatus == 3) {
                binding.status = DIAGNOSIS_STATUS_DIAGNOSTIC
                setCode()
                val current = System.currentTimeMillis() / 1000
                // Remaining seconds are authTime minus the time elapsed since newDiagTimeStamp.
                // For example, authTime 7200 with a start 1000 s ago gives 6200, and the countdown
                // starts from 6200.
                duration = (info.authTime
                    ?: 0) - (current - (info.newDiagTimeStamp ?: 0))
                // If time has already run out, no countdown starts. The label keeps the text set
                // in onCreate from the default duration.
                if (duration > 0) {
                    setTime()
                    binding.tvTime.setTextColor(Color.parseColor("#FF3B38"))
                    countDownTrigger.startCountDown(duration)
                }
                queryStatusLoop()
                setRemoteTipsAndIllustrate()
                return
            }
        }
        setRemoteTipsAndIllustrate()
        setCode()
    }

    /**
     * Used to skip repeated status reports, because polling delivers the same status every 2 s. It
     * starts at 0, so a first report of 0 is ignored.
     */
    private var lastStatus = 0

    /**
     * Maps backend status codes to the screen: 3 starts the red countdown, 4 to 6 stop it and show
     * the finish dialog, and 7 shows the timeout dialog. Each new status is also written to the
     * cached info and posted on EventBus.
     */
    private fun onDiagnosisStatusChange(status: Int) {
        if (lastStatus == status) return
        lastStatus = status
        onLineDeviceInfo?.diagnosisStatus = status
        onLineDeviceInfo?.apply { EventBus.getDefault().post(this) }
        when (status) {
            3 -> {
                binding.status = DIAGNOSIS_STATUS_DIAGNOSTIC
                binding.tvTime.setTextColor(Color.parseColor("#FF3B38"))
                countDownTrigger.startCountDown(duration)
            }
            4, 5, 6 -> {
                countDownTrigger.cancel()
                binding.tvTime.setTextColor(Color.parseColor("#666666"))
                diagnosticFinishDialog.show()
            }
            7 -> {
                timeOutDialog.show()
            }
        }
        setRemoteTipsAndIllustrate()
    }

    /**
     * The anonymous callback passes itself back into getDiagnosisStatus, which keeps a single
     * request chain going. The check on isDestroyed and isFinishing is what ends that chain once
     * the screen closes.
     */
    private fun queryStatusLoop() {
        DiagnosisDataManager.getDiagnosisStatus(this,
            uid,
            object : DiagnosisDataManager.QueryResult {
                override fun onResult(info: DeviceDiagnosisStatus?) {
                    if (isDestroyed || isFinishing) return
                    info?.diagnosisStatus?.apply {
                        onDiagnosisStatusChange(this.toInt())
                        onLineDeviceInfo?.newDiagTimeStamp = info.newDiagTimeStamp
                        onLineDeviceInfo?.authTime = info.authTime
                        onLineDeviceInfo?.code = info.authorizationCode
                    }
                    // Keep polling every 2 seconds until the diagnosis has ended
                    val status = info?.diagnosisStatus?.toInt() ?: 0
                    // A null info or null status counts as 0, so polling also continues when the
                    // response is empty.
                    if (status <= 3) binding.titleBar.postDelayed({
                        DiagnosisDataManager.getDiagnosisStatus(
                            this@DiagnosticProcessActivity,
                            uid,
                            this
                        )
                    }, 2000)
                }
            })
    }

    /**
     * Proxy status changes go to the same handler that remote polling uses. A disconnect from
     * either the platform or the device sets the flag read by the interrupt dialog.
     */
    private fun registerTcpServer() {
        TcpProxyServer.setOnStatusChange(::onDiagnosisStatusChange)
        TcpProxyServer.setOnPlatformDisconnect { disconnected = true }
        TcpProxyServer.setOnDeviceDisconnect { disconnected = true }
    }
    internal var disconnected = false

    /**
     * A null or empty msg means the code was accepted. In remote mode the screen switches to
     * waiting, the cached status is reset to 0, and polling starts. In local mode the response
     * must carry both url and port. The proxy is then started and the device is asked to connect
     * with the same code and duration. If either value is missing, nothing more happens after the
     * loading dialog closes.
     */
    private fun reportCode() {
        DiagnosisDataManager.reportDiagnosisCode(this,
            remote,
            uid,
            deviceModel,
            duration,
            code) { msg, response ->
            loadingDialog.dismiss()
            if (msg.isNullOrEmpty()) {
                if (remote) {
                    binding.status = DIAGNOSIS_STATUS_WAITING
                    setRemoteTipsAndIllustrate()
                    onLineDeviceInfo?.diagnosisStatus = 0
                    onLineDeviceInfo?.apply { EventBus.getDefault().post(this) }
                    queryStatusLoop()
                } else {
                    val url = response?.url
                    val port = response?.port
                    if (!url.isNullOrEmpty() && port != null) {
                        registerTcpServer()
                        TcpProxyServer.start(url, port)
                        loadingDialog.show()
                        DiagnosisDataManager.letDevice2Connected(true, deviceIp, code, duration, ReportCodeConnectCallback(this))
                    }
                }
            } else {
                // This error code is answered by leaving the screen. Any other error only shows
                // its message.
                if (response?.error_code == "E_000_011") {
                    ToastUtil.showShort(R.string.code_is_repeat)
                    finish()
                } else {
                    ToastUtil.showShort(msg)
                }
            }
        }
    }

    /**
     * Codes shorter than six characters leave the digit views unchanged, and any characters after
     * the sixth are not shown.
     */
    private fun setCode() {
        if (code.length < 6) return
        binding.apply {
            tvCode1.text = code.first().toString()
            tvCode2.text = code[1].toString()
            tvCode3.text = code[2].toString()
            tvCode4.text = code[3].toString()
            tvCode5.text = code[4].toString()
            tvCode6.text = code[5].toString()
        }
    }

    /**
     * Picks the tip and explanation text from the current UI phase and the mode. Only the ready
     * phase shows the same text in both modes.
     */
    internal fun setRemoteTipsAndIllustrate() {
        when (binding.status) {
            DIAGNOSIS_STATUS_READY -> {
                binding.tvIllustrateDetail.setText(R.string.illustrate_detail)
            }
            DIAGNOSIS_STATUS_WAITING -> {
                if (remote) {
                    binding.tvWaitingTips.setText(R.string.waiting_diagnosis_close_not_interrupt)
                    binding.tvIllustrateDetail.setText(R.string.illustrate_remote_wait_connected)
                } else {
                    binding.tvWaitingTips.setText(R.string.waiting_diagnosis_close_interrupt)
                    binding.tvIllustrateDetail.setText(R.string.illustrate_local_wait_connected)
                }
            }
            DIAGNOSIS_STATUS_DIAGNOSTIC -> {
                if (remote) {
                    binding.tvDiagnosisTip.setText(R.string.diagnosis_ing)
                    binding.tvIllustrateDetail.setText(R.string.illustrate_detail_diagnosis_remote)
                } else {
                    binding.tvDiagnosisTip.setText(R.string.diagnostic_not_live_and_change_network)
                    binding.tvIllustrateDetail.setText(R.string.illustrate_detail_diagnosis_local)
                }
            }
        }
    }

    internal fun setTime() {
        binding.tvTime.text = DiagnosisDataManager.formatTime(duration)
    }

    /**
     * Local mode needs Wi-Fi before reporting. Without it the loading dialog is closed again and a
     * toast is shown.
     */
    private fun startDiagnosis() {
        loadingDialog.show()
        if (remote)
            reportCode()
        else {
            if (!NetworkUtil.isWifiNetwork(this)) {
                loadingDialog.dismiss()
                ToastUtil.showShort(R.string.wifi_not_open_tips1)
            } else
                reportCode()
        }
    }

    /**
     * Clears every proxy callback so the proxy stops calling into this activity after it is
     * destroyed.
     */
    private fun unRegisterTcpServer() {
        TcpProxyServer.setOnStatusChange(null)
        TcpProxyServer.setOnPlatformDisconnect(null)
        TcpProxyServer.setOnDeviceDisconnect(null)
        TcpProxyServer.apply { setOnDeviceConnected(null) }
    }

    /**
     * These constants are UI phases stored in binding.status. They are separate from the backend
     * status codes 3 to 7 handled in onDiagnosisStatusChange.
     */
    companion object {
        const val DIAGNOSIS_STATUS_READY = 0
        const val DIAGNOSIS_STATUS_WAITING = 1
        const val DIAGNOSIS_STATUS_DIAGNOSTIC = 2

        /**
         * Shared across instances. It must be set before launch for initStatus to restore a remote
         * session, and this screen updates it in place and posts it on EventBus.
         */
        var onLineDeviceInfo: BoundDeviceInfo? = null

        @JvmStatic
        fun start(
            context: Context,
            remote: Boolean,
            uid: String,
            deviceModel: String,
            ip: String,
            code: String? = null,
        ) {
            // The code extra is only added when it is non-empty, so initStatus then reads an empty
            // code.
            context.startActivity(Intent(context, DiagnosticProcessActivity::class.java).putExtra("remote", remote)
                .putExtra("uid", uid)
                .putExtra("deviceModel", deviceModel)
                .putExtra("deviceIp", ip)
                .apply { if (!code.isNullOrEmpty()) putExtra("code", code) })
        }

    }

    override fun onBackPressedSupport() {
        // In local mode, leaving while waiting or diagnosing needs confirmation, because
        // confirming closes the session. Otherwise back behaves normally.
        if (!remote && binding.status in DIAGNOSIS_STATUS_WAITING..DIAGNOSIS_STATUS_DIAGNOSTIC) {
            when (binding.status) {
                DIAGNOSIS_STATUS_WAITING -> {
                    offlineLivingDialog.show()
                }
                DIAGNOSIS_STATUS_DIAGNOSTIC -> {
                    offlineDiagnosticLivingDialog.show()
                }
            }
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setStatusBarTextColorBlack(this)
        remote = intent.getBooleanExtra("remote", false)
        // The receiver is only registered in local mode, and onDestroy unregisters it under the
        // same condition, so the two checks must stay matched.
        if (!remote) {
            TcpProxyServer.checkPort()
            if (Build.VERSION.SDK_INT >= 26) {
                registerReceiver(eventBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else registerReceiver(eventBroadcastReceiver, intentFilter)
        }
        uid = intent.getStringExtra("uid") ?: ""
        deviceModel = intent.getStringExtra("deviceModel") ?: ""
        deviceIp = intent.getStringExtra("deviceIp") ?: ""
        // binding must be assigned before any code below touches it, including setTime and
        // initStatus.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diagnotic_process)
        binding.titleBar.setOnBackPress { onBackPressed() }
        binding.bgDuration.setOnClickListener {
            editDialog.show(supportFragmentManager, "tag")
        }
        binding.tvOpenDiagnosis.setOnClickListener {
            startDiagnosis()
        }
        Glide.with(this).asGif().load(R.drawable.ic_diagnosis_waiting).into(binding.ivWaiting)
        binding.tvCloseDiagnosis.setOnClickListener { closeDialog.show() }
        // The countdown callbacks are wired before initStatus, which may start the countdown.
        countDownTrigger.setOnTimerTrigger { binding.tvTime.text = it }
        countDownTrigger.setOnFinish { timeOutDialog.show() }
        // This shows the default duration first. initStatus may then replace it with the backend's
        // authTime.
        setTime()
        initStatus()
    }

    override fun onDestroy() {
        if (!remote) unregisterReceiver(eventBroadcastReceiver)
        countDownTrigger.cancel()
        countDownTrigger.setOnTimerTrigger(null)
        countDownTrigger.setOnFinish(null)
        unRegisterTcpServer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Returning from background during a local waiting or diagnosing phase shows the interrupt
        // dialog. The flag is set in onStop and cleared here.
        if (isOnBackground && !remote && binding.status in DIAGNOSIS_STATUS_WAITING..DIAGNOSIS_STATUS_DIAGNOSTIC)
            diagnosticInterruptDialog.show()
        isOnBackground = false
    }

    override fun onStop() {
        super.onStop()
        isOnBackground = true
    }
}
