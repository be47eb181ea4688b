/*
 * Builds the whole view tree in code on every showUnattendedDialog call and sizes everything from
 * a single 16dp padding. The name, picture and code text sit in an inner layout kept apart from
 * the save button, so the view handed to the listener does not include the button. Every call
 * creates a new Dialog, and no dialog is kept between calls.
 */
package com.belvirex.lib_common_ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Shows a 4G device's QR code (its picture and the code's text under the device's name) with a
 * save button: the button hands the code's layout to the listener, which saves it as a picture.
 */
public class FourGQrCodeDialog {
    public interface ButtonOkListener {
        void onClick(View qrCodeLayout);
    }

    private final String qrCode;
    private final Bitmap qrBitmap;
    private final NewDeviceInfo deviceInfo;
    private ButtonOkListener buttonOkListener;

    public FourGQrCodeDialog(Activity activity, String qrCode, Bitmap qrBitmap, NewDeviceInfo deviceInfo) {
        this.qrCode = qrCode;
        this.qrBitmap = qrBitmap;
        this.deviceInfo = deviceInfo;
    }

    public void setButtonOkListener(ButtonOkListener buttonOkListener) {
        this.buttonOkListener = buttonOkListener;
    }

    /** Shows the code over the activity (not shown over a finishing one) and hands back the dialog. */
    public Dialog showUnattendedDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // This is 16dp in pixels. On a density-2 screen pad is 32, so the image is 384px square
        // and the button has 32px padding on its sides and 16px above and below.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout qrLayout = new LinearLayout(activity);
        qrLayout.setOrientation(LinearLayout.VERTICAL);
        qrLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        qrLayout.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        // Without device info the name line is left empty instead of failing.
        name.setText(deviceInfo != null ? deviceInfo.getNickName() : "");
        name.setGravity(Gravity.CENTER);
        qrLayout.addView(name);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(qrBitmap);
        // The image is twelve paddings square, which is 192dp.
        qrLayout.addView(image, new LinearLayout.LayoutParams(pad * 12, pad * 12));
        TextView code = new TextView(activity);
        code.setText(qrCode);
        code.setGravity(Gravity.CENTER);
        qrLayout.addView(code);
        root.addView(qrLayout);
        TextView save = new TextView(activity);
        save.setText(R.string.save);
        save.setGravity(Gravity.CENTER);
        save.setTextColor(Color.WHITE);
        save.setBackgroundColor(Color.parseColor("#2F7CF6"));
        save.setPadding(pad, pad / 2, pad, pad / 2);
        // The listener field is read at tap time, so a listener set after the dialog is shown
        // still gets the tap.
        save.setOnClickListener(v -> {
            if (buttonOkListener != null) {
                buttonOkListener.onClick(qrLayout);
            }
        });
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        saveParams.topMargin = pad;
        root.addView(save, saveParams);
        dialog.setContentView(root);
        // The dialog is returned even when it was not shown, so the caller always gets a Dialog it
        // can keep or dismiss.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
