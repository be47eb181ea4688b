/*
 * Runs the add-device screens in Robolectric. Each screen is opened from the intent the previous
 * screen started, so the extras passed between screens are checked along the way. Requests to the
 * app's server go to MainServerRule: its answers map is filled per path before a screen sends, and
 * its request method returns the JSON that was sent. Scans are fed by encoding a QR bitmap with
 * ZXing and handing it to the scanner's camera view, while the device's LAN side is a local
 * HttpServer plus Camera.lanSearchAnswers. Static state a test changes, such as the device list or
 * the LAN search answers, is undone in finally blocks.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.ApConnectActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.HasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.WaitingForVoiceTipsActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.QrCodeActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode.QrCodeFragment;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding.WaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.capture.QrCodeCaptureActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.capture.QrCodeFormatIncorrectActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.lan.LanWaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.WiredPrepareActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.DeviceBindSuccessSetNameActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanConnectDeviceHotspotActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.mqttlibrary.TestBroker;
import com.sun.net.httpserver.HttpServer;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelation;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The add-device screens: the scanner and what a scan leads to, the wired and LAN flows, the wait for a
 * scanned device to come online, naming the new device, local (hotspot) connection and the QR code
 * shown to a camera. The app's server is MainServerRule; the device's own replies are handed to the
 * screens' reply handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceScreensTest {

    /**
     * As a JUnit rule on an instance field, it is created again for each test, so answers and
     * recorded requests do not carry over.
     */
    @Rule
    public MainServerRule server = new MainServerRule();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen an intent starts, run to the foreground. */
    private static <T extends Activity> T open(Class<T> type, Intent start) {
        // Fails early if the intent targets another screen, before any activity is built.
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    /**
     * Does not idle the main looper, so tests idle it themselves where a screen posts its
     * navigation. A missing start fails here instead of returning null.
     */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is looked up by toast_message from the
        // common UI library's resources.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        return message.getText().toString();
    }

    private static Bitmap qr(String text) throws Exception {
        // Each cell of the 240×240 matrix is copied into an ARGB bitmap, black where set and white
        // where clear, so the scanner view receives an ordinary image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Decodes a shown bitmap back to text. Pixels are copied row by row with stride w, turned into
     * luminance, binarized and read by MultiFormatReader, which throws if it finds no code.
     */
    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void bindSuccessPageSharesTheNewDevice() {
        // A model and a uid are all the page needs here. The uid is what must come back in the
        // share intent.
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("QAX12345");
        AddDeviceBindSuccessActivity page = open(AddDeviceBindSuccessActivity.class,
                new Intent(app(), AddDeviceBindSuccessActivity.class).putExtra("DEVICE_INFO", new NewDeviceInfo(info)));
        assertEquals(page.getString(R.string.bind_success), page.txTitle.getText().toString());
        page.findViewById(R.id.tx_share).performClick();
        Intent share = next(page);
        assertEquals(NewShareDeviceActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("QAX12345", ((NewDeviceInfo) share.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void scannedDeviceBoundByAnotherAccountIsExplainedAndItsUnbindingCanBeAskedFor() throws Exception {
        // The bind-relation reply says another account owns the device, gives a masked account,
        // and the interrupt page then shows its other-bound layout.
        server.answers.put("/api/am/mineCombine/v4/getDeviceBindRelation", "{\"error_code\":\"0\",\"data\":{\"bindType\":\"other\","
                + "\"deviceId\":\"QAX12345\",\"deviceName\":\"Porch\",\"desensitizedAccount\":\"138****5678\",\"solution\":\"BELVIREX\"}}");
        QrCodeCaptureActivity scanner = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        // The camera hands the scanning view a frame with the device's code.
        RemoteView camera = (RemoteView) scanner.<FrameLayout>findViewById(R.id.capture_holder).getChildAt(0);
        // The uid before the "&" is what the bind-relation request must carry in
        // header.device_list.
        camera.onFrame(qr("QAX12345&PWD12345"));
        // Runs the posted scan handling and the server reply before the recorded request is read.
        ShadowLooper.idleMainLooper();
        JsonObject asked = server.request("/api/am/mineCombine/v4/getDeviceBindRelation");
        assertEquals("QAX12345", asked.getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());

        // open also checks that the scanner's next intent targets the interrupt page, and the
        // scanner then finishes itself.
        ScanToAddDeviceInterruptActivity page = open(ScanToAddDeviceInterruptActivity.class, next(scanner));
        assertTrue(scanner.isFinishing());
        assertEquals(page.getString(R.string.device_bound_other), page.<TextView>findViewById(R.id.bind_state_title_tv).getText().toString());
        assertEquals("Porch", page.<TextView>findViewById(R.id.device_name_tv).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.group_other_bound_no_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_see_device).getVisibility());
        page.findViewById(R.id.tv_apply_unbind_device).performClick();
        Intent apply = next(page);
        assertEquals(ApplyUnbindDeviceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("QAX12345", apply.getStringExtra("deviceId"));
        assertEquals("Porch", apply.getStringExtra("device_name"));
        // The bind relation has no product key here, so the extra is passed on as the empty string
        // rather than left out.
        assertEquals("", apply.getStringExtra("product_key"));
    }

    @Test
    public void scannedWifiCodeWithoutTheFunctionDigitGoesOnToTheVoiceTips() throws Exception {
        QrCodeCaptureActivity scanner = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        RemoteView camera = (RemoteView) scanner.<FrameLayout>findViewById(R.id.capture_holder).getChildAt(0);
        // A Wi-Fi code: a leading 1#, then the uid and three "&" fields. The expected Wi-Fi name
        // below is JAA- followed by the last two fields, Q5 and A1B2C3.
        camera.onFrame(qr("1#QAX12345&J11&Q5&A1B2C3"));
        // Advances the main looper by one second, so navigation delayed by up to that long also
        // runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent tips = next(scanner);
        assertEquals(WaitingForVoiceTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("JAA-Q5A1B2C3", ((ScanQrData) tips.getSerializableExtra("scanQrData")).getDeviceWifiName());
    }

    @Test
    public void interruptPageShowsOnlySeeDeviceForOwnDevicesAndOffersCancellingAPendingApplication() {
        // Built with Gson from the same JSON shape the server returns, and passed as the
        // DeviceBindRelation extra.
        DeviceBindRelation own = new Gson().fromJson("{\"bindType\":\"owner\",\"deviceId\":\"QAX12345\",\"deviceName\":\"Porch\"}", DeviceBindRelation.class);
        ScanToAddDeviceInterruptActivity page = open(ScanToAddDeviceInterruptActivity.class,
                new Intent(app(), ScanToAddDeviceInterruptActivity.class).putExtra("DeviceBindRelation", own));
        assertEquals(page.getString(R.string.device_self_bound), page.<TextView>findViewById(R.id.bind_state_title_tv).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_see_device).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.group_other_bound_no_share).getVisibility());
        // For the user's own device, both the tips line and the other-bound group are hidden,
        // leaving only see-device.
        assertEquals(View.GONE, page.findViewById(R.id.bind_state_tips_tv).getVisibility());

        // With a msgId present, tv_apply_share shows device_share_prompt1_tail, the offer to
        // cancel the application.
        DeviceBindRelation pending = new Gson().fromJson("{\"bindType\":\"other\",\"deviceId\":\"QAX12345\",\"msgId\":\"M1\"}", DeviceBindRelation.class);
        page = open(ScanToAddDeviceInterruptActivity.class,
                new Intent(app(), ScanToAddDeviceInterruptActivity.class).putExtra("DeviceBindRelation", pending));
        assertEquals(page.getString(R.string.device_share_prompt1_tail), page.<TextView>findViewById(R.id.tv_apply_share).getText().toString());
    }

    @Test
    public void seeDeviceOpensTheOwnDeviceWhoseDetailHasNoProperties() {
        // The detail reply has an empty deviceSettingsInfo and no properties, and the page must
        // still open the live player.
        server.answers.put("/v5/da/queryDeviceInfo", "{\"error_code\":\"0\",\"data\":[{\"deviceListInfo\":{\"uid\":\"QAX12346\","
                + "\"solution\":\"BELVIREX\",\"belvirexDeviceInfo\":{\"deviceModel\":\"QA-C1\"}},\"deviceSettingsInfo\":{}}]}");
        DeviceInfo info = new DeviceInfo();
        info.setUId("QAX12346");
        NewDeviceInfo device = new NewDeviceInfo(info);
        // The device must already be in the shared main-page list for see-device to find it. It is
        // removed in finally so later tests do not see it.
        MainPageHelper.getDeviceListData().add(device);
        try {
            DeviceBindRelation own = new Gson().fromJson("{\"bindType\":\"owner\",\"deviceId\":\"QAX12346\"}", DeviceBindRelation.class);
            ScanToAddDeviceInterruptActivity page = open(ScanToAddDeviceInterruptActivity.class,
                    new Intent(app(), ScanToAddDeviceInterruptActivity.class).putExtra("DeviceBindRelation", own));
            page.findViewById(R.id.tv_see_device).performClick();
            // Lets the detail request's reply reach the page before the test checks what it
            // started.
            ShadowLooper.idleMainLooper();
            assertEquals(CameraLivePlayerActivity.class.getName(), next(page).getComponent().getClassName());
            assertTrue(page.isFinishing());
        } finally {
            MainPageHelper.getDeviceListData().remove(device);
        }
    }

    @Test
    public void applyUnbindWantsEveryFieldAndSendsTheCodeToAnEmailContact() {
        ApplyUnbindDeviceActivity page = open(ApplyUnbindDeviceActivity.class, new Intent(app(), ApplyUnbindDeviceActivity.class)
                .putExtra("deviceId", "QAX12345").putExtra("device_name", "Porch").putExtra("product_key", ""));
        assertEquals(page.getString(R.string.apply_unbind_device), page.tx_title.getText().toString());
        // With every field empty, submitting only shows the incomplete-information toast.
        page.findViewById(R.id.tx_submit_apply).performClick();
        assertEquals(page.getString(R.string.summit_incomplete_information), toast());

        // server.answer is the reply given to requests that have no entry in answers, which here
        // includes the verify-code request.
        server.answer = "{\"error_code\":\"0\"}";
        // An email typed into the contact field is sent as the request's email field. The button
        // then shows a countdown that starts at 120s.
        page.et_contact_phone.setText("owner@example.com");
        page.txGetVerifyCode.performClick();
        assertEquals("owner@example.com", server.request("/v4/am/get_verify_code").get("email").getAsString());
        assertEquals("120s", page.txGetVerifyCode.getText().toString());
    }

    @Test
    public void wiredPreparationOpensTheLanSearchOnlyOnceConfirmed() {
        WiredPrepareActivity page = open(WiredPrepareActivity.class, new Intent(app(), WiredPrepareActivity.class));
        assertEquals(page.getString(R.string.wire_connection), page.binding.includeTitle.titleTv.getText().toString());
        // Next stays disabled until finishedStepTv confirms the preparation step.
        assertFalse(page.binding.nextStepTv.isEnabled());
        page.binding.finishedStepTv.performClick();
        assertTrue(page.binding.nextStepTv.isEnabled());
        page.binding.nextStepTv.performClick();
        // Without a scanned code, the flow goes to the LAN search screen and the preparation page
        // finishes.
        assertEquals(LanSearchActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wiredPreparationRoutesWithTheCodeOfTheLatestIntent() {
        ScanQrData code = new ScanQrData();
        code.setDeviceId("QAX1234567890ABCD");
        code.setLan(true);
        ActivityController<WiredPrepareActivity> prepare = Robolectric.buildActivity(WiredPrepareActivity.class,
                new Intent(app(), WiredPrepareActivity.class)).setup();
        // newIntent delivers the code after setup, so the routing must use the latest intent
        // rather than the creating one. With a LAN code it opens LanWaitingForBindingActivity.
        prepare.newIntent(new Intent(app(), WiredPrepareActivity.class).putExtra("scanQrData", code));
        prepare.get().binding.finishedStepTv.performClick();
        prepare.get().binding.nextStepTv.performClick();
        Intent wait = next(prepare.get());
        assertEquals(LanWaitingForBindingActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("QAX1234567890ABCD", ((ScanQrData) wait.getSerializableExtra("scanQrData")).getDeviceId());
    }

    @Test
    public void lanSearchBindsTheChosenDeviceOnceTheServerSeesItOnline() throws Exception {
        // These are the replies for the owner query, the access-progress check and the bind. The
        // bind reply reports through error_no rather than error_code.
        server.answers.put("/v1/dm/query_device_owner", "{\"error_code\":\"0\",\"data\":{\"list\":[{\"device_id\":\"QAX12345\",\"device_bound\":\"false\"}]}}");
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        server.answers.put("/v1/dm/device_bind", "{\"error_no\":\"200\"}");
        // A camera on the LAN: it answers the search and, at its address, the app's question for its ids.
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/goform/getPlatformID", exchange -> {
            byte[] ids = "{\"tutkid\":\"QAX12345\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ids.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ids);
            }
        });
        camera.start();
        st_LanSearchInfo found = new st_LanSearchInfo();
        found.UID = "QAX12345".getBytes(StandardCharsets.US_ASCII);
        found.IP = ("127.0.0.1:" + camera.getAddress().getPort()).getBytes(StandardCharsets.US_ASCII);
        // lanSearchAnswers is static, so it is cleared in finally, along with stopping the server.
        Camera.lanSearchAnswers.add(found);
        try {
            LanSearchActivity page = open(LanSearchActivity.class, new Intent(app(), LanSearchActivity.class));
            assertEquals(page.getString(R.string.wire_connection), page.<TextView>findViewById(R.id.title_tv).getText().toString());
            RecyclerView list = page.findViewById(R.id.listview);
            // The list fills in asynchronously, so TestBroker.await polls until it holds the one
            // camera, and by then the owner query for its uid has been sent.
            TestBroker.await("the camera listed", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("QAX12345", server.request("/v1/dm/query_device_owner").get("device_list").getAsString());
            // The RecyclerView needs a measure and layout pass before
            // findViewHolderForAdapterPosition returns a holder. 1080×1920 is large enough to lay
            // out the row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_binding_layout).performClick();
            // The bind happens after the click without the test's help, so the test waits for its
            // recorded request before reading the progress and bind requests.
            TestBroker.await("the bind", () -> server.request("/v1/dm/device_bind") != null);
            assertEquals("QAX12345", server.request("/v2/dm/query_device_access_progress").getAsJsonObject("header")
                    .getAsJsonArray("device_list").get(0).getAsString());
            assertEquals("QAX12345", server.request("/v1/dm/device_bind").get("device_id").getAsString());
            Intent guide = next(page);
            assertEquals(ActivityBindSuccessToGuide.class.getName(), guide.getComponent().getClassName());
            assertEquals("QAX12345", guide.getStringExtra("bind_device_id"));
        } finally {
            Camera.lanSearchAnswers.clear();
            camera.stop(0);
        }
    }

    @Test
    public void wiredLanCodeWaitsForTheDeviceThenBindsItAndAsksForItsName() {
        // A LAN code built directly, with setLan(true), so that WiredPrepareActivity sends it on
        // to the LAN wait.
        ScanQrData code = new ScanQrData();
        code.setDeviceId("QAX1234567890ABCD");
        code.setLan(true);
        WiredPrepareActivity prepare = open(WiredPrepareActivity.class, new Intent(app(), WiredPrepareActivity.class).putExtra("scanQrData", code));
        prepare.binding.finishedStepTv.performClick();
        prepare.binding.nextStepTv.performClick();
        // The answers are set before the wait screen is built, because it sends its progress and
        // bind requests once set up and idled.
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        server.answers.put("/v3/am/device_bind_unbind", "{\"error_code\":\"0\"}");
        LanWaitingForBindingActivity page = open(LanWaitingForBindingActivity.class, next(prepare));
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.wire_connection), page.title_tv2.getText().toString());
        // The full scanned device id is sent as device_id in the bind request.
        assertEquals("QAX1234567890ABCD", server.request("/v3/am/device_bind_unbind").get("device_id").getAsString());
        Intent name = next(page);
        assertEquals(DeviceBindSuccessSetNameActivity.class.getName(), name.getComponent().getClassName());
        assertEquals("QAX1234567890ABCD", name.getStringExtra("bind_device_id"));
        assertEquals(page.getString(R.string.wire_connection), name.getStringExtra("titleTv"));
        // The wired flow passes 2 as distributionNetworkType, and the set-name test passes the
        // same value to toDeviceBindSuccessSetName.
        assertEquals(2, name.getIntExtra("distributionNetworkType", 0));
    }

    @Test
    public void setNameSendsTheSuggestedNameWhenLeftBlankAndOpensTheGuide() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper builds the start intent, which next() then takes from the caller and open()
        // checks for the target class.
        DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(caller, "QAX12345", "Wired", 2);
        DeviceBindSuccessSetNameActivity page = open(DeviceBindSuccessSetNameActivity.class, next(caller));
        assertEquals("Wired", page.<TextView>findViewById(R.id.title_tv).getText().toString());
        server.answer = "{\"error_code\":\"0\"}";
        // Read before Done is tapped: with the name field left blank, the hint is the name sent as
        // device_alias_name.
        String suggested = page.<EditText>findViewById(R.id.etDeviceName).getHint().toString();
        page.findViewById(R.id.tvDone).performClick();
        assertEquals(suggested, server.request("/v3/am/modify_device_alias_name").get("device_alias_name").getAsString());
        Intent guide = next(page);
        assertEquals(ActivityBindSuccessToGuide.class.getName(), guide.getComponent().getClassName());
        assertEquals("QAX12345", guide.getStringExtra("bind_device_id"));
    }

    @Test
    public void forwardScanWaitsForTheDeviceThenBindsItWithTheScannedCert() {
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        server.answers.put("/v3/am/device_bind_unbind", "{\"error_code\":\"0\"}");
        // As AddDeviceActivity starts it for a scanned 4G code, with the app in front (appInForeground,
        // despite its name, is set when the app goes to the background).
        BelvirexApplication.appInForeground = false;
        // The whole scanned code goes into the progress request's device_list and again as
        // bind_cert, while the uid alone is sent as device_id.
        WaitingForBindingActivity page = open(WaitingForBindingActivity.class, new Intent(app(), WaitingForBindingActivity.class)
                .putExtra("scanned_qr_code", "QAX12345&TK9").putExtra("uid", "QAX12345"));
        ShadowLooper.idleMainLooper();
        // The 4G title comes from this start, which has no LAN code.
        assertEquals(page.getString(R.string.device_title_4g), page.<TextView>findViewById(R.id.title_tv2).getText().toString());
        assertEquals("QAX12345&TK9", server.request("/v2/dm/query_device_access_progress").getAsJsonObject("header")
                .getAsJsonArray("device_list").get(0).getAsString());
        JsonObject bind = server.request("/v3/am/device_bind_unbind");
        assertEquals("QAX12345", bind.get("device_id").getAsString());
        assertEquals("QAX12345&TK9", bind.get("bind_cert").getAsString());
        Intent guide = next(page);
        assertEquals(ActivityBindSuccessToGuide.class.getName(), guide.getComponent().getClassName());
        assertEquals("QAX12345", guide.getStringExtra("bind_device_id"));
    }

    @Test
    public void lanWaitSendsADeviceBoundElsewhereToTheBoundPageWithItsOwner() {
        // This error code sends the wait to HasBeenBoundActivity. owner_account, owner_user_id and
        // msg_id are copied into that intent.
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"E_006_021\",\"error_msg\":\"13812345678\","
                + "\"owner_account\":\"138****5678\",\"owner_user_id\":\"U9\",\"msg_id\":\"M1\"}");
        ScanQrData code = new ScanQrData();
        code.setDeviceId("QAX1234567890ABCD");
        code.setLan(true);
        LanWaitingForBindingActivity page = open(LanWaitingForBindingActivity.class,
                new Intent(app(), LanWaitingForBindingActivity.class).putExtra("scanQrData", code));
        ShadowLooper.idleMainLooper();
        Intent bound = next(page);
        assertEquals(HasBeenBoundActivity.class.getName(), bound.getComponent().getClassName());
        assertTrue(bound.getBooleanExtra("isBind", false));
        assertEquals("QAX1234567890ABCD", bound.getStringExtra("deviceId"));
        assertEquals("138****5678", bound.getStringExtra("owner_account"));
        assertEquals("U9", bound.getStringExtra("owner_user_id"));
        assertEquals("M1", bound.getStringExtra("msg_id"));
        // The -1 default makes the assertion fail if the time-out type is missing. TIME_OUT_LAN
        // marks the LAN wait as the source.
        assertEquals(HasBeenBoundActivity.TIME_OUT_LAN, bound.getIntExtra("time_out_type", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void formatIncorrectSwitchesToTheReverseScanWhoseQrCodeCarriesTheWifi() throws Exception {
        QrCodeFormatIncorrectActivity page = open(QrCodeFormatIncorrectActivity.class, new Intent(app(), QrCodeFormatIncorrectActivity.class));
        assertEquals(page.getString(R.string.add_fail), page.title_tv.getText().toString());
        // The reverse-scan button finishes this page and opens QrCodeActivity in 4G-add mode.
        page.findViewById(R.id.tx_use_reverse_scan).performClick();
        assertTrue(page.isFinishing());
        QrCodeActivity host = open(QrCodeActivity.class, next(page));
        assertTrue(host.isIs4GAdd());
        // The QR code is read back from the bitmap the fragment shows in qr_code_container, not
        // from the text that built it.
        QrCodeFragment shown = (QrCodeFragment) host.getSupportFragmentManager().findFragmentById(R.id.qr_code_container);
        ImageView qr = shown.requireView().findViewById(R.id.iv_qr_code);
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals("{\"s\":\"phoneWiFiSsid\",\"p\":\"wifiPwd\"}", read(code));
    }

    @Test
    public void setWifiPasswordNeedsSixCharactersAndThePhoneOnTheDeviceHotspot() {
        LocalApResult device = new LocalApResult();
        device.setDevice_id("QAX12345");
        // As AboutUsActivity.enterAliInputPwdCheck starts it.
        SetWifiPasswordActivity page = open(SetWifiPasswordActivity.class, new Intent(app(), SetWifiPasswordActivity.class)
                .putExtra("modifyPwdType", 2).putExtra("ssid", "JAA-Q5A1B2C3").putExtra("LocalApResult", device).putExtra("platformType", "ALI"));
        assertEquals(page.getString(R.string.off_line_mode), page.titleTv.getText().toString());
        // Five characters leave the confirm control unselected, and the sixth selects it.
        page.et_input_local_wifi_password.setText("abc12");
        assertFalse(page.tv_local_set_password_select.isSelected());
        page.et_input_local_wifi_password.setText("abc123");
        assertTrue(page.tv_local_set_password_select.isSelected());
        // The phone is not on the device's hotspot in this test, so confirming shows
        // local_wifi_disconnet.
        page.tv_local_set_password_select.performClick();
        assertEquals(page.getString(R.string.local_wifi_disconnet), toast());
    }

    @Test
    public void setWifiPasswordInModifyModeHidesFactoryResetAndRefusesTheInitialPassword() {
        LocalApResult device = new LocalApResult();
        device.setDevice_id("QAX12345");
        // As AboutUsActivity.enterAliSetPwd starts it.
        SetWifiPasswordActivity page = open(SetWifiPasswordActivity.class, new Intent(app(), SetWifiPasswordActivity.class)
                .putExtra("modifyPwdType", 1).putExtra("ssid", "JAA-Q5A1B2C3").putExtra("LocalApResult", device).putExtra("platformType", "ALI"));
        // modifyPwdType 1 is modify mode, which hides the factory-reset entry.
        assertEquals(View.GONE, page.tx_factory_reset.getVisibility());
        // Confirming with this password shows not_set_initial_Pwd, so it is refused as the new
        // password.
        page.et_input_local_wifi_password.setText("belvirex123");
        page.tv_local_set_password_select.performClick();
        assertEquals(page.getString(R.string.not_set_initial_Pwd), toast());
    }

    @Test
    public void hotspotPageGoesOnToTheWifiChoiceOnceThePhoneJoinsTheHotspot() {
        ScanConnectDeviceHotspotActivity page = open(ScanConnectDeviceHotspotActivity.class,
                new Intent(app(), ScanConnectDeviceHotspotActivity.class).putExtra("ap_ssid", "JAA-Q5A1B2C3"));
        assertEquals(page.getString(R.string.join), page.<TextView>findViewById(R.id.txJoin).getText().toString());
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo joined = wifi.getConnectionInfo();
        // WifiInfo reports the SSID wrapped in quotes, as Android does, and the page must still
        // match it to the unquoted ap_ssid.
        shadowOf(joined).setSSID("\"JAA-Q5A1B2C3\"");
        shadowOf(wifi).setConnectionInfo(joined);
        // The connectivity broadcast makes the page read the current SSID again and move on once
        // it matches.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent choose = next(page);
        assertEquals(ApConnectActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("JAA-Q5A1B2C3", choose.getStringExtra("ap_ssid"));
        assertTrue(page.isFinishing());
    }
}
