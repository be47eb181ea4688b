/*
 * Lets the user hand a device, received as the serialized DEVICE_INFO extra, over to another
 * account typed into a text field. onCreate binds views and click handlers, reads the device, then
 * builds the toast helper and presenter; the transfer button starts disabled. A text watcher
 * enables the button and shows the delete icon only while the trimmed input is non-empty. On click
 * the input must pass a mobile-number or email check and a one-second click throttle before it
 * goes to the presenter, whose callback dismisses the loading dialog and then reports or
 * navigates.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.ToastFormat;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.TransferDevicePresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.TransferDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class TransferDeviceActivity extends BelvirexBaseActivity {
    public TextView txTitle;
    public EditText etAccount;
    public TextView tx_transfer_device;
    //摄像机详情
    private NewDeviceInfo mDevice;
    private TransferDevicePresenter presenter;

    /**
     * 记录上一次点击事件的时间戳
     */
    private long lastClickTime;

    /**
     * 设置按钮最短间隔阈值 单位 ：毫秒
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    public ImageView im_delete;

    /**
     * Used only for the invalid-account message; its gravity is set before each show.
     */
    private ToastFormat format;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView, which sets text and listeners on them.
        bindViews();
        parseIntent();
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_device;
    }

    private void bindViews() {
        txTitle = findViewById(R.id.title_tv);
        etAccount = findViewById(R.id.et_account);
        tx_transfer_device = findViewById(R.id.tx_transfer_device);
        im_delete = findViewById(R.id.im_delete);

        findViewById(R.id.return_back).setOnClickListener(view -> back());
        im_delete.setOnClickListener(view -> imDelete());
        tx_transfer_device.setOnClickListener(view -> transferDevice());

    }

    private void initView() {
        format = new ToastFormat(this);
        format.InitToast();

        presenter = new TransferDevicePresenterImpl();

        txTitle.setText(R.string.transfer_device);

        // Starting state matches the watcher's empty branch: grey text and an unselected, disabled
        // button; the delete icon keeps whatever visibility the layout gives it.
        etAccount.setTextColor(this.getResources().getColor(R.color.not_select));
        etAccount.addTextChangedListener(mTextWatcher);
        tx_transfer_device.setSelected(false);
        tx_transfer_device.setEnabled(false);
    }

    /**
     * Reads the field's whole trimmed text rather than s, so input made only of spaces counts as
     * empty and keeps the button disabled.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (etAccount.getText().toString().trim().isEmpty()) {
                etAccount.setTextColor(TransferDeviceActivity.this.getResources().getColor(R.color.not_select));
                im_delete.setVisibility(View.GONE);
                tx_transfer_device.setSelected(false);
                tx_transfer_device.setEnabled(false);
                im_delete.setSelected(false);
            } else {
                etAccount.setTextColor(TransferDeviceActivity.this.getResources().getColor(R.color.black_title1));
                im_delete.setVisibility(View.VISIBLE);
                tx_transfer_device.setSelected(true);
                tx_transfer_device.setEnabled(true);
                im_delete.setSelected(true);
            }

        }
    };


    private void parseIntent() {
        // The launching intent must carry this extra, because transferDevice reads its UId.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

    }

    public void back() {
        finish();
    }

    public void imDelete() {
        // Clearing the text fires the watcher, which hides this icon and disables the transfer
        // button.
        etAccount.setText("");
    }


    public void transferDevice() {
        // Trimmed, so leading or trailing spaces are never sent; the empty branch covers calls
        // made while the field holds only spaces.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShort(R.string.please_enter_the_other_partys_account);
        } else {
            // The format check runs before throttling, so an invalid entry shows the ToastFormat
            // message without touching lastClickTime.
            if (ZhengZeUtil.isMobile(account) || ZhengZeUtil.isEmail(account)) {
                // isFastClick returns true when the click is allowed; a rejected click still moves
                // lastClickTime forward.
                if (isFastClick()) {
                    showLoading(getString(R.string.vsaas_txt_loading));
                    // Loading is shown before the request, and every callback method dismisses it.
                    presenter.transferDevice(account,mDevice.getUId(), callback);
                } else {
                    ToastUtil.showShort(R.string.click_too_fast);
                }
            } else {
                format.setText(getResources().getString(R.string.input_correct_mobile_number_or_email));
                format.setGravity(0);
                format.show();
            }
        }
    }

    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isAllowClick;//是否允许点击
        // Example: with lastClickTime 5000 and currentTime 5800 the gap is 800, below 1000, so
        // false is returned and lastClickTime becomes 5800.
        isAllowClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isAllowClick;
    }


    /**
     * Success shows a toast and routes to the main device list; failure shows the server message,
     * or a generic network message when it is null or empty; a token error only dismisses loading.
     */
    public TransferDevicePresenterImpl.TransferDeviceCallback callback = new TransferDevicePresenterImpl.TransferDeviceCallback() {

        @Override
        public void transferDeviceSuccess() {
            dismissLoading();
            ToastUtil.showShort(R.string.transfer_device_success);
            Router.toMainDeviceListActivity(TransferDeviceActivity.this);
        }

        @Override
        public void transferDeviceFail(String msg) {
            dismissLoading();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showShort(msg);
            } else {
                ToastUtil.showShort(R.string.network_error_try_again_later);
            }
        }

        @Override
        public void transferDeviceTokenError() {
            dismissLoading();

        }
    };
}
