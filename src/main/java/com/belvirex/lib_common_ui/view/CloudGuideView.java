/*
 * Builds a horizontal banner in code: a line of text that takes all spare width and a pill-shaped
 * button at the end. Every size comes from one 12 dp padding. A click on the button is forwarded
 * to the BtnClickListener set last; with none set, taps do nothing.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.lib_common_ui.R;

/**
 * The banner that invites a user without cloud storage to get it: a line of text and a button; a
 * tap on the button goes to the listener (which opens the purchase page).
 */
public class CloudGuideView extends LinearLayout {
    public interface BtnClickListener {
        void onBtnClick(View btn);
    }

    /**
     * May stay null. It is read at click time, so it can be set after construction or replaced.
     */
    private BtnClickListener btnClickListener;

    public CloudGuideView(Context context) {
        this(context, null);
    }

    public CloudGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; for example, a density of 3 gives 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#EAF2FF"));
        TextView text = new TextView(context);
        text.setText(R.string.cloud_guide_text);
        text.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the text whatever width the button leaves, so long text
        // wraps instead of pushing the button out.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView btn = new TextView(context);
        btn.setText(R.string.cloud_guide_btn);
        btn.setTextColor(Color.WHITE);
        // Vertical padding is half the horizontal padding, which keeps the button flatter than it
        // is wide.
        btn.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#2F7CF6"));
        // The radius is twice pad, 24 dp. Once it reaches half the button's height, the ends are
        // fully round.
        bg.setCornerRadius(pad * 2);
        btn.setBackground(bg);
        btn.setOnClickListener(v -> {
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(v);
            }
        });
        addView(btn);
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
}
