package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

/**
 * Loads the selectable time zones for the ITimeZoneView: biz_dm's TimeZonePresenter contract under
 * the name this package uses.
 */
public interface ITimeZonePresenter extends com.belvirex.biz_dm.time_zone.TimeZonePresenter {
}
