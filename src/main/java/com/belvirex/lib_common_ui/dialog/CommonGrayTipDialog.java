/*
 * Builds a two-button prompt from the shared protocol-prompt layout and wires both buttons in the
 * constructor. It keeps no fields, so the title, texts and listeners can't be changed after
 * construction.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A question with a grey cancel and a confirm button: cancel runs the cancel listener, confirm the
 * ok listener; both close the dialog first.
 */
public class CommonGrayTipDialog extends Dialog {

    public CommonGrayTipDialog(Context context, String title, String content, String ok,
                               NormalDialog.OnButtonCancelListener cancelListener, NormalDialog.OnButtonOkListener okListener) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(title);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(content);
        // The cancel text always comes from the string resource; only the confirm text is taken
        // from the ok argument.
        TextView cancel = view.findViewById(R.id.bt_cancle);
        cancel.setText(R.string.cancel);
        TextView sure = view.findViewById(R.id.bt_confirm);
        sure.setText(ok);
        // Either listener may be null, and the button then only closes the dialog; a non-null
        // listener runs after dismiss(), with the dialog already closed.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        });
        sure.setOnClickListener(v -> {
            dismiss();
            if (okListener != null) {
                okListener.onClick();
            }
        });
    }
}
