/*
 * Mirrors the JSON of the API ad reply as plain public fields: data holds the price, the winning
 * sureAd, the interaction and props, and the per-source bidding results, and sureAd.ad carries
 * both the shared fields and each relayed platform's raw block. Most fields start null, only a few
 * have getters, and data is the only one with a setter. Prices arrive as strings (adPrice,
 * Ad.price, ecpm, SeatAd.bid_price), so any numeric comparison has to parse them first.
 */
package com.belvirex.ads.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the API ad request (the server's own bidding): the winning ad (sureAd) with its price.
 * Ad holds the raw fields of each platform the server relays (MEISHU, CHENXING, DUOMENG, VIVO,
 * HONOR, JUGAO, WANGMAI); MYAdsReportImpl.normalizeSureAdByPlatform copies them into the common
 * ones (landing, title, desc, img, monitor, price). Img and Monitor are inner classes, made with
 * response.Img() / response.Monitor().
 */
public class MYAdsRequestResponse implements Serializable {
    public String error_code;
    public String error_msg;
    public Data data;

    public String getError_code() { return error_code; }
    public String getError_msg() { return error_msg; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Everything under data may be absent; readers go from data to sureAd to ad and check each for
     * null, since none of them is set by default.
     */
    public static class Data implements Serializable {
        public String adPrice;
        public SureAd sureAd;
        public Interaction interaction;
        public Props props;
        /** The bidding result of each ad source of this request. */
        public java.util.List<AdSourceBiddingResult> adSourceBiddingResults;

        public String getAdPrice() { return adPrice; }
        public SureAd getSureAd() { return sureAd; }
        public Interaction getInteraction() { return interaction; }
    }

    /** One ad source's bidding result: its source id and the result code. */
    public static class AdSourceBiddingResult implements Serializable {
        public String sourceId;
        public int requestResult;
    }

    /** Interaction settings of the ad (the shake threshold). */
    public static class Props implements Serializable {
        public float shakeSensitivity;
    }

    public static class Interaction implements Serializable {
        /**
         * The boolean field and its getter share the name isClick; Java allows a field and a
         * method with one name, and callers get the same value either way.
         */
        public boolean isClick;
        public boolean isShake;

        public boolean isClick() { return isClick; }
        public boolean isShake() { return isShake; }
    }

    public static class SureAd implements Serializable {
        public String sourceId;
        public int sourceIdType;
        public String platform;
        public String sc;
        public SourceStyleConfig sourceStyleConfig;
        public Ad ad;

        public String getSourceId() { return sourceId; }
        public String getSc() { return sc; }
        public String getPlatform() { return platform; }
        public Ad getAd() { return ad; }
    }

    public static class SourceStyleConfig implements Serializable {
        public int adStyle;
        public int clickArea;
        public int secondsUntilTheCloseIcon;
    }

    public static class Tracking implements Serializable {
        public int trackingEvent;
        public List<String> trackUrls;

        public int getTrackingEvent() { return trackingEvent; }
        public List<String> getTrackUrls() { return trackUrls; }
    }

    /**
     * Unlike the other nested classes, Img and Monitor are non-static, so each instance holds a
     * hidden reference to one MYAdsRequestResponse; serializing an Img also writes that enclosing
     * reply, and constructing an Ad's img or monitor in code needs an outer instance at hand.
     */
    public class Img implements Serializable {
        public String url;
        public int width;
        public int height;
        public String mime;

        public String getUrl() { return url; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    public class Monitor implements Serializable {
        public List<String> click_urls;
        public List<String> impress_urls;
        /**
         * A single URL here, while SeatAd.win_notice_url is a list; code that copies one into the
         * other must wrap the string or pick an element.
         */
        public String win_notice_url;
        /**
         * These deeplink tracking lists also exist on Ad itself; the two sets are separate fields,
         * and nothing here keeps them equal.
         */
        public ArrayList<String> dp_succ;
        public ArrayList<String> dp_fail;
        public ArrayList<String> dp_start;

        public List<String> getClick_urls() { return click_urls; }
        public List<String> getImpress_urls() { return impress_urls; }
        public String getWin_notice_url() { return win_notice_url; }
    }

    public static class Ad implements Serializable {
        // common fields
        public String landing;
        public String title;
        public String desc;
        public String icon;
        public String deeplink;
        public String price;
        public String adLogo;
        public String ad_source_mark;
        public Img img;
        public Monitor monitor;
        /**
         * Event-keyed URL groups, kept apart from the flat click and impression lists in monitor.
         */
        public List<Tracking> trackingList;
        // OPPO: the material files
        public List<FileItem> fileList;
        // download compliance of an app ad (iFLYTEK, MEISHU)
        public String app_ver;
        public String developer;
        public String developer_name;
        public String privacy_agreement;
        public String app_privacy_url;
        public String app_permission;
        public String app_permission_url;
        public String app_intro_url;
        // MEISHU, VIVO, HONOR
        public List<String> dUrl = new ArrayList<>();
        public List<String> srcUrls = new ArrayList<>();
        public List<String> clickUrl;
        public List<String> monitorUrl;
        public List<String> winUrl = new ArrayList<>();
        public ArrayList<String> dp_succ;
        public ArrayList<String> dp_fail;
        public ArrayList<String> dp_start;
        public String deep_link;
        public String ecpm;
        public String from_logo;
        public String targetUrl;
        public String noticeUrl;
        /**
         * This is the Image class, with a url and a size but no mime, distinct from img above,
         * whose Img type carries mime and needs an outer instance.
         */
        public Image image;
        // CHENXING
        public Adm adm;
        /**
         * CHENXING splits its creative: the text, landing and images sit in adm, while the
         * trackers and the win URL nurl sit beside it on Ad.
         */
        public List<String> imp_trackers;
        public List<String> click_trackers;
        public ArrayList<String> dp_trackers;
        public String nurl;
        // DUOMENG
        public List<Seat> seat;
        // JUGAO
        public String clickurl;
        public String displaytitle;
        public String displaytext;
        public String imgurl;
        public List<String> imgtracking;
        public List<String> thclkurl;
        public ArrayList<String> trydeeplink_urls;
        public ArrayList<String> deeplink_urls;
        public ArrayList<String> deeplinkfail_urls;
        // WANGMAI
        public Items items;

        public List<String> getdUrl() { return dUrl; }
        public String getLanding() { return landing; }
        public String getTargetUrl() { return targetUrl; }
        public Img getImg() { return img; }
        public Monitor getMonitor() { return monitor; }
        public List<Tracking> getTrackingList() { return trackingList; }
        public List<FileItem> getFileList() { return fileList; }
    }

    public static class FileItem implements Serializable {
        public String url;

        public String getUrl() { return url; }
    }

    public static class Image implements Serializable {
        public String url;
        public int width;
        public int height;
    }

    public static class Adm implements Serializable {
        public String land;
        public String title;
        public String desc;
        /**
         * A list, so several images can come back; the common img field holds a single one.
         */
        public List<AdmImg> img;
    }

    public static class AdmImg implements Serializable {
        public String url;
        public int w;
        public int h;
        public String mime;
    }

    public static class Seat implements Serializable {
        /**
         * DUOMENG nests its ads two lists deep, seat and then ad, so reaching one creative needs
         * both lists to be non-empty.
         */
        public List<SeatAd> ad;
    }

    public static class SeatAd implements Serializable {
        public String landing_url;
        public String click_through_url;
        public Material material;
        public List<String> impression_tracking_url;
        public List<String> click_tracking_url;
        public List<String> win_notice_url;
        public List<String> dp_tracking_url;
        public String bid_price;
    }

    public static class Material implements Serializable {
        public String title;
        public String description;
        public List<String> img_urls;
        public int width;
        public int height;
    }

    public static class Items implements Serializable {
        /**
         * WANGMAI keeps its creative and trackers in one flat object, with the images as a list of
         * URLs and the size as materialWidth and materialHeight.
         */
        public String clickUrl;
        public String title;
        public String desc;
        public String icon;
        public List<String> imgs;
        public int materialWidth;
        public int materialHeight;
        public List<String> exposalUrls;
        public List<String> clickMonitorUrls;
        public List<String> dpSuccessTrackUrls;
    }
}
