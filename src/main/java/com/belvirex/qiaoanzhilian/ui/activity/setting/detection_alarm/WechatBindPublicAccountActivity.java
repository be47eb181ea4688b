package com.belvirex.qiaoanzhilian.ui.activity.setting.detection_alarm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_am.wx.callback.WxPubBindPushView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.WxBindPushPresenterImpl;
import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;

/**
 * Binds a device's alarm push to the WeChat official account: shows the QR code of the ticket the
 * server handed out ("url") for the user to scan in WeChat, then asks the server whether the device
 * ("deviceId") is bound, when the user comes back to the screen and when they tap done. A bound
 * device closes the screen; the result's "isBindWx" tells the alarm settings screen either way.
 */
public class WechatBindPublicAccountActivity extends BaseActivity implements WxPubBindPushView {
    private WxBindPushPresenterImpl mPresenter;
    private String deviceId;
    private boolean isBindWx;
    private boolean checkOnResume;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_bind_public_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("deviceId");
        mPresenter = new WxBindPushPresenterImpl(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.bind_account);
        ImageView qrCode = findViewById(R.id.iv_qr_code);
        qrCode.setImageBitmap(EncodingUtils.createQRCode(getIntent().getStringExtra("url"), 600, 600, null));
        findViewById(R.id.tv_bind_done).setOnClickListener(v -> mPresenter.queryWxPubBindInfo(deviceId));
        setBindResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the first resume is the screen opening; later ones are the user back from WeChat
        if (checkOnResume) {
            mPresenter.queryWxPubBindInfo(deviceId);
        }
        checkOnResume = true;
    }

    private void setBindResult() {
        Intent intent = new Intent();
        intent.putExtra("isBindWx", isBindWx);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void queryWxBindInfoSuccess(QueryWxPublicBindInfoResponse response) {
        isBindWx = response != null && Boolean.parseBoolean(String.valueOf(response.getIs_bind()));
        setBindResult();
        if (isBindWx) {
            finish();
        }
    }

    @Override
    public void queryWxBindInfoFail(String error_code) {
        ToastUtil.showShort(R.string.bind_fail);
    }

    @Override
    public void applyWxPubBindAuthSuccess(String wxpub_deviceid, String url) {
    }

    @Override
    public void applyWxPubBindAuthFail() {
    }

    @Override
    public void wxDeviceUnbindSuccess() {
    }

    @Override
    public void wxDeviceUnbindFail() {
    }
}
