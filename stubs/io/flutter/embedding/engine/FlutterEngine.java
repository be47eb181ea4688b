// Plain stand-in for the Flutter engine / flutter_boost (an engine, not served): lets the project code run; no Flutter page is rendered.
package io.flutter.embedding.engine;

import android.content.Context;

/** The engine handle; this stand-in runs no Dart code. */
public class FlutterEngine {
    private final Context context;

    public FlutterEngine(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
