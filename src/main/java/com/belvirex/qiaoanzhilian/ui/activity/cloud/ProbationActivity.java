/*
 * Shows a trial cloud storage or data card service for one device and binds it when the user
 * confirms. onViewCreated reads the device and service details from the intent extras into the
 * fields and views. onConfirm then takes one of three bind paths: data card (card_type 1) through
 * mFlowCardSecretExchangePresenter, legacy cloud storage (CSType OLD_CS) through oldBindCloud with
 * the service code, or otherwise onBindCloud with the subscribe id. The matching callbacks close
 * the loading dialog and either show a message or return to the device list screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.biz_vas.callback.ProbationView;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenter;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenterImpl;
import com.belvirex.biz_vas.flow_card.FlowCardSecretPkgUseView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.ProbationPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * 描述:  点击确定为设备绑定云存储或流量服务 （试用）
 */
public class ProbationActivity extends BelvirexBaseActivity implements ProbationView, ProbationModel.OnBindResultCallback, FlowCardSecretPkgUseView {


    public TextView mTitle;
    /**
     * Read from the DEVICE_INFO extra. onConfirm dereferences it on every path, so the extra must
     * be present before the confirm button is tapped.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Sent by the data card path and the newer cloud bind path. The OLD_CS path sends
     * mService_code instead.
     */
    private String subscribe_id;
    private String mService_code;
    public TextView mTv_service_expire_time;
    public TextView tv_cloud_probation_title;
    public TextView tv_probation_time;
    public TextView tv_item_cloud_bind_device;

    /**
     * Read with a default of 0, so any value other than 1, including a missing extra, takes one of
     * the cloud storage branches in onConfirm.
     */
    private int cardType;

    /**
     * Created with this activity as its view, so results come back through
     * flowCardSecretPkgUseSuccess and flowCardSecretPkgUseFail.
     */
    private FlowCardSecretExchangePresenter mFlowCardSecretExchangePresenter;

    private void bindViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        mTv_service_expire_time = (TextView) findViewById(R.id.tv_cloud_probation_effectiveDate);
        tv_cloud_probation_title = (TextView) findViewById(R.id.tv_cloud_probation_title);
        tv_probation_time = (TextView) findViewById(R.id.tv_probation_time);
        tv_item_cloud_bind_device = (TextView) findViewById(R.id.tv_item_cloud_bind_device);

        mTitle.setText(getResources().getString(R.string.on_trial_card));
        findViewById(R.id.tv_cloud_probation_confirm).setOnClickListener(view -> {
            onConfirm();
        });
        findViewById(R.id.return_back).setOnClickListener(v -> onClickBack());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_probation;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Views must be bound first because the setText calls below write to them.
        bindViews();
        mFlowCardSecretExchangePresenter = new FlowCardSecretExchangePresenterImpl(this);

        Intent intent = getIntent();
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        mService_code = intent.getStringExtra("service_code");
        subscribe_id = intent.getStringExtra("subscribe_id");
        String service_name = intent.getStringExtra("service_name");
        String service_expire_time = intent.getStringExtra("service_expire_time");
        String service_expire_day = intent.getStringExtra("service_expire_day");
        cardType = intent.getIntExtra("card_type", 0);
        mTv_service_expire_time.setText(getResources().getString(R.string.valid_until) + service_expire_time);
        tv_probation_time.setText(service_expire_day);

        tv_cloud_probation_title.setText("" + service_name);
        // card_type 1 为流量卡
        if (cardType == 1) {
            tv_item_cloud_bind_device.setText(getResources().getString(R.string.limited_period_of_traffic) + service_expire_day);
        } else {
            tv_item_cloud_bind_device.setText(getResources().getString(R.string.cloud_limited_period) + service_expire_day);
        }
    }

    /**
     * 点击返回
     */
    public void onClickBack() {
        finish();
    }

    public void onConfirm() {
        // The dialog stays up until a result callback calls dismissLoading.
        showLoading(getResources().getString(R.string.dialog_loading));
        if (cardType == 1) {
            mFlowCardSecretExchangePresenter.useFlowCardPkg(mDeviceInfo.getUId(), subscribe_id);
        } else if (!TextUtils.isEmpty(mDeviceInfo.getCSType()) && "OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
            new ProbationPresenterImpl(this).oldBindCloud(mDeviceInfo.getUId(), mService_code, "true", this);
        } else {
            // Both cloud bind calls pass this activity as the result callback, so they end in
            // onBindSuccess, onBindFailed or onBindResultOther.
            new ProbationPresenterImpl(this).onBindCloud(this, mDeviceInfo.getUId(), subscribe_id, "true",false);
        }
    }

    @Override
    public void onBindSuccess(String msg) {
        // Posted with runOnUiThread so the dialog, toast and navigation run on the main thread
        // whatever thread the bind result arrives on.
        runOnUiThread(new Runnable() {
            public void run() {
                //绑定成功后设置移动侦测灵敏度
                SettingHelp settingHelp = new SettingHelp(mDeviceInfo);
                // The sensitivity call passes level 3 for move detection with a null callback, so
                // its outcome is not awaited before leaving the screen.
                settingHelp.setDetectionSensitivity(3, DetectionTypeEnum.MOVE, null);
                dismissLoading();
                ToastUtil.showShort(msg);
                Intent intent = new Intent(ProbationActivity.this, NewMainDeviceListActivity.class);
                // With CLEAR_TOP, if a device list activity is already in the task, the activities
                // above it, including this one, are finished. The OnRefresh extra is passed along
                // to that screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OnRefresh", "OnRefresh");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBindFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                ToastUtil.showShort(ProbationActivity.this.getResources().getString(R.string.toast_code_false_back));
            }
        });
    }

    @Override
    public void onBindResultOther(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(msg);
            }
        });
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    @Override
    public void flowCardSecretPkgUseFail(String code, String msg) {
        dismissLoading();
        // E_000_003 is treated as a token error and routed to login. E_006_078 and E_006_079 both
        // show the card type mismatch message. Any other code shows the server message as given.
        if ("E_000_003".equals(code)) {
            onTokenError();
        } else if ("E_006_079".equals(code) || "E_006_078".equals(code)) {
            ToastUtil.showShort(R.string.current_card_type_not_match);
        } else {
            ToastUtil.showShort(msg);
        }

    }

    @Override
    public void flowCardSecretPkgUseSuccess() {
        // Same return to the device list as onBindSuccess, but without the motion sensitivity
        // step.
        dismissLoading();
        Intent intent = new Intent(ProbationActivity.this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        startActivity(intent);
    }
}
