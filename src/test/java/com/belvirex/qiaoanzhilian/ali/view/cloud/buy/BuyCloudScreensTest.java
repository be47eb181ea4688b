/*
 * Robolectric tests cover the cloud-storage purchase pages. NewBuyCloud_l2Activity is reached
 * through Router with a debug feature flag, and NewBuyCloudActivity's confirm button either claims
 * and opens a free package or fetches a value-added page. device() builds the devices from a claim
 * status, buy guide and display state, and orderPage() starts the newer page with one of them.
 * MainServerRule replies with one shared answer or with per-path answers, and it records requests
 * by path for the tests to read back. A null record means that path was never called.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CSProvisionInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The old cloud purchase page that Router opens when the "toOldBuyCloud" feature is on. */
@RunWith(RobolectricTestRunner.class)
public class BuyCloudScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void agreedPurchaseOpensTheValueAddedPage() {
        // The debug enable state is saved and restored in finally because DebugConfigManager is
        // static state shared by every test in the run.
        boolean debugWas = DebugConfigManager.getEnable();
        DebugConfigManager.setEnable(true);
        DebugConfigManager.INSTANCE.saveConfig(Map.of("toOldBuyCloud", true));
        try {
            DeviceInfo info = new DeviceInfo();
            info.setUId("DEV1");
            info.setBelvirex_info(new BelvirexDeviceInfo());
            NewDeviceInfo device = new NewDeviceInfo(info);
            device.setNickName("Porch");
            // A bare Activity serves as the caller, so the intent Router starts can be read from
            // its shadow.
            Activity player = Robolectric.buildActivity(Activity.class).setup().get();
            Router.toBuyCloudActivity(player, device, false);
            Intent start = shadowOf(player).getNextStartedActivity();
            NewBuyCloud_l2Activity page = Robolectric.buildActivity(NewBuyCloud_l2Activity.class, start).setup().get();
            assertEquals("Porch", ((TextView) page.findViewById(R.id.tv_buy_cloud_device_name)).getText().toString());

            // Confirming while the agreement switch is off sends nothing, which is why the
            // vas_page record is still null.
            page.findViewById(R.id.tv_buy_cloud_confirm).performClick();
            assertNull(server.request("/v2/pay/vas_page"));
            // The answer is set only now, after the refused click, and it carries the page URL
            // that the H5 page must receive.
            server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://h5.example.com/buy\",\"page_name\":\"buy\"}}";
            page.findViewById(R.id.agree_switch_view).performClick();
            page.findViewById(R.id.tv_buy_cloud_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The request and the started intent were both recorded during the idle above.
            assertEquals("0", server.request("/v2/pay/vas_page").get("vas_type").getAsString());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(CloudToH5Activity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://h5.example.com/buy", next.getStringExtra("page_url"));
        } finally {
            DebugConfigManager.INSTANCE.resetConfig();
            DebugConfigManager.setEnable(debugWas);
        }
    }

    /** A purchase page opened for a second device does not change the page type that the first one sends on. */
    @Test
    public void eachPurchasePageKeepsItsOwnPageType() {
        // The second page is fully set up before the first one is used, so the first page's
        // confirm shows whether its own page type survived another page's setup.
        NewBuyCloud_l2Activity first = Robolectric.buildActivity(NewBuyCloud_l2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewBuyCloud_l2Activity.class).putExtra("DEVICE_INFO", device("false", "OPEN", "UN_OPEN"))).setup().get();
        Robolectric.buildActivity(NewBuyCloud_l2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewBuyCloud_l2Activity.class).putExtra("DEVICE_INFO", device("false", "RENEW", "EXPIRED"))).setup();
        server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://h5.example.com/buy\",\"page_name\":\"buy\"}}";
        first.findViewById(R.id.agree_switch_view).performClick();
        first.findViewById(R.id.tv_buy_cloud_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected mPageType of "0" belongs to the first page, and the assertion fails if the
        // second page's setup replaced it.
        assertEquals("0", shadowOf(first).getNextStartedActivity().getStringExtra("mPageType"));
    }

    /** A device of the user's with the given claim status and cloud-storage guide, as the device list holds it. */
    private static NewDeviceInfo device(String claimStatus, String buyGuide, String csDisplay) {
        // Every device made here has UId DEV1 and nickname Porch. Only the claim status, buy guide
        // and csDisplay vary, and these are the fields the tests use to steer the purchase page's
        // texts and action.
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        info.csClaimStatus = claimStatus;
        info.csDisplay = csDisplay;
        CSProvisionInfo cs = new CSProvisionInfo();
        cs.setCs_buy_guide(buyGuide);
        info.setCs_info(cs);
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setNickName("Porch");
        return device;
    }

    /**
     * Starts NewBuyCloudActivity fully set up, with the device and the red_pkg flag as extras, so
     * callers can read its views straight away.
     */
    private static NewBuyCloudActivity orderPage(NewDeviceInfo device, boolean redPackage) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewBuyCloudActivity.class)
                .putExtra("DEVICE_INFO", device).putExtra("red_pkg", redPackage);
        return Robolectric.buildActivity(NewBuyCloudActivity.class, start).setup().get();
    }

    /** A claimable free package is claimed, then opened on the device, and the user goes back to the device list; a failed claim leaves them on the page to try again. */
    @Test
    public void freePackageIsClaimedOpenedAndLeadsBackToTheDeviceList() {
        // A claim status of "true" with the OPEN guide makes the button offer the free package, as
        // the next assertion shows.
        NewBuyCloudActivity page = orderPage(device("true", "OPEN", "UN_OPEN"), true);
        TextView confirm = page.findViewById(R.id.tv_buy_cloud_confirm);
        assertEquals(page.getString(R.string.free_cloud_to_opened), confirm.getText().toString());

        // A non-zero error code from the claim stops the flow there: no vas_open call follows and
        // no activity starts, so the user can tap again.
        server.answers.put("/v2/vas/claim_vas_pkg", "{\"error_code\":\"E_001\"}");
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The device's UId is sent as the first entry of the header's device_list.
        assertEquals("DEV1", server.request("/v2/vas/claim_vas_pkg").getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());
        assertNull(server.request("/v2/vas/vas_open"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // On the retry the claim returns subscribe_id S1, which the open request must carry on.
        // Per-path answers let the two calls made from one click get different replies.
        server.answers.put("/v2/vas/claim_vas_pkg", "{\"error_code\":\"0\",\"body_info\":{\"subscribe_id\":\"S1\"}}");
        server.answers.put("/v2/vas/vas_open", "{\"error_code\":\"0\",\"body_info\":{}}");
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S1", server.request("/v2/vas/vas_open").get("subscribe_id").getAsString());
        // Only after both the claim and the open succeed does the page start the device list.
        assertEquals(NewMainDeviceListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An expired device is offered the renewal, which opens the value-added purchase page the server names. */
    @Test
    public void expiredCloudIsOfferedRenewalOnThePurchasePage() {
        // With red_pkg false and an expired device on the RENEW guide, the title and the button
        // both switch to the renewal texts.
        NewBuyCloudActivity page = orderPage(device("false", "RENEW", "EXPIRED"), false);
        assertEquals(page.getString(R.string.cloud_storage_expired), ((TextView) page.findViewById(R.id.textView3)).getText().toString());
        TextView confirm = page.findViewById(R.id.tv_buy_cloud_confirm);
        assertEquals(page.getString(R.string.cloud_storage_set_renew), confirm.getText().toString());

        server.answers.put("/v2/pay/vas_page", "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://h5.example.com/renew\",\"page_name\":\"renew\"}}");
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The renewal path skips the claim altogether and asks only for the purchase page.
        assertNull(server.request("/v2/vas/claim_vas_pkg"));
        assertEquals("0", server.request("/v2/pay/vas_page").get("vas_type").getAsString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CloudToH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/renew", next.getStringExtra("page_url"));
    }
}
