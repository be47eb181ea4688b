package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast a screen prepares once (InitToast) and shows again with new text: setText, setGravity,
 * show. Showing it again replaces the one on screen instead of queueing another.
 */
public class ToastFormat {

    private final Context context;
    private Toast toast;

    public ToastFormat(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void InitToast() {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
    }

    public void setText(String text) {
        InitToast();
        toast.setText(text);
    }

    /** 0 puts the toast in the middle of the screen; any other value is taken as a Gravity. */
    public void setGravity(int gravity) {
        InitToast();
        toast.setGravity(gravity == 0 ? Gravity.CENTER : gravity, 0, 0);
    }

    public void show() {
        InitToast();
        toast.show();
    }
}
