package com.belvirex.qiaoanzhilian.ali.view.setting.twecall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;

/**
 * The two-way call (TweCall) package page of a device: shows the device's package status as the
 * server gives it, and whether the account holds an unused package, and buys a package through the
 * value-added service purchase page ("twecall"): a first purchase while no package was ever opened
 * or when reached from a red packet ("red_pkg"), else a renewal.
 */
public class TweCallBuyActivity extends BelvirexBaseActivity implements TweCallView {

    static final String VAS_TYPE_TWECALL = "twecall";

    private NewDeviceInfo mDevice;
    private boolean mRedPkg;
    private TweCallPresenter mPresenter;
    private TextView tvStatus;
    private TextView tvIdlePkg;
    private String mStatus;

    @Override
    public int getLayoutId() {
        // The layout is inflated through DataBindingUtil in onCreate, not through this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_buy_twecall_layout);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mRedPkg = getIntent().getBooleanExtra("red_pkg", false);
        if (mDevice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.twe_call_service);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        tvStatus = findViewById(R.id.tv_status);
        tvIdlePkg = findViewById(R.id.tv_idle_pkg);
        tvIdlePkg.setVisibility(View.GONE);
        findViewById(R.id.tv_buy).setOnClickListener(v -> buy());
        mPresenter = new TweCallPresenterImpl(this);
        mPresenter.requestTweCallPkgStatus(mDevice.getUId());
        mPresenter.getIdleTweCallPkg(mDevice.getUId());
    }

    private void buy() {
        mPresenter.queryVasTypeBuyPage(this, VAS_TYPE_TWECALL, mDevice, isFirstOpen(mRedPkg, mStatus));
    }

    /** A first purchase: reached from a red packet, or the device never had a package (no status, or "unopen"). */
    static boolean isFirstOpen(boolean redPkg, String status) {
        return redPkg || TextUtils.isEmpty(status) || "unopen".equalsIgnoreCase(status);
    }

    @Override
    public void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data data) {
        runOnUiThread(() -> {
            mStatus = data == null ? null : data.getStatus();
            tvStatus.setText(TextUtils.isEmpty(mStatus) ? getString(R.string.twe_call_not_opened) : mStatus);
        });
    }

    @Override
    public void getTweCallPkgStatusFailed() {
        runOnUiThread(() -> tvStatus.setText(R.string.request_fail));
    }

    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo response) {
        runOnUiThread(() -> tvIdlePkg.setVisibility(
                response != null && response.getData() != null ? View.VISIBLE : View.GONE));
    }

    @Override
    public void getIdleTweCallPkgFailed() {
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
