/*
 * Sends WeChat's sign-in result to WXEntryActivity three times and records, in order, what the
 * registered callback hears, checking each time that the entry screen closes.
 */
package com.belvirex.qalink.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.biz_am.wx.callback.WxOnRespView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's sign-in answer reaches the waiting screen as a code, or as a failure, and the entry screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Shared by all three answers, so the final check sees them in order.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * A new listener is registered and a new activity is built per answer, so each response is
     * handled in a fresh screen.
     */
    private void answer(int errCode, String code) {
        WXEntryActivity.setWxOnRespView(new WxOnRespView() {
            @Override public void authSuccess(String c) { seen.add("code " + c); }
            @Override public void authFail() { seen.add("fail"); }
        });
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        a.onResp(resp);
        assertTrue(a.isFinishing());
    }

    @Test
    public void codeOnSuccessFailureOnDenialOrEmptyCode() {
        answer(BaseResp.ErrCode.ERR_OK, "abc");
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "abc");
        // An OK code with an empty auth code still counts as a failure.
        answer(BaseResp.ErrCode.ERR_OK, "");
        assertEquals(List.of("code abc", "fail", "fail"), seen);
    }
}
