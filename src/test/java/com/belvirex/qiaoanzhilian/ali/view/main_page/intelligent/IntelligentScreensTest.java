/*
 * Robolectric tests for the smart-services screens: the package list, a package's details, its H5
 * product page and the two feedback forms. Each test sets the reply of the MainServerRule, starts
 * a screen from a plain host activity through the screen's own start helper, and builds the
 * captured intent into the real activity. It then drives views through their data bindings and
 * checks two things: the request body the rule recorded for an endpoint, and the next intent the
 * screen started. The only shared state is the rule and, in one test, the static home device list,
 * which that test restores.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.ComboDetailsActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentDetailsBinding;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentDetailsH5Binding;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentEventFeedbackBinding;
import com.belvirex.qiaoanzhilian.databinding.ActivityMineIntelligentBinding;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart-services screens: my packages, a package's details and H5 page, and the two feedback forms. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentScreensTest {
    /**
     * A fresh rule for each test; each test sets its reply before building the screen that sends
     * the request.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /** The data binding of a screen's content, as DataBindingUtil.setContentView made it. */
    private static <T extends ViewDataBinding> T binding(Activity screen) {
        // Returns the binding of the root view that setContentView put under android.R.id.content,
        // or null if that view was not bound. Callers that use the result inline must give T
        // explicitly, as inference then has no target type.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void myPackageRowOpensItsDetailsAndUsage() {
        // One subscribed package, id 7, with one device, so the list shows exactly one row.
        server.answer = "{\"error_code\":\"0\",\"payVasSubscribeDefs\":[{\"vas_pkg_id\":7,\"vas_pkg_name\":\"Person AI\",\"product_id\":3,"
                + "\"vasPkgDeviceInfoVOS\":[{\"device_id\":\"DEV1\"}]}]}";
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MineIntelligentActivity.start(main);
        Intent start = shadowOf(main).getNextStartedActivity();
        MineIntelligentActivity mine = Robolectric.buildActivity(MineIntelligentActivity.class, start).setup().get();
        RecyclerView rows = IntelligentScreensTest.<ActivityMineIntelligentBinding>binding(mine).recycleView;
        // RecyclerView creates its children only during layout, so without measure and layout
        // getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        // The row passes its own package id in the intent, so 7 here comes from the reply and not
        // from a default.
        assertEquals(7, details.getIntExtra("vas_pkg_id", 0));

        IntelligentDetailsActivity page = Robolectric.buildActivity(IntelligentDetailsActivity.class, details).setup().get();
        // The details screen is expected to query its devices with the id it received in the
        // intent.
        assertEquals(7, server.request("/v3/vas/queryMyAiProductWithDevices").get("vas_pkg_id").getAsInt());
        IntelligentScreensTest.<ActivityIntelligentDetailsBinding>binding(page).packageUsageDetailsTv.performClick();
        Intent usage = shadowOf(page).getNextStartedActivity();
        assertEquals(ComboDetailsActivity.class.getName(), usage.getComponent().getClassName());
    }

    @Test
    public void detailsCheckTheInstallOnTheChosenCamera() {
        // algorithm_id 11 is checked later, to show that the install check sends the package's
        // algorithm and not the device's.
        server.answer = "{\"error_code\":\"0\",\"payVasSubscribeDefs\":[{\"vas_pkg_id\":7,\"algorithm_id\":11,\"vas_pkg_name\":\"Person AI\","
                + "\"vasPkgDeviceInfoVOS\":[{\"device_id\":\"DEV1\",\"installStatus\":\"0\",\"mqtt_online\":\"Y\"}]}]}";
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        NewDeviceInfo camera = new NewDeviceInfo(info);
        // The details screen looks the camera up in the static home list by the id DEV1 from the
        // reply, so the camera must be in that list before the screen is built.
        MainPageHelper.getDeviceListData().add(camera);
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            IntelligentDetailsActivity.start(mine, 7);
            IntelligentDetailsActivity page = Robolectric.buildActivity(IntelligentDetailsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
            RecyclerView cameras = IntelligentScreensTest.<ActivityIntelligentDetailsBinding>binding(page).recycleView;
            cameras.measure(0, 0);
            cameras.layout(0, 0, 1080, 1920);
            // Clicking the install button of the first camera row sends the install check for this
            // package.
            cameras.getChildAt(0).findViewById(R.id.install_tv).performClick();
            JsonObject check = server.request("/v3/vas/checkAiInstall");
            assertEquals(7, check.get("vas_pkg_id").getAsInt());
            assertEquals(11, check.get("algorithm_id").getAsInt());
        } finally {
            // Removed in finally because the list is static: otherwise the camera would leak into
            // later tests, even when an assertion fails.
            MainPageHelper.getDeviceListData().remove(camera);
        }
    }

    @Test
    public void productPageLoadsTheServersUrlHandsItTheProductAndItsBridgeReloadsOrClosesIt() {
        // The page URL comes from the server's body_info, not from the intent.
        server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://ai.example.com/product\"}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligentDetailsH5Activity.start(host, 3, 7, 1101, "");
        // The H5 screen is started for a result, so its intent is read from the for-result record.
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        IntelligentDetailsH5Activity page = Robolectric.buildActivity(IntelligentDetailsH5Activity.class, start).setup().get();
        // Runs queued main-thread work, so the server reply has been handled and its URL loaded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = IntelligentScreensTest.<ActivityIntelligentDetailsH5Binding>binding(page).webView;
        assertEquals("https://ai.example.com/product", shadowOf(web).getLastLoadedUrl());

        // The loaded page gets its product through init_product, and its bridge ("webkit") reaches the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://ai.example.com/product");
        // Robolectric loads no page, so onPageFinished is called by hand above; the script the
        // client then ran is read from the shadow.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The product id 3 and package id 7 passed to start must both reach the page in the
        // init_product call.
        assertTrue(js, js.startsWith("javascript: init_product({") && js.contains("\"product_id\":3") && js.contains("\"vas_pkg_id\":7"));
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(web).getJavascriptInterface("webkit");
        assertTrue(bridge.getProductParams().contains("\"product_id\":3"));
        // A second, different URL is set before the failure callback, so the new URL proves that
        // the page was fetched again from the server.
        server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://ai.example.com/product2\"}}";
        bridge.onPayFailed(); // a failed payment starts over from the server's page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://ai.example.com/product2", shadowOf(web).getLastLoadedUrl());
        // The close call from the page must finish the hosting activity once the main looper runs.
        bridge.appleCloseWebPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wishFeedbackIsSentAndTheFormCloses() {
        // The smallest success reply; both feedback forms are expected to close on it.
        server.answer = "{\"error_code\":\"0\"}";
        // As IntelligentFragment's feedback entry starts it.
        IntelligentFeedbackActivity form = Robolectric.buildActivity(IntelligentFeedbackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_description)).setText("Detect parcels");
        ((EditText) form.findViewById(R.id.et_contact)).setText("qa@example.com");
        // The form is expected to send the description and contact fields under expectInfo and
        // contact_information.
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = server.request("/v3/am/aiMall/submitExpectations");
        assertEquals("Detect parcels", sent.get("expectInfo").getAsString());
        assertEquals("qa@example.com", sent.get("contact_information").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void wrongEventFeedbackCarriesTheEvent() {
        server.answer = "{\"error_code\":\"0\"}";
        MessageData message = new MessageData();
        message.setEvent_id("EV1");
        message.setEventType(2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started through its Kotlin companion with the device id and the message whose event is
        // reported.
        IntelligentEventFeedbackActivity.Companion.start(host, "DEV1", message);
        Intent start = shadowOf(host).getNextStartedActivity();
        IntelligentEventFeedbackActivity form = Robolectric.buildActivity(IntelligentEventFeedbackActivity.class, start).setup().get();
        ActivityIntelligentEventFeedbackBinding views = binding(form);
        views.etDescription.setText("Not a person");
        // Choosing the AI-problem option is expected to send report_type 1.
        views.tvAiProblem.performClick();
        views.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event fields are nested under eventSuggestInfo rather than placed at the top level
        // of the request.
        JsonObject info = server.request("/v2/msg/submit_event_warn_suggest").getAsJsonObject("eventSuggestInfo");
        assertEquals("EV1", info.get("event_id").getAsString());
        assertEquals("Not a person", info.get("suggest_desc").getAsString());
        assertEquals(1, info.get("report_type").getAsInt());
        assertTrue(form.isFinishing());
    }
}
