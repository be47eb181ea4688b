/*
 * The names array is shown as given, one cell per name, and null counts as empty. The only state
 * that changes is the selected position. setSelectPos redraws the whole grid so the old cell loses
 * its highlight and the new one gains it. A position outside the array, such as the initial -1,
 * leaves every cell unselected.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvirex.biz_dm.R;

/**
 * The grid of preset names offered when naming a device or a group; the picked one is shown
 * selected (-1: none).
 */
public class DeviceAliasNameAdapter extends BaseAdapter {
    /**
     * These are fixed opaque ARGB colours for selected and normal cells, set in code rather than
     * taken from resources.
     */
    private static final int SELECTED_BG = 0xFF1F6FEB;
    private static final int NORMAL_BG = 0xFFEEF1F5;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int NORMAL_TEXT = 0xFF333333;

    private final Context mContext;
    private final String[] mNames;
    private int mSelectPos = -1;

    public DeviceAliasNameAdapter(Context context, String[] names) {
        mContext = context;
        mNames = names == null ? new String[0] : names;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_device_alias_name, parent, false);
        TextView name = view.findViewById(R.id.tv_alias_name);
        name.setText(mNames[position]);
        boolean selected = position == mSelectPos;
        // The selected state and colours are set on every bind, not only when selected, because a
        // recycled cell may still carry the highlight of the position it last showed.
        name.setSelected(selected);
        name.setBackgroundColor(selected ? SELECTED_BG : NORMAL_BG);
        name.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
        return view;
    }
}
