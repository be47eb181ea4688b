package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import java.util.List;

/** The contents of the assets' timeInfo.json: the time slots the picker offers, in order. */
public class TimeModelInfo {
    public List<TimeModel> data;
}
