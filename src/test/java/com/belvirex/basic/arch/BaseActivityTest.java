package com.belvirex.basic.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belvirex.basic.R;
import com.belvirex.biz.about_us.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens' base (here under the disclaimer page): its permission prompt leads to the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void permissionPromptOpensThisAppsSettings() {
        DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        screen.showDialog("Camera is off", "Allow the camera in settings", "Not now", "Settings");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Allow the camera in settings", ((TextView) prompt.findViewById(R.id.tx_content)).getText().toString());

        prompt.findViewById(R.id.bt_permit).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", screen.getPackageName(), null), settings.getData());
    }
}
