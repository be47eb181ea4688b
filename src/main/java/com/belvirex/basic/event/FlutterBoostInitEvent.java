package com.belvirex.basic.event;

/**
 * EventBus event: the Flutter engine may be started now.
 */
public class FlutterBoostInitEvent {
}
