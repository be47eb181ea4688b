package com.belvirex.qiaoanzhilian.ui.activity.helper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The layout dialog the cloud pages show their banner in, built as DialogHelper.showCustomDialog builds it. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void theCloudBannerLayoutShowsAndBackDoesNotCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = DialogHelper.showCustomDialog(activity, R.layout.dialog_cloud_activity, false);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(dialog, shown);
        assertNotNull(dialog.findViewById(R.id.iv_banner));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
