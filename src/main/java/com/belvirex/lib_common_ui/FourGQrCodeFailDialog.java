/*
 * Shows a dialog for a failed QR-code scan; the user closes it through its close icon, which then
 * notifies a listener passed in at construction. showUnattendedDialog inflates a fresh view,
 * replaces any dialog this object is still showing, and shows the new one unless the given
 * activity is finishing. It then centers and sizes the window. isShowing reports on the latest
 * dialog and is false before the first call.
 */
package com.belvirex.lib_common_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class FourGQrCodeFailDialog {

    private Context mContext;
    private AlertDialog dialog;
    private ButtonOkListener buttonOkListener;
    private ImageView img_close;

    public FourGQrCodeFailDialog(Context context, ButtonOkListener listener) {
        this.mContext = context;
        this.buttonOkListener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog showUnattendedDialog(Activity activity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scan_qr_fail, null);
        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. Touches outside the dialog are turned off below, so this icon is the
                // only close control the layout wires.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (null != buttonOkListener) {
                    buttonOkListener.onClick();

                }
            }
        });

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).create();

        if (!activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog.show();
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Adds 72 px of padding on each side of the full-width window, which narrows its content.
        // On a window 1080 pixels wide, the view gets 1080 − 144 = 936 px.
        window.getDecorView().setPadding(72, 0, 72, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public interface ButtonOkListener {
        void onClick();
    }
}
