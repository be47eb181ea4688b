/*
 * Keeps one Dialog at a time: showUnattendedDialog builds it from the shared prompt layout, hides
 * the tip line and fills in the content and button texts fixed at construction. isShowing and
 * dismiss act on the last dialog built. The dialog cannot be closed with back, so one of its two
 * buttons has to close it.
 */
package com.belvirex.lib_common_ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Asked after playback ran long with nobody touching the screen: continue, or leave (the button;
 * it closes the dialog and calls ButtonOkListener). Without texts it asks whether to continue.
 */
public class UnattendedDialog {

    public interface ButtonOkListener {
        void onClick();
    }

    private final String content;
    private final String buttonText;
    private ButtonOkListener buttonOkListener;
    private Dialog dialog;

    public UnattendedDialog(Activity activity) {
        // The default texts are read from the activity's resources here, at construction, and not
        // when the dialog is shown.
        this(activity, activity.getString(R.string.whether_to_continue_or_not_content2), activity.getString(R.string.back_live_page));
    }

    public UnattendedDialog(Activity activity, String content, String buttonText) {
        this.content = content;
        this.buttonText = buttonText;
    }

    public void setButtonOkListener(ButtonOkListener buttonOkListener) {
        this.buttonOkListener = buttonOkListener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing if no dialog has been built yet or the last one is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows the question over the activity unless it is finishing or already shows it. */
    public void showUnattendedDialog(Activity activity) {
        // The guard keeps a second dialog from stacking over one that is showing, and the field
        // keeps pointing at the one shown.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity, R.style.DialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.new_dialog_protocol_prompt, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        view.findViewById(R.id.tx_tip).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(content);
        TextView cancel = view.findViewById(R.id.bt_cancle);
        cancel.setText(R.string.cancel);
        // Cancel only closes the dialog; the listener is not told.
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView ok = view.findViewById(R.id.bt_confirm);
        ok.setText(buttonText);
        ok.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener can leave the page or
            // show a new dialog with this one already closed.
            dialog.dismiss();
            if (buttonOkListener != null) {
                buttonOkListener.onClick();
            }
        });
        dialog.show();
    }
}
