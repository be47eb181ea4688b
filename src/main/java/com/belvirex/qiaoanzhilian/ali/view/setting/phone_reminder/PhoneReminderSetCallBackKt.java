/*
 * Static helpers that take a callback as an explicit first argument; both query handlers have
 * empty bodies, so calling them does nothing.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public final class PhoneReminderSetCallBackKt {
   public static void queryCallInfoFail(PhoneReminderPresenterImpl.PhoneReminderSetCallBack $this, String error_code, String error) {
   }

   public static void queryCallInfoSuccess(PhoneReminderPresenterImpl.PhoneReminderSetCallBack $this, NewDeviceInfo device) {
   }
}
