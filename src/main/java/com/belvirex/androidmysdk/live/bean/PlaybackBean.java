package com.belvirex.androidmysdk.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One SD-card recording: start and end in seconds from the day's zero time, the absolute start (epoch seconds, 0 when the device did not send it) and its event type.
 */
public class PlaybackBean implements Serializable, Parcelable {
    public int id;
    public long startTime;
    public long endTime;
    public long startDate;
    public int mEventType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getMEventType() {
        return mEventType;
    }

    public void setMEventType(int mEventType) {
        this.mEventType = mEventType;
    }

    /** Parcelable so that a day's recordings travel in a screen handler's message Bundle. */
    public static final Creator<PlaybackBean> CREATOR = new Creator<PlaybackBean>() {
        @Override
        public PlaybackBean createFromParcel(Parcel in) {
            PlaybackBean bean = new PlaybackBean();
            bean.id = in.readInt();
            bean.startTime = in.readLong();
            bean.endTime = in.readLong();
            bean.startDate = in.readLong();
            bean.mEventType = in.readInt();
            return bean;
        }

        @Override
        public PlaybackBean[] newArray(int size) {
            return new PlaybackBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(startDate);
        dest.writeInt(mEventType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
