/*
 * Receives results that the WeChat SDK sends to this activity and reports a login authorization
 * outcome to a listener held in a static field. onCreate builds the API object from the configured
 * app id and passes the launch intent to handleIntent with this activity as handler, which
 * dispatches to onReq or onResp. onResp calls finish on every path.
 */
package com.belvirex.qalink.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvirex.biz_am.wx.callback.WxOnRespView;
import com.belvirex.config.AppConfigCenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI iwxapi;

    /**
     * Static, so it must be set before the response arrives; while it is null, outcomes are
     * dropped, but the activity still finishes.
     */
    public static WxOnRespView wxOnRespView;

    public static void setWxOnRespView(WxOnRespView wxOnRespView1){
        wxOnRespView = wxOnRespView1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, AppConfigCenter.getWechatAppId(),false);
        iwxapi.handleIntent(getIntent(),this);
    }
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (null != wxOnRespView) {
                wxOnRespView.authFail();
            }
            finish();
            return;
        }
        String code = ((SendAuth.Resp) baseResp).code;
        // A null or empty code is reported as authFail, the same as a non-OK errCode.
        if (null != wxOnRespView && !TextUtils.isEmpty(code)) {
            wxOnRespView.authSuccess(code);
        } else {
            if (null != wxOnRespView) {
                wxOnRespView.authFail();
            }
        }
        finish();
    }
}
