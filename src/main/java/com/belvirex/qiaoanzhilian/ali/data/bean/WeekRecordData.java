package com.belvirex.qiaoanzhilian.ali.data.bean;

import android.content.Context;
import android.view.View;

import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven days of the record plan's cycle picker, Monday to Sunday: each with its row of the
 * picker (check_week1 to check_week7, titled with the day's name), whether it is chosen, and its
 * day number 1 to 7 (0 while not chosen).
 */
public class WeekRecordData {

    private static final int[] FRAME_IDS = {R.id.check_week1, R.id.check_week2, R.id.check_week3,
            R.id.check_week4, R.id.check_week5, R.id.check_week6, R.id.check_week7};
    private static final int[] DAY_NAMES = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};

    private final Context context;

    public WeekRecordData(Context context) {
        this.context = context;
    }

    /** New, unchosen days bound to the rows of the given picker view. */
    public List<WeekBean> getWeekBeanArrayList(View weekView) {
        List<WeekBean> list = new ArrayList<>();
        for (int i = 0; i < FRAME_IDS.length; i++) {
            CheckItemView frame = weekView.findViewById(FRAME_IDS[i]);
            frame.setTitle(context.getString(DAY_NAMES[i]));
            list.add(new WeekBean(frame));
        }
        return list;
    }

    public static class WeekBean {
        private final CheckItemView weekFrame;
        private boolean select;
        private int week;

        WeekBean(CheckItemView weekFrame) {
            this.weekFrame = weekFrame;
        }

        public CheckItemView getWeekFrame() {
            return weekFrame;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
