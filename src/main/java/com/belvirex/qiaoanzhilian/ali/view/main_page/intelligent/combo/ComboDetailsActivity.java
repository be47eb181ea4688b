/*
 * Shows one intelligent package's plans in three tabs and loads their data. start checks the
 * network and passes the package id and name as extras. onCreate binds the layout, gets the
 * activity-scoped ComboDetailsViewModel and builds the pager and tabs. It then reads the extras
 * and asks ComboPresenterImpl for that package's plans. The presenter answers through the two view
 * callbacks, and a successful list goes into the ViewModel, where tab fragments such as
 * ComboEffectiveFragment read it.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.Presenter.ComboPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.Presenter.ComboPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityComboDetailsBinding;
import com.belvirex.sdk.logger.LogUtils;

import java.util.List;

/**
 * 套餐详情Activity
 */
public class ComboDetailsActivity extends BelvirexBaseActivity implements ComboPresenterControl.IntelligentComboView {
    private ActivityComboDetailsBinding binding;
    private ComboPresenterImpl mComboPresenterImpl;
    private ComboDetailsViewModel viewModel;

    private String intelligentName;
    /**
     * Stays 0 when the intent carries no vas_pkg_id extra, and that 0 is still sent in the
     * request.
     */
    private int vas_pkg_id;
    private String TAG = "ComboDetailsActivity";

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Tab labels in pager order: in use, pending, expired.
     */
    public final String[] tabs = new String[]{"使用中", "待生效", "已失效"};

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initData, which both reach their views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_combo_details);
        // Scoped to this activity, so any fragment that asks requireActivity() for the same class
        // gets this same instance and its list.
        viewModel = new ViewModelProvider(this).get(ComboDetailsViewModel.class);
        // The pager and tabs are built before the request goes out in initData, so the views exist
        // before any result arrives.
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            intelligentName = getIntent().getStringExtra("name");
            vas_pkg_id = getIntent().getIntExtra("vas_pkg_id", 0);
            binding.titleInclude.titleTv.setText(intelligentName);
        }
        mComboPresenterImpl = new ComboPresenterImpl(this);
        mComboPresenterImpl.requestIntelligentCombo(vas_pkg_id);
    }

    private void initView() {
        binding.titleInclude.returnBack.setOnClickListener(v -> finish());
        ComboViewPagerAdapter comboViewPagerAdapter = new ComboViewPagerAdapter(this);
        binding.viewPager.setAdapter(comboViewPagerAdapter);
        // Labels each tab by its position; any position other than 0 to 2 is left without text.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(tabs[0]);
                    break;
                case 1:
                    tab.setText(tabs[1]);
                    break;
                case 2:
                    tab.setText(tabs[2]);
                    break;
                default:
                    break;
            }
        }).attach();

    }

    public static void start(Context context, int vas_pkg_id, String intelligentName) {
        // Without a network the screen is not opened and a short toast is shown instead.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        Intent starter = new Intent(context, ComboDetailsActivity.class);
        starter.putExtra("vas_pkg_id", vas_pkg_id);
        starter.putExtra("name", intelligentName);
        context.startActivity(starter);
    }

    @Override
    public void getIntelligentComboFail() {
        // Shows a fixed error string; no retry is made.
        ToastUtil.showShort(getResources().getString(R.string.E_000_001));
    }

    @Override
    public void getIntelligentComboSuccess(List<ComboDetailsResponse.VasAiProductInfosBean> vasAiProductInfosBeanList) {
        LogUtils.i(TAG, "vasAiProductInfosBeanList = " + new Gson().toJson(vasAiProductInfosBeanList));
        // Storing the list in the ViewModel is what fills the tabs; this activity keeps no copy of
        // it.
        viewModel.setVasAiProductInfosBeanList(vasAiProductInfosBeanList);
    }
}
