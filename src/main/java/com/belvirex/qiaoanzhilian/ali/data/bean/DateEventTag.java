package com.belvirex.qiaoanzhilian.ali.data.bean;

import java.util.List;

/**
 * The days of a date range that hold events, as the server answers them: each day (yyyyMMdd)
 * with whether it holds bird events and other events, for the marks on a calendar.
 */
public class DateEventTag {
    private List<DateEvent> dateEvents;

    public List<DateEvent> getDateEvents() {
        return dateEvents;
    }

    public static class DateEvent {
        private String date;
        private boolean has_bird;
        private boolean has_other;

        public String getDate() {
            return date;
        }

        public boolean isHas_bird() {
            return has_bird;
        }

        public boolean isHas_other() {
            return has_other;
        }
    }
}
