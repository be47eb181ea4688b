package com.belvirex.biz.app_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.R;
import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update prompt over the device list (it shows the new version, follows the download and answers its
 * buttons), and the download service the device list starts, fetching the package from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateScreensTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AppUpdateResponse answer(int strength) {
        return new Gson().fromJson("{\"version_upgrade_to\":\"5.4.0\",\"release_notes\":\"Faster live view\","
                + "\"upgrade_remind_strength\":" + strength + "}", AppUpdateResponse.class);
    }

    @Test
    public void okHandsOnTheDownloadProgressAndClosesTheNormalPrompt() {
        List<Integer> progress = new ArrayList<>();
        AppUpdateDialog prompt = new AppUpdateDialog(activity);
        prompt.setButtonOkListener(progress::add);
        prompt.showUpdateDialog(answer(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("5.4.0", ((TextView) shown.findViewById(R.id.tv_update_versionName)).getText().toString());
        assertEquals("Faster live view", ((TextView) shown.findViewById(R.id.tv_update_miaoshu)).getText().toString());
        assertTrue(SharedPrefsManager.getBoolean("App_Update_Dialog_Show", false));

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("DOWNLOAD_UPDATE").putExtra("progress", 40));
        shadowOf(Looper.getMainLooper()).idle();
        shown.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(40), progress);
        assertFalse(shown.isShowing());
        assertFalse(SharedPrefsManager.getBoolean("App_Update_Dialog_Show", true));
    }

    @Test
    public void cancellingAStrongPromptIsRemembered() {
        AppUpdateDialog prompt = new AppUpdateDialog(activity);
        prompt.showUpdateDialog(answer(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefsManager.getBoolean("App_Update_Dialog_Show_Strong", false));
    }

    @Test
    public void downloadedPackageWithTheGivenMd5IsHandedToTheInstaller() throws Exception {
        byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            AppUpdateResponse info = new Gson().fromJson("{\"version_upgrade_to\":\"qalink-5.4.0.apk\",\"md5\":\"" + md5
                    + "\",\"url\":\"http://localhost:" + server.getAddress().getPort() + "/qalink.apk\"}", AppUpdateResponse.class);
            Intent start = new Intent(activity, ApkDownloadService.class).putExtra("updateInfo", info).putExtra("updateType", 1);
            ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, start).create().get();
            service.onHandleIntent(start);

            Intent install = null;
            long deadline = System.nanoTime() + 10_000_000_000L;
            while (install == null && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.yield();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.belvirex.qalink.qiaoanfileprovider", install.getData().getAuthority());
        } finally {
            server.stop(0);
        }
    }
}
