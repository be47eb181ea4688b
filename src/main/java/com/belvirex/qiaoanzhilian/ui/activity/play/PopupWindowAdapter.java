package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

/**
 * The rows of the playback-speed popup ("1X", "2X", ...): one 35dp line per speed, the selected
 * one in the theme colour.
 */
public class PopupWindowAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> list;
    private String selectText;

    public PopupWindowAdapter(Context context, List<?> list, String selectText) {
        this.context = context;
        this.list = list;
        this.selectText = selectText;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dp2px(context, 35.0F)));
            textView.setGravity(Gravity.CENTER);
        }
        String text = String.valueOf(list.get(position));
        textView.setText(text);
        textView.setTextColor(text.equals(selectText)
                ? ContextCompat.getColor(context, R.color.mainThemeColor) : Color.WHITE);
        return textView;
    }
}
