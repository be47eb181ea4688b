// Plain stand-in for the Flutter engine / flutter_boost (an engine, not served): lets the project code run; no Flutter page is rendered.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /** Return false to let the top container close itself. */
    default boolean popRoute(FlutterBoostRouteOptions options) { return false; }
}
