package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** One kind of system message the list can be filtered by, as the server sends it (Gson). */
public class SystemTypeBean {
}
