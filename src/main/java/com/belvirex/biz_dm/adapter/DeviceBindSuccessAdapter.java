/*
 * Each cell is one TextView holding a name from the array. setSelectPos stores the chosen index
 * and redraws the grid so only the cell at that index takes the theme colours. A null array gives
 * an empty grid, and the initial -1 selects no cell.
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
 * The names offered for a newly bound camera (what it watches), in a grid; the chosen one is
 * shown selected.
 */
public class DeviceBindSuccessAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mNames;
    private int mSelectPos = -1;

    public DeviceBindSuccessAdapter(Context context, String[] names) {
        mContext = context;
        mNames = names;
    }

    public void setSelectPos(int position) {
        mSelectPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.length;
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
        // The cell layout's root must be a TextView, or the cast throws.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_device_bind_success_name, parent, false);
        view.setText(mNames[position]);
        boolean selected = position == mSelectPos;
        view.setSelected(selected);
        // Colours come from resources and are reset on every bind, so a recycled cell does not
        // keep the highlight of another position.
        view.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.mainThemeColor : R.color.white));
        view.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.black));
        return view;
    }
}
