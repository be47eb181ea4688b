/*
 * Supplies the time-zone choices for the settings screen as a fixed list of 34 entries, ordered
 * from GMT-12:00 to GMT+12:00. Each entry pairs a GMT offset string with a localized label from
 * the string resources time_zone1 to time_zone34. getTimeZone builds a new list on each call and
 * hands it straight to the view's getTimeZoneSuccess before returning. Nothing is fetched from the
 * device or the network.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.TimeZoneClass;

import java.util.ArrayList;
import java.util.List;

public class TimeZonePresenter extends BasePresenter<ITimeZoneView> implements ITimeZonePresenter {

    /**
     * Kept alongside BasePresenter's own view handling; getTimeZone sends its result only through
     * this reference, which is set once in the constructor.
     */
    private ITimeZoneView mITimeZoneView;

    public TimeZonePresenter(ITimeZoneView timeZoneView) {
        mITimeZoneView = timeZoneView;
    }

    @Override
    public void getTimeZone() {
        List<TimeZoneClass> list = new ArrayList<>();
        list.add(new TimeZoneClass("GMT-12:00", BasicApplication.getAppContext().getString(R.string.time_zone1)));
        list.add(new TimeZoneClass("GMT-11:00", BasicApplication.getAppContext().getString(R.string.time_zone2)));
        list.add(new TimeZoneClass("GMT-10:00", BasicApplication.getAppContext().getString(R.string.time_zone3)));
        list.add(new TimeZoneClass("GMT-09:00", BasicApplication.getAppContext().getString(R.string.time_zone4)));
        list.add(new TimeZoneClass("GMT-08:00", BasicApplication.getAppContext().getString(R.string.time_zone5)));
        list.add(new TimeZoneClass("GMT-07:00", BasicApplication.getAppContext().getString(R.string.time_zone6)));
        list.add(new TimeZoneClass("GMT-06:00", BasicApplication.getAppContext().getString(R.string.time_zone7)));
        list.add(new TimeZoneClass("GMT-05:00", BasicApplication.getAppContext().getString(R.string.time_zone8)));
        // Half-hour offsets such as GMT-04:30 and GMT-03:30 are separate rows, so a device string
        // must match the full offset text.
        list.add(new TimeZoneClass("GMT-04:30", BasicApplication.getAppContext().getString(R.string.time_zone9)));
        list.add(new TimeZoneClass("GMT-04:00", BasicApplication.getAppContext().getString(R.string.time_zone10)));
        list.add(new TimeZoneClass("GMT-03:30", BasicApplication.getAppContext().getString(R.string.time_zone11)));
        list.add(new TimeZoneClass("GMT-03:00", BasicApplication.getAppContext().getString(R.string.time_zone12)));
        list.add(new TimeZoneClass("GMT-02:00", BasicApplication.getAppContext().getString(R.string.time_zone13)));
        list.add(new TimeZoneClass("GMT-01:00", BasicApplication.getAppContext().getString(R.string.time_zone14)));
        // Zero offset appears twice, as GMT-00:00 and GMT+00:00, giving two distinct rows with
        // separate labels.
        list.add(new TimeZoneClass("GMT-00:00", BasicApplication.getAppContext().getString(R.string.time_zone15)));
        list.add(new TimeZoneClass("GMT+00:00", BasicApplication.getAppContext().getString(R.string.time_zone16)));
        list.add(new TimeZoneClass("GMT+01:00", BasicApplication.getAppContext().getString(R.string.time_zone17)));
        list.add(new TimeZoneClass("GMT+02:00", BasicApplication.getAppContext().getString(R.string.time_zone18)));
        list.add(new TimeZoneClass("GMT+03:00", BasicApplication.getAppContext().getString(R.string.time_zone19)));
        list.add(new TimeZoneClass("GMT+03:30", BasicApplication.getAppContext().getString(R.string.time_zone20)));
        list.add(new TimeZoneClass("GMT+04:00", BasicApplication.getAppContext().getString(R.string.time_zone21)));
        list.add(new TimeZoneClass("GMT+04:30", BasicApplication.getAppContext().getString(R.string.time_zone22)));
        list.add(new TimeZoneClass("GMT+05:00", BasicApplication.getAppContext().getString(R.string.time_zone23)));
        list.add(new TimeZoneClass("GMT+05:30", BasicApplication.getAppContext().getString(R.string.time_zone24)));
        // GMT+05:45 is the only quarter-hour offset in the list.
        list.add(new TimeZoneClass("GMT+05:45", BasicApplication.getAppContext().getString(R.string.time_zone25)));
        list.add(new TimeZoneClass("GMT+06:00", BasicApplication.getAppContext().getString(R.string.time_zone26)));
        list.add(new TimeZoneClass("GMT+06:30", BasicApplication.getAppContext().getString(R.string.time_zone27)));
        list.add(new TimeZoneClass("GMT+07:00", BasicApplication.getAppContext().getString(R.string.time_zone28)));
        list.add(new TimeZoneClass("GMT+08:00", BasicApplication.getAppContext().getString(R.string.time_zone29)));
        list.add(new TimeZoneClass("GMT+09:00", BasicApplication.getAppContext().getString(R.string.time_zone30)));
        list.add(new TimeZoneClass("GMT+09:30", BasicApplication.getAppContext().getString(R.string.time_zone31)));
        list.add(new TimeZoneClass("GMT+10:00", BasicApplication.getAppContext().getString(R.string.time_zone32)));
        list.add(new TimeZoneClass("GMT+11:00", BasicApplication.getAppContext().getString(R.string.time_zone33)));
        list.add(new TimeZoneClass("GMT+12:00", BasicApplication.getAppContext().getString(R.string.time_zone34)));
        // Delivered on the calling thread before getTimeZone returns, so the view's list is
        // already filled when the next statement after the call runs.
        mITimeZoneView.getTimeZoneSuccess(list);
    }
}
