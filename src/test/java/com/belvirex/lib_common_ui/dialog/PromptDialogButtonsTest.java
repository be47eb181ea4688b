/*
 * Shows three prompts through the DialogHelper classes and checks which button calls which
 * listener method and whether the dialog closes. A helper is called again to get a second dialog
 * after the first has been tapped.
 */
package com.belvirex.lib_common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.belvirex.lib_common_ui.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which button of the prompts hands what to the caller, and who may turn a privacy mask off. */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogButtonsTest {

    /**
     * Builds a new, set-up activity with the AppCompat light theme for the prompts to show over.
     */
    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void scanFailLeftPicksAnotherMethodRightScansAgain() {
        List<String> calls = new ArrayList<>();
        ScanFailDialog.KnowListener listener = new ScanFailDialog.KnowListener() {
            @Override
            public void clickKnow() {
                calls.add("know");
            }

            @Override
            public void clickOtherMethods() {
                calls.add("other");
            }
        };
        Activity activity = activity();
        ScanFailDialog left = DialogHelper.showScanFailDialog(activity, listener);
        // The left button maps to clickOtherMethods and closes the dialog; the right button on a
        // second dialog maps to clickKnow.
        left.findViewById(R.id.bt_cancle).performClick();
        assertFalse(left.isShowing());
        DialogHelper.showScanFailDialog(activity, listener).findViewById(R.id.bt_confirm).performClick();
        assertEquals(List.of("other", "know"), calls);
    }

    @Test
    public void onlyTheOwnerMayTurnThePrivacyMaskOff() {
        List<String> calls = new ArrayList<>();
        CallPrivacyMaskingDialog.OnClickListener listener = new CallPrivacyMaskingDialog.OnClickListener() {
            @Override
            public void onCancel() {
                calls.add("live");
            }

            @Override
            public void onSure() {
                calls.add("unmask");
            }
        };
        Activity activity = activity();
        // Type 1 hides the confirm button and leaves only cancel, which reports onCancel. Type 0
        // shows confirm, which reports onSure.
        CallPrivacyMaskingDialog shared = DialogHelper.showCallPrivacyMaskingDialog(activity, 1, listener);
        assertEquals(View.GONE, shared.findViewById(R.id.bt_confirm).getVisibility());
        shared.findViewById(R.id.bt_cancle).performClick();
        CallPrivacyMaskingDialog own = DialogHelper.showCallPrivacyMaskingDialog(activity, 0, listener);
        assertEquals(View.VISIBLE, own.findViewById(R.id.bt_confirm).getVisibility());
        own.findViewById(R.id.bt_confirm).performClick();
        assertEquals(List.of("live", "unmask"), calls);
    }

    @Test
    public void wipersHandOnThePickedRunTimeAndCancelNothing() {
        List<Integer> picked = new ArrayList<>();
        Activity activity = activity();
        // This DialogHelper is the one in the common UI util package, not the one used in the
        // tests above.
        WipersDialog dialog = com.belvirex.lib_common_ui.util.DialogHelper.showWipersDialog(activity, picked::add);
        // Cancel hands on no value.
        dialog.findViewById(R.id.tv_wipers_cancel).performClick();
        dialog = com.belvirex.lib_common_ui.util.DialogHelper.showWipersDialog(activity, picked::add);
        ((android.view.ViewGroup) dialog.findViewById(R.id.ll_wipers_options)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(WipersDialog.SECONDS[1]), picked);
    }
}
