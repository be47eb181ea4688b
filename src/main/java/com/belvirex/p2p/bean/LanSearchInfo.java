package com.belvirex.p2p.bean;

/** A device found on the LAN: its UID, IP address and port. */
public class LanSearchInfo {
    public String UID;
    public String IP;
    public int port;
}
