package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The device picker of the event-messages view. The view sits in no layout, so it is built directly on the
 * main screen (the picker dims that screen's window), with two devices in the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesPopWindowTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final List<NewDeviceInfo> homeListBefore = MainPageHelper.getDeviceListData();

    @After
    public void restoreTheHomeList() {
        MainPageHelper.setDeviceListData(homeListBefore);
    }

    private static NewDeviceInfo device(String uid, String name) {
        DeviceInfo info = new DeviceInfo();
        info.setUId(uid);
        info.setBelvirex_info(new BelvirexDeviceInfo());
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setNickName(name);
        return device;
    }

    /** Opening the picker dims the screen; picking the second device selects it, closes the picker and lifts the dimming. */
    @Test
    public void pickingADeviceSelectsItAndClosesThePicker() {
        // The user agreed to the privacy policy on the login screen.
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        NewMainDeviceListActivity main = Robolectric.buildActivity(NewMainDeviceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainPageHelper.setDeviceListData(new ArrayList<>(List.of(device("DEV1", "Porch"), device("DEV2", "Garage"))));
        EventMessagesView events = new EventMessagesView(main);
        main.addContentView(events, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The view loads its devices the first time it is scrolled into sight (the window's scroll notice).
        ReflectionHelpers.callInstanceMethod(events.getViewTreeObserver(), "dispatchOnScrollChanged");
        TextView selected = events.findViewById(R.id.tv_device_selected);
        assertEquals("Porch", selected.getText().toString());

        events.findViewById(R.id.ll_device).performClick();
        DevicesPopWindow picker = ReflectionHelpers.getField(events, "spinnerPopWindow");
        assertTrue(picker.isShowing());
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);

        ListView list = picker.getContentView().findViewById(R.id.spinner_list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Garage", selected.getText().toString());
        assertFalse(picker.isShowing());
        assertEquals(1.0f, main.getWindow().getAttributes().alpha, 0f);
    }
}
