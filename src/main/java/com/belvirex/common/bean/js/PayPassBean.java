package com.belvirex.common.bean.js;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app hands the package purchase web page (as JSON through the page's bridge): the request
 * header, the device and phone, the page wanted, and the card ticket being redeemed, if any.
 */
public class PayPassBean {


    /** The v2 request header the page sends its own calls with. */
    public static class HeaderBean {


        private List<String> device_list = new ArrayList<>();

        /** The one device the page is about. */
        public void setDevice_list(String deviceId) {
            device_list = new ArrayList<>();
            device_list.add(deviceId);
        }
    }

    /** A redeemed card ticket and the product it gives. */
    public static class CardTicketBean {

    }
}
