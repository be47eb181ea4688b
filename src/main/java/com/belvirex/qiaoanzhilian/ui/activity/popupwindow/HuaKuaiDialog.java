/*
 * A dialog that hosts a slide-to-verify captcha. Moving the SeekBar feeds its progress into
 * SwipeCaptchaView as the swipe offset, and releasing the thumb asks the view to match. The match
 * callbacks then either reset the bar or disable it, show the success text, notify the optional
 * listener and dismiss. The change button regenerates the captcha and restores the prompt state
 * that a success changed.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.qiaoanzhilian.R;

public class HuaKuaiDialog extends Dialog {
    private Context mContext;
    private HuaKuaiDialog.OnClickListener listener;
    private String TAG = "HuaKuaiDialog";

    public SwipeCaptchaView mSwipeCaptchaView;
    private AppCompatTextView tv;
    public SeekBar mSeekBar;

    /**
     * The context must be an Activity, because init casts it to Activity to read the display
     * width.
     */
    public HuaKuaiDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_huakuaiwindow, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is first set to MATCH_PARENT and then replaced by 85% of the display width.
        // For example, a 1080 px wide display gives 918 px.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        lp.width = (int) (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        dialogWindow.setAttributes(lp);
        mSwipeCaptchaView = view.findViewById(R.id.swipeCaptchaView);
        mSeekBar = view.findViewById(R.id.dragBar);
        tv = view.findViewById(R.id.tv);

        View changeView = view.findViewById(R.id.btnChange);
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This undoes every change matchSuccess makes: it sets a transparent background,
                // the subtitle color and the drag hint, shows the bar, re-enables it and sets it
                // back to 0. Only then is a fresh captcha usable.
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(Color.parseColor("#00000000"));
                tv.setTextColor(mContext.getResources().getColor(R.color.buy_cloud_subtitle_f66));
                tv.setText(R.string.drag_the_slider_to_the_right);
                mSeekBar.setVisibility(View.VISIBLE);
                mSwipeCaptchaView.createCaptcha();
                mSeekBar.setEnabled(true);
                mSeekBar.setProgress(0);
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener((v) -> dismiss());
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                // On failure the captcha puzzle is reset and the bar returns to 0, so the next
                // drag starts from the left edge. The hint, which was hidden at touch start, is
                // shown again.
                Log.e(TAG,"matchFailed() called with: swipeCaptchaView = [" + swipeCaptchaView + "]");
                swipeCaptchaView.resetCaptcha();
                mSeekBar.setProgress(0);
                tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                // The bar is disabled and hidden so no further drags can trigger another match
                // before dismiss. The listener is notified before the dialog closes.
                mSeekBar.setEnabled(false);
                mSeekBar.setVisibility(View.INVISIBLE);

                tv.setBackgroundColor(Color.parseColor("#EBFFEE"));
                tv.setTextColor(Color.parseColor("#47CC59"));
                tv.setText(R.string.verification_successful);
                tv.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onClickMatchSuccess();
                }
                dismiss();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG,"onProgressChanged");
                // Progress is passed straight through as the swipe value. This only lines up with
                // the view because the max is taken from the view in onStartTrackingTouch.
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e(TAG,"onStartTrackingTouch");
                // The max is re-read from the view at the start of each drag, so progress units
                // stay equal to the view's swipe range even after the captcha is regenerated.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
                tv.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG,"onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                // The match is checked only when the thumb is released, not on every progress
                // change. The match callbacks registered above handle the outcome.
                mSwipeCaptchaView.matchCaptcha();
            }
        });
    }

    /**
     * The listener is optional; matchSuccess checks it for null before calling it.
     */
    public void setListener(HuaKuaiDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClickMatchSuccess();
    }
}
