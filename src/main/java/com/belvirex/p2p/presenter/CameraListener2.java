package com.belvirex.p2p.presenter;

import java.io.File;

/** Told when a snapshot of the live view has been written. */
public interface CameraListener2 {
    void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean isBall, boolean shot60, boolean isLeft);
}
