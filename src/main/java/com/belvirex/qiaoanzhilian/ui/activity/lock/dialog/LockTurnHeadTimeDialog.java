/*
 * Shows a bottom-anchored, full-width dialog listing six values from 10 to 60 in steps of 10,
 * reusing the close-screen layout and adapter. The current value is handed to the adapter to mark,
 * a tapped row is stored, reported to the constructor's listener and closes the dialog, and the
 * confirm image closes it without reporting. All views are built in initView from every
 * constructor.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockCloseScreenTimeAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockCloseScreenListener;

import java.util.ArrayList;
import java.util.List;

public class LockTurnHeadTimeDialog extends Dialog {
    private LockCloseScreenListener mListener;
    private Context mContext;
    /**
     * Filled only by the three-argument constructor; the theme and cancelable constructors keep 0
     * and a null listener, so picks there simply dismiss.
     */
    private int mDefaultTime = 0;
    public LockTurnHeadTimeDialog(@NonNull Context context, int defaultTime, LockCloseScreenListener listener) {
        super(context, R.style.WipersDialogTheme);
        mContext = context;
        mDefaultTime = defaultTime;
        mListener = listener;
        initView();
    }

    private void initView() {
        List<Integer> times = new ArrayList<>();
        times.add(10);
        times.add(20);
        times.add(30);
        times.add(40);
        times.add(50);
        times.add(60);
        // Uses the same layout and view ids as the close-screen dialog; only the list of values
        // differs.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_close_screen_time, null);
        setContentView(contentView);
        AppCompatImageView determine = contentView.findViewById(R.id.close_screen_sure_tv);
        // Pure dismiss, since the chosen value has already gone to the listener when the row was
        // tapped.
        determine.setOnClickListener(v -> dismiss());
        RecyclerView rvTime = contentView.findViewById(R.id.rv_close_screen);
        LockCloseScreenTimeAdapter adapter = new LockCloseScreenTimeAdapter(mContext, times, new LockCloseScreenListener() {
            @Override
            public void chooseTime(int time) {
                // Example: tapping 40 stores 40, forwards chooseTime(40) if mListener is set, and
                // closes the dialog.
                mDefaultTime = time;
                if (null != mListener){
                    mListener.chooseTime(mDefaultTime);
                }
                dismiss();
            }
        });
        // Set before the adapter is attached, so the initial rows already show the passed value.
        adapter.seChooseTime(mDefaultTime);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(adapter);
        // Makes the dialog span the width and sit at the bottom; skipped if no window is
        // available.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Leaves mListener null and the value at 0.
     */
    public LockTurnHeadTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    public LockTurnHeadTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }
}
