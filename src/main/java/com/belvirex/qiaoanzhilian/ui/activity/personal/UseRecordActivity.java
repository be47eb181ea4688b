/*
 * Shows a two-tab screen of login records and visit records, each backed by a fragment in a view
 * pager that cannot be swiped, so pages change only when a tab is selected. onCreate binds the
 * layout, then builds the tab titles, the title bar and finally the fragments and tabs, in that
 * order because the tab setup reads the titles. Selecting a tab restyles the labels. Opening the
 * visit tab reports an event and stamps the time. Leaving that tab, or closing the screen while it
 * is open, reports analytics based on how long it stayed open.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.MainPagerAdapter;
import com.belvirex.qiaoanzhilian.databinding.ActivityUseRecordBinding;
import com.belvirex.qiaoanzhilian.ui.activity.ui.fragment.LoginRecordFragment;
import com.belvirex.qiaoanzhilian.ui.activity.ui.fragment.VisitRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UseRecordActivity extends BelvirexBaseActivity {

    private String TAG = "LoginRecordActivity";
    private ActivityUseRecordBinding binding;

    private LoginRecordFragment loginRecordFragment;
    private VisitRecordFragment visitRecordFragment;
    private String[] tabs;
    /**
     * Index of the tab last chosen through the selection listener; it stays 0 until the user picks
     * a tab, and 1 means the visit tab.
     */
    private int currentPagePos;
    private List<Fragment> fragments = new ArrayList<>();

    private ViewHolder holder;
    /**
     * Time in ms when the visit tab was last selected; 0 means it has not been opened on this
     * screen, which suppresses both analytics reports.
     */
    private long stateTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes from data binding here rather than from getLayoutId, which
        // returns 0.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_use_record);
        initData();
        initView();
        // Must run after initData, since the pager adapter and the tab labels index into tabs.
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    private void initData(){
        tabs = new String[]{getString(R.string.login_record), getString(R.string.visit_record)};
    }
    private void initFragment(){
        loginRecordFragment = new LoginRecordFragment();
        visitRecordFragment = new VisitRecordFragment();
        fragments.add(loginRecordFragment);
        fragments.add(visitRecordFragment);
        initTabView();
    }

    private void initTabView(){
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this,tabs,fragments);
        binding.viewPager.setAdapter(mainPagerAdapter);
        // attach() creates one tab per page, which is what lets getTabAt below return a tab for
        // each index.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            tab.setText(tabs[position]);
        }).attach();
        // With swiping off, the pager moves only through setCurrentItem in the tab listener.
        binding.viewPager.setUserInputEnabled(false);

        holder = null;

        // Each tab gets the shared custom layout and its title. Only the first is styled as
        // selected here, because the selection listener is added after attach and does not fire
        // for the initial tab.
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tabItem = binding.tabLayout.getTabAt(i);
            tabItem.setCustomView(R.layout.main_tab_layout);
            holder = new ViewHolder(tabItem.getCustomView());
            holder.mTabItemName.setText(tabs[i]);
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ResUtils.getColor(R.color.default_text_color));
                holder.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
            holder.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_tablayout_tab_text_size));
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ResUtils.getColor(R.color.default_text_color));
                holder.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
                binding.viewPager.setCurrentItem(tab.getPosition());
                currentPagePos = tab.getPosition();
                // Opening the visit tab reports an event and restarts the timer. With only two
                // tabs, selecting tab 0 means leaving the visit tab, so it reports how long that
                // tab was open.
                if (currentPagePos == 1) { //小记录统计事件id
                    MainEventClsLogger.reportEvent("2", "settings_account_security_record_visit", "settings");
                    stateTime = System.currentTimeMillis();
                } else {
                    reportIndexEvent(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextColor(ResUtils.getColor(R.color.four_text_color_99));
                holder.mTabItemName.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wraps the label TextView with id text inside a tab's custom view; a fresh one is built in
     * each callback rather than kept per tab.
     */
    public static class ViewHolder {
        public TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.text);
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the screen while the visit tab is open ends the visit too.
        if (currentPagePos == 1) {
            // With isDestroy true, only the over-five-seconds event can fire; the duration event
            // is skipped.
            reportIndexEvent(true);
        }
        super.onDestroy();
    }

    private void initView() {
        binding.rlTitle.titleTv.setText(R.string.use_record);
        binding.rlTitle.returnBack.setOnClickListener(v -> finish());
    }

    /**
     * @param isDestroy 是否销毁了当前页面
     */
    private void reportIndexEvent(boolean isDestroy) {
        // Example: the visit tab is opened at t and tab 0 is selected at t+7000, giving durations
        // "7000"; the check below then also fires, since 7000 > 5000.
        if (!isDestroy && stateTime != 0) {
            long currentTime = System.currentTimeMillis();
            EventTracer.typeUmeng()
                    .eventId("Time_SmartAI_Mall")
                    .addAttribute("durations", String.valueOf((currentTime - stateTime)))
                    .trace();
        }

        // This also runs on destroy, but there only this check applies: if the screen closes 3000
        // ms after the visit tab opened, no event is sent.
        if (stateTime != 0 && System.currentTimeMillis() - stateTime > 5000) {
            EventTracer.typeUmeng()
                    .eventId("SmartAI_Mall")
                    .trace();
        }
    }
}
