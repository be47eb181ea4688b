/*
 * Starts each web page through its startWith helper from a plain caller activity and builds it
 * from the intent that the helper started. Then it calls the bridge object directly, as page
 * script would, and checks the loaded address, title changes, the activities the bridge opens and
 * whether the page finishes. The caller is an instance field, so each test gets a fresh one.
 * started() idles the main looper before it reads what the caller launched.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.WifiDetectionActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pages' JS bridges ("webkit"), as a loaded page calls them, in the pages opened through startWith. */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgesTest {
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void h5PageLoadsItsAddressAndThePageRetitlesReconfiguresAndClosesIt() {
        // The fourth argument is null, and the page must still load the given address and title.
        CommonH5Activity.startWith(caller, "https://help.example/faq", "Help", null);
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, started()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://help.example/faq", shadowOf(web).getLastLoadedUrl());
        CommonH5Activity.MyJsInterface bridge = (CommonH5Activity.MyJsInterface) shadowOf(web).getJavascriptInterface("webkit");

        bridge.updatePageTitle("FAQ");
        assertEquals("FAQ", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // goReconfigureTheNetwork starts AddDeviceActivity straight from the page.
        bridge.goReconfigureTheNetwork();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.closeAppPage();
        // The main looper is run before isFinishing is checked here. The help page's
        // appleCloseWebPage below is checked without that step.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpPageShowsItsTitleAndItsBridgeLeadsToTheNetworkCheckWithItsDeviceOrToNetworkSetup() {
        // A bare DeviceInfo with only a uid is enough for the network-check intent to carry the
        // device as DEVICE_INFO.
        NewDeviceInfo device = new NewDeviceInfo(new DeviceInfo());
        device.setUId("D7");
        CommonProblemActvity.startWith(caller, "https://help.example/offline", "Offline help", null, device);
        CommonProblemActvity page = Robolectric.buildActivity(CommonProblemActvity.class, started()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://help.example/offline", shadowOf(web).getLastLoadedUrl());
        assertEquals("Offline help", page.tv_title.getText().toString());
        CommonProblemActvity.NewAndroidJsInterface bridge =
                (CommonProblemActvity.NewAndroidJsInterface) shadowOf(web).getJavascriptInterface("webkit");

        // goCheckTheNetwork passes the page's own device to WifiDetectionActivity. The uid D7
        // shows it is the device given to startWith.
        bridge.goCheckTheNetwork();
        Intent check = shadowOf(page).getNextStartedActivity();
        assertEquals(WifiDetectionActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("D7", ((NewDeviceInfo) check.getSerializableExtra("DEVICE_INFO")).getUId());
        bridge.goReconfigureTheNetwork();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.appleCloseWebPage();
        assertTrue(page.isFinishing());
    }
}
