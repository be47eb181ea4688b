package com.belvirex.qiaoanzhilian.ui.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom dialog that picks the time range of an AI audio transcription (nothing in the app shows it yet),
 * shown over a plain screen for the day 2025-01-02 at the playback position 12:34.
 */
@RunWith(RobolectricTestRunner.class)
public class AiAudioTranscriptionDialogTest {
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> chosen = new ArrayList<>();

    private AiAudioTranscriptionDialog dialog(long lastEndSeconds) {
        AiAudioTranscriptionDialog dialog = new AiAudioTranscriptionDialog(host, "2025-01-02", 12 * 3600 + 34 * 60, lastEndSeconds,
                (start, end, minutes) -> chosen.add(start + " - " + end + " (" + minutes + ")"));
        dialog.show();
        return dialog;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** The range starts at the playback position and runs five minutes; confirming hands it on and closes. */
    @Test
    public void rangeFromThePlaybackPositionIsHandedOnWhenItEndsWithinTheRecording() {
        AiAudioTranscriptionDialog dialog = dialog(13 * 3600);
        assertEquals("12:34", ((TextView) dialog.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("12:39", ((TextView) dialog.findViewById(R.id.tv_end_time)).getText().toString());

        dialog.findViewById(R.id.ll_end_time).performClick();
        assertTrue(dialog.findViewById(R.id.ll_end_time).isSelected());
        dialog.findViewById(R.id.ll_start_time).performClick();
        assertTrue(dialog.findViewById(R.id.ll_start_time).isSelected());
        assertFalse(dialog.findViewById(R.id.ll_end_time).isSelected());

        dialog.findViewById(R.id.tv_start_transcription).performClick();
        assertEquals(List.of("2025-01-02 12:34 - 2025-01-02 12:39 (5)"), chosen);
        assertFalse(dialog.isShowing());
    }

    /** A range that ends after the last recording is refused with a tip and the dialog stays open. */
    @Test
    public void rangeEndingAfterTheRecordingIsRefused() {
        AiAudioTranscriptionDialog dialog = dialog(12 * 3600 + 36 * 60);
        dialog.findViewById(R.id.tv_start_transcription).performClick();
        assertEquals(host.getString(R.string.ai_audio_trans_tip3), toast());
        assertTrue(chosen.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
