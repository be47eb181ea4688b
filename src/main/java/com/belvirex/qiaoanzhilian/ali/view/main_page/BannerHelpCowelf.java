/*
 * Routes taps on promotional banner images to in-app web pages, and binds a scrolling banner view
 * to a list of banner records. Every entry point follows the same path. A link carrying both
 * vas_pkg_id and product_id query parameters opens IntelligentDetailsH5Activity directly.
 * Otherwise getFlag classifies the link by URL substring, and the link opens in CloudToH5Activity
 * with a bundle from VasProvisionModelImpl.getBundleBanner; only jumpWeb sends unflagged links to
 * CommonH5Activity instead. When no device is given or found, the first entry of MainPageHelper's
 * shared device list stands in, provided that list is non-empty. All members are static, so no
 * instance state is kept.
 */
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
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.CommonH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * 描述:  广告位Banner图帮助类（已废弃）
 */
@Deprecated
public class BannerHelpCowelf {

    /**
     * Log tag for the debug and info lines written by clickBannerEvent.
     */
    private static String TAG = "BannerHelp";

    //首页
    public static final int POSITION_MAIN_INDEX = 0;

    //情智联
    public static final int POSITION_INTELLIGENT_INDEX = 1;

    //消息中心
    public static final int POSITION_MESSAGE_CENTER_INDEX = 2;






    /**
     * Opens url for a banner tap and returns at once when url is empty or context is null.
     * deviceId picks the device whose data goes into the bundle, but a device is looked up only
     * while the shared device list is non-empty.
     */
    public static void jumpWeb(Activity context, String deviceId, String url, String title) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        // A non-numeric id, such as vas_pkg_id=abc, makes parseInt throw. The exception is logged
        // and the method returns, so such a link opens nothing at all rather than falling through
        // to the web-page handling.
        try {
            Uri uri = Uri.parse(url);
            String vasPkgId = uri.getQueryParameter("vas_pkg_id");
            String productId = uri.getQueryParameter("product_id");
            // Both parameters must be present and non-empty. For a link ending
            // ?vas_pkg_id=7&product_id=42, the detail page opens with product 42 and package 7,
            // and none of the code below runs.
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(context, Integer.parseInt(productId), vasId, 1101);
                return;
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return;
        }

        // An empty flag means getFlag matched none of its URL fragments, so the link is shown as a
        // plain web page with no device data.
        String flag = getFlag(url);
        if (TextUtils.isEmpty(flag)) {
            CommonH5Activity.startWith(context, url);
        } else {
            NewDeviceInfo deviceInfo = null;
            // If the lookup by deviceId returns null, the first listed device is used. If the list
            // is null or empty, deviceInfo stays null.
            if (MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
                deviceInfo = MainPageHelper.getDeviceInfoById(deviceId);
                if (deviceInfo == null) {
                    deviceInfo = MainPageHelper.getDeviceListData().get(0);
                }
            }

            // With no device, the vas type passed is the literal "10"; otherwise it is read from
            // the chosen device.
            Bundle bundle = VasProvisionModelImpl.getBundleBanner(title,
                    flag,
                    deviceInfo,
                    url,
                    deviceInfo != null ? deviceInfo.getVasType() : "10");
            // page_title is put after getBundleBanner returns, so this title replaces any
            // page_title the builder may have stored.
            bundle.putString("page_title", title);
            Intent intent = new Intent(context, CloudToH5Activity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }



    /**
     * Records a tracking event for a banner tap and then opens its link. The event is sent before
     * the url check, so it is recorded even when url is empty. umValue is attached under umKey
     * only when umKey is non-empty.
     */
    public static void clickBannerEvent(final Activity activity, String title, @NonNull String url, String umEventId, String umKey, int umValue, String deviceId) {
        LogUtils.d(TAG, "uMengEventId:" + umEventId + ",uMengAttr:" + umKey + ",uMengAttrValue:" + umValue);

        if (TextUtils.isEmpty(umKey)) {
            EventTracer.typeUmeng().eventId(umEventId).trace();
        } else {
            EventTracer.typeUmeng().eventId(umEventId).addAttribute(umKey, umValue).trace();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same detail-page shortcut as jumpWeb: a link with both ids opens
        // IntelligentDetailsH5Activity, and a parse failure is logged and ends the call.
        try {
            Uri uri = Uri.parse(url);
            String vasPkgId = uri.getQueryParameter("vas_pkg_id");
            String productId = uri.getQueryParameter("product_id");
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId), vasId, 1101);
                return;
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return;
        }

        // Unlike jumpWeb, an empty flag does not select CommonH5Activity here. Every remaining
        // link goes to CloudToH5Activity, with the flag passed through as is.
        String flag = getFlag(url);
        LogUtils.i(TAG, "h5Link = " + url + " , title = " + title);
        NewDeviceInfo deviceInfo = null;


        //deviceId为空或查不到设备时，退回使用设备列表中的第一个设备
        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo = MainPageHelper.getDeviceInfoById(deviceId);
        }


        // With a null or empty list there is no fallback, and getBundleBanner receives a null
        // device.
        if (deviceInfo == null && MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
            deviceInfo = MainPageHelper.getDeviceListData().get(0);
        }

        // The vas type here is always the literal "18", whichever device was chosen.
        Bundle bundle = VasProvisionModelImpl.getBundleBanner(title,
                flag,
                deviceInfo,
                url,
                "18");
        bundle.putString("page_title", title);
        Intent intent = new Intent(activity, CloudToH5Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);


    }


    /**
     * Opens the link of a cloud banner record for the given device. bean is dereferenced at once,
     * so it must be non-null. An empty getH5Link ends the call.
     */
    public static void cloudBannerClick(Activity activity, NewDeviceInfo deviceInfo, GetBannerDetailResponse.DataBean bean) {
        if (TextUtils.isEmpty(bean.getH5Link())) {
            return;
        }
        try {
            Uri uri = Uri.parse(bean.getH5Link());
            String vasPkgId = uri.getQueryParameter("vas_pkg_id");
            String productId = uri.getQueryParameter("product_id");
            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                int vasId = Integer.parseInt(vasPkgId);
                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId), vasId, 1101);
                return;
            }

        } catch (Exception e) {
            LogUtils.d(e.toString());
            return;
        }

        String flag = getFlag(bean.getH5Link());
        // vasType is taken from deviceInfo only when the link has a flag and the caller passed a
        // device. It is fixed before the fallback below, so a fallback device leaves it at "10".
        String vasType = "10";
        if (!TextUtils.isEmpty(flag) && deviceInfo != null) {
            vasType = deviceInfo.getVasType();
        }
        // The first listed device is used only when the caller passed null.
        if (deviceInfo == null && MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
            deviceInfo = MainPageHelper.getDeviceListData().get(0);
        }

        Bundle bundle = VasProvisionModelImpl.getBundleBanner(bean.getName(), flag, deviceInfo, bean.getH5Link(), vasType);
        bundle.putString("page_title", bean.getName());
        Intent intent = new Intent(activity, CloudToH5Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * banner的初始化及跳转处理
     *
     */

    public static void initBanner(int pagePosition, List<GetBannerDetailResponse.DataBean> bannerBeans, Banner banner, Activity activity, LifecycleOwner bannerViewListener) {
        // Nothing is bound when activity is null or finishing. The chained calls tie the banner to
        // bannerViewListener's lifecycle and round its corners by 12dp converted to pixels.
        // pagePosition picks which tracking event a tap sends (POSITION_MAIN_INDEX,
        // POSITION_INTELLIGENT_INDEX or POSITION_MESSAGE_CENTER_INDEX); any other value sends
        // none, but the link is still opened.
        if (activity != null && !activity.isFinishing()) {
            banner.setAdapter(new BannerImageAdapter<GetBannerDetailResponse.DataBean>(bannerBeans) {
                @Override
                public void onBindView(BannerImageHolder holder, GetBannerDetailResponse.DataBean data, int position, int size) {
                    // Each image is loaded through a GlideUrl carrying fixed Referer and
                    // User-Agent request headers. If the load fails, banner_error_icon is shown
                    // instead.
                    GlideUrl glideUrl = new GlideUrl(data.getImageLink(),
                            new LazyHeaders.Builder()
                                    .addHeader("Referer", "https://c-ssl.duitang.com")
                                    .addHeader("User-Agent", "Mozilla/5.0")
                                    .build());

                    Glide.with(holder.itemView)
                            .load(glideUrl)
                            .error(R.drawable.banner_error_icon)
                            .into(holder.imageView);
                }
            })
                    .addBannerLifecycleObserver(bannerViewListener)
                    .setIndicatorSelectedColor(Color.parseColor("#85FFFFFF"))
                    .setIndicatorNormalColor(Color.parseColor("#651A1A1A"))
                    .setBannerRound(QMUIDisplayHelper.dp2px(BasicApplication.getAppContext(), 12))
                    .setOnBannerListener((data, position) -> {

                        // The adapter is typed to DataBean, so the tapped item's data object is
                        // cast back to one.
                        GetBannerDetailResponse.DataBean bean = (GetBannerDetailResponse.DataBean) data;

                        // The intelligent page reports the banner's own id, while the main and
                        // message-center pages report the 1-based slot. For example, a tap on the
                        // first image sends position + 1 = 1.
                        if (pagePosition == POSITION_INTELLIGENT_INDEX) {
                            //情智联轮播图
                            EventTracer.typeUmeng().eventId("SmartAI_banner").addAttribute("SmartAI_banner_id", bean.getId()).trace();
                        } else if (pagePosition == POSITION_MAIN_INDEX) {
                            //首页轮播图
                            EventTracer.typeUmeng().eventId("home_banner").addAttribute("home_banner_id", position + 1).trace();

                        } else if (pagePosition == POSITION_MESSAGE_CENTER_INDEX) {
                            //新闻轮播图
                            EventTracer.typeUmeng().eventId("news_banner_click").addAttribute("news_banner_id", position + 1).trace();

                        }
                        if (TextUtils.isEmpty(bean.getH5Link())) {
                            return;
                        }

                        // Same detail-page shortcut as the static click methods: a link with both
                        // ids opens IntelligentDetailsH5Activity, and a parse failure is logged
                        // and ends the tap handling.
                        try {
                            Uri uri = Uri.parse(bean.getH5Link());
                            String vasPkgId = uri.getQueryParameter("vas_pkg_id");
                            String productId = uri.getQueryParameter("product_id");
                            if (!TextUtils.isEmpty(vasPkgId) && !TextUtils.isEmpty(productId)) {
                                int vasId = Integer.parseInt(vasPkgId);
                                IntelligentDetailsH5Activity.start(activity, Integer.parseInt(productId), vasId, 1101);
                                return;
                            }

                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                            return;
                        }

                        String flag = getFlag(bean.getH5Link());
                        // No caller device exists here, so the first listed device is always used
                        // when the list is non-empty. vasType stays "10" when the list is empty or
                        // the link has no flag.
                        NewDeviceInfo deviceInfo = null;
                        if (MainPageHelper.getDeviceListData() != null && !MainPageHelper.getDeviceListData().isEmpty()) {
                            deviceInfo = MainPageHelper.getDeviceListData().get(0);
                        }
                        String vasType = "10";
                        if (!TextUtils.isEmpty(flag) && deviceInfo != null) {
                            vasType = deviceInfo.getVasType();
                        }

                        Bundle outH5UrlBundle = VasProvisionModelImpl.getBundleBanner(bean.getName(), flag, deviceInfo, bean.getH5Link(), vasType);
                        outH5UrlBundle.putString("page_title", bean.getName());
                        Intent intent = new Intent(activity, CloudToH5Activity.class);
                        intent.putExtras(outH5UrlBundle);
                        activity.startActivity(intent);
                    })
                    .setIndicator(new CircleIndicator(activity));
        }
    }

    /**
     * Classifies a link by substring. A link containing cs_public/bannerPage.html yields "2"; one
     * containing cs_public/index.html or cs_public_new/index.html yields "3"; anything else yields
     * "". The bannerPage test runs first, so a link containing both fragments gets "2". h5Link
     * must be non-null, and every caller here rejects empty links before calling.
     */
    @NonNull
    private static String getFlag(@NonNull String h5Link) {
        String flag = "";
        final String vasMarketH5HeadUrl = "cs_public/bannerPage.html";
        if (h5Link.contains(vasMarketH5HeadUrl)) {
            flag = "2";
        } else {
            final String vasGuideH5HeadUrl = "cs_public/index.html";
            final String vasGuideH5HeadUrlNew = "cs_public_new/index.html";
            if (h5Link.contains(vasGuideH5HeadUrl) || h5Link.contains(vasGuideH5HeadUrlNew)) {
                flag = "3";
            }
        }
        return flag;
    }
}
