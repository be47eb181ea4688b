/*
 * Drives the more-settings screen against the local main server, which answers the upgrade query,
 * and checks the prompt's texts, its buttons and the flags they store. It then runs the download
 * service against a small HTTP server on the loopback address. The prompt tests rely on
 * MainServerRule running Rx work on the calling thread, so the dialog exists as soon as the click
 * returns. The download test instead polls the main looper, because the service downloads on its
 * own worker.
 */
package com.belvirex.biz.app_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz.R;
import com.belvirex.qiaoanzhilian.ali.view.MoreSettingActivity;
import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update prompt of the more-settings screen (it shows the new version the app's server names and
 * answers its buttons), and the download service that its OK starts, fetching the package from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateScreensTest {
    /**
     * Before each test the rule starts the local server, points the QA server URL and the main
     * Retrofit client at it, and swaps the Rx schedulers.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Clearing the static flag after every test keeps a download started in one test from carrying
     * over into the next.
     */
    @After
    public void noDownloadRuns() {
        // The flag of a download under way is a static, which a real process starts false.
        com.belvirex.biz.about_us.VersionUpdateConstants.isVersionUpdate = false;
    }

    /** The more-settings screen, opened as the mine page opens it, on the server's answer that 5.4.0 is out; its version row tapped. */
    private Dialog prompt(int strength) {
        // The answer fixes version 5.4.0 and its release notes, and only the strength varies: 1
        // gives the normal prompt and 2 the strong one.
        server.answers.put("/v2/dm/query_app_upgrade_task", "{\"error_code\":\"0\",\"data\":{\"version_upgrade_to\":\"5.4.0\","
                + "\"release_notes\":\"Faster live view\",\"upgrade_remind_strength\":" + strength + "}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.belvirex.basic.permission.PermissionConstant.READ_MEDIA_PARTIAL_PERMISSIONS);
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreSettingActivity.class)).setup().get();
        // Tapping the version row sends the upgrade query, which is answered from the answers map.
        screen.findViewById(R.id.app_version_rl).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okStartsTheDownloadOfTheNewVersionAndClosesTheNormalPrompt() {
        Dialog shown = prompt(1);
        assertEquals("5.4.0", ((TextView) shown.findViewById(R.id.tv_update_versionName)).getText().toString());
        assertEquals("Faster live view", ((TextView) shown.findViewById(R.id.tv_update_miaoshu)).getText().toString());
        // While the normal prompt shows, "App_Update_Dialog_Show" is stored true, and after OK it
        // must read false.
        assertTrue(SharedPrefsManager.getBoolean("App_Update_Dialog_Show", false));

        // Idling runs the posted main-thread work before the started service is read.
        shown.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The started intent names ApkDownloadService and carries the parsed answer as a
        // Serializable under "updateInfo".
        assertEquals(ApkDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("5.4.0", ((AppUpdateResponse) download.getSerializableExtra("updateInfo")).getVersion_upgrade_to());
        assertFalse(shown.isShowing());
        assertFalse(SharedPrefsManager.getBoolean("App_Update_Dialog_Show", true));
    }

    @Test
    public void cancellingAStrongPromptIsRemembered() {
        // Cancelling a strength-2 prompt stores the strong flag that AppUpdatePopupPolicy reads
        // when deciding whether to block that prompt.
        prompt(2).findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefsManager.getBoolean("App_Update_Dialog_Show_Strong", false));
    }

    @Test
    public void downloadedPackageWithTheGivenMd5IsHandedToTheInstaller() throws Exception {
        byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);
        // Formats the digest as 32 lowercase hex digits, keeping leading zeros, which is the form
        // put into the answer's md5 field.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built. Every path returns the same bytes with an exact length.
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
            // Started as the prompt's OK starts it; the service downloads on its own worker.
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ApkDownloadService.class).putExtra("updateInfo", info).putExtra("updateType", 1);
            // startCommand delivers the intent with flags 0 and start id 1, as a started service
            // would receive it.
            Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 1);

            Intent install = null;
            // Polls for at most ten seconds (10_000_000_000 ns). Each round runs queued
            // main-thread work, checks for a started activity and yields to the worker. If the
            // deadline passes, install stays null and the assertions below fail.
            long deadline = System.nanoTime() + 10_000_000_000L;
            while (install == null && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.yield();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The package is handed over through the app's file provider authority.
            assertEquals("com.belvirex.qalink.qiaoanfileprovider", install.getData().getAuthority());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }
}
