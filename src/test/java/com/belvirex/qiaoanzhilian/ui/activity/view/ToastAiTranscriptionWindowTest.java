package com.belvirex.qiaoanzhilian.ui.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The popup that reports a finished AI audio transcription (nothing in the app shows it), over a plain screen, for the listed device DEV1. */
@RunWith(RobolectricTestRunner.class)
public class ToastAiTranscriptionWindowTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private NewDeviceInfo device;

    @Before
    public void deviceInTheHomeList() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        device = new NewDeviceInfo(info);
        MainPageHelper.getDeviceListData().add(device);
    }

    @After
    public void leaveTheHomeList() {
        MainPageHelper.getDeviceListData().remove(device);
    }

    private ToastAiTranscriptionWindow shown(boolean ok) {
        ToastAiTranscriptionWindow window = new ToastAiTranscriptionWindow(host, "DEV1", "https://h5.example.com/trans/1", ok);
        window.showAtLocation(host.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        return window;
    }

    /** A finished transcription's link opens its result page for the device and closes the popup. */
    @Test
    public void finishedTranscriptionLinkOpensTheResultPage() {
        ToastAiTranscriptionWindow window = shown(true);
        window.getContentView().findViewById(R.id.tv_click).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudToH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/trans/1", next.getStringExtra("page_url"));
        assertFalse(window.isShowing());
    }

    /** A failed one says so, its link opens nothing, and it closes by itself after three seconds. */
    @Test
    public void failedTranscriptionSaysSoAndClosesByItself() {
        ToastAiTranscriptionWindow window = shown(false);
        assertEquals(host.getString(R.string.ai_audio_trans_fail), ((TextView) window.getContentView().findViewById(R.id.tv_title)).getText().toString());
        window.getContentView().findViewById(R.id.tv_click).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(window.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToastAiTranscriptionWindow.TOAST_LONG + 100));
        assertFalse(window.isShowing());
    }
}
