package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvirex.common.bean.base.MessageArriveEvent;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment.MessageEventFragment;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment.MessageSystemFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message centre opened from the main page and the "mine" page: an event tab (alarm messages
 * per device) and a system tab (share invitations and notices). A red dot on the event tab tells
 * of unread alarm messages; the event list and arriving alarm pushes raise it.
 */
public class NewMessageActivity extends BelvirexBaseActivity {

    private final MessageEventFragment mEventFragment = new MessageEventFragment();
    private final MessageSystemFragment mSystemFragment = new MessageSystemFragment();
    private TextView mEventTab;
    private TextView mSystemTab;
    private View mEventDot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_message;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.message_center);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        mEventTab = findViewById(R.id.tv_tab_event);
        mSystemTab = findViewById(R.id.tv_tab_system);
        mEventDot = findViewById(R.id.view_event_dot);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_message_container, mEventFragment)
                .add(R.id.fl_message_container, mSystemFragment)
                .hide(mSystemFragment)
                .commitNow();
        mEventTab.setSelected(true);
        mEventTab.setOnClickListener(v -> showTab(mEventFragment, mSystemFragment));
        mSystemTab.setOnClickListener(v -> showTab(mSystemFragment, mEventFragment));
    }

    private void showTab(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        mEventTab.setSelected(show == mEventFragment);
        mSystemTab.setSelected(show == mSystemFragment);
    }

    /**
     * An alarm message arrived (from a push, or the event list still holds unread ones): the
     * device's row in the event list is marked and the event tab's dot shows while anything is
     * unread there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmMessageArray(MessageArriveEvent event) {
        if (mEventFragment.isAdded()) {
            mEventFragment.onAlarmMessageArray(event);
            mEventDot.setVisibility(mEventFragment.isHaveUnread() ? View.VISIBLE : View.GONE);
        } else {
            mEventDot.setVisibility(event.isRemove() ? View.GONE : View.VISIBLE);
        }
    }
}
