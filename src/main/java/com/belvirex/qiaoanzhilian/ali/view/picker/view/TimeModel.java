package com.belvirex.qiaoanzhilian.ali.view.picker.view;

/** One time slot of the picker, read from the assets' timeInfo.json: its label, "HH:MM~HH:MM". */
public class TimeModel {
    public String bankName;
}
