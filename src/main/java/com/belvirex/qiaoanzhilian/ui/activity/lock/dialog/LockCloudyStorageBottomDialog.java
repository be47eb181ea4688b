/*
 * Builds one row per event type from three parallel arrays and marks the row whose code equals
 * selectedEvent. A tapped row first dismisses the sheet, then passes its code to the listener.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.qiaoanzhilian.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that filters the door lock's cloud events by type: all events (-1), the lock's
 * alarms (1014 to 1018), someone staying (201) and someone ringing (202). The current filter is
 * shown selected; a choice closes the sheet and is handed to the listener, cancel only closes it.
 */
public class LockCloudyStorageBottomDialog extends BottomSheetDialog {
    /**
     * EVENT_CODES, EVENT_TITLES and EVENT_ICONS are read by the same index i, so all three must
     * keep the same length and order. For example, index 6 pairs code 201 with the someone-staying
     * title and icon.
     */
    private static final int[] EVENT_CODES = {-1, 1014, 1015, 1016, 1017, 1018, 201, 202};
    private static final int[] EVENT_TITLES = {R.string.all_event_types, R.string.lock_system_freeze,
            R.string.lock_hostage_alarm, R.string.lock_anti_tamper_alarm, R.string.lock_package_front_of_door,
            R.string.lock_children_go_out, R.string.str_someone_is_staying, R.string.str_someone_rang_the_doorbell};
    private static final int[] EVENT_ICONS = {R.drawable.ic_screen2, R.drawable.icon_event_type_door_lock,
            R.drawable.icon_event_type_hostage_alarm, R.drawable.icon_event_type_anti_theft_alarm,
            R.drawable.icon_event_type_package_at_the_door, R.drawable.icon_event_type_children_going_out,
            R.drawable.icon_event_type_people_stay, R.drawable.icon_event_type_people_call};

    private final EventSelectListener listener;
    /**
     * A code that is not in EVENT_CODES leaves every row unselected.
     */
    private final int selectedEvent;

    public interface EventSelectListener {
        void onEventSelect(int eventCode);
    }

    public LockCloudyStorageBottomDialog(@NonNull Context context, int theme, EventSelectListener listener, int selectedEvent) {
        super(context, theme);
        this.listener = listener;
        this.selectedEvent = selectedEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_cloudy_storage_bottom);
        ViewGroup list = findViewById(R.id.event_type_list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < EVENT_CODES.length; i++) {
            // Copied into a per-iteration local so that each row's click lambda captures its own
            // code and not the loop counter.
            int code = EVENT_CODES[i];
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params; the addView call at the end of the loop body attaches it.
            TextView row = (TextView) inflater.inflate(R.layout.item_lock_cloudy_event_type, list, false);
            row.setText(EVENT_TITLES[i]);
            // The icon goes on the left of the text only, with no top, right or bottom drawable.
            row.setCompoundDrawablesWithIntrinsicBounds(EVENT_ICONS[i], 0, 0, 0);
            row.setSelected(code == selectedEvent);
            row.setOnClickListener(v -> {
                // Dismissing before the callback means the sheet is already closed when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onEventSelect(code);
                }
            });
            list.addView(row);
        }
        // Cancel only closes the sheet; the listener is not called, so the current filter stays as
        // it is.
        findViewById(R.id.event_type_cancel).setOnClickListener(v -> dismiss());
    }
}
