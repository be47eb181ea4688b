package com.belvirex.p2p.bean;

/**
 * A device found on the LAN: its UID, IP address and port, and what it says of itself (system
 * model, product name and id, MAC address).
 */
public class LanSearchInfo {
    public String UID;
    public String IP;
    public int port;
    public String system_model;
    public String product_name;
    public String product_id;
    public String szMacAddr;
}
