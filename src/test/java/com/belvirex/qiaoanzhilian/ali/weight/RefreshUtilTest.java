/*
 * Checks RefreshUtil by recording each callback it passes on, in order. Two back-to-back load-more
 * calls produce one callback, while two back-to-back refreshes produce two.
 */
package com.belvirex.qiaoanzhilian.ali.weight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pull-to-refresh is always handed on, while a second load-more within a second of the last one is
 * closed without reaching the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshUtilTest {

    @Test
    public void loadMoreIsThrottledToOneASecondAndRefreshIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The listener only appends a label for each call, so the final list shows exactly what
        // got through and in what order.
        RefreshUtil util = new RefreshUtil(new RefreshUtil.RefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(boolean isAuto) {
                calls.add("more " + isAuto);
            }
        }, activity);
        // Both views are created before the test calls onPushLoadMoreListener and
        // mOnRefreshListener directly.
        util.createHeaderView();
        util.createFooterView();

        util.onPushLoadMoreListener.onLoadMore(false);
        // This call comes straight after the first load-more and is expected to be dropped; "more
        // true" never appears.
        util.onPushLoadMoreListener.onLoadMore(true);
        util.mOnRefreshListener.onRefresh();
        util.mOnRefreshListener.onRefresh();

        // One load-more with isAuto false, then both refreshes.
        assertEquals("[more false, refresh, refresh]", calls.toString());
    }
}
