/*
 * Opens three screens with the extras their callers pass and drives them through clicks and the
 * web page's JavaScript bridge. MainServerRule replies with its answer field and records each
 * request body, which request(path) returns. idle() drains the main looper so that work posted by
 * callbacks has run before each check. The pay test checks the URL built from CloudStorageBuyData,
 * the sign-in test checks the agreement tick and the saved token, and the message test checks the
 * invite display and the accept request.
 */
package com.belvirex.qiaoanzhilian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Lenovo pay page and sign-in, and a system message's detail, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPayScreensTest {
    /**
     * Each test sets answer before the action that calls the server, then reads back the JSON body
     * sent to a path with request(path).
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Runs every task queued on the main looper, including work posted by bridge calls and server
     * callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payPageLoadsThePackagesPageAndThePageCanCloseIt() {
        CloudStorageBuyData buy = new CloudStorageBuyData();
        buy.setPage_url("https://store.example/pay");
        buy.setPage_type("1");
        buy.setVas_pkg_name("Month");
        buy.setDeviceName("Porch");
        buy.setDeviceId("D1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LenovoH5PayActivity.class)
                .putExtra("CloudStorageBuyData", buy);
        LenovoH5PayActivity a = Robolectric.buildActivity(LenovoH5PayActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://store.example/pay#/?page_type=1&vas_pkg_name=Month&device_name=Porch"));

        // The screen registers its bridge under the name "webkit"; calling closeAppPage here does
        // what the page's script would do.
        LenovoH5PayActivity.MyAndroidJsInterface bridge =
                (LenovoH5PayActivity.MyAndroidJsInterface) shadowOf(web).getJavascriptInterface("webkit");
        bridge.closeAppPage();
        // Lets the close requested by the bridge run before isFinishing is checked.
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signInAsksForTheAgreementThenOpensTheDeviceListForASavedSession() {
        LenovoLoginActivity a = Robolectric.buildActivity(LenovoLoginActivity.class).setup().get();
        idle();
        // Without the agreement ticked, the login button shows a custom toast whose message view
        // holds the please-tick text.
        a.findViewById(R.id.bt_login).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(a.getString(R.string.please_tick_have_read_and_agree), toast.getText().toString());

        a.findViewById(R.id.iv_select).performClick();
        // Ticking the box stores the agreement flag in SharedPrefsManager under
        // is_read_agree_protocal.
        assertTrue(SharedPrefsManager.getBoolean("is_read_agree_protocal", false));
        SharedPrefsManager.putString("login_token", "tk");
        // With a login_token stored, the login button opens the device list and the sign-in screen
        // finishes.
        a.findViewById(R.id.bt_login).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMainDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void inviteOpenedFromTheHomePageShowsTheMessageAndAcceptingItGoesBackToTheDeviceList() {
        // An invite (type 1, status 0) from another user, parsed with Gson into the same bean the
        // message list holds.
        SystemMessageListResponse.DataBean.RowsBean msg = new Gson().fromJson("{\"id\":\"m1\",\"type\":\"1\",\"status\":\"0\","
                + "\"title\":\"Share invite\",\"create_time\":\"12:00\",\"device_name\":\"Porch\",\"device_id\":\"D1\","
                + "\"initiator_user_id\":\"other\",\"initiator_user_account\":\"ann\",\"request_params\":\"p1\"}",
                SystemMessageListResponse.DataBean.RowsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailActivity.class).putExtra("msgBean", msg)
                .putExtra("fromHome", true);
        SystemMessageDetailActivity a = Robolectric.buildActivity(SystemMessageDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("Share invite", ((TextView) a.findViewById(R.id.tv_msg_title)).getText().toString());
        // The device name is shown after the system_msg_name_pre prefix.
        assertEquals(a.getString(R.string.system_msg_name_pre) + "Porch", ((TextView) a.findViewById(R.id.tv_dev_name)).getText().toString());
        TextView accept = a.findViewById(R.id.btn_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        // An open invite shows the accept button, labelled agree.
        assertEquals(a.getString(R.string.agree), accept.getText().toString());

        server.answer = "{\"error_code\":\"0\"}";
        accept.performClick();
        // The agree request carries the message id as msgId and the request_params value as
        // requestParams.
        assertEquals("m1", server.request("/api/am/deviceShare/v4/agree").get("msgId").getAsString());
        assertEquals("p1", server.request("/api/am/deviceShare/v4/agree").get("requestParams").getAsString());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMainDeviceListActivity.class.getName(), home.getComponent().getClassName());
        // The device list is asked to refresh with the extra OnRefresh set to "OnRefresh".
        assertEquals("OnRefresh", home.getStringExtra("OnRefresh"));
        // The main looper clock is advanced 1.5 seconds before checking that the detail screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(a.isFinishing());
    }
}
