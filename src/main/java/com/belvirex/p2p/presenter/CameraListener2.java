package com.belvirex.p2p.presenter;

import com.tutk.IOTC.Camera;

import java.io.File;

/**
 * What a camera tells its screen: a snapshot of the live view has been written; and, for the
 * older players registered on the camera (MYCamera.registerIOTCListener), the camera's other
 * reports, which a screen hears only where it overrides them.
 */
public interface CameraListener2 {
    void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean isBall, boolean shot60, boolean isLeft);

    /** The picture of the camera is showing. */
    default void monitorIsReady() {
    }

    /** The picture was zoomed to rate. */
    default void zoomSurface(float rate) {
    }

    /** The camera can't be reached (its session failed). */
    default void Unavailable() {
    }

    /** A JSON io-control reply of the device on avChannel. */
    default void receiveJsonIOCtrlData(Camera camera, int avChannel, String which, String[] data, int dataSize, int i) {
    }
}
