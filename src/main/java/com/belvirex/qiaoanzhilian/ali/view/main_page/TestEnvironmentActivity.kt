/*
 * A debug screen where a tester picks the main and ad server environments, edits the request
 * header lists for each, and flips switches for logging, naked stream, HTTP encryption and RTC
 * tests. onCreate loads every value from EnvironmentConfig into the activity's fields, adapters
 * and views. The list dialogs and the add-header dialogs are handed the activity itself. Switch
 * taps are written to the config at once. The server paths, the headers and the enable flag are
 * stored only by doSave, which also clears cached account and device data and then restarts the
 * process.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.util.CameraVideoUtils
import com.belvirex.basic.data.prefs.EnvironmentConfig
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.common.AccountManager
import com.belvirex.common.ali.SDKInitHelper
import com.belvirex.lib_common_ui.dialog.CommonBottomDialog
import com.belvirex.lib_common_ui.dialog.CommonCenterDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.BelvirexApplication
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityTestEnvironmentBinding

class TestEnvironmentActivity : BelvirexKtBaseActivity() {
    companion object {
        /**
         * Tags for showing dialogs on supportFragmentManager; each of the four dialogs has its own
         * tag.
         */
        const val DIALOG_TAG = "dialog_tag"
        const val HEADER_TAG = "header_dialog_tag"
        //广告
        const val AD_DIALOG_TAG = "ad_dialog_tag"
        const val AD_HEADER_TAG = "ad_header_dialog_tag"
        @JvmStatic
        fun start(context: Context) {
            // The Intent carries no extras, because onCreate reads all of its state from
            // EnvironmentConfig.
            Intent(context, TestEnvironmentActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }
    /**
     * 环境列表
     */
    val adapter: ServerListAdapter by lazy {
        // Built on first access; the click listener receives both the activity and this adapter.
        ServerListAdapter(this).apply {
            setOnItemClickListener(ServerItemClickListener(this@TestEnvironmentActivity, this))
        }
    }
    /**
     * header参数
     */
    val headerAdapter: HeaderListAdapter by lazy {
        HeaderListAdapter(this)
    }
    val adAdapter: AdServerListAdapter by lazy {
        AdServerListAdapter(this).apply {
            setOnItemClickListener(AdServerItemClickListener(this@TestEnvironmentActivity, this))
        }
    }
    /**
     * header参数
     */
    val adHeaderAdapter: AdHeaderListAdapter by lazy {
        AdHeaderListAdapter(this)
    }
    /**
     * 环境切换dialog
     */
    private val bottomEnvironmentDialog: CommonBottomDialog by lazy {
        // Both bottom dialogs use the dialog_bottom_list layout, and only the init view object
        // passed in differs between them.
        CommonBottomDialog(R.layout.dialog_bottom_list).apply {
            setInitView(ServerDialogInitView(this@TestEnvironmentActivity, this))
        }
    }
    private val adBottomEnvironmentDialog: CommonBottomDialog by lazy {
        CommonBottomDialog(R.layout.dialog_bottom_list).apply {
            setInitView(AdServerDialogInitView(this@TestEnvironmentActivity, this))
        }
    }
    /**
     * header添加dialog
     */
    private val addHeaderDialog: CommonCenterDialog by lazy {
        // Both center dialogs share the dialog_add_header layout; the callback object is the only
        // difference between them.
        CommonCenterDialog(R.layout.dialog_add_header, AddHeaderCallback(this))
    }
    private val addAdHeaderDialog: CommonCenterDialog by lazy {
        CommonCenterDialog(R.layout.dialog_add_header, AddAdHeaderCallback(this))
    }

    lateinit var binding: ActivityTestEnvironmentBinding
    /**
     * onCreate copies selectedServer into this field before the empty fallback, and
     * showBottomDialog refreshes it from the path text field.
     */
    var selectedServer = ""//当前选中的环境
    var dialogSelectedServer = ""//弹窗中选中的环境
    /**
     * Held only in memory until doSave passes it to setEnable.
     */
    private var enable = false//切换条件是否开启
    /**
     * Flipped by tvEdit, followed by a full notifyDataSetChanged so every header row rebinds.
     */
    var edit = false//header参数是否可编辑
    var adSelectedServer = ""//当前选中的环境
    var adDialogSelectedServer = ""//弹窗中选中的环境
    var adEdit = false//header参数是否可编辑
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any listener below, since every one of them reads the lateinit binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_environment)
        binding.titleBar.setOnBackPress { finish() }
        binding.ivSwitch.setOnClickListener { enableOrDisable() }
        binding.tvSwitch.setOnClickListener { showBottomDialog() }
        binding.tvAdSwitch.setOnClickListener { showAdBottomDialog() }
        binding.btnTLog.setOnClickListener {
            ToastUtil.showShort("设置成功")
            // The selection is flipped first, so the config, ComponentManager and the SDK debug
            // flag all receive the same new value. The toast appears before the change is made.
            binding.btnTLog.isSelected = !binding.btnTLog.isSelected
            EnvironmentConfig.setTLog(binding.btnTLog.isSelected)
            ComponentManager.setTLog(true, binding.btnTLog.isSelected)
            SDKInitHelper.setDebug(binding.btnTLog.isSelected)
        }
        binding.nakedFlowIv.setOnClickListener {
            ToastUtil.showShort("设置成功")
            binding.nakedFlowIv.isSelected = !binding.nakedFlowIv.isSelected

            // Applied to the stream utility and the config at once, without waiting for Save.
            CameraVideoUtils.setNakedStreamSwitch(binding.nakedFlowIv.isSelected)
            EnvironmentConfig.nakedFlow = binding.nakedFlowIv.isSelected
        }

        binding.ivHttpEncrypt.setOnClickListener {
            binding.ivHttpEncrypt.isSelected = !binding.ivHttpEncrypt.isSelected
            EnvironmentConfig.setHttpEncrypt(binding.ivHttpEncrypt.isSelected)
            // The new encryption choice is both persisted and pushed to the live network service.
            val networkService = LiveServiceFactory.getNetworkService()
            networkService.setUserEnableEncrypt(binding.ivHttpEncrypt.isSelected)
        }

        binding.tvSave.setOnClickListener { doSave() }
        binding.tvEdit.setOnClickListener {
            edit = !edit
            headerAdapter.notifyDataSetChanged()
        }
        binding.tvAdEdit.setOnClickListener {
            adEdit = !adEdit
            adHeaderAdapter.notifyDataSetChanged()
        }
        binding.tvAdd.setOnClickListener { showAddHeaderDialog() }
        binding.tvAdAdd.setOnClickListener { showAddAdHeaderDialog() }
        selectedServer = EnvironmentConfig.currentEnvironment
        dialogSelectedServer = selectedServer
        if (selectedServer.isEmpty()) {
            // If no environment was saved, the first entry's second element is shown. first()
            // throws if dataList is empty. dialogSelectedServer stays empty in this case, because
            // it was copied before the fallback.
            selectedServer = EnvironmentConfig.dataList.first().second
        }
        binding.rlvHeader.adapter = headerAdapter
        headerAdapter.dataList = EnvironmentConfig.headers
        enable = EnvironmentConfig.enabled
        // The path field shows the resolved server; doSave later reads it back from this field,
        // not from selectedServer.
        binding.etMainPath.text = SpannableStringBuilder(selectedServer)

        adSelectedServer = EnvironmentConfig.adCurrentEnvironment
        adDialogSelectedServer = adSelectedServer
        if (adSelectedServer.isEmpty()) {
            // Same fallback for the ad list; adDataList must not be empty.
            adSelectedServer = EnvironmentConfig.adDataList.first().second
        }
        binding.adRlvHeader.adapter = adHeaderAdapter
        adHeaderAdapter.dataList = EnvironmentConfig.adHeaders
        binding.etAdPath.text = SpannableStringBuilder(adSelectedServer)

        // The switch icon is the only visible sign of the enable flag, and enableOrDisable keeps
        // it in step.
        binding.ivSwitch.setImageResource(if (enable) R.drawable.icon_turn_on_blue else R.drawable.icon_turn_off_blue)
        binding.btnTLog.isSelected = EnvironmentConfig.tLog
        binding.nakedFlowIv.isSelected = EnvironmentConfig.nakedFlow
        binding.ivHttpEncrypt.isSelected = EnvironmentConfig.isHttpEncrypt

        binding.ivRtcTest.isSelected = EnvironmentConfig.rtcP2PTest
        binding.ivRtcTest.setOnClickListener {
            // The new state is computed once and reused for the view, the config and the live
            // service.
            val selected = !binding.ivRtcTest.isSelected
            binding.ivRtcTest.isSelected = selected
            EnvironmentConfig.rtcP2PTest = selected
            val liveService = LiveServiceFactory.getLiveService()
            // setRtcEnvironment takes both flags, so the dump flag is read back from the config.
            liveService.setRtcEnvironment(selected, EnvironmentConfig.rtcP2PDump)
        }
        binding.ivRtcDump.isSelected = EnvironmentConfig.rtcP2PDump
        binding.ivRtcDump.setOnClickListener {
            val selected = !binding.ivRtcDump.isSelected
            binding.ivRtcDump.isSelected = selected
            EnvironmentConfig.rtcP2PDump = selected
            val liveService = LiveServiceFactory.getLiveService()
            liveService.setRtcEnvironment(EnvironmentConfig.rtcP2PTest, selected)
        }
        // Restarts without saving; the RTC flags were already stored by their own listeners.
        binding.ivRtcRestart.setOnClickListener { restartByKillProcess() }

        binding.tvFeature.setOnClickListener {
            DebugFeatureConfigActivity.start(this)
        }
    }

    private fun enableOrDisable() {
        enable = !enable
        binding.ivSwitch.setImageResource(if (enable) R.drawable.icon_turn_on_blue else R.drawable.icon_turn_off_blue)
    }

    private fun doSave() {
        // The paths are checked only when switching is enabled; with it off, empty paths are saved
        // as they are.
        if (enable && binding.etMainPath.text.isNullOrEmpty()) {
            ToastUtil.showShort("请设置主服务路径！！！！！！！！")
            return
        }
        if (enable && binding.etAdPath.text.isNullOrEmpty()) {
            ToastUtil.showShort("请设置广告服务路径！！！！！！！！")
            return
        }
        // Inside run and apply the receiver is EnvironmentConfig, so unqualified calls go to it.
        EnvironmentConfig.run {
            apply {
                // Trimmed text from the fields is saved, so manual edits win over the dialog
                // selection.
                setCurrentEnvironment(binding.etMainPath.text.toString().trim())
                setAdCurrentEnvironment(binding.etAdPath.text.toString().trim())
                setEnable(enable)
                saveHeader(headerAdapter.dataList)
                saveAdHeader(adHeaderAdapter.dataList)
                //清除主页数据
                MainPageHelper.getDeviceListData().clear()
                //清除mqtt地址
                SharedPrefsManager.remove("mqtt_url_list")
                //清除token缓存
                SharedPrefsManager.putString("login_token", "")
                //清除公用缓存数据
                AccountManager.clearPwd()
                //清除公用缓存数据
                SharedPrefsManager.putBoolean("cameraTurnedOff", false)
                //清除公用缓存数据
                AccountManager.setRegion("")
                // Cached device, login and region data are dropped so the app starts fresh against
                // the new server.
                SharedPrefsManager.remove("no_device")
                // Called last, after every write above, because the process is killed soon after.
                restartByKillProcess()
            }
        }
    }

    private fun restartByKillProcess() {
        ToastUtil.showShort("APP即将重启,配置生效")
        // The 1000 ms delay, posted on the title bar, lets the toast show before the process is
        // killed.
        binding.titleBar.postDelayed({
            BelvirexApplication.restartByKillProcess()
        }, 1000)
    }

    /**
     * 展示dialog
     */
    private fun showBottomDialog() {
        // The isVisible check stops a quick double tap from showing the same fragment twice.
        if (bottomEnvironmentDialog.isVisible) return
        adapter.dataList = EnvironmentConfig.dataList
        // The dialog starts from the path in the text field, which may differ from selectedServer
        // if the user typed one.
        dialogSelectedServer = binding.etMainPath.text.toString().trim()
        bottomEnvironmentDialog.show(supportFragmentManager, DIALOG_TAG)
    }

    /**
     * 展示广告dialog
     */
    private fun showAdBottomDialog() {
        if (adBottomEnvironmentDialog.isVisible) return
        adAdapter.dataList = EnvironmentConfig.adDataList
        // Same as the main dialog, but for the ad list and the ad path field.
        adDialogSelectedServer = binding.etAdPath.text.toString().trim()
        adBottomEnvironmentDialog.show(supportFragmentManager, AD_DIALOG_TAG)
    }

    /**
     * header添加dialog
     */
    private fun showAddHeaderDialog() {
        if (addHeaderDialog.isVisible) return
        // Shown under HEADER_TAG, apart from the ad header dialog's tag.
        addHeaderDialog.show(supportFragmentManager, HEADER_TAG)
    }

    /**
     * 广告header添加dialog
     */
    private fun showAddAdHeaderDialog() {
        if (addAdHeaderDialog.isVisible) return
        // Guarded in the same way as the main header dialog.
        addAdHeaderDialog.show(supportFragmentManager, AD_HEADER_TAG)
    }
}
