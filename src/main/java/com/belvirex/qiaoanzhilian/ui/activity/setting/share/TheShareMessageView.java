package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

/** The screen that TheShareMessagePresenter reports the guests' push switch to. */
public interface TheShareMessageView {
    void beSharePushNoticeSuccess();

    void beSharePushNoticeFail();

    void queryBeSharePushNoticeSucess(boolean isOpen);

    void queryBeSharePushNoticeFail();
}
