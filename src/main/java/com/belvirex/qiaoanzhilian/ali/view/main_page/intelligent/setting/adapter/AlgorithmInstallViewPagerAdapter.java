/*
 * Gives ViewPager2 two pages and builds a new fragment each time one is asked for: position 0 is
 * the not-installed list and position 1 is the installed list.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstalledFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmNoInstallFragment;

/**
 * The two tabs of the algorithm install screen: 0 the algorithms not installed, 1 the installed.
 */
public class AlgorithmInstallViewPagerAdapter extends FragmentStateAdapter {

    public AlgorithmInstallViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only positions below getItemCount arrive here, so the else branch means position 1.
        // FragmentStateAdapter expects a new instance on each call.
        return position == 0 ? new AlgorithmNoInstallFragment() : new AlgorithmInstalledFragment();
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the branch in createFragment.
        return 2;
    }
}
