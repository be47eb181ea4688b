/*
 * Builds a title-less dialog whose content is one padded text view in black on white. The dialog
 * sits at the top of the screen, spans the full width, is as tall as its text, and does not dim
 * what lies behind it.
 */
package com.belvirex.basic.arch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The note shown at the top of the screen while the system asks for a permission, saying what the
 * app uses it for.
 */
public class PermissionDescriptionDialog extends Dialog {

    public PermissionDescriptionDialog(Context context, String description) {
        super(context);
        // Must run before setContentView, because the platform rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(context);
        // 16dp converted to pixels for this display; at density 2.0 it gives 32px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(description);
        setContentView(textView);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white text view visible, with no
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Clearing the dim flag keeps the screen behind fully visible while the note is shown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
