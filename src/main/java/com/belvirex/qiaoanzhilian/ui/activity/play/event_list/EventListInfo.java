package com.belvirex.qiaoanzhilian.ui.activity.play.event_list;

import java.util.List;

/**
 * One hour slot of the card's event list ("14:00") with its events (EventListMode builds them).
 */
public class EventListInfo {
    private String timeTitle;
    private List<VideoContent> videoContentList;

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public List<VideoContent> getVideoContentList() {
        return videoContentList;
    }

    public void setVideoContentList(List<VideoContent> videoContentList) {
        this.videoContentList = videoContentList;
    }

    /** One event: its span in seconds of the day, its type, its hour slot and whether it is checked. */
    public static class VideoContent {
        private long beginTime;
        private long endTime;
        private boolean ture;
        private int event_type;
        private String time_slot;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public boolean isTure() {
            return ture;
        }

        public void setTure(boolean ture) {
            this.ture = ture;
        }

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }
    }
}
