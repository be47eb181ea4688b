package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.UserHabitInfoBean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class UserHabitsResponse {
    private List<UserHabitInfoBean> data;

    public List<UserHabitInfoBean> getData() {
        return data;
    }

    public void setData(List<UserHabitInfoBean> data) {
        this.data = data;
    }
}
