package com.belvirex.basic.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.basic.R;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The screens' base (here under the feedback page): a permission once refused is asked for in the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void permissionPromptOpensThisAppsSettings() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView media = screen.findViewById(com.belvirex.qiaoanzhilian.R.id.rv_media);
        media.measure(0, 0);
        media.layout(0, 0, 1080, 400);
        // The add-picture tile: the first time, the system asks; the user refuses.
        media.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();

        // The next time, the app's prompt leads to this app's settings page.
        media.getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.bt_permit).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", screen.getPackageName(), null), settings.getData());
    }
}
