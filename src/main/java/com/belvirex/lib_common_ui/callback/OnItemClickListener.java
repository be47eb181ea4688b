package com.belvirex.lib_common_ui.callback;

import android.view.View;

/** A tap on a list item and its data. */
public interface OnItemClickListener<T> {
    void onClick(View v, int position, T data);
}
