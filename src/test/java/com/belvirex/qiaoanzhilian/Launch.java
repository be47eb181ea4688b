package com.belvirex.qiaoanzhilian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the default test run (excluded in surefire). Run with
 *   mvn -q test -Dtest=Launch        or   tools/launch.sh
 * Starts the app as a launcher would: the manifest's Application (BelvirexApplication), then the
 * launcher activity (the alias DefaultSplash, whose target is SplashActivity), and follows the screens
 * each one starts as it closes to the one that stays open; writes that window to target/launch.png and
 * its view tree to target/launch-views.txt (and prints them).
 * With -Dserver=URL (tools/start.sh gives the stand-in's), the app's servers are that URL: the phone's
 * preferences hold it as the debug environment screen saves it (EnvironmentConfig), before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Launch.App.class)
public class Launch {
    /** The app, started on a phone whose debug environment screen saved the server of -Dserver. */
    public static class App extends TestBelvirexApplication {
        @Override
        public void onCreate() {
            String server = System.getProperty("server", "");
            if (!server.isEmpty()) {
                // EnvironmentConfig's keys in the app's preferences file
                getSharedPreferences(SharedPrefsManager.PREFS_NAME, MODE_PRIVATE).edit()
                        .putBoolean("env_enable", true)
                        .putString("env_current_environment", server)
                        .putString("env_ad_current_environment", server)
                        .commit();
            }
            super.onCreate();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        android.content.pm.ActivityInfo info = found.get(0).activityInfo;
        // an activity-alias resolves to its own name; the class to start is its target
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        System.out.println("launcher activity: " + info.name + " -> " + name);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(cls, new Intent(main).setClassName(app, name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a screen that closes and starts another hands on to it (the splash to sign-in for a new user)
        Intent next;
        while (a.isFinishing() && (next = shadowOf(app).getNextStartedActivity()) != null) {
            Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("next activity: " + nextClass.getName());
            a = Robolectric.buildActivity(nextClass, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = a.getWindow().getDecorView();
        Screens.capture(decor, "target/launch.png");
        StringBuilder tree = new StringBuilder("title: " + a.getTitle() + "\n");
        dump(decor, 0, tree);
        System.out.print(tree);
        java.nio.file.Files.write(java.nio.file.Paths.get("target/launch-views.txt"),
                tree.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.out.println("screenshot: target/launch.png, view tree: target/launch-views.txt");
    }

    private static void dump(View v, int depth, StringBuilder out) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Exception e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        out.append(sb).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
