package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * Holds the current GOP: the video frames since the last key frame and the audio frames waiting
 * to be recorded with them. Both lists start empty.
 */
public final class GopCache {
    public final LinkedList<FrameInfo> frames;
    public final LinkedList<FrameData> pendingFrames;

    public GopCache() {
        frames = new LinkedList<>();
        pendingFrames = new LinkedList<>();
    }

}
