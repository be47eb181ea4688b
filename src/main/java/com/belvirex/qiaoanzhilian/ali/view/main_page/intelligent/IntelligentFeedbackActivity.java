/*
 * Collects a free-text description and an optional contact, and submits them through
 * AMApiV3.submitExpectations. A TextWatcher keeps the submit button's selected state in step with
 * the trimmed description, and onClick ignores the button while it is unselected. doSubmit checks
 * the network, shows a loading indicator and sends the request. On success the screen finishes and
 * a thanks toast is queued; failures show a toast, with a separate message for code E_000_005.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.RxUtils;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.sdk.http.RequestUtils;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

public class IntelligentFeedbackActivity extends BelvirexBaseActivity implements View.OnClickListener {

    private EditText mEtDescription;
    private EditText mEtContact;
    private TextView tvSubmit;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarTextColorBlack(this, true);
        setContentView(R.layout.activity_intelligent_feedback);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtDescription = findViewById(R.id.et_description);
        mEtContact = findViewById(R.id.et_contact);
        tvSubmit = findViewById(R.id.tv_submit);
        // The description is capped at 100 characters, whether typed or pasted.
        mEtDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state doubles as the enabled flag and is checked in onClick. Text
                // of only spaces leaves the button unselected, matching the trimmed value sent.
                tvSubmit.setSelected(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Without a network nothing is sent and a toast is shown. The description is always sent
     * trimmed, and contact_information only when the trimmed contact is not blank. Every callback
     * dismisses the loading indicator shown below.
     */
    private void doSubmit() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("header", HeaderHelper.getV3Header2());
        param.put("expectInfo", mEtDescription.getText().toString().trim());
        String contactInfo = mEtContact.getText().toString().trim();
        if (!TextUtils.isEmpty(contactInfo)) {
            param.put("contact_information", contactInfo);
        }
        AMApiV3 amApi = RequestUtils.createMainApi(AMApiV3.class);
        showLoading();
        RxUtils.launchObservable(this, amApi.submitExpectations(RequestUtils.createRequestBody(param)), new RxUtils.RequestResultListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader newBaseHeader) {
                dismissLoading();
                finish();
                // The toast is queued through post after finish() has been called, rather than
                // shown before the screen closes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showIconTextToast(R.mipmap.ic_success_white, R.string.submit_success_thanks);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                // Code E_000_005 gets the submission-limit message; any other failure code or
                // thrown error gets the generic try-later message.
                if (TextUtils.equals(code, "E_000_005")) {
                    ToastUtil.showShort(R.string.submit_limit_times);
                } else {
                    ToastUtil.showShort(R.string.submit_failure_try_later);
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.showShort(R.string.submit_failure_try_later);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps while the description is blank or only spaces are ignored, because the button is
        // then unselected.
        if (v == tvSubmit) {
            if (!v.isSelected()) {
                return;
            }
            doSubmit();
        } else if (v.getId() == R.id.iv_back) {
            onBackPressedSupport();
        }
    }
}
