/*
 * A zoom indicator overlay with two image animations that loop forever, started once at
 * construction. It has a text label for the zoom level. Hiding goes through setVisible, which
 * delays GONE by 500 ms so the indicator lingers briefly, while showing cancels any pending hide.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

public class ZoomAnimView extends RelativeLayout {
    private Context context;
    private TextView tx_zoom;
    private Handler handler = new Handler();

    /**
     * Posted by setVisible(GONE). Calling the View's setVisibility here hides the overlay without
     * going back through setVisible.
     */
    public Runnable runnable = new Runnable() {

        @Override

        public void run() {

            setVisibility(GONE);

        }
    };


    /**
     * 放大/缩小动画，隐藏时延迟消失。
     */
    public ZoomAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zoom_animation, this);
        ImageView ziom_pic1 = findViewById(R.id.iv_zoom_anim1);
        ImageView ziom_pic2 = findViewById(R.id.iv_zoom_anim2);
        tx_zoom = findViewById(R.id.tx_zoom);

        // The linear interpolator and infinite repeat keep both animations cycling evenly, with no
        // easing at the loop boundary.
        Animation mAnimations1 = AnimationUtils.loadAnimation(context, R.anim.zoom_anim1);
        Animation mAnimations2 = AnimationUtils.loadAnimation(context, R.anim.zoom_anim2);
        mAnimations1.setInterpolator(new LinearInterpolator());//不停顿
        mAnimations1.setRepeatCount(Animation.INFINITE);    //repeate forever
        mAnimations2.setInterpolator(new LinearInterpolator());//不停顿
        mAnimations2.setRepeatCount(Animation.INFINITE);    //repeate forever
        ziom_pic1.startAnimation(mAnimations1);
        ziom_pic2.startAnimation(mAnimations2);


    }

    /**
     * Every value other than GONE, INVISIBLE included, ends up as VISIBLE. removeCallbacks drops
     * every pending hide, so GONE at 0 ms followed by VISIBLE at 200 ms keeps the view shown.
     */
    public void setVisible(int vis) {     //GONE 时延迟隐藏，其余立即显示。
        if (vis == GONE) {
            handler.postDelayed(runnable, 500);
        } else {
            handler.removeCallbacks(runnable);
            setVisibility(VISIBLE);
        }
    }

    public void setZoom(String zoomText) {
        // Guarded in case no view with tx_zoom's id was found in the inflated layout.
        if (tx_zoom != null) {
            tx_zoom.setText(zoomText);
        }
    }
}
