/*
 * Inflates the shared bottom list layout, adds one centered 48 dp row per string in the list
 * order, and makes cancel close the sheet. A row tap goes through onItemClick, which closes the
 * sheet before it tells the listener, so the listener can open another dialog. Use showDialog
 * rather than plain show, because the window is placed at the bottom and sized to full width only
 * after it is shown.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;

import java.util.List;

/**
 * A bottom sheet of choices (e.g. keep / delete) and a cancel button: a tap on a choice closes it
 * and tells the listener the choice's position.
 */
public class NasSelectOrCancleDialog extends Dialog {
    public interface onClickListener {
        void onComfirmClick(int position);
    }

    /**
     * The constructor sets this before any addItem call, since addItem adds its rows here.
     */
    private final LinearLayout itemsLayout;
    private onClickListener listener;

    public NasSelectOrCancleDialog(@NonNull Context context, List<String> list) {
        super(context, R.style.Bottom_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nas_bottom_list, null);
        setContentView(view);
        itemsLayout = view.findViewById(R.id.ll_nas_items);
        view.findViewById(R.id.tv_nas_cancel).setOnClickListener(v -> dismiss());
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            // Each lambda captures its own copy of i, so the first string reports 0, the second 1,
            // and so on; an empty list leaves only cancel.
            addItem(list.get(i)).setOnClickListener(v -> onItemClick(position));
        }
    }

    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getContext().getResources().getDisplayMetrics().density)));
        itemsLayout.addView(item);
        return item;
    }

    private void onItemClick(int position) {
        dismiss();
        // With no listener set, a tap only closes the sheet.
        if (listener != null) {
            listener.onComfirmClick(position);
        }
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** Shows the sheet across the bottom of the screen. */
    public void showDialog() {
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
