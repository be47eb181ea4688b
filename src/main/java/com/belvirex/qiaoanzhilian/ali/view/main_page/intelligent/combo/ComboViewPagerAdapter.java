package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of the combo details screen, one per tab of ComboDetailsActivity.tabs. Each page is
 * the combo list fragment the screen has (it lists the combos that can take effect).
 */
public class ComboViewPagerAdapter extends FragmentStateAdapter {

    private final int count;

    public ComboViewPagerAdapter(@NonNull ComboDetailsActivity activity) {
        super((FragmentActivity) activity);
        count = activity.tabs.length;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new ComboEffectiveFragment();
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
