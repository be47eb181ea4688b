package com.belvirex.qiaoanzhilian.ali.data.bean;

import com.belvirex.lib_common_ui.bean.BottomListBean;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;

/**
 * A type to choose from a bottom list: a doorbell ring type (name and the device's ring number),
 * or an event type a playback page filters by (name, icon and type code; getWhat and getId both
 * give the code).
 */
public class RingTypeBean extends BottomListBean implements SelectEventTypeListPopup.EventType {

    public RingTypeBean(String name, int id) {
        super(id, name, false, 0);
    }

    public RingTypeBean(String name, int id, boolean select) {
        super(id, name, select, 0);
    }

    public RingTypeBean(String name, int img, int id) {
        super(id, name, false, img);
    }

    public int getWhat() {
        return getId();
    }
}
