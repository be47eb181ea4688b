// Plain stand-in for the Flutter engine / flutter_boost (an engine, not served): lets the project code run; no Flutter page is rendered.
package com.idlefish.flutterboost;

import java.util.Map;

/** A route request: page name, arguments, request code and the container's unique id. */
public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;
    private final String uniqueId;

    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, int requestCode, String uniqueId) {
        this.pageName = pageName;
        this.arguments = arguments;
        this.requestCode = requestCode;
        this.uniqueId = uniqueId;
    }

    public String pageName() { return pageName; }

    public Map<String, Object> arguments() { return arguments; }

    public int requestCode() { return requestCode; }

    public String uniqueId() { return uniqueId; }
}
