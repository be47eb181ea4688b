/*
 * A screen that shows a device's cloud-storage state and a confirm button. The button's label and
 * page type come from the device's CsBuyGuide and CSDisplay values. Confirm either claims a free
 * package or hands a bundle to BuyCloudModelImpl.checkValueAddPage. The free claim runs when
 * IsClaimVas is "true" and the "red_pkg" extra was set. A claim that returns a subscribe id then
 * opens the package through vasOpenV2, and success navigates to the main device list. The button
 * is made unclickable when a claim starts, and every failure branch of the claim or open callbacks
 * makes it clickable again.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz_vas.callback.IBuyCloudPresenter;
import com.belvirex.biz_vas.callback.IBuyCloudView;
import com.belvirex.biz_vas.callback.ProbationView;
import com.belvirex.biz_vas.card_ticket_exchange.ICardTicketListener;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.biz_vas.cloud_storage.v2.NewCloudStorageSet;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.bean.v2.pay.CardTicketExchangeRespone;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.NewCloudStorageSetImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudCauseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open.VasOpenModelImpl;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

public class NewBuyCloudActivity extends BelvirexBaseActivity<BuyCloudPresenterImpl> implements IBuyCloudView, ICardTicketListener, ProbationView {

    /**
     * Held per instance of this screen. When CsBuyGuide is neither OPEN nor RENEW, it stays unset.
     */
    private String mPageType;
    public TextView mTitle;
    public TextView tv_buyCloudDeviceName;
    public TextView tv_buyCloudConfirm;
    public TextView tv_cloudState;
    private NewDeviceInfo mDeviceInfo;
    private CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean;
    private IBuyCloudPresenter mPresenter;
    /**
     * Read from the "red_pkg" extra, defaulting to false. Together with IsClaimVas it picks the
     * free-claim path both in setConfirmButtonText and in onConfirmCloud.
     */
    private boolean mRedPkg;
    private BuyCloudPresenterImpl buyCloudPresenter;

    /**
     * Left empty, so the presenter's progress calls have no visible effect on this screen.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_cloud_layout;
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        mTitle.setText(getResources().getString(R.string.ordering_packages));
        Intent intent = getIntent();
        mRedPkg = intent.getBooleanExtra("red_pkg", false);
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        // The label is the device_name string with the nickname appended. mDeviceInfo is used here
        // before setConfirmButtonText makes its own null check.
        tv_buyCloudDeviceName.setText(getResources().getString(R.string.device_name) + mDeviceInfo.getNickName());
        setConfirmButtonText();
        CloudServerUrlHelp.getCloudServerUrl(this);
    }

    private void bindViews() {
        mTitle = findViewById(R.id.title_tv);
        tv_buyCloudDeviceName = findViewById(R.id.tv_buy_cloud_device_name);
        tv_buyCloudConfirm = findViewById(R.id.tv_buy_cloud_confirm);
        tv_cloudState = findViewById(R.id.textView3);
        findViewById(R.id.tv_buy_cloud_content).setOnClickListener(view -> onShowContent());
        findViewById(R.id.tv_buy_cloud_confirm).setOnClickListener(view -> onConfirmCloud());
        findViewById(R.id.tv_cloud_cause).setOnClickListener(v -> onCloudStorageClause());
        findViewById(R.id.return_back).setOnClickListener(v -> onClickBack());
    }


    /**
     * When the device is null, the button keeps its layout text and mPageType stays unset.
     */
    private void setConfirmButtonText() {
        if (mDeviceInfo == null) {
            return;
        }
        // The free-claim label takes precedence and returns before the switch. In that case
        // tv_cloudState keeps its layout text and mPageType is not set.
        if ("true".equalsIgnoreCase(mDeviceInfo.getIsClaimVas()) && mRedPkg) {
            tv_buyCloudConfirm.setText(getResources().getString(R.string.free_cloud_to_opened));
            return;
        }
        // Matching on the CsBuyGuide string is case-sensitive, while the CSDisplay checks inside
        // each case ignore case.
        switch (mDeviceInfo.getCsBuyGuide()) {
            case "OPEN":
                if ("OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                } else if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_not_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.cloud_to_opened));
                // "0" marks the open flow and "1" the renew flow. The value is passed as the page
                // type to VasProvisionModelImpl.getBundle.
                mPageType = "0";
                break;
            case "RENEW":
                // Both OPEN and EXPIRE_SOON show the opened text. A CSDisplay value not listed
                // here leaves tv_cloudState unchanged.
                if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_expired));
                } else if ("OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())
                        || "EXPIRE_SOON".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.cloud_storage_set_renew));
                mPageType = "1";
                break;
            // These guides, and any unknown value, change neither text. The button keeps its
            // layout label.
            case "VERSION_LOW":
            case "OPENING":
            case "NOT_SUPPORT":
            default:
                break;
        }
    }

    public void onConfirmCloud() {
        //判断是否是免费云和是否已经领取
        if ("true".equalsIgnoreCase(mDeviceInfo.getIsClaimVas()) && mRedPkg) {
            // The button is disabled right after the claim starts. Failure callbacks enable it
            // again, and success navigates away.
            claimVasPkg();
            tv_buyCloudConfirm.setClickable(false);
        } else {
            // The page name is the button's current label. For example, it is the renew text when
            // CsBuyGuide was RENEW.
            String pageName = tv_buyCloudConfirm.getText().toString();
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, pageName, mPageType, LocalUIConstant.HOME_NAME, mDeviceInfo.getVasType());
            if (mDeviceInfo != null) {
                // Builds the purchase data from the device's UId, model, nickname and VAS type.
                // The remaining fields get the fixed values shown.
                CloudStorageBuyData cloudStorageBuyData = new CloudStorageBuyData(mDeviceInfo.getUId(), mDeviceInfo.getDeviceModel(), mDeviceInfo.getNickName(),
                        "", "", "", "0", mDeviceInfo.getVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, cloudStorageBuyData);
            }

        }
    }

    /**
     * Left empty, so tapping the content view does nothing.
     */
    public void onShowContent() {

    }


    public void onClickBack() {
        finish();
    }

    public void onCloudStorageClause() {
        // Same clause routing as CloudCardActivity: a local screen when the CommonManager check
        // passes, otherwise the URL CloudServerUrlHelp currently holds.
        if (CommonManager.isLenovoApp()) {
            startActivity(new Intent(this, CloudCauseActivity.class));
        } else {
            CloudServerUrlHelp.toH5Page(CloudServerUrlHelp.url, this);
        }
    }

    private void claimVasPkg() {
        NewCloudStorageSetImpl buyCloudServer = new NewCloudStorageSetImpl();
        buyCloudServer.claimVasPackage(mDeviceInfo.getUId(), new NewCloudStorageSet.OnClaimVasPackageCallback() {
            @Override
            public void onFailed() {
                // Null-checked because the callback can arrive after the views are gone. Enabling
                // the button again allows another claim attempt.
                if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                }
            }

            @Override
            public void onResultString(String resultDesc) {

            }

            @Override
            public void onSuccess(NewVasPkg vasPkg) {
                // The subscribe id is logged before it is checked.
                LogUtils.d(vasPkg.getSubscribe_id());
                String subscribeId = vasPkg.getSubscribe_id();
                // An empty subscribe id makes the button tappable again.
                if (!TextUtils.isEmpty(subscribeId)) {
                    // 开通套餐
                    openDeviceVas(subscribeId);
                } else if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                }
            }

            @Override
            public void onTokenError() {
                tokenErrorToLogin();
            }

        });
    }

    private void openDeviceVas(String subscribeId) {
        VasOpenModelImpl.getInstance()
                .vasOpenV2(mDeviceInfo.getUId(), subscribeId, false, new ProbationModel.OnBindResultCallback() {
                    @Override
                    public void onBindSuccess(String resultDesc) {
                        LogUtils.d("onBindSuccess = " + resultDesc);
                        // 绑定设备成功 跳到列表
                        Router.toMainDeviceListActivity(NewBuyCloudActivity.this);
                    }

                    @Override
                    public void onBindFailed() {
                        LogUtils.d("onBindFailed");
                        if (tv_buyCloudConfirm != null) {
                            tv_buyCloudConfirm.setClickable(true);
                        }
                    }

                    @Override
                    public void onBindResultOther(String resultDesc) {
                        LogUtils.d("onBindResultOther = " + resultDesc);
                        if (tv_buyCloudConfirm != null) {
                            tv_buyCloudConfirm.setClickable(true);
                        }
                    }

                    @Override
                    public void onTokenError() {
                        tokenErrorToLogin();
                    }
                });
    }

    /**
     * Left empty, so a token error from the purchase flow is ignored here, unlike the claim and
     * open callbacks, which go to the login route.
     */
    @Override
    public void onTokenError() {

    }

    @Override
    public void onVasTypeError() {

    }

    @Override
    public void onCheckVasPageSuccess() {

    }

    @Override
    public void onCheckVasPageFailureResult(String resultDesc) {

    }

    @Override
    public void onCheckVasPageFailure() {

    }

    @Override
    public void onSuccess(CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean) {
        this.cardTicketInfoBean = cardTicketInfoBean;
    }


    /**
     * The screen's own ProbationView bind callbacks are empty. The open flow uses the anonymous
     * callback in openDeviceVas instead.
     */
    @Override
    public void onBindSuccess(String resultDesc) {

    }

    @Override
    public void onBindFailed() {

    }

    @Override
    public void onBindResultOther(String resultDesc) {

    }

}
