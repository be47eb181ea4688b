package com.belvirex.qiaoanzhilian.ui.activity.announcement;

import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;

/**
 * The screen that AnnouncementImpl reports to: the announcement, the newer announcement and the
 * privacy-policy url, each once its request succeeds.
 */
public interface AnnouncementPresenter {
    void announcementSuccess(AnnouncementResponse announcementResponse);

    void newAnnouncementSuccess(NewAnnouncementResponse announcementResponse);

    void onPrivacyPolicyUrlSuccess(PrivacyPolicyUrlResponse privacyPolicyUrlResponse);
}
