/*
 * Rows are built once in the constructor, and rowViews keeps them in list order. Index i in
 * rowViews, index i in the list and the reported position therefore all name the same device. The
 * selected field is the single mark: row taps and showAndSelect set it, and mark() repaints every
 * row from it. The search only changes row visibility and never changes the list or the positions.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;
import com.raldatro.lib_common_data.bean.v3.DeviceResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's devices as a bottom sheet to pick one from, under a title and, when shown, a search
 * field that keeps only names containing its text. The chosen row is marked; a tap reports the
 * device with its position in the full list, and closing is the listener's choice.
 */
public class BottomDeviceListDialog extends Dialog {
    /**
     * A null list becomes an empty one, so the sheet then shows only cancel.
     */
    private final List<DeviceResponse.DeviceData> list;
    private final TextView titleTv;
    private final EditText searchEt;
    private final LinearLayout rows;
    private final List<TextView> rowViews = new ArrayList<>();
    private OnItemClickListener<DeviceResponse.DeviceData> onItemClickListener;
    /**
     * -1 means nothing is marked, and mark() then paints every row plain.
     */
    private int selected = -1;

    public BottomDeviceListDialog(@NonNull Context context, List<DeviceResponse.DeviceData> list) {
        super(context, R.style.Bottom_Dialog);
        this.list = list == null ? new ArrayList<>() : list;
        LinearLayout column = BottomSheets.column(this);
        // The title row starts empty and hidden; setTitle shows it once it has text.
        titleTv = BottomSheets.row(column, "", true);
        titleTv.setVisibility(View.GONE);
        searchEt = new EditText(context);
        searchEt.setSingleLine(true);
        searchEt.setHint(R.string.search);
        searchEt.setVisibility(View.GONE);
        column.addView(searchEt);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // The fixed 320 dp height lets a long list scroll while the cancel row stays visible below
        // it.
        column.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (320 * context.getResources().getDisplayMetrics().density)));
        for (int i = 0; i < this.list.size(); i++) {
            // Copied to a final local so each click handler keeps its own index.
            final int position = i;
            TextView row = BottomSheets.row(rows, this.list.get(i).getDeviceLabel(), false);
            row.setOnClickListener(v -> {
                // The row is marked before the listener runs, so the listener sees it already
                // marked.
                selected = position;
                mark();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, this.list.get(position));
                }
            });
            rowViews.add(row);
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the key and the labels are lowercased with Locale.ROOT, so matching doesn't
                // depend on the device language. For example, "CAM" matches "Front Camera".
                String key = s.toString().trim().toLowerCase(Locale.ROOT);
                for (int i = 0; i < rowViews.size(); i++) {
                    String label = BottomDeviceListDialog.this.list.get(i).getDeviceLabel();
                    // An empty key shows every row. A null label matches only the empty key.
                    boolean match = key.isEmpty() || (label != null && label.toLowerCase(Locale.ROOT).contains(key));
                    rowViews.get(i).setVisibility(match ? View.VISIBLE : View.GONE);
                }
            }
        });
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    public void showSearchView(boolean show) {
        searchEt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener<DeviceResponse.DeviceData> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void mark() {
        for (int i = 0; i < rowViews.size(); i++) {
            rowViews.get(i).setTextColor(i == selected ? BottomSheets.MARKED : BottomSheets.PLAIN);
        }
    }

    /** Shows the sheet with the device at position marked. */
    public void showAndSelect(int position) {
        // The position isn't range-checked. A value outside the list leaves every row plain, the
        // same as -1.
        selected = position;
        show();
    }

    @Override
    public void show() {
        // Repaints first, so a mark set by showAndSelect or by an earlier tap shows as soon as the
        // sheet opens.
        mark();
        super.show();
        // Called after super.show because atBottom works on the shown dialog's window.
        BottomSheets.atBottom(this);
    }
}
