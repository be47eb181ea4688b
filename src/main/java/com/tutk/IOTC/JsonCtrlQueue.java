package com.tutk.IOTC;

import java.util.LinkedList;

/** The JSON control requests waiting for the channel's JSON send thread, oldest first. */
public class JsonCtrlQueue {
    private final LinkedList<String> requests = new LinkedList<>();

    /** The oldest request, or null when none waits. */
    public synchronized String dequeue() {
        return requests.pollFirst();
    }
}
