package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The event types a playback page can filter by, as a sheet at the bottom of the screen: each
 * type's icon and name, the chosen one marked. A tap marks it and reports it: to the item click
 * listener (which closes the sheet when it wants), or to the select listener given at creation,
 * after which the sheet closes.
 */
public class SelectEventTypeListPopup<T extends SelectEventTypeListPopup.EventType> extends Dialog {
    /** What the sheet shows of an event type. */
    public interface EventType {
        String getName();

        int getImg();
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T bean);
    }

    private static final int MARKED = Color.parseColor("#2F7CF6");
    private static final int PLAIN = Color.parseColor("#333333");
    private final List<T> list;
    private final OnItemSelectListener<T> onItemSelectListener;
    private final List<TextView> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public SelectEventTypeListPopup(@NonNull Context context, List<T> list) {
        this(context, list, null);
    }

    public SelectEventTypeListPopup(@NonNull Context context, List<T> list, OnItemSelectListener<T> onItemSelectListener) {
        super(context, R.style.Bottom_Dialog);
        this.list = list;
        this.onItemSelectListener = onItemSelectListener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            T bean = list.get(i);
            TextView item = new TextView(context);
            item.setText(bean.getName());
            if (bean.getImg() != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(bean.getImg(), 0, 0, 0);
                item.setCompoundDrawablePadding(pad / 2);
            }
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                mark(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, bean);
                }
                if (this.onItemSelectListener != null) {
                    this.onItemSelectListener.onItemSelect(position, bean);
                    dismiss();
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            items.add(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows the sheet with the type at position marked (none for a position out of the list). */
    public void showAndSelect(int position) {
        mark(position);
        if (!isShowing()) {
            show();
        }
    }

    private void mark(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == position ? MARKED : PLAIN);
        }
    }
}
