/*
 * Shows the given durations as rows of a RecyclerView in a bottom-anchored dialog. The adapter
 * reports a tapped row's time through a lambda, which passes it on to the listener and then closes
 * the dialog.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockCloseScreenTimeAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockCloseScreenListener;

import java.util.List;

/**
 * Bottom sheet choosing one of the given durations (seconds) of a door lock's alarm settings
 * (record or detection duration) under the given title. The current value is marked; tapping one
 * reports it and closes the sheet.
 */
public class LockAlarmTimeSetDialog extends Dialog {

    public LockAlarmTimeSetDialog(@NonNull Context context, int currentTime, String title, List<Integer> times, LockCloseScreenListener listener) {
        super(context, R.style.WipersDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_lock_alarm_time_set, null);
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        // The confirm button only closes the dialog and reports nothing, so the listener hears of
        // a duration only when a row is tapped.
        contentView.findViewById(R.id.close_screen_sure_tv).setOnClickListener(v -> dismiss());
        RecyclerView rvTime = contentView.findViewById(R.id.rv_close_screen);
        // The listener may be null; the dialog still closes after a row is tapped.
        LockCloseScreenTimeAdapter adapter = new LockCloseScreenTimeAdapter(context, times, time -> {
            if (listener != null) {
                listener.chooseTime(time);
            }
            dismiss();
        });
        // Hands the current value to the adapter, which uses it to mark the current row.
        adapter.seChooseTime(currentTime);
        rvTime.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(adapter);
        // getWindow() can return null for a Dialog, so the full-width layout and bottom gravity
        // are applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
