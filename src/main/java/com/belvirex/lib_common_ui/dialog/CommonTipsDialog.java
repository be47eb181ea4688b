package com.belvirex.lib_common_ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A CommonDialog that can also show a picture above its text (what a setting will look like).
 * Either button closes it, then calls its listener.
 */
public class CommonTipsDialog extends CommonDialog {
    private final ImageView imageView;

    public CommonTipsDialog(Context context, String title, String content, String ok, String cancel,
                            boolean isCancelable, boolean canceledOnTouchOutside,
                            NormalDialog.OnButtonOkListener okListener,
                            NormalDialog.OnButtonCancelListener cancelListener) {
        super(context, title, content, ok, cancel, isCancelable, cancelListener, okListener);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) getTvContent().getParent();
        parent.addView(imageView, parent.indexOfChild(getTvContent()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setShowImage(boolean show) {
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Sets the picture, shown at once when show is true. */
    public void setImageResource(int resId, boolean show) {
        imageView.setImageResource(resId);
        if (show) {
            setShowImage(true);
        }
    }
}
