/*
 * A bottom-anchored popup that holds a steering wheel control and relays its gestures to one
 * WheelTouchListener. The four directional turns are translated into MYPtzControlEnum values LEFT,
 * RIGHT, TOP and BOTTOM. MTurn and upTurn pass through unchanged. The relay calls the listener
 * without a null check, so setOnWheelTouchListener must be called before the wheel can be touched.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView;
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch;


public class SteerWheelPop extends PopupWindow {

    private Context context;
    private ImageView close;
    private SteeringWheelView steeringWheelView;


    public SteerWheelPop(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_steer_wheel, null);
        this.setContentView(view);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popWindow不可聚焦
        this.setFocusable(false);
        // 设置popWindow背景透明
        this.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable is set above so that outside touches can dismiss the popup.
        // Without a background, PopupWindow may not deliver outside-touch dismissal.
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // The close icon is the only control in the popup that dismisses it explicitly.
        close = (ImageView) view.findViewById(R.id.pop_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SteerWheelPop.this.dismiss();
            }
        });


        steeringWheelView = (SteeringWheelView) view.findViewById(R.id.steeringWheelView);
        steeringWheelView.setWheelTouch(new WheelTouch() {
            @Override
            public void MTurn() {
                // This forwards straight to wheelTouchListener, which must already be set.
                wheelTouchListener.MTurn();
            }

            @Override
            public void upTurn() {
                wheelTouchListener.upTurn();
            }

            @Override
            public void leftTurn() {
                // Each directional callback maps to a single MYPtzControlEnum and is sent through
                // the one onWheelTouchListener method.
                wheelTouchListener.onWheelTouchListener( MYPtzControlEnum.LEFT);
            }

            @Override
            public void rightTurn() {
                wheelTouchListener.onWheelTouchListener( MYPtzControlEnum.RIGHT);

            }

            @Override
            public void upperTurn() {
                wheelTouchListener.onWheelTouchListener( MYPtzControlEnum.TOP);
            }

            @Override
            public void lowerTurn() {
                wheelTouchListener.onWheelTouchListener(MYPtzControlEnum.BOTTOM);

            }
        });
    }

    /**
     * Forwards a release to the wheel view so it can stop or reset. This does nothing until init
     * has found the view.
     */
    public void actionUp(){
        if (steeringWheelView != null){
            steeringWheelView.actionUp();
        }
    }

    /**
     * Shows the popup at the bottom of the anchor's window with zero offset. A second call while
     * the popup is showing does nothing.
     */
    public void showPop(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM,0,0);
        }
    }

    private WheelTouchListener wheelTouchListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnWheelTouchListener(WheelTouchListener wheelTouchListener) {
        this.wheelTouchListener = wheelTouchListener;
    }

    public interface WheelTouchListener {
        void MTurn();

        void upTurn();

        void onWheelTouchListener(MYPtzControlEnum ptzControlEnum);

    }
}
