package com.belvirex.lib_common_ui.callback;

import android.view.View;

/** A long press on a list item and its data. */
public interface OnItemLongClickListener<T> {
    void onClick(View v, int position, T data);
}
