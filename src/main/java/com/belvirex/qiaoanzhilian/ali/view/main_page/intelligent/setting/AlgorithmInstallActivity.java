/*
 * Hosts a two-tab pager of algorithms for one device, with "not installed" and "installed" tabs,
 * and loads the installed and recommended lists through the presenter. Results go into an
 * AlgorithmInstallViewModel scoped to this activity, which the tab fragments observe. The device
 * id comes from the intent and is stored in that view model. Fragments ask for a reload by setting
 * isUpDateData, and a tab switch goes through changeFragment. Results from the setting and details
 * pages also trigger reloads, and finish always reports RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter.AlgorithmInstallViewPagerAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;
import com.belvirex.qiaoanzhilian.databinding.ActivityAlgorithmInstallBinding;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.AlgorithmInstallGuideDialog;
import com.belvirex.sdk.logger.LogUtils;

/**
 * 智能算法安装页，分未安装和已安装两个标签
 */
public class AlgorithmInstallActivity extends BelvirexBaseActivity implements AlgorithmSettingPresenterControl.AlgorithmSettingView {

    public static int REQUEST_CODE = 1001;
    private String TAG = AlgorithmInstallActivity.class.getSimpleName();
    private ActivityAlgorithmInstallBinding binding;
    private AlgorithmInstallViewModel viewModel;
    private AlgorithmSettingPresenterImpl mAlgorithmSettingPresenterImpl;
    private String deviceId;
    /**
     * The one guide observer currently attached to installData; it is kept so it can be removed
     * when the page changes, leaving at most one guide observer active.
     */
    private Observer<Object> installGuideObserver;

    /**
     * Tab titles are indexed by pager position, so their order must match the pages of
     * AlgorithmInstallViewPagerAdapter.
     */
    public final String[] tabs = {"未安装", "已安装"};

    @Override
    public int getLayoutId() {
        // The content view is set with DataBindingUtil in onCreate rather than from this id.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_algorithm_install);
        // The view model must exist before initView registers callbacks that use it and before
        // initData writes the device id into it.
        viewModel = new ViewModelProvider(this).get(AlgorithmInstallViewModel.class);
        // initView runs before initData so the page-change callback is already registered when
        // initData may switch to the installed tab.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        binding.titleInclude.titleTv.setText(getResources().getString(R.string.intelligent_algorithm));
        AlgorithmInstallViewPagerAdapter viewPagerAdapter = new AlgorithmInstallViewPagerAdapter(this);
        binding.viewPager.setAdapter(viewPagerAdapter);
        // Positions other than 0 and 1 get no title.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(tabs[0]);
                    break;
                case 1:
                    tab.setText(tabs[1]);
                    break;
                default:
            }
        }).attach();

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Drops the observer from the previously selected page so a guide is never shown
                // for a stale position.
                if (installGuideObserver != null) {
                    viewModel.getInstallData().removeObserver(installGuideObserver);
                }
                // The observer captures the selected position: each installData emission shows the
                // guide with true on tab 0 and false on any other tab.
                installGuideObserver = response -> {
                    if (position == 0) {
                        AlgorithmInstallGuideDialog.showGuide(AlgorithmInstallActivity.this, true);
                    } else {
                        AlgorithmInstallGuideDialog.showGuide(AlgorithmInstallActivity.this, false);
                    }
                };
                // LiveData hands its current value to a newly attached, active observer, so
                // selecting a page after data has loaded shows the guide right away.
                viewModel.getInstallData().observe(AlgorithmInstallActivity.this, installGuideObserver);
            }
        });
    }

    private void initEvent() {
        binding.titleInclude.returnBack.setOnClickListener(v -> {
            finish();
        });
    }

    private void initData() {
        mAlgorithmSettingPresenterImpl = new AlgorithmSettingPresenterImpl(this);
        boolean isInstalledPage = false;// 是否直接打开已安装标签
        Intent intent = getIntent();
        // Without an intent, deviceId stays null and the view model's device id is not set.
        if (intent != null) {
            deviceId = getIntent().getStringExtra("deviceId");
            isInstalledPage = getIntent().getBooleanExtra("isInstalledPage", false);
            viewModel.setDeviceId(deviceId);
        }

        // The loading indicator is dismissed by the recommend callbacks or by
        // getInstallIntelligentFail; a successful install response does not dismiss it.
        showLoading();
        requestData();

        // Fragments set this flag to true to ask for a reload. A stored true is delivered again to
        // a newly attached observer, for example when the activity is recreated with the same view
        // model, and that fires another request.
        viewModel.getIsUpDateData().observe(this, isUpDate -> {
            if (isUpDate) {
                requestData();
            }
        });

        viewModel.getChangeFragment().observe(this, this::switchToFragment);

        if (isInstalledPage) {
            // Going through the view model sends this initial switch down the same path as
            // fragment-triggered switches, ending in switchToFragment.
            viewModel.setChangeFragment(1);
        }
    }

    /**
     * The two requests are independent, and their responses can arrive in either order.
     */
    private void requestData() {
        requestInstallIntelligent();
        requestRecommendIntelligent();
    }

    public void switchToFragment(int position) {
        // The switch to the page is animated.
        binding.viewPager.setCurrentItem(position, true);
    }

    public static void start(Activity activity, String deviceId, int requestCode) {
        // Same as the four-argument version, but opens on the not-installed tab.
        start(activity, deviceId, requestCode, false);
    }

    public static void start(Activity activity, String deviceId, int requestCode, boolean isInstalledPage) {
        // With no network, a toast is shown and nothing is launched, so the caller gets no
        // activity result.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        Intent intent = new Intent(activity, AlgorithmInstallActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isInstalledPage", isInstalledPage);
        activity.startActivityForResult(intent, requestCode);
    }

    private void requestInstallIntelligent() {
        mAlgorithmSettingPresenterImpl.requestInstallIntelligent(deviceId);
    }

    private void requestRecommendIntelligent() {
        mAlgorithmSettingPresenterImpl.requestRecommendIntelligent(deviceId);
    }

    @Override
    public void getInstallIntelligentFail() {
        dismissLoading();
    }

    @Override
    public void getInstallIntelligentSuccess(AlgorithmInstallResponse algorithmInstallResponse) {
        // Only stores the data; the fragments and the guide observer react through the view model.
        viewModel.setInstallData(algorithmInstallResponse);
    }


    @Override
    public void getRequestExtendValidity(ExtendValidityResponse extendValidityResponse) {

    }

    @Override
    public void getUpgradeIntelligentSuccess(CheckUpgradeIntelligentResponse checkUpgradeIntelligentResponse) {

    }

    @Override
    public void getDeleteIntelligent(String message) {

    }

    @Override
    public void getRecommendIntelligentSuccess(AlgorithmRecommendResponse algorithmRecommendResponse) {
        dismissLoading();
        // Only the recommend product list is forwarded to the view model.
        viewModel.setRecommendData(algorithmRecommendResponse.getRecommendProduct());
    }

    @Override
    public void getRecommendIntelligentFail() {
        dismissLoading();
        ToastUtil.showToast(getResources().getString(R.string.request_fail_name));
    }

    @Override
    public void getDeviceIsOnlineSuccess(DeviceIsOnlineResponse algorithmRecommendResponse) {

    }

    @Override
    public void getDeviceIsOnlineFail() {

    }

    @Override
    public void getIntelligentSettingInfoSuccess(AlgorithmInfoResponse algorithmInfoResponse) {

    }

    @Override
    public void getIntelligentSettingInfoFail(String errMessage) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        // 1100 is the code the installed fragment passes when it opens AlgorithmSettingActivity,
        // and any result reloads. 1101 is passed for IntelligentDetailsH5Activity from the
        // recommend list, and it reloads only on RESULT_OK. Both are started with the host
        // activity, which is why they land here.
        switch (requestCode) {
            case 1100:
                requestData();
                break;
            case 1101:
                if (resultCode == Activity.RESULT_OK) {
                    requestData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, including the title back button, reports RESULT_OK with an empty intent, so
        // the caller cannot tell whether anything changed.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }
}
