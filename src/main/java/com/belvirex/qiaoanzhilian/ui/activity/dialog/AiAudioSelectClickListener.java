/*
 * Click handler for the start-time row of AiAudioTranscriptionDialog: it holds the dialog and the
 * eight views that switching needs, and forwards each click to the dialog's static
 * selectStartTime.
 */
package com.belvirex.qiaoanzhilian.ui.activity.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePickerView;

public final class AiAudioSelectClickListener implements View.OnClickListener {

    public final AiAudioTranscriptionDialog dialog;
    public final TextView startTimeView;
    public final TimePickerView hourPicker;
    public final TimePickerView minutePicker;
    public final LinearLayout startLayout;
    public final TextView startTipView;
    public final LinearLayout endLayout;
    public final TextView endTipView;
    public final TextView endTimeView;

    /**
     * The constructor only stores its references, so the dialog must have found all these views
     * before it builds the listener.
     */
    public AiAudioSelectClickListener(AiAudioTranscriptionDialog dialog,
            TextView startTimeView,
            TimePickerView hourPicker,
            TimePickerView minutePicker,
            LinearLayout startLayout,
            TextView startTipView,
            LinearLayout endLayout,
            TextView endTipView,
            TextView endTimeView) {
        this.dialog = dialog;
        this.startTimeView = startTimeView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.startLayout = startLayout;
        this.startTipView = startTipView;
        this.endLayout = endLayout;
        this.endTipView = endTipView;
        this.endTimeView = endTimeView;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed through as the last argument, after the stored views.
        AiAudioTranscriptionDialog.selectStartTime(dialog,
                startTimeView,
                hourPicker,
                minutePicker,
                startLayout,
                startTipView,
                endLayout,
                endTipView,
                endTimeView,
                v);
    }
}
