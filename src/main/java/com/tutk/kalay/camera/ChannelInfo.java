/*
 * Holds one camera channel's identity and display data (database id, UID, UUID, nickname, channel
 * and monitor indexes) so it can be passed between Android components as a Parcelable or
 * serialized. Three constructors each fill a different subset of fields and leave the rest at Java
 * defaults. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order. select is never written to a parcel, so it comes back false after a round trip.
 */
package com.tutk.kalay.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ChannelInfo implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; it delegates to the
     * ChannelInfo(Parcel) constructor.
     */
    public static final Parcelable.Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();
    public long DBID;
    public String ChannelName;
    public String NickName;
    public boolean select;
    public String UID;
    public int ChannelIndex;
    public int MonitorIndex;
    public String UUID;

    /**
     * For records with a database id; UUID and NickName stay null and select stays false.
     */
    public ChannelInfo(long dbId, String uid, String channelName, int channelIndex, int monitorIndex) {
        this.DBID = dbId;
        this.UID = uid;
        this.ChannelIndex = channelIndex;
        this.ChannelName = channelName;
        this.MonitorIndex = monitorIndex;
    }

    /**
     * DBID stays 0 and select stays false here.
     */
    public ChannelInfo(String uuid, String nickName, String uid, int channelIndex, String channelName, int monitorIndex) {
        this.UUID = uuid;
        this.NickName = nickName;
        this.UID = uid;
        this.ChannelIndex = channelIndex;
        this.ChannelName = channelName;
        this.MonitorIndex = monitorIndex;
    }

    /**
     * The only constructor that sets select; DBID stays 0 and UUID null.
     */
    public ChannelInfo(String uid, String nickName, int channelIndex, String channelName, int monitorIndex, boolean flag) {
        this.UID = uid;
        this.NickName = nickName;
        this.ChannelIndex = channelIndex;
        this.ChannelName = channelName;
        this.MonitorIndex = monitorIndex;
        this.select = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannelIndex() {
        return this.ChannelIndex;
    }

    public String getChannelName() {
        return this.ChannelName;
    }

    public int getMonitorIndex() {
        return this.MonitorIndex;
    }

    public String getUID() {
        return this.UID;
    }

    public void setChannelName(String channelName) {
        this.ChannelName = channelName;
    }

    public void setMonitorIndex(int monitorIndex) {
        this.MonitorIndex = monitorIndex;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.DBID);
        parcel.writeString(this.UUID);
        parcel.writeString(this.NickName);
        parcel.writeString(this.UID);
        parcel.writeInt(this.ChannelIndex);
        parcel.writeString(this.ChannelName);
        parcel.writeInt(this.MonitorIndex);
    }

    public ChannelInfo(Parcel parcel) {
        this.DBID = parcel.readLong();
        this.UUID = parcel.readString();
        this.NickName = parcel.readString();
        this.UID = parcel.readString();
        this.ChannelIndex = parcel.readInt();
        this.ChannelName = parcel.readString();
        this.MonitorIndex = parcel.readInt();
    }
}
