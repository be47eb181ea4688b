/*
 * Shows two dialogs over a bare activity and checks what their buttons do: the cloud-storage offer
 * and the notice shown when a 4G QR scan fails. JUnit makes a new instance of the class for each
 * test, so the activity and the list of seen callbacks start fresh each time.
 */
package com.belvirex.lib_common_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud-storage offer and the 4G scan failure notice, shown over their screens, answer their buttons. */
@RunWith(RobolectricTestRunner.class)
public class CommonUiDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void cloudOfferNamesTheRedPacketAndOpenClosesBeforeCallingBack() {
        CloudStorageDialog offer = new CloudStorageDialog(activity, true);
        offer.setButtonOkListener(new CloudStorageDialog.ButtonOkListener() {
            @Override public void onClick() { seen.add("open"); }
            @Override public void onCloseBtnClick() { seen.add("close"); }
        });
        // With the flag set to true, the open button carries the free_collection text. A tap
        // reports only the open callback and leaves the dialog closed.
        Dialog d = offer.showUnattendedDialog(activity);
        assertEquals(activity.getString(R.string.free_collection), offer.btn_open.getText().toString());
        offer.btn_open.performClick();
        assertEquals(List.of("open"), seen);
        assertFalse(d.isShowing());
    }

    @Test
    public void scanFailureNoticeClosesAndResumesScanning() {
        FourGQrCodeFailDialog notice = new FourGQrCodeFailDialog(activity, () -> seen.add("resume"));
        Dialog d = notice.showUnattendedDialog(activity);
        assertTrue(notice.isShowing());
        // Tapping the close image hides the notice and runs the resume action once.
        d.findViewById(R.id.img_close).performClick();
        assertFalse(notice.isShowing());
        assertEquals(List.of("resume"), seen);
    }
}
