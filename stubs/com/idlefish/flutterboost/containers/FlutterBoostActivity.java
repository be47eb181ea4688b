// Plain stand-in for the Flutter engine / flutter_boost (an engine, not served): lets the project code run; no Flutter page is rendered.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

/**
 * A Flutter page container; without the engine it shows the page's url as text. Like Flutter's
 * activity it is a LifecycleOwner, its lifecycle following the activity's.
 */
public class FlutterBoostActivity extends Activity implements LifecycleOwner {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getUrl());
        setContentView(page);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public String getUrl() { return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL); }

    public String getUniqueId() { return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_UNIQUE_ID); }

    /** Flutter's hook to reapply the system bar style. */
    public void onUpdateSystemUiOverlays() {}

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private String url, uniqueId;
        private Map<String, Object> params;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) { this.activityClass = activityClass; }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) { backgroundMode = mode; return this; }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) { destroyEngineWithActivity = destroy; return this; }

        public CachedEngineIntentBuilder uniqueId(String id) { uniqueId = id; return this; }

        public CachedEngineIntentBuilder url(String url) { this.url = url; return this; }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) { this.params = params; return this; }

        /**
         * Unlike flutter_boost's builder, which also names its shared cached engine in the intent,
         * this one adds no engine id, as no engine exists here; the background and destroy flags
         * are stored but nothing reads them.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                    .putExtra("background_mode", backgroundMode.name())
                    .putExtra("destroy_engine_with_activity", destroyEngineWithActivity);
            if (params != null) intent.putExtra(EXTRA_URL_PARAM, (Serializable) new HashMap<>(params));
            return intent;
        }
    }
}
