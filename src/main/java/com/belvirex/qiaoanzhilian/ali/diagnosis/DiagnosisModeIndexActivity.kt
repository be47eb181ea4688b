/*
 * Shows device diagnosis as two tabs, unbound devices and bound devices, in a ViewPager2 that
 * cannot be swiped, so pages change only through the tabs. The screen also listens for Wi-Fi state
 * broadcasts while it is alive. onCreate sets the layout, registers the receiver, then calls
 * initView. initView wires the title bar, the instructions link, the adapter and the tab mediator.
 * It also gives each tab a custom view whose text colour and weight follow selection. The receiver
 * registered in onCreate is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.lib_common_ui.view.TitleBar
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity

class DiagnosisModeIndexActivity : BelvirexKtBaseActivity() {

    /**
     * These lazy lookups only work after setContentView; their first use is in initView, which
     * onCreate calls after inflating the layout.
     */
    private val viewPager by lazy { findViewById<ViewPager2>(R.id.view_pager) }
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    /**
     * Array order sets tab order: position 0 is the unbound list and position 1 the bound list.
     * Both the mediator and the custom-view loop index into it.
     */
    private val titleRes = intArrayOf(R.string.unbound_device, R.string.bounded_device)
    /**
     * One lazily built instance, so the object unregistered in onDestroy is the same one
     * registered in onCreate.
     */
    private val wifiBroadcastReceiver by lazy { WifiBroadcastReceiver(this) }

    private val unboundDevicesFragment: UnboundDevicesFragment by lazy {
        UnboundDevicesFragment()
    }
    private val boundedDevicesFragment: BoundedDevicesFragment by lazy {
        BoundedDevicesFragment()
    }

    private val viewPagerAdapter by lazy { ViewPagerAdapter(this) }

    private fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setOnBackPress { onBackPressed() }
        findViewById<View>(R.id.tv_instruction).setOnClickListener {
            DiagnosticInstructionsActivity.start(this)
        }

        // Turns off swiping, leaving tab taps as the only way to switch pages.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = viewPagerAdapter
        // attach() creates one tab per adapter page and sets its text from titleRes by position;
        // the loop below then replaces each tab's content with a custom view.
        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            //设置TabLayout显示文本
            tab.setText(titleRes[position])
        }.attach()

        // index is incremented right after getTabAt reads it, so inside the block it equals
        // position + 1. On the first pass, getTabAt(0) runs, index becomes 1, and that tab is
        // styled.
        var index = 0
        for (titleId in titleRes) {
            // getTabAt returns null when there are fewer tabs than titles; such titles are
            // skipped.
            val tab = tabLayout.getTabAt(index++)
            tab?.let {
                it.setCustomView(R.layout.main_tab_layout)
                it.customView?.apply {
                    val title = findViewById<TextView>(R.id.text)
                    title.setText(titleId)
                    // Only the first tab gets the selected styling up front, matching the pager's
                    // starting page 0; the listener handles every later change.
                    if (index == 1) {
                        title.setTextColor(ResUtils.getColor(R.color.default_text_color))
                        title.setTypeface(Typeface.DEFAULT_BOLD)
                    }
                    // getDimension returns pixels, which is why the size is applied with
                    // COMPLEX_UNIT_PX rather than as sp.
                    val size = this@DiagnosisModeIndexActivity.resources.getDimension(R.dimen.common_tablayout_tab_text_size)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }
            }
        }
        //设置TabLayout监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    val textView = findViewById<TextView>(R.id.text)
                    textView.setTextColor(ContextCompat.getColor(this@DiagnosisModeIndexActivity, R.color.default_text_color))
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            // Restores normal weight and the grey colour, undoing what onTabSelected applied.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    val textView = findViewById<TextView>(R.id.text)
                    textView.setTextColor(ContextCompat.getColor(this@DiagnosisModeIndexActivity, R.color.four_text_color_99))
                    textView.typeface = Typeface.DEFAULT
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnosis_mode_index)
        // Both branches register the same receiver for the Wi-Fi state-changed action; only the
        // newer-SDK branch passes the exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wifiBroadcastReceiver, IntentFilter().apply {
                addAction("android.net.wifi.WIFI_STATE_CHANGED")
            }, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(wifiBroadcastReceiver, IntentFilter().apply {
                addAction("android.net.wifi.WIFI_STATE_CHANGED")
            })
        }
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiBroadcastReceiver)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, DiagnosisModeIndexActivity::class.java)
            )
        }
    }

}
