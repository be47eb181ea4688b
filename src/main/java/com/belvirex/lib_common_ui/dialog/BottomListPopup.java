/*
 * The selection lives in the items themselves (isSelect and setSelect), so the caller's objects
 * carry it before and after the sheet. mark() finds each item's row by its place among the
 * column's children, so the rows must stay in list order directly after the title. show() repaints
 * first, so flags the caller set before showing appear at once.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.bean.BottomListBean;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;

import java.util.List;

/**
 * A sheet at the bottom of the screen listing the items' names under an optional title, the
 * selected ones marked, and cancel. A tap marks the item alone and reports it; closing is the
 * listener's choice.
 */
public class BottomListPopup<T extends BottomListBean> extends Dialog {
    private final List<T> list;
    private final TextView titleTv;
    private final LinearLayout column;
    private OnItemClickListener<T> onItemClickListener;

    public BottomListPopup(@NonNull Context context, List<T> list) {
        super(context, R.style.Bottom_Dialog);
        // Must not be null, since the loop below calls size on it.
        this.list = list;
        column = BottomSheets.column(this);
        titleTv = BottomSheets.row(column, "", true);
        titleTv.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            BottomSheets.row(column, list.get(i).getName(), false).setOnClickListener(v -> {
                for (T item : list) {
                    // Compared by identity, so only the tapped object ends up selected. For
                    // example, tapping the third of three rows leaves the flags false, false,
                    // true.
                    item.setSelect(item == list.get(position));
                }
                mark();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, list.get(position));
                }
            });
        }
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void mark() {
        // Child i + 1 is item i's row. The cancel row comes after the last item and is never
        // repainted.
        for (int i = 0; i < list.size(); i++) {
            // Row 0 is the title.
            ((TextView) column.getChildAt(i + 1)).setTextColor(list.get(i).isSelect() ? BottomSheets.MARKED : BottomSheets.PLAIN);
        }
    }

    @Override
    public void show() {
        // Repaints before showing so the current flags are visible from the start.
        mark();
        super.show();
        BottomSheets.atBottom(this);
    }
}
