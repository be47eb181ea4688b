/*
 * Declares the phone reminder's calls, each keyed by a device id. All but queryCallInfo carry the
 * whole number list as one string. Only adding and deleting a number take a list position and a
 * callback.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

/** The phone-call reminder's requests: its numbers, switch and time span. */
public interface PhoneReminderPresenter {
    void addPhoneRemindPhoneNumber(String deviceId, String add_phone, String phone_list_str, String verify_code, int position,
                                   PhoneReminderPresenterImpl.AddPhoneNumberCallBack addPhoneNumberCallBack);

    void deletePhoneRemindPhoneNumber(String deviceId, String phone_list_str, int position,
                                      PhoneReminderPresenterImpl.DeletePhoneNumberCallBack deleteCallBack);

    void modifyPhoneReminderSet(String deviceId, String begin_time_str, String end_time_str, String call_phone_switch,
                                String phone_list_str, String add_phone, String verify_code);

    void queryCallInfo(String deviceId);

    void setPhoneRemindSwitch(String deviceId, String call_phone_switch, String phone_list_str);

    void setPhoneRemindTime(String deviceId, String begin_time_str, String end_time_str, String phone_list_str);
}
