package com.belvirex.biz_am.person_info;

import com.raldatro.lib_common_data.bean.UserHabitInfoBean;

/**
 * Saves a user habit (a setting kept with the account, e.g. the device list order) at the server.
 */
public interface UserHabitsPresenter {
    void uploadUserHabits(UserHabitInfoBean userHabitInfoBean);
}
