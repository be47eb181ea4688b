/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers the values 10, 20 and
 * 30 in a vertical list and passes the current value to the adapter to mark. Tapping an entry
 * stores it, reports it to the listener given to the constructor and closes the dialog, while the
 * confirm image only closes it. Every constructor calls initView, so the content view and list
 * exist as soon as the object is built.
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

public class LockAutoCloseScreenDialog extends Dialog {
    private LockCloseScreenListener mListener;
    private Context mContext;
    /**
     * Only the three-argument constructor sets this and mListener; the other constructors leave it
     * at 0 and the listener null, so a pick there just dismisses.
     */
    private int mDefaultTime = 0;
    public LockAutoCloseScreenDialog(@NonNull Context context, int defaultTime, LockCloseScreenListener listener) {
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
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_close_screen_time, null);
        setContentView(contentView);
        AppCompatImageView determine = contentView.findViewById(R.id.close_screen_sure_tv);
        // Closes without reporting anything, because a selection is already reported the moment a
        // row is tapped.
        determine.setOnClickListener(v -> dismiss());
        RecyclerView rvTime = contentView.findViewById(R.id.rv_close_screen);
        LockCloseScreenTimeAdapter adapter = new LockCloseScreenTimeAdapter(mContext, times, new LockCloseScreenListener() {
            @Override
            public void chooseTime(int time) {
                // Example: tapping 20 sets mDefaultTime to 20, calls mListener.chooseTime(20) when
                // a listener exists, then dismisses.
                mDefaultTime = time;
                if (null != mListener){
                    mListener.chooseTime(mDefaultTime);
                }
                dismiss();
            }
        });
        // Hands the incoming value to the adapter before it is attached, so the first layout
        // already reflects it.
        adapter.seChooseTime(mDefaultTime);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(adapter);
        // Window sizing runs after setContentView; the null check skips it when no window is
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
     * No listener is set here, so selections only update mDefaultTime and close the dialog.
     */
    public LockAutoCloseScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    public LockAutoCloseScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }
}
