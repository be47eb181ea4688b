package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-time guide of the live view: over a dimmed screen, a frame the size of the player
 * (width x height at the top) and one tip at a time under it (drag to look around, pinch to zoom,
 * and, for the owner or a share allowed to, the playback entry). A tap shows the next tip; after
 * the last it closes and tells the listener.
 */
public class GuideDialog extends Dialog {
    public interface onCancleClickListener {
        void cancle();
    }

    private final List<String> tips = new ArrayList<>();
    private final TextView tipTv;
    private int step;
    private onCancleClickListener cancleClickListener;

    public GuideDialog(Activity activity, int width, int height, boolean selfDevice, boolean canPlayback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        tips.add(activity.getString(R.string.guide_live_drag));
        tips.add(activity.getString(R.string.guide_live_zoom));
        if (selfDevice || canPlayback) {
            tips.add(activity.getString(R.string.guide_live_playback));
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView frame = new TextView(activity);
        frame.setBackground(new ColorDrawable(Color.argb(40, 255, 255, 255)));
        root.addView(frame, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tipTv = new TextView(activity);
        tipTv.setTextColor(Color.WHITE);
        tipTv.setTextSize(16);
        tipTv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        tipParams.topMargin = Math.max(height, 0) + (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.addView(tipTv, tipParams);
        root.setOnClickListener(v -> next());
        setContentView(root);
        setCancelable(false);
        tipTv.setText(tips.get(0));
    }

    private void next() {
        step++;
        if (step < tips.size()) {
            tipTv.setText(tips.get(step));
            return;
        }
        dismiss();
        if (cancleClickListener != null) {
            cancleClickListener.cancle();
        }
    }

    public void setCancleClickListener(onCancleClickListener cancleClickListener) {
        this.cancleClickListener = cancleClickListener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
