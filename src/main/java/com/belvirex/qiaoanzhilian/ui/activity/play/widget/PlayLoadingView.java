/*
 * A loading overlay that shows a simulated percentage rising in random steps every 300 ms, with a
 * cap set by the camera's connection state. It can also fire a 20-second timeout callback.
 * Overriding setVisibility ties both timers to visibility: GONE cancels them, and any other value
 * restarts them through show. All timers share one Handler bound to the looper of the thread that
 * created the view.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;
import com.warkiz.widget.SizeUtils;

import java.util.Random;

public class PlayLoadingView extends RelativeLayout {

    private TextView tx_load;
    private TextView mConnectStateTv;
    private MYCamera mCamera;
    /**
     * The ceiling for the displayed percentage. It starts at 40, becomes 70 once only the session
     * is connected, and 99 once channel 0 is connected or when there is no camera.
     */
    public int MAX = 40;
    private Handler handler = new Handler();
    private Random rand = new Random();
    private ConstraintLayout cl_top;
    public LayoutInflater inflater = null;
    public int progress = 1;
    /**
     * Each tick adds 0 to 5 and clamps to the current cap. For example, with only the session
     * connected, progress 68 plus 4 becomes 70, which equals MAX, so no further tick is posted.
     * After that, only show() restarts the loop, even if the cap rises later.
     */
    public Runnable runnable = new Runnable() {

        @Override

        public void run() {

            progress = progress + rand.nextInt(6);

            if (mCamera == null) {

                MAX = 99;
            } else if (mCamera.TK_isChannelConnected(0)) {

                MAX = 99;
            } else if (mCamera.TK_isSessionConnected()) {

                MAX = 70;

            }

            if (progress > MAX) {

                progress = MAX;
            }
            tx_load.setText(progress + "%");
            if (progress < MAX) {

                handler.postDelayed(this, 300);
            }
        }
    };
    private TextView tv_quality2;
    private TimeOutListener mTimeOutListener;
    /**
     * Set only through setSelfControlTimeout. While it is false, visibility changes never schedule
     * timeoutRunnable.
     */
    private boolean selfControlTimeout;
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTimeOutListener != null) {
                mTimeOutListener.onTimeOut();
            }
        }
    };

    private void updateConnectStateText(MyConnectState myConnectState) {
        mConnectStateTv.setText(myConnectState.getStateDesc());
    }

    public PlayLoadingView(Context context, MYCamera mCam) {
        super(context);
        mCamera = mCam;
        init();
    }

    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.play_loadding, this);
        cl_top = findViewById(R.id.cl_top);
        tx_load = (TextView) findViewById(R.id.tx_load);
        mConnectStateTv = findViewById(R.id.connect_state_tv);
        tv_quality2 = findViewById(R.id.tv_quality2);
    }


    private void removeLivingCountDown() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    private void startLivingCountDown() {
        if (handler != null && timeoutRunnable != null) {
            // Fires onTimeOut 20 s (20 * 1000 ms) after the overlay was last made visible, unless
            // it is hidden first.
            handler.postDelayed(timeoutRunnable, 20 * 1000);
        }
    }


    /**
     * The XML constructors leave mCamera null, so the cap goes straight to 99 until setStart
     * supplies a camera.
     */
    public PlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Clones the top layout's constraints, removes tv_quality2's start anchor and pins its end to
     * the parent's end with a 63dp margin, which moves it to the right edge.
     */
    public void setQualityRight() {
        ConstraintSet set = new ConstraintSet();
        set.clone(cl_top);
        set.clear(tv_quality2.getId(), ConstraintSet.START);
        set.connect(tv_quality2.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, SizeUtils.dp2px(getContext(), 63));
        set.applyTo(cl_top);
    }

    /**
     * 播放器控制超时
     */
    public interface TimeOutListener {
        void onTimeOut();
    }

    /**
     * Takes effect on the next setVisibility call with a value other than GONE.
     */
    public void setSelfControlTimeout(TimeOutListener timeoutListener) {
        selfControlTimeout = true;
        mTimeOutListener = timeoutListener;
    }

    public void setStart(Context context, MYCamera mCamera) {
        this.mCamera = mCamera;
        // Inflates only when no layout has been inflated yet, so calling this repeatedly just
        // swaps the camera.
        if (inflater == null) init();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }

            if (selfControlTimeout) {
                removeLivingCountDown();
            }
        } else {
            if (selfControlTimeout) {
                // Pending callbacks are removed before new ones are posted, so repeated show calls
                // never stack several timeouts or progress loops.
                removeLivingCountDown();
                startLivingCountDown();
            }
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            show();
        }
    }

    public void show() {
        // When percentage progress is turned off, a fixed loading text is shown and no progress
        // loop is started. Otherwise progress restarts at 10 and the first tick runs on the next
        // handler turn.
        if (ControlFunctionsHelp.isLiveLoadingNoPercentageProgress()) {
            tx_load.setText(getContext().getString(com.belvirex.qiaoanzhilian.R.string.video_loading));
        } else {
            progress = 10;
            handler.postDelayed(runnable, 0);
        }
    }

    public void setMyConnectState(MyConnectState myConnectState) {
    }
}
