/*
 * Each row shows one zone's name and time text from the given list, with a tick only at the
 * selected index. The selection is the only state that changes. It starts from the constructor,
 * and setSelectItem replaces it and redraws all rows. A null list shows no rows, and an index
 * outside the list ticks none.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.biz_dm.R;
import com.raldatro.lib_common_data.bean.TimeZoneClass;

import java.util.List;

/**
 * The time zone list: each zone's name and offset, the chosen one ticked.
 */
public class SingleCheckAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TimeZoneClass> mZones;
    private int mSelectItem;

    public SingleCheckAdapter(Context context, List<TimeZoneClass> zones, int selectItem) {
        mContext = context;
        mZones = zones;
        mSelectItem = selectItem;
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mZones == null ? 0 : mZones.size();
    }

    @Override
    public Object getItem(int position) {
        return mZones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_single_check, parent, false);
        TimeZoneClass zone = mZones.get(position);
        ((TextView) view.findViewById(R.id.tv_single_check_name)).setText(zone.getName());
        ((TextView) view.findViewById(R.id.tv_single_check_value)).setText(zone.getTime());
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether ticked or
        // not. It is set on every bind because row views are reused.
        view.findViewById(R.id.iv_single_check).setVisibility(position == mSelectItem ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
