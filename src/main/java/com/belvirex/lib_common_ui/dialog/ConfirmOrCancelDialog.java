/*
 * Adds nothing to NewConfirmOrCancelDialog but pass-through constructors and an adapter that turns
 * the two-method listener declared here into the parent's three-method one.
 */
package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The two-button confirm dialog under its older name: the same dialog, listener
 * (ConfirmOrCancelDialog.onClickListener) and texts as NewConfirmOrCancelDialog.
 */
public class ConfirmOrCancelDialog extends NewConfirmOrCancelDialog {

    public ConfirmOrCancelDialog(@NonNull Context context, String title) {
        super(context, title);
    }

    public ConfirmOrCancelDialog(@NonNull Context context, String title, String content) {
        super(context, title, content);
    }

    public ConfirmOrCancelDialog(@NonNull Context context, String title, String content,
                                 String btnleft, String btnright) {
        super(context, title, content, btnleft, btnright);
    }

    public ConfirmOrCancelDialog(@NonNull Context context, String title, String content,
                                 String btnleft, String btnright, boolean btnLeftFillColor) {
        super(context, title, content, btnleft, btnright, btnLeftFillColor);
    }

    /** The older listener form: the right button confirms, the left one cancels. */
    public interface OnClickListener {
        void onClickOkListener();

        void onClickCancelListener();
    }

    /**
     * Wraps the given listener rather than storing it: left maps to cancel, right to OK, and the
     * back key reports nothing. The listener is called at click time without a null check, so it
     * must not be null.
     */
    public void setOnClickListener(OnClickListener listener) {
        // This resolves to the parent's overload because the argument's type is
        // NewConfirmOrCancelDialog.onClickListener, so it does not recurse into this method.
        setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                listener.onClickCancelListener();
            }

            @Override
            public void onRightBtnClick() {
                listener.onClickOkListener();
            }

            @Override
            public void onKeyBack() {
            }
        });
    }
}
