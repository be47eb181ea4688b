package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the spinner lists: holds the rows handed to refreshData (the count and items come from
 * them) and the inflater the subclasses' getView uses.
 */
public abstract class SpinnerAdapter<T> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    private List<T> mObjects = new ArrayList<>();

    public SpinnerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Shows the given rows; a null list shows none. */
    public void refreshData(List<T> objects) {
        mObjects = objects == null ? new ArrayList<>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
