package com.belvirex.common.bean.base;

import java.io.Serializable;

/**
 * A device found by a LAN or Bluetooth search: its UID (or name), its address (IP or id), its port,
 * and whether the signed-in user owns it (1).
 */
public class SearchResult implements Serializable {

    public String UID;
    public String IP;
    public int port;
    private final int isOwner;

    public SearchResult(String uid, String ip, int port, int isOwner) {
        this.UID = uid;
        this.IP = ip;
        this.port = port;
        this.isOwner = isOwner;
    }

    public String getUID() {
        return UID;
    }

    public int getIsOwner() {
        return isOwner;
    }

    @Override
    public String toString() {
        return "SearchResult{UID=" + UID + ", IP=" + IP + ", port=" + port + ", isOwner=" + isOwner + "}";
    }
}
