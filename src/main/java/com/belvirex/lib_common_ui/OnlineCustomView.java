/*
 * Styles itself in code as a white-text pill on a blue rounded background and passes taps to an
 * optional listener. A tap does nothing until a listener is set.
 */
package com.belvirex.lib_common_ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** The "online service" entry of the mine page: a tap asks its listener to open the service chat. */
public class OnlineCustomView extends AppCompatTextView {
    public interface OnJumpToOnlineServerListener {
        void onJumpToOnlineServer();
    }

    private OnJumpToOnlineServerListener onJumpToOnlineServerListener;

    public OnlineCustomView(Context context) {
        this(context, null);
    }

    public OnlineCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Text set in the layout XML is kept; only a view with empty text gets the default label.
        if (getText().length() == 0) {
            setText(R.string.online_customer_service);
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // This is 8dp in pixels. The side padding is double this and the corner radius triple, for
        // example 16px, 32px and 48px on a density-2 screen.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(Color.parseColor("#1E88E5"));
        pill.setCornerRadius(pad * 3);
        setBackground(pill);
        // The listener field is read at tap time, so a later setter call takes effect on the next
        // tap.
        setOnClickListener(v -> {
            if (onJumpToOnlineServerListener != null) {
                onJumpToOnlineServerListener.onJumpToOnlineServer();
            }
        });
    }

    public void setOnJumpToOnlineServerListener(OnJumpToOnlineServerListener listener) {
        this.onJumpToOnlineServerListener = listener;
    }
}
