package com.belvirex.lib_common_ui.base;

import android.util.SparseArray;
import android.view.View;

/**
 * The child views of a reused list row, found once and kept in the row's tag: get finds a child
 * by id the first time and hands back the kept one after.
 */
public class BasicViewHolder {
    private BasicViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag(com.belvirex.lib_common_ui.R.id.basic_view_holder);
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(com.belvirex.lib_common_ui.R.id.basic_view_holder, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
