/*
 * Builds and shows a cloud-storage offer dialog whose main button text depends on a flag set at
 * construction, and reports both buttons to an optional listener. The caller constructs it with an
 * Activity as context, may set the listener, then calls showUnattendedDialog. That method inflates
 * a fresh view, wires the clicks, replaces any dialog this object is still showing, and sizes the
 * window. The listener is read when a click happens, so one set after showing still receives
 * events.
 */
package com.belvirex.lib_common_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CloudStorageDialog {
    private Context context;
    public Button btn_open;
    public ImageView img_close;
    public TextView tv_color_tip;
    private AlertDialog dialog;
    private ButtonOkListener buttonOkListener;
    public boolean mIsRedPkg;//false 正常，true 红包状态

    public CloudStorageDialog(Context context, boolean isRedPkg) {
        super();
        this.context = context;
        this.mIsRedPkg = isRedPkg;
    }

    public void setButtonOkListener(ButtonOkListener listener) {
        this.buttonOkListener = listener;
    }

    public Dialog showUnattendedDialog(Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_storage, null);
        btn_open = view.findViewById(R.id.btn_open);
        img_close = view.findViewById(R.id.img_close);
        tv_color_tip = view.findViewById(R.id.tv_color_tip);
        if (mIsRedPkg) {
            btn_open.setText(R.string.free_collection);
        } else {
            btn_open.setText(R.string.open_recharge_now);
        }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closing. The close icon below uses the opposite order.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (null != buttonOkListener) {
                    buttonOkListener.onClick();

                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != buttonOkListener) {
                    buttonOkListener.onCloseBtnClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Only a dialog this same object created is dismissed here. The field is then overwritten,
        // so this object drops its reference to the earlier one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        // When the activity is finishing, the dialog is not shown, yet it is still sized, filled
        // and returned.
        if (!activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog.show();
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Casts the stored context to Activity, so a non-Activity context throws
        // ClassCastException here. On a display 1080 pixels wide, the width becomes (int)(1080 ×
        // 0.85) = 918.
        lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface ButtonOkListener {
        void onClick();

        void onCloseBtnClick();
    }
}
