/*
 * Shows a debug screen that lists every FeatureDefine flag with its effective value, plus a master
 * switch, and writes edits back through DebugConfigManager. initData lays stored overrides over
 * the enum defaults and hands the list to the adapter. The adapter's rows flip values in place on
 * the same objects that save later reads. Save stores the switch and only the non-default flags,
 * then restarts the app, while reset clears the stored config and reloads the screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.belvirex.config.DebugConfigManager
import com.belvirex.config.FeatureDefine
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.view.TitleBar
import com.belvirex.qiaoanzhilian.BelvirexApplication
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity

import kotlinx.coroutines.launch

class DebugFeatureConfigActivity : BelvirexKtBaseActivity() {
    /**
     * Master switch state shown on ivSwitch; it reaches DebugConfigManager only when save runs.
     */
    private var configEnable = false
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar) }
    private val  rlvConfigs by lazy { findViewById<RecyclerView>(R.id.rlv_config) }
    private val ivSwitch by lazy { findViewById<ImageView>(R.id.iv_switch) }
    private val tvSave by lazy { findViewById<View>(R.id.tv_save) }
    private val configAdapter by lazy { DebugFeatureConfigAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_config_debug)
        titleBar.setOnBackPress{finish()}
        ivSwitch.setOnClickListener { 
            configEnable = !configEnable
            updateSwitchStatus()
        }
        tvSave.setOnClickListener(::save)
        findViewById<View>(R.id.tv_reset).setOnClickListener(::reset)
        rlvConfigs.adapter = configAdapter
        initData()
    }

    private fun initData() {
        // Runs from onCreate and again after reset, so the switch and list are rebuilt from
        // whatever DebugConfigManager holds at that moment.
        configEnable = DebugConfigManager.getEnable()
        updateSwitchStatus()
        lifecycle.coroutineScope.launch {
            val list = mutableListOf<DebugFeatureConfig>()
            FeatureDefine.entries.forEach {
                list.add(DebugFeatureConfig(it.key, it.description, it.value))
            }
            list.forEach {
                // A stored override replaces the enum default for its key; a key missing from the
                // map, or a null map, keeps its default, so default false with stored true shows
                // as on.
                DebugConfigManager.debugConfigMap?.get(it.key) ?.let { value ->
                    it.value = value
                }
            }
            configAdapter.dataList  = list
        }
    }

    private fun updateSwitchStatus() {
        ivSwitch.setImageResource(
            if (configEnable) R.drawable.icon_turn_on_blue
            else R.drawable.icon_turn_off_blue
        )
    }

    /**
     * Clears the stored config and then reloads the switch and list from the cleared state; unlike
     * save, it does not restart.
     */
    private fun reset(view: View) {
        DebugConfigManager.resetConfig()
        initData()
        ToastUtil.showShort("已恢复默认设置")
    }
    
    private fun save(view: View) {
        DebugConfigManager.setEnable(configEnable)
        lifecycle.coroutineScope.launch {
            // Example: defaults {A=true, B=false} and rows {A=true, B=true} give changedConfigs
            // {B=true}, so flags that match their default are not stored.
            val defaultConfigs = FeatureDefine.entries.associate { it.key to it.value }
            val changedConfigs = mutableMapOf<String, Boolean>()
            configAdapter.dataList?.forEach {
                val oldValue = defaultConfigs[it.key]
                if (it.value!= oldValue) changedConfigs[it.key] = it.value
            }
            DebugConfigManager.saveConfig(changedConfigs)
        }
        // 保存后重启app
        ToastUtil.showShort("APP即将重启,配置生效")
        // The restart is posted to the view's message queue and runs 1000 ms later, after the
        // toast has been shown and the save coroutine launched.
        titleBar.postDelayed({
            // 保存后重启app
            BelvirexApplication.restartByKillProcess() 
        }, 1000)
    }

    companion object{
        // 进入重新配置页面
         @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, DebugFeatureConfigActivity::class.java)
            context.startActivity(intent)
        }
    }
}
