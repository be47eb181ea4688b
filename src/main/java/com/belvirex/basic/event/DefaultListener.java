package com.belvirex.basic.event;

/**
 * Gets one result of an asynchronous call.
 */
public interface DefaultListener<T> {
    void onCallback(T result);
}
