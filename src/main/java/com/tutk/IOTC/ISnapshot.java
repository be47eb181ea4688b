package com.tutk.IOTC;

import android.graphics.Bitmap;

/** Saves the picture a monitor shows to a file; true when a file of at least minFileSize was written. */
public interface ISnapshot {
    boolean saveImage(String filePath, long minFileSize, Bitmap.CompressFormat format);
}
