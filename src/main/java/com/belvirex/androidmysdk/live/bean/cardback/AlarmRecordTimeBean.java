package com.belvirex.androidmysdk.live.bean.cardback;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One detected event on the SD-card timeline: start and end in seconds from the day's zero time, and its event type.
 */
public class AlarmRecordTimeBean implements Serializable, Parcelable {
    public long startTime;
    public long endTime;
    public int event_type;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    /** Parcelable so that the detected events travel in a screen handler's message Bundle. */
    public static final Creator<AlarmRecordTimeBean> CREATOR = new Creator<AlarmRecordTimeBean>() {
        @Override
        public AlarmRecordTimeBean createFromParcel(Parcel in) {
            AlarmRecordTimeBean bean = new AlarmRecordTimeBean();
            bean.startTime = in.readLong();
            bean.endTime = in.readLong();
            bean.event_type = in.readInt();
            return bean;
        }

        @Override
        public AlarmRecordTimeBean[] newArray(int size) {
            return new AlarmRecordTimeBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(event_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
