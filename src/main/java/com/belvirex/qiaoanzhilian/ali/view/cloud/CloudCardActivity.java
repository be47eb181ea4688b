/*
 * A screen where the user types or scans a card key and submits it for one device. It runs in one
 * of two modes, cloud-storage card or flow card, picked by the "card_type" extra. onViewCreated
 * reads the device and page extras and closes the screen if there is no device. It then binds the
 * views, sets the text for the mode and starts the clause-URL fetch. A flow-card key is checked by
 * FlowCardSecretExchangePresenter, and only a ticket type of "1" is passed on to
 * CardTicketExchangeModelImpl. A cloud-card key goes to CloudCardPresenterImpl. Every submission
 * shows a loading dialog, and each result callback dismisses it.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_vas.callback.CloudCardView;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenter;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenterImpl;
import com.belvirex.biz_vas.flow_card.FlowCardSecretView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudCardData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudCardPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.buy.CloudServerUrlHelp;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudCauseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.ProbationActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.card_ticket_exchange.CardTicketExchangeModelImpl;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_qrcode.activity.CaptureActivity;

/**
 * 功能：云存套餐卡、流量卡激活页面
 */
public class CloudCardActivity extends BelvirexBaseActivity implements CloudCardView, FlowCardSecretView {
    /**
     * Value of "card_type" for a cloud-storage card. initView and onJoinContent test only for
     * FLOW_CARD_ACTIVITY_TYPE, so any other value behaves like this one. That includes a missing
     * extra, because Bundle.getInt returns 0 for it.
     */
    public static final int CLOUD_STORAGE_CARD_ACTIVITY_TYPE = 0;
    public static final int FLOW_CARD_ACTIVITY_TYPE = 1;

    public TextView mTitle;
    public ClearEditText mShowEditText;
    public ImageView mIvCard;
    public TextView mTxCard;
    public TextView tv_agree_cloud;
    public TextView tv_cloud_card_password_confirm;
    public TextView tv_cloud_cause;
    private NewDeviceInfo mDeviceInfo;
    private String mPage_type;
    private String page_url;
    private String page_name;
    private int cardType;


    /**
     * Created in initView and used only on the flow-card path. It gets this activity as its
     * FlowCardSecretView, so its results arrive in flowCardValidateSuccess and
     * flowCardValidateFail.
     */
    private FlowCardSecretExchangePresenter flowCardPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_card;
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Bundle bundle = getIntent().getExtras();
        mDeviceInfo = (NewDeviceInfo) bundle.getSerializable("DEVICE_INFO");
        // page_url, page_name and page_type are not used on this screen. They are only copied into
        // the bundle built by sendBundle for the next screen.
        page_url = bundle.getString("page_url");
        page_name = bundle.getString("page_name");
        mPage_type = bundle.getString("page_type");
        //cardType 0：云存套餐卡    1：流量卡
        cardType = bundle.getInt("card_type");

        // Both submission paths need the device's ids, so the screen closes without device info.
        // The return also skips bindViews, so no listeners are attached.
        if (mDeviceInfo == null) {
            ToastUtil.showShort(getString(R.string.toast_get_data_failed));
            finish();
            return;
        }

        bindViews();
        initView();
        // Starts the request early so that CloudServerUrlHelp.url can be replaced before the
        // clause link is tapped. If the response has not arrived yet, the link opens the default
        // URL.
        CloudServerUrlHelp.getCloudServerUrl(this);
    }

    private void bindViews() {
        mTitle = findViewById(R.id.title_tv);
        mShowEditText = findViewById(R.id.et_cloud_card_password);
        mIvCard = findViewById(R.id.card_sample);
        mTxCard = findViewById(R.id.tv_card_subtitle);
        tv_agree_cloud = findViewById(R.id.tv_agree_cloud);
        tv_cloud_cause = findViewById(R.id.tv_cloud_cause);
        tv_cloud_card_password_confirm = findViewById(R.id.tv_cloud_card_password_confirm);
        // Each clickable view calls a public handler, so the same actions can also be triggered
        // without a click.
        tv_cloud_card_password_confirm.setOnClickListener(v -> onJoinContent());
        findViewById(R.id.return_back).setOnClickListener(v -> onClickBack());
        tv_cloud_cause.setOnClickListener(v -> onCloudStorageClause());
        findViewById(R.id.tv_cloud_card_qr_code).setOnClickListener(v -> onOpenQr());
    }

    private void initView() {
        flowCardPresenter = new FlowCardSecretExchangePresenterImpl(this);
        mTitle.setText(getResources().getString(R.string.use_cloud_card_keys));
        // Flow mode shows the flow-card image, hint and subtitle and hides the cloud-storage
        // agreement line and clause link. Every other mode shows both of them again.
        if (cardType == FLOW_CARD_ACTIVITY_TYPE) {
            mIvCard.setImageResource(R.drawable.icon_flow_card);
            mTxCard.setText(R.string.input_flow_card_keys);
            mShowEditText.setHint(R.string.please_enter_flow_card_pwd);
            tv_agree_cloud.setVisibility(View.GONE);
            tv_cloud_cause.setVisibility(View.GONE);
        } else {
            mIvCard.setImageResource(R.drawable.card);
            mTxCard.setText(R.string.input_card_keys);
            mShowEditText.setHint(R.string.input_cloud_card_keys);
            tv_agree_cloud.setVisibility(View.VISIBLE);
            tv_cloud_cause.setVisibility(View.VISIBLE);
        }
        // Only the confirm button's background tracks the field. Any character, even a space,
        // gives the themed style, and an empty field gives the grey one. The real emptiness check
        // happens after trimming in onJoinContent, so a field holding only spaces looks active but
        // is rejected there.
        mShowEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_cloud_card_password_confirm.setBackgroundResource(R.drawable.bg_r30_main_theme_color);
                } else {
                    tv_cloud_card_password_confirm.setBackgroundResource(R.drawable.bg_e5_30);
                }
            }
        });
    }


    public void onJoinContent() {
        // The same guard as in onViewCreated. It keeps the clicks safe if the device is ever
        // cleared.
        if (mDeviceInfo == null) {
            ToastUtil.showShort(getString(R.string.toast_get_data_failed));
            return;
        }
        // Trimmed before the emptiness test, so surrounding spaces are never sent. For example, "
        // AB12 " is sent as "AB12".
        String keyInput = this.mShowEditText.getText().toString().trim();
        if (cardType == FLOW_CARD_ACTIVITY_TYPE) {
            if (!TextUtils.isEmpty(keyInput)) {
                showLoading(getResources().getString(R.string.dialog_loading));
                // Validated by the device UId plus the key. The loading dialog stays open until
                // flowCardValidateSuccess or flowCardValidateFail dismisses it.
                flowCardPresenter.validateCardTicket(mDeviceInfo.getUId(), keyInput);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.please_enter_flow_card_pwd));
            }
        } else {
            if (!TextUtils.isEmpty(keyInput)) {
                // The bundle carries the page extras and the device on to whatever screen follows.
                // A new presenter is created on each tap, and this check uses the device's CSType
                // instead of its UId.
                Bundle bundle = sendBundle(page_url, page_name, mPage_type);
                showLoading(getResources().getString(R.string.dialog_loading));
                new CloudCardPresenterImpl(this).onCheckCardPassword(this, this.mDeviceInfo.getCSType(), keyInput, bundle);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.input_cloud_card_keys));
            }
        }
    }


    public void onCloudStorageClause() {
        // Opens a local clause screen when the CommonManager check passes. Otherwise it opens the
        // URL that CloudServerUrlHelp currently holds.
        if (CommonManager.isLenovoApp()) {
            startActivity(new Intent(this, CloudCauseActivity.class));
        } else {
            CloudServerUrlHelp.toH5Page(CloudServerUrlHelp.url, this);
        }
    }

    /**
     * Uses the same keys that onViewCreated reads, so the next screen can read them the same way.
     */
    private Bundle sendBundle(String pageUrl, String pageName, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_url", pageUrl);
        bundle.putString("page_name", pageName);
        bundle.putString("page_type", pageType);
        bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
        return bundle;
    }


    /**
     * Tied to request code 1280 through PermissionUtil's annotation. The scanner opens only when
     * hasCameraPermission returns true.
     */
    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 1280)
    private void startQrCode() {
        if (hasCameraPermission(getString(R.string.str_camera_description),
                getString(R.string.str_unopened_camera),
                getString(R.string.str_camera_perssion_set))
        ) {
            Intent qrIntent = new Intent(this, CaptureActivity.class);
            // 0x05 is the request code that onActivityResult matches to take the scanned text.
            startActivityForResult(qrIntent, 0x05);
        }
    }

    /**
     * Used only by onRequestPermissionsResult, where code 1 opens the scanner just as startQrCode
     * does.
     */
    private static final int REQUEST_CODE = 0x01;

    public void onClickBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned "result" string replaces the field. The cursor is placed after it, so a
        // 16-character scan leaves it at position 16. Setting the text also runs the TextWatcher,
        // which restyles the confirm button.
        if (requestCode == 0x05 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            mShowEditText.setText(result);
            mShowEditText.setSelection(result.length());
        }
    }

    public void onOpenQr() {
        startQrCode();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent qrIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(qrIntent, 0x05);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCardSuccess(CloudCardData cloudCardData) {
        // Posted with runOnUiThread, so dismissing the dialog and starting the next screen happen
        // on the main thread whatever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                Intent intent = new Intent(CloudCardActivity.this, ProbationActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                // Each service field comes from the response body and is forwarded under its own
                // key. The expire day is converted to a String before it is put in.
                intent.putExtra("service_code", cloudCardData.getBody_info().getService_code());
                intent.putExtra("service_name", cloudCardData.getBody_info().getService_name());
                intent.putExtra("service_expire_time", cloudCardData.getBody_info().getService_expire_time());
                intent.putExtra("service_expire_day", String.valueOf(cloudCardData.getBody_info().getService_expire_day()));
                CloudCardActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onCardFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
            }
        });
    }

    @Override
    public void onResultString(String resultString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The loading dialog is always dismissed, but the toast appears only for a
                // non-empty message.
                if (!TextUtils.isEmpty(resultString)) {
                    ToastUtil.showShort(resultString);
                }
            }
        });
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }


    @Override
    public void flowCardValidateSuccess(String cardTicketType, String cardTicketPwd) {
        dismissLoading();
        // Only ticket type "1" goes on to the exchange, along with the page bundle and cardType.
        // Any other type just shows the not-a-flow-card toast.
        if ("1".equals(cardTicketType)) {
            Bundle bundle = sendBundle(page_url, page_name, mPage_type);
            CardTicketExchangeModelImpl.getInstance()
                    .checkCardPassword(this, this, cardTicketPwd, bundle, cardType);
        } else {
            ToastUtil.showShort(R.string.not_traffic_card_secret);
        }
    }

    @Override
    public void flowCardValidateFail(String error_code, String error_message) {
        dismissLoading();
        // Error code "E_000_003" takes the same login route as onTokenError. Any other code shows
        // the server's message.
        if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(error_message);
        }
    }
}
