/*
 * Inflates the loading layout into a modal card and shows the given message, or the loading string
 * when the message is null or empty. A touch outside does not close it, but it stays cancelable,
 * so the back key can still close it.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/** A spinner with a message while a request runs. */
public class LoadingNewDialog extends Dialog {

    public LoadingNewDialog(Context context, String message) {
        this(context, message, R.style.DialogTheme);
    }

    public LoadingNewDialog(Context context, String message, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        setContentView(view);
        TextView tv = view.findViewById(R.id.loading_tv);
        tv.setText(TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message);
        setCanceledOnTouchOutside(false);
    }
}
