/*
 * Robolectric tests drive the cloud value-added web page and the card-key page it opens, checking
 * the intents passed between them and the request the key page sends. MainServerRule answers the
 * app's requests during each test: a test sets its answer before the action and reads back, by
 * path, the request that was sent. After each click the test idles the main looper so queued work
 * and callbacks finish before the assertions run.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The value-added H5 page and the card-key page it opens. */
@RunWith(RobolectricTestRunner.class)
public class CloudPageScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void h5PageLoadsItsUrlAndOpensTheCardKeyPage() {
        // The intent Router fires is taken from the application's shadow and replayed into a built
        // activity, so the page starts with exactly the extras Router set.
        Router.jumpWeb(RuntimeEnvironment.getApplication(), "https://h5.example.com/buy");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CloudToH5Activity page = Robolectric.buildActivity(CloudToH5Activity.class, start).setup().get();
        // Idling runs any work the page posted during setup before the WebView's last loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.cloud_h5_wv);
        assertEquals("https://h5.example.com/buy", shadowOf(web).getLastLoadedUrl());

        // The function button hands the same URL on to the card-key page as its page_url extra.
        page.findViewById(R.id.function_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CloudCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/buy", next.getStringExtra("page_url"));
    }

    @Test
    public void flowCardKeyIsSentForValidation() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        // As CloudToH5Activity.enterCardPasswordPage starts it for a flow-card device.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CloudCardActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info))
                .putExtra("page_url", "https://h5.example.com/buy")
                .putExtra("page_type", "2")
                .putExtra("card_type", CloudCardActivity.FLOW_CARD_ACTIVITY_TYPE);
        CloudCardActivity page = Robolectric.buildActivity(CloudCardActivity.class, start).setup().get();
        // The answer is set before the click so that the validation request made after it gets a
        // success code.
        server.answer = "{\"error_code\":\"0\"}";
        ((EditText) page.findViewById(R.id.et_cloud_card_password)).setText(" KEY-123 ");
        // The key was typed with spaces around it, and card_ticket_pwd is expected as KEY-123, so
        // the page trims the input before sending it.
        page.findViewById(R.id.tv_cloud_card_password_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KEY-123", server.request("/v3/fc/validate_card_ticket").get("card_ticket_pwd").getAsString());
    }
}
