/*
 * Opens the multi-picture screen against a fake server that lists two devices, both fully
 * selected. The test works the choose-device popup: it clears every selection and confirms. It
 * then reads the body of the save request the server recorded. The expected result is a dismissed
 * popup and a save request that marks nothing selected, with empty add and delete lists.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device picker of the multi-picture screen, opened by its choose-device button on the server's device list. */
@RunWith(RobolectricTestRunner.class)
public class FourPicsPopupTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void unselectingAllThenConfirmingSendsSelectNone() {
        // The answers map serves replies by request path. Here both devices come back with
        // allSelected "true" and screen 1 chosen.
        server.answers.put("/v5/am/getUserAllMultiScreenList", "{\"error_code\":\"0\",\"data\":{\"nextStartRowKey\":\"0\",\"rows\":["
                + "{\"deviceId\":\"QA-4P-01\",\"deviceName\":\"Cam 1\",\"selectedScreenNos\":[\"1\"],\"allSelected\":\"true\"},"
                + "{\"deviceId\":\"QA-4P-02\",\"deviceName\":\"Cam 2\",\"selectedScreenNos\":[\"1\"],\"allSelected\":\"true\"}]}}");
        server.answers.put("/v5/am/saveUserMultiScreenList", "{\"error_code\":\"0\"}");
        FourPicturesActivity activity = Robolectric.buildActivity(FourPicturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FourPicturesActivity.class)).setup().get();

        // The choose-device button shows the popup, which the test takes from the application's
        // latest popup window.
        activity.binding.ivChooseDev.performClick();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown instanceof FourPicsPopupWindowRight);
        FourPicsPopupWindowRight popup = (FourPicsPopupWindowRight) shown;
        assertTrue(popup.isShowing());
        // One list row per device in the server's answer.
        assertEquals(2, popup.recyle_view.getAdapter().getItemCount());

        // The select-all checkbox starts checked, so one click unselects every device before
        // confirming.
        popup.view_cb.performClick();
        popup.tv_comfirm.performClick();

        assertFalse(popup.isShowing());
        JsonObject sent = server.request("/v5/am/saveUserMultiScreenList");
        assertEquals("N", sent.get("allSelected").getAsString());
        // Unselecting all is sent as allSelected "N" alone; no per-screen additions or deletions
        // go with it.
        assertEquals(0, sent.getAsJsonArray("addScreenList").size());
        assertEquals(0, sent.getAsJsonArray("deleteScreenList").size());
    }
}
