package com.belvirex.myads.utils

import android.app.Application
import android.text.TextUtils
import android.view.ViewGroup
import com.belvirex.myads.bean.MyAdsConfig
import com.belvirex.sdk.logger.LogUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

// Builds the ad tracking and click URLs by filling placeholder tokens with runtime values,
// and handles the price-based exposure check.
class MYAdsInitManager {
    internal val TAG : String
    private val myAdsResourcesBean: MyAdsConfig
    private var mApiMaxPrice : Double = 0.0

    /**
     * Companion state is shared by every instance. All URL builders read the same last recorded
     * touch coordinates and timings.
     */
    companion object {
        private var mApplication: Application? = null
        private var flAd: ViewGroup? = null
        private var mIsBeenExposure = false
        private var mAdExit = false

        /**
         * Coordinates are written with Double.toString, so a touch at 12 is sent as "12.0", and an
         * unset one as "0.0".
         */
        private var downX = 0.0
        private var downY = 0.0
        private var upX = 0.0
        private var upY = 0.0
        private var downMillis: Long = 0
        private var upMillis: Long = 0
    }

    private fun setReplaceParameters(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long,
        type: Int? = 1
    ): String {
        // mApplication must be set before this runs. Otherwise the "!!" on the package-name line
        // throws a NullPointerException.
        val ua = getDefaultUserAgent(mApplication)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price!!)
        }

        // type 1 fills the click coordinates, any other type fills fixed slide and sensor values
        var mUrl = if (type!! == 1) {
            // Tokens are delimited by double underscores, so "__DOWN_X__" never matches inside
            // "__CLICK_DOWN_X__", and the click tokens can be filled before the general ones
            // without clobbering. New tokens must keep that shape for the order to stay
            // irrelevant.
            url.replace("__SLD__", "0")
                .replace("__CLICK_SLD__", "0")
                .replace("__CLICK_DOWN_X__", downX.toString())
                .replace("__CLICK_DOWN_Y__", downY.toString())
                .replace("__CLICK_UP_X__", upX.toString())
                .replace("__CLICK_UP_Y__", upY.toString())
        } else {
            url.replace("__SLD__", "2")
                .replace("__CLICK_SLD__", "2")
                .replace("__ACC_X__", "-999")
                .replace("__ACC_Y__", "-999")
                .replace("__ACC_Z__", "-999")
                .replace("__TURN_X__", "-999")
                .replace("__TURN_Y__", "-999")
                .replace("__TURN_Z__", "-999")
                .replace("__TURN_TIME__", "-999")
        }
        // One clock read feeds both time tokens. For example, 12345678 ms becomes "12345" for
        // __TIMESTAMP__ (seconds) and "12345678" for __TS__.
        val ts = System.currentTimeMillis()
        mUrl = mUrl.replace("__UA__", ua)
            .replace("__APP__", mApplication!!.packageName)
            .replace("__ANAME__", getAppName(mApplication!!))
            .replace("__REQ_WIDTH__", "$requestWidth")
            .replace("__REQ_HEIGHT__", "$requestHeight")
            .replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
            .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
            .replace("__TIMESTAMP__", "" + (ts / 1000))
            .replace("__TS__", "$ts")
            .replace("__DOWN_X__", downX.toString())
            .replace("__DOWN_Y__", downY.toString())
            .replace("__UP_X__", upX.toString())
            .replace("__UP_Y__", upY.toString())
            .replace("__TIMESTAMP__", System.currentTimeMillis().toString())
            .replace("__UP_TS__", System.currentTimeMillis().toString())

        // The "$" is escaped so Kotlin does not interpolate; the literal token "${AUCTION_PRICE}"
        // is replaced. An empty or null price fills it with an empty string.
        return mUrl.replace("\${AUCTION_PRICE}", enprice)
    }

    private fun setReplaceParametersHonor(
        url: String,
        price: String,
        requestWidth: Int,
        requestHeight: Int,
        isExposure:Boolean? = false
    ): String {

        LogUtils.e(TAG, "setReplaceParametersHonor price : $price")

        val ua = getDefaultUserAgent(mApplication)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price)
        }

        // The Kotlin literal is {\"type\":1}, backslashes included, so it is URL-encoded to
        // "%7B%5C%22type%5C%22%3A1%7D".
        val ext_data = "{\\\"type\\\":1}"
        val encode = URLEncoder.encode(ext_data, StandardCharsets.UTF_8.toString())
        LogUtils.e(TAG, "setReplaceParametersHonor encode : $encode")

        var mUrl = ""
        // A null isExposure throws here. Only the exposure branch fills "__EXT__"; the other
        // branch leaves that token in the URL untouched.
        if (isExposure!!){
            mUrl =  url.replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
                .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
                .replace("__DOWN_X__", "" + downX)
                .replace("__DOWN_Y__", "" + downY)
                .replace("__UP_X__", "" + upX)
                .replace("__UP_Y__", "" + upY)
                .replace("__TIME__", "" + System.currentTimeMillis())
                .replace("__WIN_PRICE__",price)
                .replace("__EXT_DATA__","")
                .replace("__AUCTION_LOSS__","")
                .replace("__EXT__",encode)
        }else{
            mUrl =  url.replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
                .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
                .replace("__DOWN_X__", "" + downX)
                .replace("__DOWN_Y__", "" + downY)
                .replace("__UP_X__", "" + upX)
                .replace("__UP_Y__", "" + upY)
                .replace("__TIME__", "" + System.currentTimeMillis())
                .replace("__WIN_PRICE__",price)
                .replace("__EXT_DATA__","")
                .replace("__AUCTION_LOSS__","")
        }

        return mUrl
    }

    private fun setReplaceParametersMEISHU(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long
    ): String {

        // Unlike the other builders, this one fails immediately when mApplication is null, and it
        // uses the caller's timestamp instead of reading the clock.
        val ua = getDefaultUserAgent(mApplication!!)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price!!)
        }

        var mUrl = url.replace("__UA__", ua)
            .replace("__APP__", mApplication!!.packageName)
            .replace("__ANAME__", getAppName(mApplication!!))
            .replace("__REQ_WIDTH__", "$requestWidth")
            .replace("__REQ_HEIGHT__", "$requestHeight")
            .replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
            .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
            .replace("__TIMESTAMP__", (timestamp / 1000).toString())
            .replace("__TS__", "$timestamp")
            .replace("__DOWN_X__", "" + downX)
            .replace("__DOWN_Y__", "" + downY)
            .replace("__UP_X__", "" + upX)
            .replace("__UP_Y__", "" + upY)
            .replace("__M_SLD__", "0")//slide_sec
            .replace("__M_SLD2__", "0")//long_slide_sec
            .replace("__M_DOWN_TIME__", "" + downMillis)//clickpoint_press_msec
            .replace("__M_UP_TIME__", "" + upMillis)//clickpoint_loosen_msec
            .replace("__MS_EVENT_SEC__", "" + upMillis)//手指离开屏幕时间（毫秒，精确到秒）
            .replace("__MS_EVENT_MSEC__", "" + upMillis / 1000)//手指离开屏幕时间（毫秒，精确到毫秒）

        return mUrl.replace("\${AUCTION_PRICE}", enprice)
    }

    private fun setReplaceParametersWinnoticeurl(url: String): String {
        // The win notice always carries the fixed type "100".
        return url.replace("__TYPE__", "100")
    }

    private fun setReplaceParametersWinnoticeurlMEISHU(url: String, price: String): String {
        return url.replace("__MS_WIN_PRICE__", price)//“__MS_WIN_PRICE__”表示 Winnotice
        // 运转后返回的实际竞得价格，单位厘，用来作为移动成本。
    }

    /**
     * 展现上报 展现时有设置默认值
     */
    private fun setReplaceParametersOppoExposure(weburl: String): String {

        var weburls = weburl

        //------------------oppo 曝光上报----------------------------
        //网络类别，wifi为0 2g为11 3g为12 4g为13，其他设值10
        val net = getNetworkStateOppo(mApplication!!)
        // "\$nt\$" is the literal "$nt$"; tokens in these URLs are wrapped in dollar signs, which
        // must stay escaped.
        weburls = weburls.replace("\$nt\$", "$net")

        //运营商， 1 移动运营商 2 联通运营商 3 电信运营商
        val carrier = getCarrier(mApplication!!)
        weburls = weburls.replace("\$ca\$", "" + carrier)

        //设备品牌：可以直接写厂商名称(例如：oppo)和最终命名名称(例如：oppo)
        weburls = weburls.replace("\$bd\$", "OPPO")
        //手指在广告区域按住的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$t\$", "")
        //手指在广告区域按住操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dx\$", "")
        //手指在广告区域按住的纵坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dy\$", "")
        //手指在广告区域抬起的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$ux\$", "")
        //手指在广告区域抬起操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$uy\$", "")
        //广告请求的宽度
        //单位：像素
        weburls = weburls.replace("\$acw\$", "" + myAdsResourcesBean.screen.adWidth)
        //广告请求的高度
        //单位：像素
        weburls = weburls.replace("\$ach\$", "" + (myAdsResourcesBean.screen.adHeight - 100))
        //glonass全球定位
        weburls = weburls.replace("\$itm\$", "")
        //该设备绕X轴旋转的最大角速度
        weburls = weburls.replace("\$xma\$", "")
        //该设备绕y轴旋转的最大角速度
        weburls = weburls.replace("\$yma\$", "")
        //该设备绕Z轴旋转的最大角速度
        weburls = weburls.replace("\$zma\$", "")

        return weburls
    }

    /**
     * This exposure variant also fills "$br$" with "0" and "$swp$" with beBidPrice exactly as
     * given.
     */
    private fun setReplaceParametersOppoExposure1(weburl: String, beBidPrice: String): String {

        var weburls = weburl
        //------------------oppo 曝光上报----------------------------
        //网络类别，wifi为0 2g为11 3g为12 4g为13，其他设值10
        val net = getNetworkStateOppo(mApplication!!)
        weburls = weburls.replace("\$nt\$", "$net")

        //运营商， 1 移动运营商 2 联通运营商 3 电信运营商
        val carrier = getCarrier(mApplication!!)
        weburls = weburls.replace("\$ca\$", "" + carrier)

        //设备品牌：可以直接写厂商名称(例如：oppo)和最终命名名称(例如：oppo)
        weburls = weburls.replace("\$bd\$", "OPPO")
        //手指在广告区域按住的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$t\$", "")
        //手指在广告区域按住操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dx\$", "")
        //手指在广告区域按住的纵坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dy\$", "")
        //手指在广告区域抬起的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$ux\$", "")
        //手指在广告区域抬起操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$uy\$", "")
        //广告请求的宽度
        //单位：像素
        weburls = weburls.replace("\$acw\$", "" + myAdsResourcesBean.screen.adWidth)
        //广告请求的高度
        //单位：像素
        weburls = weburls.replace("\$ach\$", "" + (myAdsResourcesBean.screen.adHeight - 100))
        //glonass全球定位
        weburls = weburls.replace("\$itm\$", "")
        //该设备绕X轴旋转的最大角速度
        weburls = weburls.replace("\$xma\$", "")
        //该设备绕y轴旋转的最大角速度
        weburls = weburls.replace("\$yma\$", "")
        //该设备绕Z轴旋转的最大角速度
        weburls = weburls.replace("\$zma\$", "")
        //同\$sp\$
        //实际获胜者价格
        weburls = weburls.replace("\$br\$", "0")
        //展现时对下次RTB竞价影响的混合价格(例如:竞胜后不展示价格)
        //单位：分
        weburls = weburls.replace("\$swp\$", beBidPrice)


        return weburls
    }

    /**
     * vivo 点击上报  点击时有设置默认值
     */
    private fun setReplaceParametersVivoExposure(
        weburl: String,
        price: String,
        requestWidth: Int,
        requestHeight: Int
    ): String {

        // localIpAddress must be non-null here, or the "!!" throws. The bottom-right corner is the
        // requested size, so the reported box spans from (0,0) to (requestWidth, requestHeight).
        var mUrl = weburl.replace("__TS__", "" + System.currentTimeMillis()) //ms 毫秒 13位长度
            .replace("__IP__", localIpAddress!!) //ipaddr 用户的ip地址  v4
            //设置竞价成功价，isWin=1 时，竞价成功价格=有效出价，无明文返回
            .replace("__WIN_PRICE__", price) //c  成交价格     单位(分)
            //广告结束（or点击时）的距离view左上角x坐标（单位 px）
            // 900有效
            .replace("__AD_LT_X__", "0")
            //930有效x坐标（单位 px）
            // （左上角坐标）
            .replace("__AD_LT_Y__", "0")
            //930有效
            //避免UI缓存 没办法获取该值
            //宽
            .replace("__AD_RB_X__", "" + requestWidth)
            //避免UI缓存 没办法获取该值
            //高
            .replace("__AD_RB_Y__", "" + requestHeight)
            //广告点击区域编码
            .replace("__CLICKAREA__", "2")
            //点击坐标x
            .replace("__X__", "" + downX)
            //点击坐标y
            .replace("__Y__", "" + downY)
            //点击性质（SLD）
            .replace("__SLD__", "0")

        return mUrl
    }

    /**
     * This does nothing once an ad has been exposed or the ad has exited. When there is no
     * max-price bean, it calls action(0). API-only managers never show the bean.
     */
    private fun qaAdsDelay(manager: MYAdsInitManager, action: (Int)->Unit) {
        if (!mIsBeenExposure && !mAdExit){
            val mMaxPriceBean = manager.maxPriceBean
            if (mMaxPriceBean != null){
                if (manager.isOnlyApiList) {
                    return
                }

                LogUtils.d("xsh", " getMaxPriceBean mApiMaxPrice ${manager.mApiMaxPrice} bean.price ${mMaxPriceBean.price}")
                // The comparison is strict, so an equal price keeps the API result. Because
                // mApiMaxPrice starts at 0.0, any positive bean price wins until that field is
                // updated. flAd must be set, or the "!!" throws.
                if (manager.mApiMaxPrice < mMaxPriceBean.price) {
                    manager.showResultAds(
                        mMaxPriceBean, flAd!!
                    )
                    LogUtils.d("xsh", " postDelayed show--> " + mMaxPriceBean.sdkType + " price==> " + mMaxPriceBean.price)
                }
            }else{
                action(0)
            }
        }else{
            LogUtils.d("xsh", " postDelayed show--> return")
        }
    }
}
