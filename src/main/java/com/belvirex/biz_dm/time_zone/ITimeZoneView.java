package com.belvirex.biz_dm.time_zone;

import com.raldatro.lib_common_data.bean.TimeZoneClass;
import java.util.List;

/** Receives the list of selectable time zones. */
public interface ITimeZoneView {
    void getTimeZoneSuccess(List<TimeZoneClass> list);
}
