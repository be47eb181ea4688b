package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain bottom-sheet look the list dialogs share: a white column of centred rows. */
final class BottomSheets {
    static final int MARKED = Color.parseColor("#2F7CF6");
    static final int PLAIN = Color.parseColor("#333333");

    private BottomSheets() {
    }

    /** Sets the dialog's content to an empty white column and hands it back. */
    static LinearLayout column(Dialog dialog) {
        LinearLayout column = new LinearLayout(dialog.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        dialog.setContentView(column);
        return column;
    }

    /** Adds a 48 dp row with the text; a title row is grey and bold. */
    static TextView row(LinearLayout column, CharSequence text, boolean title) {
        TextView row = new TextView(column.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(title ? Color.GRAY : PLAIN);
        row.getPaint().setFakeBoldText(title);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * column.getResources().getDisplayMetrics().density)));
        return row;
    }

    /** Places the shown dialog across the bottom of the screen. */
    static void atBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
