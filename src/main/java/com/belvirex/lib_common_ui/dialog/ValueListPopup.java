package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvirex.lib_common_ui.callback.OnItemClickListener;

/**
 * A list of labelled values at the bottom of the screen, the current value marked; a tap reports
 * the position and the value, and closing is the listener's choice. The shared body of the
 * player's quality and voice popups.
 */
class ValueListPopup extends PopupWindow {
    protected final Context context;
    private final LinearLayout list;
    private String[] labels = new String[0];
    private int[] values = new int[0];
    private OnItemClickListener<Integer> onItemClickListener;

    ValueListPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    protected void setItems(String[] labels, int[] values) {
        this.labels = labels;
        this.values = values;
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the list at the bottom of the screen with the current value marked. */
    public void showAndSelect(int current) {
        fill(current);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    protected void fill(int current) {
        list.removeAllViews();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            final int value = values[i];
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setTextColor(value == current ? BottomSheets.MARKED : BottomSheets.PLAIN);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, value);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
