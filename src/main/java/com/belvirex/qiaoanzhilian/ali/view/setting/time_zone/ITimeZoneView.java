package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

/**
 * The time zone screen's view: the same contract as biz_dm's ITimeZoneView (receives the list of
 * selectable zones), under the name this package uses.
 */
public interface ITimeZoneView extends com.belvirex.biz_dm.time_zone.ITimeZoneView {
}
