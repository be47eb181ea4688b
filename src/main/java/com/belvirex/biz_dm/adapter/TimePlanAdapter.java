/*
 * The base adapter holds the list and inflates item_time_plan for each row, and dataBinding fills
 * that row from one plan. setList hands a new list to the base's setmList. Taps call back with the
 * position and plan captured at bind time, and they do nothing while no listener is set.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvirex.biz_dm.R;
import com.belvirex.common.bean.base.TimePlanBean;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;

import java.util.List;

/**
 * The periods of a weekly plan, one row each: its span and its weekdays ("every day" when all
 * seven), a tap to edit it and a delete button.
 */
public class TimePlanAdapter extends CommonBaseAdapter<TimePlanBean> {

    public interface onItemClick {
        void onModifyClick(int position, TimePlanBean timePlanBean);

        void onDeleteClick(int position, TimePlanBean timePlanBean);
    }

    /**
     * Index 0 is Monday, so a week value d (1 for Monday to 7 for Sunday) maps to WEEKDAYS[d - 1].
     */
    private static final int[] WEEKDAYS = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};

    private onItemClick mOnItemClick;

    public TimePlanAdapter(Context context, List<TimePlanBean> list) {
        super(context, list);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public void setList(List<TimePlanBean> list) {
        setmList(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_time_plan;
    }

    @Override
    public void dataBinding(BaseViewHolder holder, int position, TimePlanBean data) {
        ((TextView) holder.getView(R.id.tx_time)).setText(data.getStartTime() + "-" + data.getEndTime());
        StringBuilder days = new StringBuilder();
        // Any seven entries count as every day, whatever their values. Otherwise, a week of [1, 3,
        // 5] gives the Monday, Wednesday and Friday names joined by single spaces.
        if (data.getWeek().size() == 7) {
            days.append(mContext.getString(R.string.every_day));
        } else {
            // Walking 1 to 7, rather than the week list itself, puts the names in Monday-first
            // order and drops duplicates and values outside 1 to 7.
            for (int day = 1; day <= 7; day++) {
                if (data.getWeek().contains(day)) {
                    if (days.length() > 0) days.append(" ");
                    days.append(mContext.getString(WEEKDAYS[day - 1]));
                }
            }
        }
        ((TextView) holder.getView(R.id.tx_week)).setText(days);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClick != null) mOnItemClick.onModifyClick(position, data);
        });
        holder.getView(R.id.iv_delete).setOnClickListener(v -> {
            if (mOnItemClick != null) mOnItemClick.onDeleteClick(position, data);
        });
    }
}
