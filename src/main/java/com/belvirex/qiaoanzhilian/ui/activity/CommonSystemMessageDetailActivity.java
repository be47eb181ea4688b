/*
 * Shows a system message taken from the "msgBean" extra. onCreate fills the title, time and text,
 * then showButtons inflates one button per entry of the message's button list. A click passes that
 * button's link and name to openLink. openLink opens only https links, in RepairActivity with the
 * app's H5 JSON.
 */
package com.belvirex.qiaoanzhilian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.personal.RepairActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;

import java.util.List;

/**
 * The detail of a system message in the common format (type 7), opened from the system message
 * list with the message in "msgBean": its title, time and text, and a button for each of its
 * buttons; a button opens its link (an https page) in the app's web page.
 */
public class CommonSystemMessageDetailActivity extends BaseActivity {
    /**
     * Protected and set in onCreate, so subclasses reach the same message.
     */
    protected SystemMessageListResponse.DataBean.RowsBean msgBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_system_message_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgBean = (SystemMessageListResponse.DataBean.RowsBean) getIntent().getSerializableExtra("msgBean");
        // Without the extra, the activity closes before any view is touched.
        if (msgBean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.system_message);
        ((TextView) findViewById(R.id.tv_msg_title)).setText(msgBean.getTitle());
        ((TextView) findViewById(R.id.tv_msg_time)).setText(msgBean.getCreate_time());
        ((TextView) findViewById(R.id.tv_msg_content)).setText(msgBean.getContent());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        showButtons(msgBean.getSystemMessageButtonList());
    }

    private void showButtons(List<SystemMessageListResponse.DataBean.SystemMessageButtonBean> buttons) {
        ViewGroup buttonLayout = findViewById(R.id.ll_msg_buttons);
        // A null list leaves the button area empty, and so does an empty list.
        if (buttons == null) {
            return;
        }
        for (SystemMessageListResponse.DataBean.SystemMessageButtonBean button : buttons) {
            // Inflated against the layout for its layout params but not attached, then added
            // explicitly below.
            TextView buttonView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_system_message_button, buttonLayout, false);
            buttonView.setText(button.getButtonName());
            // The lambda captures this loop's button, so each view opens its own link with its own
            // name as title.
            buttonView.setOnClickListener(v -> openLink(button.getJumpLink(), button.getButtonName()));
            buttonLayout.addView(buttonView);
        }
    }

    private void openLink(String link, String title) {
        if (!TextUtils.isEmpty(link) && link.startsWith("https")) {
            RepairActivity.startWith(this, link, title, CommonUtil.getToH5Json(), false);
        }
    }
}
