/*
 * Holds a white vertical list in a PopupWindow and rebuilds its rows through fill on each
 * showAndSelect, so the marked speed is set at show time, not at construction. Each row reports
 * its index and speed to the item click listener, which is kept across rebuilds. Subclasses reuse
 * fill with their own size and anchor.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvirex.lib_common_ui.callback.OnItemClickListener;

import java.util.List;

/**
 * The playback speeds a device supports ("1X", "2X", ...), the current one marked. A tap reports
 * the position and the speed; closing is the listener's choice.
 */
public class SelectMultiplyPopup extends PopupWindow {
    protected final Context context;
    private final List<Integer> multiples;
    private final LinearLayout list;
    private OnItemClickListener<Integer> onItemClickListener;

    public SelectMultiplyPopup(Context context, List<Integer> multiples) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.multiples = multiples;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        // Outside touches close the popup, and being focusable lets it take the back key, which
        // also closes it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the list at the bottom of the screen with the current speed marked. */
    public void showAndSelect(int current) {
        fill(current);
        // The context given at construction must be an Activity, since its window's decor view
        // anchors the popup; any other context makes the cast throw.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    protected void fill(int current) {
        // Clears the previous rows so repeated calls do not stack duplicates.
        list.removeAllViews();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < multiples.size(); i++) {
            final int position = i;
            final Integer multiple = multiples.get(i);
            TextView item = new TextView(context);
            item.setText(multiple + "X");
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            // Unboxes and compares by value: with multiples [1, 2, 4] and current 2, only the "2X"
            // row gets the marked color.
            item.setTextColor(multiple == current ? Color.parseColor("#2F7CF6") : Color.parseColor("#333333"));
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, multiple);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
