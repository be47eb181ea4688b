/*
 * Exercises LoadingDialog's static show, dismiss and isShowing against a bare FragmentActivity,
 * reading the real dialog through ShadowDialog.
 */
package com.belvirex.sdk.base_ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** One loading dialog per screen: a second show rebinds it, and it goes with dismiss or with the screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void secondShowReusesTheDialogAndTheScreensEndClosesIt() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        LoadingDialog.show(host, "Loading");
        // A second show on the same host is expected to leave a single shown dialog whose notice
        // now reads Saving.
        LoadingDialog.show(host, "Saving");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Saving", ((TextView) d.findViewById(R.id.tv_dialog_notice)).getText().toString());
        assertTrue(LoadingDialog.isShowing(host));

        LoadingDialog.dismiss(host);
        // Dismiss is checked on the dialog instance held from the show calls.
        assertFalse(d.isShowing());

        LoadingDialog.show(host, "Again");
        // No dismiss is called here. Taking the host through pause, stop and destroy is what must
        // leave nothing showing.
        screen.pause().stop().destroy();
        assertFalse(LoadingDialog.isShowing(host));
    }
}
