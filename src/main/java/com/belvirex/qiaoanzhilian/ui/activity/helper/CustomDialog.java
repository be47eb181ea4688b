/*
 * Shows a centered dialog whose content comes from a layout resource chosen through the nested
 * Builder. The constructor inflates that layout and then applies the builder's settings: cancel
 * behavior, a width based on the screen's shorter side, a transparent background and the owner
 * activity. The show and dismiss overrides print any exception and swallow it instead of passing
 * it on.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belvirex.common.util.ScreenUtils;
import com.belvirex.qiaoanzhilian.R;

public class CustomDialog extends Dialog {

    public Builder mBuilder;

    /**
     * Leaves a margin of dp_33 on each side of the shorter screen edge. For example, on a
     * 1080x2340 screen where the dimension resolves to 99 px, the width is 1080 - 198 = 882.
     */
    private int calculateDialogWidth() {
        Context context = getContext();
        int min = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        return min - context.getResources().getDimensionPixelSize(R.dimen.dp_33) * 2;
    }

    private int getInflateLayout() {
        // The id stays 0 unless setCustomViewId is called, so build throws unless it was given a
        // positive id.
        if (mBuilder.mCustomViewId <= 0) {
            throw new RuntimeException("must config an layout resource !");
        }
        return mBuilder.mCustomViewId;
    }

    private void initConfig() {
        // One flag governs both back-key cancelling and cancelling by a touch outside the dialog.
        setCancelable(mBuilder.mCancelable);
        setCanceledOnTouchOutside(mBuilder.mCancelable);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = calculateDialogWidth();
        window.setAttributes(layoutParams);
        // A transparent window background means only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        setOwnerActivity(mBuilder.mActivity);
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Showing can fail, for example when the activity's window token is no longer valid.
            // The trace is printed and the dialog stays hidden.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mBuilder must be set before getInflateLayout and initConfig read it. Inflating against the
     * decor view with attach set to false lets the root view's layout attributes resolve without
     * attaching it.
     */
    private CustomDialog(Builder builder) {
        super(builder.mActivity, R.style.DialogTheme);
        mBuilder = builder;
        Window window = getWindow();
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(builder.mActivity)
                .inflate(getInflateLayout(), (ViewGroup) window.getDecorView(), false);
        setContentView(contentView);
        initConfig();
    }

    public static class Builder {
        /**
         * Dialogs are cancelable by default.
         */
        private boolean mCancelable = true;
        private int mCustomViewId;
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCustomViewId(int customViewId) {
            mCustomViewId = customViewId;
            return this;
        }

        /**
         * Builds and shows in one step, returning the dialog so the caller can dismiss it later.
         */
        public CustomDialog show() {
            CustomDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
