/*
 * Tests the phone reminder activity and the guide, settings and contact fragments it hosts. open()
 * sets the server rule's canned answer and lists a single device "PR1" with the given call status
 * in MainPageHelper. It then starts the activity with only the device id and idles the main
 * looper, so the fetched reminder data is on screen. The status decides the fragment: "unopen"
 * shows the guide and "open" shows the settings. Each request is read back from the rule by its
 * path, and the @After hook empties the shared device list after each test.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The phone reminder screen, started with a listed device's id as the home page and the device
 * settings start it, and the pages it hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneReminderScreensTest {
    /**
     * Answers the screen's server calls with the answer string and records each request, readable
     * by path through request().
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    @After
    public void forgetTheListedDevice() {
        // MainPageHelper holds the device list as shared static state, so it is emptied to keep
        // one test's device out of the next.
        MainPageHelper.setDeviceListData(new ArrayList<>());
    }

    /** Lists a device whose reminder is in the given state and opens the screen for it. */
    private PhoneReminderSetActivity open(String callStatus) {
        // The answer carries one number, a time window, the switch "close" and a remaining count
        // of 5, which the settings page shows.
        server.answer = "{\"error_code\":\"0\",\"data\":{\"deviceId\":\"PR1\",\"phoneListStr\":\"13800000001\",\"beginTimeStr\":\"08:00\","
                + "\"endTimeStr\":\"20:00\",\"callPhoneSwitch\":\"close\",\"leftCallCount\":5,\"expiredTime\":\"2027-01-01\",\"status\":\"open\"}}";
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("PR1");
        info.setCallStatus(callStatus);
        // The activity finds its device in this list by the "DEVICE_ID" extra, so the list must be
        // set before the activity is built.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(new NewDeviceInfo(info))));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhoneReminderSetActivity.class).putExtra("DEVICE_ID", "PR1");
        PhoneReminderSetActivity screen = Robolectric.buildActivity(PhoneReminderSetActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void anUnopenedReminderShowsTheGuideWhichOpensThePurchasePage() {
        PhoneReminderSetActivity screen = open("unopen");
        PhoneRemindGuideFragment guide = (PhoneRemindGuideFragment) screen.getSupportFragmentManager().findFragmentByTag("PhoneRemindGuideFragment");
        guide.requireView().findViewById(R.id.tx_open_now).performClick();
        // The guide's open-now button requests the purchase page with vas_type "6".
        assertEquals("6", server.request("/v2/pay/vas_page").get("vas_type").getAsString());
    }

    @Test
    public void settingsShowTheReminderAndSwitchItOn() {
        PhoneReminderSetActivity screen = open("open");
        PhoneReminderSetFragment settings = (PhoneReminderSetFragment) screen.getSupportFragmentManager().findFragmentByTag("PhoneReminderSetFragment");
        assertEquals("13800000001", settings.tx_phone.getText().toString());
        assertEquals("5", settings.tx_remaining_number_calls.getText().toString());
        // The answer has the switch "close", so a single tap sends "open".
        settings.v_reminder_switch.performClick();
        assertEquals("open", server.request("/v3/am/call_phone_update_extend").get("call_phone_switch").getAsString());

        screen.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theNumbersPageShowsTheNumberAndAFreeSlot() {
        PhoneReminderSetActivity screen = open("open");
        // The contact page is reached by tapping the number; idling commits the fragment
        // transaction so the page can be found by its tag.
        screen.getSupportFragmentManager().findFragmentByTag("PhoneReminderSetFragment").requireView().findViewById(R.id.tx_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneReminderContactFragment numbers = (PhoneReminderContactFragment) screen.getSupportFragmentManager().findFragmentByTag("PhoneReminderContactFragment");
        assertEquals("13800000001", numbers.tx_phone1.getText().toString());
        // With one number, slot one shows it with a delete button and slot two shows add.
        assertEquals(View.VISIBLE, numbers.tx_delete1.getVisibility());
        assertEquals(View.VISIBLE, numbers.tx_add2.getVisibility());
    }
}
