/*
 * Robolectric tests for a package's usage page, which loads the user's products for one package id
 * and splits them into tabs. The tests start the page as the details screen does, lay out the
 * window so the tab fragments have views, and then read the first tab's list. They check which
 * rows appear, what name a row shows and which screen a row's button opens.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A package's usage page: its tabs list the effective packages, and one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class ComboScreensTest {
    /**
     * A fresh rule per test; each test sets its reply before building the page.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void effectivePackageOpensItsDetails() {
        // Two products: status 2 and status 3. The effective tab is expected to list only the
        // status 2 one.
        server.answer = "{\"error_code\":\"0\",\"vasAiProductInfos\":[{\"vas_pkg_id\":9,\"vas_pkg_name\":\"Pet AI\",\"time\":\"1790000000000\",\"fee_type\":\"1\",\"vasProductStatus\":2},"
                + "{\"vas_pkg_id\":10,\"vas_pkg_name\":\"Old\",\"time\":\"1700000000000\",\"fee_type\":\"1\",\"vasProductStatus\":3}]}";
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        // As IntelligentDetailsActivity's usage entry starts it.
        ComboDetailsActivity.start(details, 7, "Person AI");
        Intent start = shadowOf(details).getNextStartedActivity();
        ComboDetailsActivity page = Robolectric.buildActivity(ComboDetailsActivity.class, start).setup().get();
        // The page asks for the products of the package id it was started with, 7, not of the
        // rows' ids.
        assertEquals(7, server.request("/v3/vas/getMyProductListForAi").get("vas_pkg_id").getAsInt());

        View decor = page.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the whole window a real size, so the tab fragments get
        // views that can be laid out.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment is the effective tab, and its class is asserted so that a change in
        // tab order shows up here.
        Fragment tab = page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ComboEffectiveFragment.class, tab.getClass());
        RecyclerView rows = tab.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Only one of the two products in the reply remains, so the status 3 row was filtered out
        // of this tab.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Pet AI", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        // The use button opens the details of the row's package 9, not the page's package 7.
        rows.getChildAt(0).findViewById(R.id.to_use_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IntelligentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("vas_pkg_id", 0));
    }

    @Test
    public void productNameEndingInAHyphenStillShowsItsPackage() {
        // A product_name with a trailing hyphen sits next to vas_pkg_name, and the row must still
        // show the package name.
        server.answer = "{\"error_code\":\"0\",\"vasAiProductInfos\":[{\"vas_pkg_id\":9,\"vas_pkg_name\":\"Pet AI\",\"product_name\":\"Pet-\",\"time\":\"1790000000000\",\"fee_type\":\"0\",\"vasProductStatus\":2}]}";
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        ComboDetailsActivity.start(details, 7, "Person AI");
        ComboDetailsActivity page = Robolectric.buildActivity(ComboDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = page.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Pet AI", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }
}
