/*
 * Builds the shared dialogs the way their callers do, through NormalDialog's shared instance,
 * constructors or DialogHelper. Each test checks the dialog's text, which callback a button calls
 * and whether the dialog closes. Where work is posted to the main looper, the test drains it
 * before checking.
 */
package com.belvirex.lib_common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared dialogs, built and shown as their callers do, answer a tap with the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> seen = new ArrayList<>();

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void functionDialogOkClosesAndCallsTheListenerSetAfterShowing() {
        NormalDialog normal = NormalDialog.getInstance();
        normal.showFunctionDialog(activity, "Log out", "Log out now?", "OK", "Cancel", true);
        // The listener is set after the dialog is shown and still receives the confirm tap.
        normal.setOnButtonOkListener(() -> seen.add("ok"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Log out now?", text(shown, R.id.tx_protocol_prompt));
        shown.findViewById(R.id.bt_confirm).performClick();
        assertEquals(List.of("ok"), seen);
        assertFalse(normal.isShowFunctionDialog());
        // Dismissing again after the dialog has closed must not throw.
        normal.dismissFunctionDialog();
    }

    @Test
    public void aWaitingDialogShownOverAnotherStillTellsItsListenerWhenClosed() {
        NormalDialog normal = NormalDialog.getInstance();
        normal.showWaitingDialog(activity, "Searching", false);
        normal.setDismissListener(d -> seen.add("closed"));
        // A second waiting dialog is shown while the first is up. Closing must still reach the
        // listener set before it, exactly once.
        normal.showWaitingDialog(activity, "Connecting", false);
        normal.dismissWaitingDialog();
        // The dismiss listener runs through the main looper, so the looper is drained before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed"), seen);
    }

    @Test
    public void presetNameDialogPrefillsTheOldNameAndHandsOnTheTrimmedNewOne() {
        PresetDialog d = new PresetDialog(activity, activity.getString(R.string.edit_name), "", "Door");
        d.setListener(seen::add);
        d.show();
        EditText input = d.findViewById(R.id.et_input);
        assertEquals("Door", input.getText().toString());
        input.setText("  Gate ");
        // "  Gate " reaches the listener as "Gate".
        d.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(List.of("Gate"), seen);
    }

    @Test
    public void sdCardDialogListsTheProblemsAndOkCallsBackAndCloses() {
        SDCardExpectionDialog d = DialogHelper.showSdCardExceptionDialog(activity, List.of("Card full", "Card slow"),
                "Open cloud", "Check card", new SDCardExpectionDialog.OnCancelOkListener() {
                    @Override public void onCancel() { seen.add("cancel"); }
                    @Override public void onOk() { seen.add("ok"); }
                });
        assertTrue(d.isShowing());
        LinearLayout rows = d.findViewById(R.id.llContent);
        // Two problems give three children, so the second problem sits at index 2 and index 0 is
        // not a problem row.
        assertEquals(3, rows.getChildCount());
        assertEquals("Card slow", ((TextView) rows.getChildAt(2)).getText().toString());
        // The third argument becomes the ok button's text.
        assertEquals("Open cloud", text(d, R.id.tv_ok));
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals(List.of("ok"), seen);
        assertFalse(d.isShowing());
    }

    @Test
    public void adLoadingDialogShowsTheRewardInMinutes() {
        AdvertisementLoadingDialog d = DialogHelper.showAdvertisementLoadingDialog(activity);
        // State 3 shows the added time and hides the loading image. The value 2 comes out as +120
        // minutes, that is 2 × 60.
        d.setState(3, "2");
        d.show();
        assertEquals("+120" + activity.getString(R.string.minute), d.addDurationTv.getText().toString());
        assertEquals(View.VISIBLE, d.addDurationTv.getVisibility());
        assertEquals(View.GONE, d.loadingIv.getVisibility());
    }

    @Test
    public void eventFilterShowsItsTypesReportsThePickedOneClosesAndReselectsTheGivenEvent() {
        EventScreenPopup filter = new EventScreenPopup(activity, true);
        filter.setOnItemClickListener(type -> {
            seen.add("type " + type);
            // The listener is a Kotlin function type, so the Java lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        filter.showAsDropDown(activity.getWindow().getDecorView());
        assertTrue(filter.isShowing());
        assertTrue(filter.getBinding().scrollContent.getLayoutParams().height > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper is drained, the all-events row is selected. Type 201 belongs to the
        // second row and 200 to the first, and picking a type closes the popup.
        assertTrue(filter.getBinding().linEventType4.isSelected()); // -1, all events, at the start
        filter.getBinding().linEventType2.performClick();
        assertEquals(List.of("type 201"), seen);
        assertFalse(filter.isShowing());

        filter.setPosition(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.getBinding().linEventType1.isSelected());
        assertFalse(filter.getBinding().linEventType4.isSelected());
    }

    @Test
    public void countdownButtonGetsItsOwnLabelBackWhenTheCountEnds() {
        ConfirmOrCancelDialog d = new ConfirmOrCancelDialog(activity, "Tips", "Format the card?", "Cancel", "Format");
        d.showCountdownDialog(false);
        // The confirm button shows the count from 3s in place of its label and gets Format back
        // after three seconds.
        assertEquals("3s", text(d, R.id.bt_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("Format", text(d, R.id.bt_confirm));
    }
}
