package com.belvirex.qiaoanzhilian.ali.view.main_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KfUtilTest {

    @Test
    public void chatWithoutNetworkOnlyToastsAndNoUnreadHidesBadge() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        KfUtil.getInstance().initChart("离线");
        assertEquals(app.getString(R.string.ykfsdk_notnetwork), ShadowToast.getTextOfLatestToast());

        TextView badge = new TextView(app);
        KfUtil.getInstance().getUnReadNum(badge);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
