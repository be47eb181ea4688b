package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.CommonH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class BannerHelp {


    private static String TAG = "BannerHelp";

    /**
     * 主页面
     */
    public static final int POSITION_MAIN_INDEX = 0;
    /**
     * 智能检测
     */
    public static final int POSITION_INTELLIGENT_INDEX = 1;
    /**
     * 消息界面
     */
    public static final int POSITION_MESSAGE_CENTER_INDEX = 2;


    /**
     * Shorter overload that passes "18" as vasType to the full clickBannerEvent.
     */
    public static void clickBannerEvent(Activity activity, String title, @NonNull String url, String uMengEventId, String uMengAttr, int uMengAttrValue, String deviceUid) {
        clickBannerEvent(activity, title, url, uMengEventId, uMengAttr, uMengAttrValue, deviceUid, "18");
    }

    /**
     * A null dataBean is ignored. With no device, deviceId stays empty, so jumpPage appends no
     * deviceId to native links and forces flag "3" for H5 pages.
     */
    public static void cloudBannerClick(Activity activity, NewDeviceInfo newDeviceInfo, GetBannerDetailResponse.DataBean dataBean) {
        if (dataBean == null) return;
        String deviceId = "";
        if (Check.isNotNull(newDeviceInfo)) {
            deviceId = newDeviceInfo.getDeviceid();
        }
        jumpPage(activity, deviceId, dataBean.getJumpLink(), dataBean.getName());
    }

    /**
     * 根据url获取h5页面区分
     */
    @NonNull
    private static String getFlag(@NonNull String url) {
        String flag;
        if (url.contains("cs_public/bannerPage.html")) {
            flag = "2";
        } else if (url.contains("cs_public/index.html")) {
            flag = "3";
        } else {
            flag = "1";
        }
        return flag;
    }

    public static void initBanner(int position, List<GetBannerDetailResponse.DataBean> list, Banner banner, Activity activity, LifecycleOwner lifecycleOwner) {
        // Returns without touching the banner when the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The adapter is built from list, which is why the click listener below can cast each item
        // back to DataBean.
        banner.setAdapter(new BannerImageAdapter<GetBannerDetailResponse.DataBean>(list) {

            @Override
            public void onBindView(BannerImageHolder holder, GetBannerDetailResponse.DataBean data, int position, int size) {
                // Each image request carries a Referer and a User-Agent header. If loading fails,
                // the view shows banner_error_icon instead.
                GlideUrl glideUrl = new GlideUrl(data.getImageLink(), new LazyHeaders.Builder()
                        .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                        .addHeader("User-Agent", "Mozilla/5.0")
                        .build());
                Glide.with(holder.itemView)
                        .load(glideUrl)
                        .error(R.drawable.banner_error_icon)
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(lifecycleOwner)
                .setIndicatorSelectedColor(Color.parseColor("#85FFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#651A1A1A"))
                .setBannerRound(QMUIDisplayHelper.dp2px(BasicApplication.getAppContext(), 12))
                .setOnBannerListener((data, pos) -> {
                    // Inside this listener, position is the initBanner argument that names the
                    // screen, while pos is the index of the tapped slide.
                    GetBannerDetailResponse.DataBean dataBean = (GetBannerDetailResponse.DataBean) data;
                    // Main and intelligent screens report the banner id. The message center
                    // reports pos + 1, so tapping the first slide sends 1. Any other position
                    // sends no event but still navigates.
                    if (position == POSITION_INTELLIGENT_INDEX) {
                        //事件追踪上报
                        EventTracer.typeUmeng().eventId(POSITION_INTELLIGENT_INDEX == position ? "SmartAI_banner" : "")
                                .addAttribute(POSITION_INTELLIGENT_INDEX == position ? "SmartAI_banner_id" : "", dataBean.getId()).trace();
                    } else if (position == POSITION_MAIN_INDEX) {
                        //事件追踪上报
                        EventTracer.typeUmeng().eventId(POSITION_MAIN_INDEX == position ? "home_banner_click" : "")
                                .addAttribute(POSITION_MAIN_INDEX == position ? "home_banner_id" : "", dataBean.getId()).trace();
                    } else if (position == POSITION_MESSAGE_CENTER_INDEX) {
                        //事件追踪上报
                        EventTracer.typeUmeng().eventId(POSITION_MESSAGE_CENTER_INDEX == position ? "news_banner_click" : "")
                                .addAttribute(POSITION_MESSAGE_CENTER_INDEX == position ? "news_banner_id" : "", pos + 1).trace();
                    }
                    // Uses the H5 link rather than the jump link, and passes an empty deviceId, so
                    // H5 targets from here always get flag "3".
                    String url = dataBean.getH5Link();
                    BannerHelp.jumpPage(activity, "", url, dataBean.getName());
                }).setIndicator(new CircleIndicator(activity));
    }

    /**
     * Central router for banner links. Native links get the device id attached, links with both
     * package and product ids open the intelligent details page, and everything else opens
     * CloudToH5Activity.
     */
    public static void jumpPage(Activity activity, String deviceId, String url, String pageTitle) {
        LogUtils.d(TAG, "cloudBannerClick jumpPage: " + deviceId);
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        LogUtils.d(TAG, "cloudBannerClick 新跳转拦截: " + deviceId);
        if (url.startsWith("belvirex_goto://")) {
            if (Check.isNotEmpty(deviceId) && !url.contains("deviceId=")) {
                if (url.contains("?")) {
                    url += "#deviceId=" + deviceId;
                } else {
                    url += "?deviceId=" + deviceId;
                }
            }
            BelvirexGoToNativeTools.Companion.getInstance().goToNative(activity, url);
            return;
        }
        // Both query parameters must be non-empty to take this route. A parse failure or a
        // non-numeric id, such as vas_pkg_id=abc, throws NumberFormatException. The catch then
        // logs it and returns, so nothing opens.
        try {
            Uri homeBannerUri = Uri.parse(url);
            String vasPkgId = homeBannerUri.getQueryParameter("vas_pkg_id");
            String productId = homeBannerUri.getQueryParameter("product_id");
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasPackageId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId),
                        vasPackageId, 1101);
                return;
            }
        } catch (Exception e) {
            //异常，直接不走此逻辑
            LogUtils.d(e.toString());
            return;
        }
        String flag = getFlag(url);
        NewDeviceInfo newDeviceInfo = null;
        // The device is looked up by deviceId when one is given. If there is no id or no match,
        // the first listed device is used. It stays null when the list is null or empty.
        if (MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
            if (Check.isNotEmpty(deviceId))
                newDeviceInfo = MainPageHelper.getDeviceInfoById(deviceId);
            if (newDeviceInfo == null) {
                newDeviceInfo = MainPageHelper.getDeviceListData().get(0);
            }
        }
        if (TextUtils.isEmpty(flag)) {
            CommonH5Activity.startWith(activity, url, "", VasProvisionModelImpl.getCommonToH5Json(newDeviceInfo));
        } else {
            // An empty deviceId overrides the getFlag result with "3".
            if (TextUtils.isEmpty(deviceId))
                flag = "3";
            // An empty title falls back to "云存储". vasType comes from the chosen device, or "0"
            // when there is none.
            String pageTitle2 = TextUtils.isEmpty(pageTitle) ? "云存储" : pageTitle;
            String vasType = newDeviceInfo != null ? newDeviceInfo.getVasType() : "0";
            Bundle bundle = VasProvisionModelImpl.getBundleBanner(pageTitle2, flag, newDeviceInfo, url, vasType);
            // page_title is put after getBundleBanner builds the bundle, so this value replaces
            // any page_title that call may have set.
            bundle.putString("page_title", pageTitle2);
            Intent intent = new Intent(activity, CloudToH5Activity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


    public static void jumpWeb(Activity activity, String deviceId, String url, String title) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        try {
            Uri homeBannerUri = Uri.parse(url);
            String vasPkgId = homeBannerUri.getQueryParameter("vas_pkg_id");
            String productId = homeBannerUri.getQueryParameter("product_id");
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasPackageId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId),
                        vasPackageId, 1101);
                return;
            }
        } catch (Exception e) {
            //异常，直接不走此逻辑
            LogUtils.d(e.toString());
            return;
        }
        String flag = getFlag(url);
        if (TextUtils.isEmpty(flag)) {
            CommonH5Activity.startWith(activity, url);
        } else {
            NewDeviceInfo newDeviceInfo = null;
            if (MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
                // An unmatched id, including an empty one, falls back to the first listed device.
                newDeviceInfo = MainPageHelper.getDeviceInfoById(deviceId);
                if (newDeviceInfo == null) {
                    newDeviceInfo = MainPageHelper.getDeviceListData().get(0);
                }
            }
            Bundle bundle = VasProvisionModelImpl.getBundleBanner(title, flag, newDeviceInfo, url, "10");
            bundle.putString("page_title", title);
            Intent intent = new Intent(activity, CloudToH5Activity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * banner点击
     */
    public static void clickBannerEvent(Activity activity, String title, @NonNull String url,
                                        String uMengEventId, String uMengAttr, int uMengAttrValue, String deviceUid, String vasType) {
        // The tracking event is sent before the url is checked, so a click with an empty url is
        // still counted.
        LogUtils.d(TAG, "uMengEventId:" + uMengEventId + ",uMengAttr:" + uMengAttr + ",uMengAttrValue:" + uMengAttrValue + ",vasType:" + vasType);
        // The attribute is attached only when uMengAttr is non-empty. Otherwise only the event id
        // is traced.
        if (TextUtils.isEmpty(uMengAttr)) {
            EventTracer.typeUmeng().eventId(uMengEventId).trace();
        } else {
            EventTracer.typeUmeng().eventId(uMengEventId).addAttribute(uMengAttr, uMengAttrValue).trace();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same native-link rule as jumpPage, using deviceUid. The activity is not null-checked
        // before the native handler or the activity start.
        if (url.startsWith("belvirex_goto://")) {
            if (Check.isNotEmpty(deviceUid) && !url.contains("deviceId=")) {
                if (url.contains("?")) {
                    url += "#deviceId=" + deviceUid;
                } else {
                    url += "?deviceId=" + deviceUid;
                }
            }
            BelvirexGoToNativeTools.Companion.getInstance().goToNative(activity, url);
            return;
        }
        // As in jumpPage, a non-numeric id ends the method here without opening any page.
        try {
            Uri homeBannerUri = Uri.parse(url);
            String vasPkgId = homeBannerUri.getQueryParameter("vas_pkg_id");
            String productId = homeBannerUri.getQueryParameter("product_id");
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasPackageId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId),
                        vasPackageId, 1101);
                return;
            }
        } catch (Exception e) {
            //异常，直接不走此逻辑
            LogUtils.d(e.toString());
            return;
        }
        // This fixed event is reported only for links that reach the H5 route. Native and
        // intelligent-details links returned earlier.
        MainEventClsLogger.reportEvent("0", "AI_anaiytics_pay_visit", "AI_anaiytics_pay");

        String flag = getFlag(url);
        //找当前的设备
        LogUtils.i(TAG, "h5Link = " + url + " , title = " + title);
        NewDeviceInfo deviceInfo = null;

        // The id lookup runs whenever deviceUid is non-empty. The first-device fallback needs a
        // non-empty list, so deviceInfo may be null when it reaches getBundleBanner.
        if (!TextUtils.isEmpty(deviceUid)) {
            deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid);
        }
        if (null == deviceInfo && MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
            deviceInfo = MainPageHelper.getDeviceListData().get(0);
        }
        // vasType is the caller's value, or "18" through the shorter overload. The title is used
        // as given, with no default.
        Bundle bundle = VasProvisionModelImpl.getBundleBanner(title, flag, deviceInfo, url, vasType);
        bundle.putString("page_title", title);
        Intent intent = new Intent(activity, CloudToH5Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * banner点击
     */
    public static void cloudBannerClick(Activity activity, NewDeviceInfo newDeviceInfo,
                                        MarketingOperationPopUpInfoResp.BannerApiInfo dataBean) {
        // Same as the other overload, but for pop-up banner data: the detail name becomes the page
        // title passed to jumpPage.
        if (dataBean == null) return;
        LogUtils.d(TAG, "cloudBannerClick: " + dataBean.getDetailName());
        String deviceId = "";
        if (Check.isNotNull(newDeviceInfo)) {
            deviceId = newDeviceInfo.getDeviceid();
        }
        LogUtils.d(TAG, "cloudBannerClick deviceId: " + deviceId);
        jumpPage(activity, deviceId, dataBean.getJumpLink(), dataBean.getDetailName());
    }


}
