/*
 * Hosts a SlideVerView from activity_test_ver and logs each lock callback it receives. When the
 * view reports locked, a Handler resets it to unlocked two seconds later.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.OnSlideVerListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.views.SlideVerView;

public class TestActivity extends LockBaseActivity implements OnSlideVerListener {

    public SlideVerView slideVerView;

    @Override
    public void locked(boolean isLocked) {
        Log.e("testtest", "locked:" + isLocked);
        if (isLocked) {
            // The 2000 ms delay keeps the locked state on screen for two seconds before
            // resetLockStatus(false) unlocks the view again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideVerView.resetLockStatus(false);
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slideVerView = findViewById(R.id.slide_ver);
        slideVerView.setOnLockListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_ver;
    }
}
