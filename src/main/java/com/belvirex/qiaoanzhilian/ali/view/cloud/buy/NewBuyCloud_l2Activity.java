/*
 * Shows a cloud-storage purchase screen for one device received through the launching intent, with
 * its name, picture and storage state, and routes the confirm action to either claiming a free
 * package or a paid value-added page. onViewCreated reads the intent, binds the views and fills
 * the screen; clicks then drive onConfirmCloud, which needs the agreement switch selected. In the
 * free-package path, claimVasPkg chains into openDeviceVas, and the confirm controls stay disabled
 * until a failure re-enables them or success moves to the main device list. In the paid path,
 * mPageType and the confirm label set by setConfirmButtonText are handed to VasProvisionModelImpl
 * and BuyCloudModelImpl.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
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
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.NewCloudStorageSetImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudCauseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open.VasOpenModelImpl;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DevicePictureInfo;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the buy-cloud, card-ticket and probation callback interfaces, but only the
 * card-ticket onSuccess stores anything; every other callback body is empty.
 */
public class NewBuyCloud_l2Activity extends BelvirexBaseActivity<BuyCloudPresenterImpl> implements IBuyCloudView, ICardTicketListener,
        ProbationView {
    /**
     * Filled by the card-ticket onSuccess callback with the bean it receives.
     */
    private CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_cloud_l2_layout;
    }

    public TextView tv_buyCloudDeviceName;
    public TextView tv_buyCloudConfirm;
    public TextView tv_cloudState;
    public TextView btn_buy_tv;
    public ImageView agree_switch_view ;
    public ImageView cameraIv ;
    private BuyCloudPresenterImpl buyCloudPresenter;
    private IBuyCloudPresenter mPresenter;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Taken from the "red_pkg" intent extra, false when absent; together with the device's
     * isClaimVas flag it selects the free-claim path.
     */
    private boolean mRedPkg;
    /**
     * Held per instance of this screen. It is set only in
     * setConfirmButtonText and onConfirmCloud and passed on as the page type.
     */
    private String mPageType;

    /**
     * Must run before setConfirmButtonText and any click, since those use these fields. The
     * confirm text and buy button share one handler, and the agree image and its label share the
     * toggle handler.
     */
    private void bindViews() {
        tv_buyCloudDeviceName = findViewById(R.id.tv_buy_cloud_device_name);
        tv_buyCloudConfirm = findViewById(R.id.tv_buy_cloud_confirm);
        tv_cloudState = findViewById(R.id.textView3);
        btn_buy_tv = findViewById(R.id.btn_buy_tv);
        agree_switch_view = findViewById(R.id.agree_switch_view);
        cameraIv = findViewById(R.id.camera_iv);

        tv_buyCloudConfirm.setOnClickListener(v -> onConfirmCloud());
        btn_buy_tv.setOnClickListener(v -> onConfirmCloud());
        findViewById(R.id.tv_cloud_cause).setOnClickListener(v -> onCloudStorageClause());
        findViewById(R.id.iv_return_back).setOnClickListener(v -> onClickBack());
        agree_switch_view.setOnClickListener(v -> onClickAgreeSwitch());
        findViewById(R.id.tv_agree_cloud).setOnClickListener(v -> onClickAgreeSwitch());
    }

    /**
     * 领取VAS套餐
     */
    private void claimVasPkg() {
        // Claims the free package, then opens VAS with the returned subscribe id. onConfirmCloud
        // disables the confirm text and buy button before this returns, so each failure path makes
        // them clickable again.
        NewCloudStorageSetImpl newCloudStorageSet = new NewCloudStorageSetImpl();
        // Uses the device uid, so mDeviceInfo must already be set from the intent.
        newCloudStorageSet.claimVasPackage(mDeviceInfo.getUId(), new NewCloudStorageSet.OnClaimVasPackageCallback() {
            @Override
            public void onResultString(String resultString) {
            }

            @Override
            public void onSuccess(NewVasPkg newVasPkg) {
                LogUtils.d(newVasPkg.getSubscribe_id());
                String subscribeId = newVasPkg.getSubscribe_id();
                // With an empty subscribe id the confirm text and buy button are made clickable
                // again.
                if (!TextUtils.isEmpty(subscribeId)) {
                    openDeviceVas(subscribeId);
                } else if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                    btn_buy_tv.setClickable(true);
                }
            }

            @Override
            public void onFailed() {
                if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                    btn_buy_tv.setClickable(true);
                }
            }

            @Override
            public void onTokenError() {
                // Token errors go to the inherited login redirect and leave the confirm controls
                // disabled.
                tokenErrorToLogin();
            }
        });
    }

    /**
     * Does nothing when there is no device or its uid is empty, so the layout's default image
     * stays.
     */
    private void getDevicePicture() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getUId())) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(mDeviceInfo.getUId());
            Map<String, Object> map = new HashMap<>();
            // The request header is built from a one-element list holding only this device's uid.
            map.put("header", HeaderHelper.getV2Header(deviceIds));
            RxRequestUtils.request(this, RequestUtils.createMainApi(CloudApiV4.class).getDevicePicture(RequestUtils.createRequestBody(map)), new DefaultRequestListener<DevicePictureInfo>() {
                @Override
                public void onSuccess(DevicePictureInfo devicePictureInfo) {
                    // Only error_code "0" with a non-empty data string counts as a picture URL;
                    // any other success response falls back to the bundled drawable.
                    if (devicePictureInfo != null && "0".equals(devicePictureInfo.error_code) && !TextUtils.isEmpty(devicePictureInfo.getData())) {
                        // The local drawable is both the placeholder during loading and the image
                        // if the URL fails to load.
                        Glide.with(NewBuyCloud_l2Activity.this)
                                .load(devicePictureInfo.getData())
                                .placeholder(getLocalDevicePicture())
                                .error(getLocalDevicePicture())
                                .into(cameraIv);
                    } else {
                        cameraIv.setImageResource(getLocalDevicePicture());
                    }
                }
            });
        }
    }

    /**
     * Chooses the bundled camera icon by device kind: DeviceConfig.isLing picks the L2 icon,
     * anything else the generic camera icon.
     */
    private int getLocalDevicePicture() {
        if (DeviceConfig.isLing(mDeviceInfo)) {
            return R.drawable.icon_camera_l2;
        } else {
            return R.drawable.icon_camera1;
        }
    }

    /**
     * 为设备开通VAS
     *
     * @param subscribeId 订阅ID
     */
    private void openDeviceVas(String subscribeId) {
        // Success leaves for the main device list. Every other result except a token error
        // re-enables the confirm text and buy button.
        VasOpenModelImpl.getInstance().vasOpenV2(mDeviceInfo.getUId(), subscribeId, false, new ProbationModel.OnBindResultCallback() {
            @Override
            public void onBindSuccess(String s) {
                LogUtils.d("onBindSuccess = " + s);
                // Success routes to the main device list and does not re-enable the confirm
                // controls.
                Router.toMainDeviceListActivity(NewBuyCloud_l2Activity.this);
            }

            @Override
            public void onBindFailed() {
                LogUtils.d("onBindFailed");
                if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                    btn_buy_tv.setClickable(true);
                }
            }

            @Override
            public void onBindResultOther(String code) {
                LogUtils.d("onBindResultOther = " + code);
                if (tv_buyCloudConfirm != null) {
                    tv_buyCloudConfirm.setClickable(true);
                    btn_buy_tv.setClickable(true);
                }
            }

            @Override
            public void onTokenError() {
                tokenErrorToLogin();
            }
        });
    }

    /**
     * Sets the labels from the device's claim flag and cloud-storage display value, compared
     * without case. Claimable with a red packet changes only the confirm text and leaves mPageType
     * untouched. "UN_OPEN" shows not-opened, sets both buttons to open-and-recharge and page type
     * "0". Any other value sets both buttons to buy and page type "1". For example "expire_soon"
     * shows opened, "EXPIRED" shows expired, and an unlisted value leaves the state label as the
     * layout has it.
     */
    private void setConfirmButtonText() {
        if (mDeviceInfo == null) {
            return;
        }
        if ("true".equalsIgnoreCase(mDeviceInfo.getIsClaimVas()) && mRedPkg) {
            tv_buyCloudConfirm.setText(getResources().getString(R.string.free_cloud_to_opened));
        } else {
            if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                //未开通显示未开通,充值按钮显示开通并充值
                if ("OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                } else if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_not_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.open_recharge_now));
                btn_buy_tv.setText(getResources().getString(R.string.open_recharge_now));
                mPageType = "0";
            } else {
                //开通了,充值按钮显示充值
                //如果是过期的显示已过期
                if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_expired));
                } else if ("OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRE_SOON".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.cloud_storage_buy));
                btn_buy_tv.setText(getResources().getString(R.string.cloud_storage_buy));
                mPageType = "1";
            }
        }
    }

    /**
     * The switch's selected flag is the only record of agreement; it starts as the layout defines
     * it.
     */
    public Boolean isSameBackground() {
        return agree_switch_view.isSelected();
    }

    /**
     * Toggles the selected flag and swaps the icon so both stay in step.
     */
    public void onClickAgreeSwitch() {
        if (agree_switch_view.isSelected()) {
            agree_switch_view.setImageResource(R.drawable.ic_unselect_small);
            agree_switch_view.setSelected(false);
        } else {
            agree_switch_view.setImageResource(R.drawable.ic_select_small);
            agree_switch_view.setSelected(true);
        }

    }

    /**
     * 返回
     */
    public void onClickBack() {
        finish();
    }

    /**
     * When the CommonManager app check is true, the clause opens as a local activity. Otherwise it
     * opens as a web page at the helper's static url, which onViewCreated asks the same helper to
     * fetch.
     */
    public void onCloudStorageClause() {
        if (CommonManager.isLenovoApp()) {
            startActivity(new Intent(this, CloudCauseActivity.class));
        } else {
            CloudServerUrlHelp.toH5Page(CloudServerUrlHelp.url, this);
        }
    }

    /**
     * Without agreement only a toast is shown. Both paths read mDeviceInfo directly, so the device
     * extra must have been present.
     */
    public void onConfirmCloud() {
        if (isSameBackground()) {
            if ("true".equalsIgnoreCase(mDeviceInfo.getIsClaimVas()) && mRedPkg) {
                claimVasPkg();
                // Both tv_buyCloudConfirm and btn_buy_tv are disabled here.
                tv_buyCloudConfirm.setClickable(false);
                btn_buy_tv.setClickable(false);
                return;
            }
            // The label currently shown, as set by setConfirmButtonText, is passed into the
            // bundle.
            String s = tv_buyCloudConfirm.getText().toString();

            // For Ali-platform devices the page type is forced to "0" whatever
            // setConfirmButtonText chose.
            if (mDeviceInfo.isPlatformAli()){
                mPageType = "0";
            }
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, s, mPageType, LocalUIConstant.HOME_NAME,
                    mDeviceInfo.getVasType());
            if (mDeviceInfo != null) {
                CloudStorageBuyData cloudStorageBuyData = new CloudStorageBuyData(mDeviceInfo.getUId(), mDeviceInfo.getDeviceModel(),
                        mDeviceInfo.getNickName(), "", "", "", "0", mDeviceInfo.getVasType());
                // The buy data carries the device uid, model, nickname and VAS type, with empty
                // strings for three fields and "0" for another.
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, cloudStorageBuyData);
            }
        } else {
            ToastUtil.showToast(R.string.yun_save_agree, Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent and switches it to light mode so its icons stay
        // readable on a light background.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onTokenError() {
    }

    @Override
    public void onSuccess(CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean) {
        // Keeps the latest card ticket returned by the exchange flow in the field.
        this.cardTicketInfoBean = cardTicketInfoBean;
    }

    @Override
    public void onVasTypeError() {
    }

    @Override
    public void onCheckVasPageFailureResult(String s) {
    }

    @Override
    public void onCheckVasPageSuccess() {
    }

    @Override
    public void onCheckVasPageFailure() {
    }

    /**
     * Order matters: views are bound before the intent is read, and the device info is needed by
     * the name, picture and label steps that follow.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        bindViews();
        Intent intent = getIntent();
        mRedPkg = intent.getBooleanExtra("red_pkg", false);
        // The device arrives as a Serializable "DEVICE_INFO" extra; the next line reads its
        // nickname without a null check, so the extra is required.
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        tv_buyCloudDeviceName.setText(mDeviceInfo.getNickName());
        getDevicePicture();
        setConfirmButtonText();

        // Starts fetching the clause URL used by onCloudStorageClause.
        CloudServerUrlHelp.getCloudServerUrl(this);
    }

    @Override
    public void onBindSuccess(String s) {

    }

    @Override
    public void onBindFailed() {

    }

    @Override
    public void onBindResultOther(String s) {

    }

}
