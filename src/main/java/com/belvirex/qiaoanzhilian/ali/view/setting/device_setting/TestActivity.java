/*
 * Shows a screen with two tabs, titled from the hours_24 and days_30 strings, each backed by a
 * fragment in a ViewPager2 that TabLayoutMediator links to the TabLayout. Swiping is turned off,
 * so pages change through tab taps. Each tab uses a custom layout whose text is bold and dark when
 * selected and regular and grey when not. onCreate inflates the layout through data binding before
 * building the tabs, because initElectricPageView reads views from that binding.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.graphics.Color;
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
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.MainPagerAdapter;
import com.belvirex.qiaoanzhilian.databinding.ActivityTestBinding;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BelvirexBaseActivity {

    private ActivityTestBinding binding;
    private String[] electricTabs;
    private ElectricHoursChangeFragment hoursFragment;
    private ElectricDaysChangeFragment daysFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    /**
     * The content view is set in onCreate through DataBindingUtil rather than from this id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    private void initElectricPageView() {
        // Titles and fragments share indexes: 0 is the hours fragment and 1 is the days fragment.
        electricTabs = new String[]{getString(R.string.hours_24), getString(R.string.days_30)};
        hoursFragment = ElectricHoursChangeFragment.getInstance("");
        daysFragment = ElectricDaysChangeFragment.getInstance("");

        fragments.add(hoursFragment);
        fragments.add(daysFragment);

        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, electricTabs, fragments);
        binding.mViewPager.setAdapter(mainPagerAdapter);

        // attach creates the tabs from the adapter, so it has to run before the loop below calls
        // getTabAt, or that call returns no tab.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.mTabLayout, binding.mViewPager,
                (tab, position) -> tab.setText(electricTabs[position]));
        mediator.attach();

        // Turns off swiping, so the pager moves only through setCurrentItem in onTabSelected.
        binding.mViewPager.setUserInputEnabled(false);

        for (int i = 0; i < electricTabs.length; i++) {
            TabLayout.Tab tab = binding.mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.main_tab_layout);
            ViewHolder viewHolder1 = new ViewHolder(tab.getCustomView());
            viewHolder1.mTabItemName.setText(electricTabs[i]);
            // Page 0 is shown first, so only tab 0 gets the selected style here; the other tab
            // keeps the layout's default look until the listener restyles it.
            if (i == 0) {
                viewHolder1.mTabItemName.setSelected(true);
                viewHolder1.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                viewHolder1.mTabItemName.setTextColor(Color.parseColor("#3A3A3A"));
                viewHolder1.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        binding.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new holder is built on each event; it only looks up the text view inside the
                // tab's custom view.
                TestActivity.ViewHolder viewHolder = new TestActivity.ViewHolder(tab.getCustomView());
                viewHolder.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                viewHolder.mTabItemName.setTextColor(Color.parseColor("#3A3A3A"));
                viewHolder.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
                // Moves the pager to the tapped tab's index, which matches the fragment order.
                binding.mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TestActivity.ViewHolder viewHolder = new TestActivity.ViewHolder(tab.getCustomView());
                viewHolder.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                viewHolder.mTabItemName.setTextColor(Color.parseColor("#999999"));
                viewHolder.mTabItemName.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });
    }

    /**
     * Wraps the TextView with id text that main_tab_layout supplies for each tab.
     */
    public static class ViewHolder {
        public TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.text);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding has to be assigned before initElectricPageView, which uses its mViewPager and
        // mTabLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test);

        initElectricPageView();
    }
}
