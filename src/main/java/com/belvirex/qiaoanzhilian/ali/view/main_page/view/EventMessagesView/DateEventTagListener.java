package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;

/**
 * Told which days of the shown range hold events (to mark them on the calendar), or that the
 * query failed.
 */
public interface DateEventTagListener {
    void getDateEventTagSuccess(DateEventTag dateEventTag);

    void getDateEventTagFail();
}
