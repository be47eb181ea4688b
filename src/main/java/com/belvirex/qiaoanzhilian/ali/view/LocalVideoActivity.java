/*
 * Runs a two-page local video screen: a ViewPager2 shows a LocalVideoFragment on page 0 and a
 * VideoDownloadFragment on page 1, linked to a TabLayout whose tabs use a custom title view that
 * is restyled on selection. Edit mode is driven from the action bar: function_iv enters it,
 * img_cancel leaves it, and all_true/all_false toggle select-all on the current page if that
 * fragment implements EditModeChangeListener. The first fragment calls back through updateState
 * and enableEdit to keep the select-all buttons and the edit icon in step with its data. onCreate
 * must call bindViews before any view is touched, and it must fill fragments before the adapter
 * and page callbacks read it by index.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.adapter.LocalVideoActivityAdapter;
import com.belvirex.qiaoanzhilian.ali.view.fragment.LocalVideoFragment;
import com.belvirex.qiaoanzhilian.ali.view.fragment.VideoDownloadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表
 */
public class LocalVideoActivity extends BaseActivity implements ActivityUpdateListener {

    private static final String TAG = "LocalVideoFragment";
    /**
     * Intent extra read by parseIntent. The value TO_LOADING_PAGE opens page 1; any other value,
     * or none, opens page 0.
     */
    public static final String PAGE_KEY = "page_key";
    public static final String TO_LOADING_PAGE = "to_loading_page";
    public TabLayout tabLayout;
    public ViewPager2 viewPager2;
    private LocalVideoActivityAdapter adapter;
    private String pageKey;

    /**
     * Pages indexed by ViewPager2 position. The casts in editMode and the page callback take index
     * 0 to be the LocalVideoFragment, so the order of the adds in onCreate matters.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles in page order. Its length of 2 drives the custom tab loop, so it must match the
     * size of fragments.
     */
    private final int[] titleRes = new int[]{R.string.downloaded, R.string.downloading};

    public TextView titleTv;
    public ImageView img_cancel;
    public ImageView return_back;
    public ImageView function_iv;
    public TextView all_true;
    public TextView all_false;
    public TextView tvCancelAll;

    /**
     * Every view field is looked up here, and the later methods use them unchecked, so this must
     * run first in onCreate after super.
     */
    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        img_cancel = findViewById(R.id.img_cancel);
        function_iv = findViewById(R.id.function_iv);
        tvCancelAll = findViewById(R.id.tv_cancel_all);
        all_true = findViewById(R.id.all_true);
        all_false = findViewById(R.id.all_false);
        return_back = findViewById(R.id.return_back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.vp_content);
    }

    /**
     * 编辑模式
     *
     * @param enable if true edit mode enable
     */
    private void editMode(boolean enable) {
        // Taken before the views change. It is null when the current page does not implement
        // EditModeChangeListener, and every use below checks for that.
        EditModeChangeListener listener = getCurrentPage();
        function_iv.setVisibility(View.GONE);
        // Swiping is off while editing, so the user cannot leave the page whose selection is being
        // edited.
        viewPager2.setUserInputEnabled(!enable);
        titleTv.setVisibility(enable ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(enable ? View.GONE : View.VISIBLE);

        if (enable) {
            //更新一下工具
            function_iv.setVisibility(View.GONE);
            return_back.setVisibility(View.GONE);
            img_cancel.setVisibility(View.VISIBLE);
            // Only the button for the available action is shown: if everything is already
            // selected, all_false (deselect) is shown, and otherwise all_true.
            if (listener != null && listener.isAllSelected()) {
                all_true.setVisibility(View.GONE);
                all_false.setVisibility(View.VISIBLE);
            } else {
                all_true.setVisibility(View.VISIBLE);
                all_false.setVisibility(View.GONE);
            }
        } else {
            // When leaving edit mode, the edit icon comes back only if page 0 has data, whichever
            // page is current.
            boolean isDataEmpty = ((LocalVideoFragment) fragments.get(0)).isDataEmpty();
            if (isDataEmpty) {
                function_iv.setVisibility(View.GONE);
            } else {
                function_iv.setVisibility(View.VISIBLE);
            }
            return_back.setVisibility(View.VISIBLE);
            img_cancel.setVisibility(View.GONE);
            all_true.setVisibility(View.GONE);
            all_false.setVisibility(View.GONE);
        }
        // The page is told last, after the toolbar has reached its final state.
        if (listener != null) {
            listener.onEditChange(enable);
        }
    }

    /**
     * Maps the current position to its fragment and returns it only if it implements
     * EditModeChangeListener; it returns null before viewPager2 is bound or when the page lacks
     * the interface.
     */
    private EditModeChangeListener getCurrentPage() {
        if (viewPager2 != null) {
            Fragment fragment = fragments.get(viewPager2.getCurrentItem());
            if (fragment instanceof EditModeChangeListener) {
                return (EditModeChangeListener) fragment;
            }
        }
        return null;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // pageKey stays null without an intent or extra; TO_LOADING_PAGE.equals(null) is
            // false, so page 0 is then chosen.
            pageKey = intent.getStringExtra(PAGE_KEY);
        }
    }

    //设置actionBar点击事件
    private void setActionBarClick(){
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The buttons swap at once to show deselect, and then the current page is asked to select
        // all of its items.
        all_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all_true.setVisibility(View.GONE);
                all_false.setVisibility(View.VISIBLE);
                EditModeChangeListener listener = getCurrentPage();
                if (listener != null) {
                    listener.onSelectedAll(true);
                }

            }
        });

        // Mirror of all_true: the button swaps back to select, and the page clears its selection.
        all_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all_true.setVisibility(View.VISIBLE);
                all_false.setVisibility(View.GONE);
                EditModeChangeListener listener = getCurrentPage();
                if (listener != null) {
                    listener.onSelectedAll(false);
                }
            }
        });

        function_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode(true);
            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode(false);
            }
        });
    }

    /**
     * 设置是否可进入编辑模式
     * @param status true:可编辑  false:不可编辑
     */
    public void enableEdit(boolean status) {
        // A request to enable is ignored unless page 0 is showing. Disabling always goes ahead,
        // whatever the page.
        if (status && viewPager2.getCurrentItem() != 0) {
            return;
        }
        // all_true and all_false are visible only in edit mode, since editMode(false) hides them.
        // Returning here keeps an edit session and its selection from being reset.
        if (status && (all_true.getVisibility() == View.VISIBLE
                || all_false.getVisibility() == View.VISIBLE)) {
            //已经在编辑状态下面
            return;
        }
        // Leaves edit mode first, then overrides function_iv with status, because editMode(false)
        // sets the icon from page 0's data.
        editMode(false);
        function_iv.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        function_iv.setVisibility(View.GONE);
        // Hidden here, and the page callback hides it again on page 0; nothing in this class shows
        // it.
        tvCancelAll.setVisibility(View.GONE);
        titleTv.setText(R.string.local_files);
        parseIntent();
        LocalVideoFragment localVideoFragment = new LocalVideoFragment();
        // Registers this activity so the fragment can call updateState when its selection changes.
        localVideoFragment.setActivityUpdateListener(this);

        fragments.add(localVideoFragment);
        fragments.add(new VideoDownloadFragment());
        adapter = new LocalVideoActivityAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager2.setAdapter(adapter);

        // On page 0 the edit icon shows only when there is data, and the list is reloaded each
        // time that page is selected; on page 1 the icon is hidden.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    tvCancelAll.setVisibility(View.GONE);
                    boolean isDataEmpty = ((LocalVideoFragment) fragments.get(0)).isDataEmpty();
                    if (isDataEmpty) {
                        function_iv.setVisibility(View.GONE);
                    } else {
                        function_iv.setVisibility(View.VISIBLE);
                    }
                    updateLocalVideo();
                } else {
                    function_iv.setVisibility(View.GONE);
                }
            }
        });

        //关联tablayout与viewpager
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(titleRes[position])).attach();

        //使用自定义布局视图显示tab标题
        for (int i = 0; i < titleRes.length; i++) {
            // Safe to dereference because attach() has already created one tab per adapter item (2
            // here).
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.main_tab_layout);

            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tabTv = customView.findViewById(R.id.text);
                tabTv.setText(titleRes[i]);
                // Tab 0 is styled as selected here. Later changes come from the
                // OnTabSelectedListener below, which is added after this loop.
                if (i == 0) {
                    tabTv.setTextColor(ResUtils.getColor(R.color.default_text_color));
                    tabTv.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to
                // keep it from being scaled twice.
                tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_tablayout_tab_text_size));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTv = tab.getCustomView().findViewById(R.id.text);
                    tabTv.setTextColor(ContextCompat.getColor(LocalVideoActivity.this, R.color.default_text_color));
                    tabTv.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTv = tab.getCustomView().findViewById(R.id.text);
                    tabTv.setTextColor(ContextCompat.getColor(LocalVideoActivity.this, R.color.four_text_color_99));
                    tabTv.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 判断跳到哪一页
        if (TO_LOADING_PAGE.equals(pageKey)) {
            // 跳到第二页
            viewPager2.setCurrentItem(1);
        } else {
            // Any pageKey other than TO_LOADING_PAGE, including null, lands on the local videos
            // page.
            viewPager2.setCurrentItem(0);
        }
        // Click listeners are wired last, after the views are bound and the pages exist for
        // getCurrentPage.
        setActionBarClick();
    }

    public void updateLocalVideo() {
        // Only page 0 is reloaded; the instanceof check skips the call if that slot holds another
        // type.
        Fragment fragment = fragments.get(0);
        if (fragment instanceof LocalVideoFragment) {
            ((LocalVideoFragment) fragment).lazyLoad(false);
        }
    }

    @Override
    public void updateState() {
        // Recomputes the select-all buttons with the same rule that editMode(true) uses, so they
        // follow selection changes made inside the page.
        EditModeChangeListener listener = getCurrentPage();
        if (listener != null && listener.isAllSelected()) {
            all_true.setVisibility(View.GONE);
            all_false.setVisibility(View.VISIBLE);
        } else {
            all_true.setVisibility(View.VISIBLE);
            all_false.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video;
    }
}
