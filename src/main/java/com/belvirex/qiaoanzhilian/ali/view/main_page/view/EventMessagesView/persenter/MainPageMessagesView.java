package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter;

import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeleteMessageView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MsgResponseData;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;

/**
 * What EventMessagesPresenterImpl reports to: a page of a device's event messages, the deleted
 * messages, the days of a range that hold events, and the days of the alarm calendar.
 */
public interface MainPageMessagesView extends DeleteMessageView {

    /** A page of messages; isFooterMessage is true for a next page (load more), false for a fresh load. */
    void getMessagesSuccess(MsgResponseData msgResponseData, boolean isFooterMessage);

    void getMessagesFail(String error_code);

    void getEventTagSuccess(DateEventTag dateEventTag);

    void getEventTagFail(String error_code, String msg);

    void getWarnCalendarExistenceSuccess(CalendarListResponse calendarListResponse);

    void getWarnCalendarExistenceFail(String message, String error_code);
}
