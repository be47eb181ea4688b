package com.belvirex.biz_am.util;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.IoTSmart;

import java.util.Locale;

/**
 * The IoT platform's country for the country code (e.g. "CN") that the server gives an account.
 */
public class CountryUtils {
    private CountryUtils() {
    }

    /** The country with this code and its name in the phone's language; an empty code is an error. */
    public static IoTSmart.Country getCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            throw new IllegalArgumentException("no country code");
        }
        IoTSmart.Country country = new IoTSmart.Country();
        country.domainAbbreviation = countryCode.toUpperCase(Locale.ROOT);
        country.areaName = new Locale("", country.domainAbbreviation).getDisplayCountry();
        return country;
    }
}
