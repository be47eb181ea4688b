/*
 * Inflates the card as the popup's content, makes a tap on the outer area close it, and passes a
 * tap on the action area to the listener. The auto close is timed by a runnable posted on the
 * content view. It is cleared before each showAtLocation and in dismiss, so showing again restarts
 * the three-second count.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A toast-like card with an icon, a text and an action (e.g. "saved to the album" + open album).
 * It closes by itself three seconds after it is shown; the action calls onAction.
 */
public class ToastLikeWindow extends PopupWindow {

    public interface OnReactiveListener {
        void onAction();

        void onBack(Dialog self);
    }

    private static final long AUTO_DISMISS_MS = 3000;
    private final ImageView ivIcon;
    private final TextView tvText;
    /**
     * A single shared instance, so removeCallbacks can find the one that was posted.
     */
    private final Runnable autoDismiss = this::dismiss;

    public ToastLikeWindow(Activity activity, OnReactiveListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.toast_like_dialog_up, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        ivIcon = view.findViewById(R.id.appCompatImageViewIcon);
        tvText = view.findViewById(R.id.appCompatTextView);
        view.findViewById(R.id.out_rect).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_click_view).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    public void setIconAndText(int iconRes, int textRes) {
        ivIcon.setImageResource(iconRes);
        tvText.setText(textRes);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        getContentView().removeCallbacks(autoDismiss);
        // Only this show method starts the timer, so the card closes by itself only when shown
        // through showAtLocation.
        getContentView().postDelayed(autoDismiss, AUTO_DISMISS_MS);
    }

    @Override
    public void dismiss() {
        getContentView().removeCallbacks(autoDismiss);
        // The guard makes a second dismiss, such as a tap after the card is gone, do nothing
        // beyond clearing the timer.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
