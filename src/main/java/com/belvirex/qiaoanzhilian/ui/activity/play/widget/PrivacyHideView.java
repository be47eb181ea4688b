package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

/**
 * The cover the players lay over the live picture while the device's privacy mask is on: it fills
 * the picture in black, takes the touches meant for the video, and says that the video is hidden.
 */
public class PrivacyHideView extends FrameLayout {

    public PrivacyHideView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        TextView tip = new TextView(context);
        tip.setText(R.string.privacy_masking_open_video_no_use);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
