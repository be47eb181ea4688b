/*
 * Shows a loading dialog that steps through three numbered states: loading an ad, a first
 * congratulation, and a final message that reports added time. Callers construct it with an
 * Activity context, then call setState to switch the text and to choose whether the spinner or the
 * duration label is visible.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.lib_common_ui.R;
import com.belvirex.sdk.base_ui.loading.LoadingViewCircle;

public class AdvertisementLoadingDialog extends Dialog {

    public AppCompatTextView loadingTv;
    public AppCompatTextView addDurationTv;
    public LoadingViewCircle loadingIv;


    private int mState;

    private Context context;

    private String content;


    public AdvertisementLoadingDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_advertisement_loading, null);
        setContentView(contentView);
        loadingIv = contentView.findViewById(R.id.loading_iv);
        loadingTv = contentView.findViewById(R.id.loading_tv);
        addDurationTv = contentView.findViewById(R.id.add_duration_tv);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT; it is applied and then overwritten by the fixed width set two lines
        // below.
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        // The context must be an Activity, or the cast throws ClassCastException. The width ends
        // as 85% of the default display width, truncated, so 1080 px gives 918.
        lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        dialogWindow.setAttributes(lp);
    }

    /**
     * A state other than 1, 2 or 3 only records mState and leaves the views as they were.
     */
    public void setState(int state, String content) {
        mState = state;

        if (state == 1) {
            loadingTv.setText(R.string.loading_advertisement);
            addDurationTv.setVisibility(View.GONE);
            loadingIv.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            loadingTv.setText(R.string.congratulations_1);
            addDurationTv.setVisibility(View.GONE);
            loadingIv.setVisibility(View.VISIBLE);
        }
        else if (state == 3){
            String sourceString = String.format(context.getResources().getString(R.string.congratulations_2), content);
            this.content= sourceString;
            loadingTv.setText(sourceString);

            // content must be a decimal integer string, or parseInt throws NumberFormatException;
            // "2" gives "+120" followed by the minute string.
            String add = "+" + (Integer.parseInt(content) * 60) + context.getResources().getString(R.string.minute);
            addDurationTv.setText(add);

            addDurationTv.setVisibility(View.VISIBLE);
            loadingIv.setVisibility(View.GONE);
        }
    }
}
