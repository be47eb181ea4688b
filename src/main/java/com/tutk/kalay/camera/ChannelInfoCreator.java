/*
 * Raw Parcelable.Creator that rebuilds ChannelInfo through its Parcel constructor and allocates
 * typed ChannelInfo arrays for parcel reading.
 */
package com.tutk.kalay.camera;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ChannelInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChannelInfo[size];
    }
}
