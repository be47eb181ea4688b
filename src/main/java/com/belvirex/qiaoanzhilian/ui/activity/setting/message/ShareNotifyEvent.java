package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/**
 * Posted on EventBus when a device share message may have come (a share push, or the share flow
 * ended): the home page then asks for the earliest unprocessed share message and shows it.
 */
public class ShareNotifyEvent {
}
