package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Shown while the user holds the talk or record button: the seconds spoken so far. With a
 * TimeEndListener, recording stops by itself at the longest allowed clip and timeEnd is called.
 */
public class SpeakDialog extends Dialog {

    public interface TimeEndListener {
        void timeEnd();
    }

    /** Longest voice clip in seconds; a lock's speaker takes shorter ones. */
    static final int MAX_SECONDS = 10;
    static final int MAX_SECONDS_LOCK = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tvTime;
    private final TimeEndListener listener;
    private final int maxSeconds;
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvTime.setText(seconds + "s");
            if (listener != null && seconds >= maxSeconds) {
                dismiss();
                listener.timeEnd();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SpeakDialog(Context context) {
        this(context, false, null);
    }

    public SpeakDialog(Context context, boolean isLockDoor, TimeEndListener listener) {
        super(context, R.style.DialogThemeTransparent);
        this.listener = listener;
        this.maxSeconds = isLockDoor ? MAX_SECONDS_LOCK : MAX_SECONDS;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        setContentView(view);
        tvTime = view.findViewById(R.id.loading_tv);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        seconds = 0;
        tvTime.setText("0s");
        super.show();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
