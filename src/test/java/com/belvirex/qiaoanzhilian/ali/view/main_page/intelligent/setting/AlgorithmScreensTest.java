/*
 * Robolectric tests for the algorithm install page, with its not-installed and installed tabs, and
 * for the settings of one installed algorithm. Each test sets the MainServerRule's default reply
 * to one fixed package list, and some add replies for single endpoints. It opens the page through
 * its start helper on the tab it needs, and then works on the first row of a tab. The tests check
 * the install check request, the row state after a check, the intents the rows open and the
 * recommendation list after a refresh.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The algorithm install page with its two tabs, and the settings of one installed algorithm. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmScreensTest {
    /**
     * A fresh rule for each test. answer is the default reply, and answers sets replies for single
     * endpoints.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * One package not yet installed (7, algorithm 11, status 0) and one installed (8, algorithm
     * 12, serial B2), both on DEV1.
     */
    private static final String PACKAGES = "{\"error_code\":\"0\","
            + "\"unInstallProduct\":[{\"vas_pkg_id\":7,\"algorithm_id\":11,\"vas_pkg_name\":\"Pet\",\"device_id\":\"DEV1\",\"buz_sn\":\"B1\",\"status\":0}],"
            + "\"installProduct\":[{\"vas_pkg_id\":8,\"algorithm_id\":12,\"vas_pkg_name\":\"Face\",\"device_id\":\"DEV1\",\"buz_sn\":\"B2\",\"status\":3}]}";

    /** The first row of the tab's list, as the install page opened from the device settings shows it. */
    private static RecyclerView.ViewHolder firstRow(AlgorithmInstallActivity page, Class<? extends Fragment> tab) {
        // Runs queued main-thread work first, so the reply has reached the tab before its list is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                // Without the measure and layout above, no view holder would exist yet for
                // position 0.
                return list.findViewHolderForAdapterPosition(0);
            }
        }
        // Reached only when no fragment of the requested tab class is attached.
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static AlgorithmInstallActivity open(boolean installedTab) {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument decides which tab the page opens on; the page is started for a result.
        AlgorithmInstallActivity.start(settings, "DEV1", 1, installedTab);
        Intent start = shadowOf(settings).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AlgorithmInstallActivity.class, start).setup().get();
    }

    @Test
    public void notInstalledPackageIsCheckedBeforeInstall() {
        server.answer = PACKAGES;
        AlgorithmInstallActivity page = open(false);
        // Clicking install on the not-installed row sends its package and algorithm ids in the
        // install check.
        firstRow(page, AlgorithmNoInstallFragment.class).itemView.findViewById(R.id.install_tv).performClick();
        JsonObject check = server.request("/v3/vas/checkAiInstall");
        assertEquals(7, check.get("vas_pkg_id").getAsInt());
        assertEquals(11, check.get("algorithm_id").getAsInt());
    }

    @Test
    public void installOnACameraMissingFromTheDeviceListFreesTheRow() {
        server.answer = PACKAGES;
        // A successful check reply with an upgrade package. DEV1 is not added to the device list
        // in this test.
        server.answers.put("/v3/vas/checkAiInstall", "{\"error_code\":\"0\",\"buz_no\":\"BZ1\",\"algorithmUpgradePkg\":{\"algorithm_id\":\"11\",\"algorithm_version\":\"2\"}}");
        AlgorithmInstallActivity page = open(false);
        firstRow(page, AlgorithmNoInstallFragment.class).itemView.findViewById(R.id.install_tv).performClick();
        // No install command can go to a camera the app does not list, so the row offers its install again.
        assertEquals(View.VISIBLE, firstRow(page, AlgorithmNoInstallFragment.class).itemView.findViewById(R.id.install_tv).getVisibility());
    }

    @Test
    public void installedPackageOpensItsSettings() {
        server.answer = PACKAGES;
        AlgorithmInstallActivity page = open(true);
        // The installed row opens its settings for a result, with the row's algorithm id, serial
        // and device id.
        firstRow(page, AlgorithmInstalledFragment.class).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(12, next.getIntExtra("algorithm_id", 0));
        assertEquals("B2", next.getStringExtra("buz_sn"));
        assertEquals("DEV1", next.getStringExtra("deviceId"));

        AlgorithmSettingActivity settings = Robolectric.buildActivity(AlgorithmSettingActivity.class, next).setup().get();
        // The settings screen queries its algorithm with the id and serial from the intent.
        JsonObject info = server.request("/v3/vas/queryDeviceAlgorithmInfo");
        assertEquals(12, info.get("algorithm_id").getAsInt());
        assertEquals("B2", info.get("buz_sn").getAsString());

        // 12 is gesture detection: its sensitivity screen opens for gestures, not for motion.
        settings.findViewById(R.id.sensitivitySetLayout).performClick();
        Intent sensitivity = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(NewMotionDetectSenseActivity.class.getName(), sensitivity.getComponent().getClassName());
        // The sensitivity screen receives detectionType 10 for this algorithm.
        assertEquals(10, sensitivity.getIntExtra("detectionType", 0));
    }

    @Test
    public void aRefreshWithoutRecommendationsLeavesTheShownOnesOpeningTheirDetails() {
        server.answer = PACKAGES;
        // The first load returns one recommendation, product 21, which the installed tab shows.
        server.answers.put("/v3/vas/queryDeviceAiProductRecommend", "{\"error_code\":\"0\",\"recommendProduct\":[{\"vas_pkg_id\":9,"
                + "\"vas_pkg_name\":\"Pet\",\"payProductDef\":{\"product_id\":21,\"fee_type\":\"0\"}}]}");
        AlgorithmInstallActivity page = open(true);
        // The refresh gets a reply with no recommendProduct at all, so the shown list must survive
        // an empty result.
        server.answers.put("/v3/vas/queryDeviceAiProductRecommend", "{\"error_code\":\"0\"}");
        new ViewModelProvider(page).get(AlgorithmInstallViewModel.class).setIsUpDateData(true); // the pull to refresh
        shadowOf(Looper.getMainLooper()).idle();

        Fragment installed = page.getSupportFragmentManager().getFragments().stream()
                .filter(AlgorithmInstalledFragment.class::isInstance).findFirst().get();
        RecyclerView recommended = installed.requireView().findViewById(R.id.recommend_recycler_view);
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1080, 1920);
        // After the refresh, the recommendation still shown opens the H5 details with the product
        // id 21 from its payProductDef.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(IntelligentDetailsH5Activity.class.getName(), details.getComponent().getClassName());
        assertEquals(21, details.getIntExtra("product_id", 0));
    }
}
