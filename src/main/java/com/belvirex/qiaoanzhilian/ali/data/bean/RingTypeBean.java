package com.belvirex.qiaoanzhilian.ali.data.bean;

import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;

/**
 * An event type a playback page filters by: its name, icon and type code (the code the event
 * list and time axis are asked for; getWhat and getId both give it).
 */
public class RingTypeBean implements SelectEventTypeListPopup.EventType {
    private final String name;
    private final int img;
    private final int id;

    public RingTypeBean(String name, int img, int id) {
        this.name = name;
        this.img = img;
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getImg() {
        return img;
    }

    public int getId() {
        return id;
    }

    public int getWhat() {
        return id;
    }
}
