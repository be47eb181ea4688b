package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * Holds two lists that start empty. They are raw lists, so any element type can be added.
 */
public final class GopCache {
    public final LinkedList frames;
    public final LinkedList pendingFrames;

    public GopCache() {
        frames = new LinkedList<>();
        pendingFrames = new LinkedList<>();
    }

}
