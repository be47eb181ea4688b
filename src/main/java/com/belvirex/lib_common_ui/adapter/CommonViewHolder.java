package com.belvirex.lib_common_ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A list row of CommonAdapter. */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** Sets the text of the row's TextView with this id. */
    public void setText(int id, CharSequence text) {
        android.widget.TextView textView = itemView.findViewById(id);
        textView.setText(text);
    }
}
