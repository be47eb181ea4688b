package com.aliyun.iot.aep.sdk;

import java.util.List;
import java.util.Locale;

/**
 * Plain stand-in for the Aliyun IoT Living SDK's entry (a cloud service; not served): the country list comes
 * from the cloud, so it fails as "service not available"; the language is the phone's; setting the country
 * (the cloud region, a local choice) succeeds.
 */
public class IoTSmart {
    public static final String NOT_AVAILABLE = "Aliyun IoT service not available";

    public static class Country {
        public String areaName;
        public String code;
        public String domainAbbreviation;
        public String pinyin;
    }

    public interface ICountryListGetCallBack {
        void onSucess(List<Country> countries);

        void onFail(String api, int code, String message);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean isSuccess);
    }

    public static void getCountryList(ICountryListGetCallBack callBack) {
        if (callBack != null) {
            callBack.onFail("getCountryList", -1, NOT_AVAILABLE);
        }
    }

    public static void setCountry(Country country, ICountrySetCallBack callBack) {
        if (callBack != null) {
            callBack.onCountrySet(true);
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
