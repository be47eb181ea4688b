/*
 * A horizontal strip of up to four promotional cards for one device: a cloud card, a card for
 * algUserBanner, an audio-transcription card and a voice-assistant card. getBannerContent filters
 * by device type, stores the device and asks the presenter for data. The presenter callback fills
 * each card, then sizes the cards by how many are shown, then sets the strip's visibility. The
 * strip is visible only when the fetched data and the host's flag both allow it, and onShowBanner
 * reports each result. One card status runs a countdown held in timer, which is cancelled when the
 * view detaches.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.biz_am.tracer.EventTracer
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.util.CommonUtil
import com.belvirex.common.util.ScreenUtils
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.databinding.LayoutCloudBannerViewBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse
import com.belvirex.sdk.logger.LogUtils

import java.util.Locale

/**
 * Starts hidden; the strip only appears once a banner fetch succeeds and setShowBanner(true) runs.
 */
class CloudBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both gates must be true to show; the callback fires on every call, even when the visibility
     * did not change.
     */
    private fun applyVisibility() {
        this.visibility = if (showBanner && allowShow) View.VISIBLE else View.GONE
        onShowBanner?.invoke(visibility == View.VISIBLE)
    }

    /**
     * Inflated attached to this view; its showCloud/showAi/showAiAudio/showAiVoiceAssistant
     * variables are set by the show methods and read back when counting cards.
     */
    internal val binding: LayoutCloudBannerViewBinding

    init {
        binding = LayoutCloudBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.linCloudBg.setOnClickListener {
            // Debounces repeated taps.
            if (CommonUtil.isFastClick()) return@setOnClickListener
            // apply returns its receiver, so the elvis only returns when bannerData or
            // cloudUserBanner is null; otherwise the event is traced and the purchase flow opens.
            bannerData?.cloudUserBanner?.apply {
                EventTracer.typeUmeng()
                    .eventId("card_replay_new_banner_click")
                    .addAttribute("sdcard_banner_id", 1)
                    .addAttribute("button_status", this.button ?: "")
                    .trace()
            } ?: return@setOnClickListener
            toBuyCloudActivity()
        }

        // Needs both the banner and the device; the view's context must be an Activity or the cast
        // below throws.
        binding.linAiBg.setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            val algUserBanner = bannerData?.algUserBanner ?: return@setOnClickListener

            val newDeviceInfo = this.newDeviceInfo ?: return@setOnClickListener

            // On live playback the source is "play" with an empty id key; otherwise
            // "sdcard_banner" with the "sdcard_banner_id" key.
            BannerHelp.clickBannerEvent(
                context as Activity,
                algUserBanner.title,
                algUserBanner.url,
                if (isLive) "play" else "sdcard_banner",
                if (isLive) "" else "sdcard_banner_id",
                2,
                newDeviceInfo.uId ?: ""
            )
        }

        binding.linAiAudioTranscription.setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            val transUserBanner = bannerData?.transUserBanner ?: return@setOnClickListener
            val newDeviceInfo = this.newDeviceInfo ?: return@setOnClickListener

            // Same routing as the card bound to algUserBanner, plus the extra trailing "24"
            // argument.
            BannerHelp.clickBannerEvent(
                context as Activity,
                transUserBanner.title,
                transUserBanner.url,
                if (isLive) "play" else "sdcard_banner",
                if (isLive) "" else "sdcard_banner_id",
                2,
                newDeviceInfo.uId ?: "", "24"
            )
        }

        binding.linAiVoiceAssistantBg.setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            val aiVoiceUserBanner = bannerData?.aiVoiceUserBanner
                ?: return@setOnClickListener

            val newDeviceInfo = this.newDeviceInfo ?: return@setOnClickListener
            // Same routing again, with "25" as the trailing argument.
            BannerHelp.clickBannerEvent(
                context as Activity,
                aiVoiceUserBanner.title,
                aiVoiceUserBanner.url,
                if (isLive) "play" else "sdcard_banner",
                if (isLive) "" else "sdcard_banner_id",
                2,
                newDeviceInfo.uId ?: "",
                "25"
            )
        }

        visibility = View.GONE
    }
    /**
     * Created on the first getBannerContent call that passes the device-type check; the anonymous
     * view routes results back into this strip.
     */
    private val presenter: IBannerPresenterImpl by lazy {
        IBannerPresenterImpl(object : IBannerView {
            override fun onGetBannerContentSuccess(bannerData: QueryUserBannerResponse.Data?, index: Int) {
                LogUtils.d("CloudBannerView", "onGetBannerContentSuccess isAttached Window:${isAttachedToWindow}")
                // Results that arrive after detach are dropped, so no views are filled and no
                // countdown starts on a detached strip.
                if (!isAttachedToWindow) {
                    return
                }
                this@CloudBannerView.bannerData = bannerData
                // Order matters: showAiBanner reads binding.showCloud, so cloudState must run
                // first.
                cloudState(
                    bannerData?.cloudUserBanner
                )
                showAiBanner(bannerData)
                showAiAudioTranscrptionBanner(bannerData)
                showAiVoiceAssistantBanner(bannerData)

                // Runs after all four flags are set, since card widths depend on how many are
                // shown.
                initBannerWidth()
                // The strip is shown if at least one card is shown.
                setShowBanner(
                    binding.showCloud == true || binding.showAi == true
                            || binding.showAiAudio == true || binding.showAiVoiceAssistant == true
                )
            }

            override fun onGetBannerContentFail() {
                if (!isAttachedToWindow) {
                    return
                }
                setShowBanner(false)
            }
        })
    }

    internal infix fun setShowBanner(value: Boolean) {
        showBanner = value
        applyVisibility()
    }

    var isLive: Boolean = true

    internal var bannerData: QueryUserBannerResponse.Data? = null

    /**
     * Checks run in order: null data or an L3 device hides the card and returns at once; then
     * local devices and devices without cloud support V2 hide it; otherwise the card is filled
     * from data.
     */
    internal fun cloudState(data: QueryUserBannerResponse.Data.CloudUserBanner?) {
        if (data == null || DeviceConfig.isLingL3(newDeviceInfo)) {
            binding.showCloud = false
            return
        }
        val title = data.title
        val content = data.content ?: ""
        val button = data.button
        val expireTime = data.expireTime

        if (isLocal) {
            binding.showCloud = false
        } else {
            if (DeviceConfig.notSupportCloudFunctionV2(newDeviceInfo)) {
                binding.showCloud = false
            } else {
                binding.showCloud = true
                binding.tvCloudeTitle.text = if (TextUtils.isEmpty(title)) context.resources.getString(R.string.cloud_storage) else title
                // Colours text after a two-character marker up to and including the next marker
                // character; e.g. markers at index 4 and 7 give the span [6, 8), covering indices
                // 6 and 7.
                val start = content.indexOf("仅剩")
                val end = content.indexOf("天", start)
                val spannableString = SpannableStringBuilder(content)
                if (start != -1 && end != -1) {
                    spannableString.setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633)), start + 2, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // An empty content string falls back to the default resource text.
                binding.tvCloudContent.text = if (TextUtils.isEmpty(spannableString)) context.resources.getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback) else spannableString
                binding.tvRenewNow.text = button
                // Statuses 3 and 4 show the will-expire label, 5 shows the expired label, and any
                // other status hides it.
                if (data.bannerStatus == 3 || data.bannerStatus == 4 || data.bannerStatus == 5){
                    binding.tvExpire.visibility = View.VISIBLE
                    if (data.bannerStatus == 5 ){
                        binding.tvExpire.text = ResUtils.getString(R.string.expired)
                    }else {
                        binding.tvExpire.text = ResUtils.getString(R.string.will_expire)
                    }
                }else{
                    binding.tvExpire.visibility = View.GONE
                }
                // Status -1 gets a title icon and an animated GIF background; every other status
                // gets the static shape and clears the title icon, so a reused view does not keep
                // the old icon.
                if (data.bannerStatus == -1){
                    binding.tvExpire.visibility = View.GONE
                    ResUtils.setCompoundDrawableRight(context, binding.tvCloudeTitle, R.mipmap.ic_cloud_hui,
                        context.resources.getDimensionPixelSize(R.dimen.dp_15),
                        context.resources.getDimensionPixelSize(R.dimen.dp_15))
                    Glide.with(context).asGif().load(R.mipmap.bg_cloud_banner_active).into(binding.ivRenewNow)
                }else {
                    Glide.with(context).load(R.drawable.shape_cloud_buy).into(binding.ivRenewNow)
                    ResUtils.setCompoundDrawableRight(context, binding.tvCloudeTitle, null, 0, 0)
                }
                // Status 4 swaps the content text for the countdown layout.
                if (data.bannerStatus == 4){
                    binding.tvCloudContent.visibility = View.GONE
                    binding.llExpiredTimer.visibility = View.VISIBLE
                    val timeLag = expireTime - System.currentTimeMillis()
                    // Cancels any earlier countdown so a repeated callback never leaves two timers
                    // writing to the same views.
                    timer?.let {
                        it.cancel()
                        timer = null
                    }
                    if (timeLag > 0){
                        // Filled once right away so the layout shows values before the first tick;
                        // ticks follow about every 1000 ms.
                        updateTimerDisplay(timeLag, binding.llExpiredTimer)
                        timer = object : CountDownTimer(timeLag, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                updateTimerDisplay(millisUntilFinished, binding.llExpiredTimer)
                            }

                            override fun onFinish() {
                            }
                        }.start()
                    }

                }else {
                    binding.tvCloudContent.visibility = View.VISIBLE
                    binding.llExpiredTimer.visibility = View.GONE
                }


                // tvRenew carries the same button text; it is the control shown when only one card
                // is visible.
                binding.tvRenew.text = button
            }
        }
        // Applies after the branches above, but is skipped when the first check returned early;
        // Ling and lock-door devices are exempt.
        if (ControlFunctionsHelp.hideCloudFunction() && !DeviceConfig.isLing(
                newDeviceInfo
            ) && !DeviceConfig.isLockDoor(newDeviceInfo)
        ) {
            binding.showCloud = false
        }
    }

    /**
     * Fixed type value sent with every banner request.
     */
    private val bannerType: Int = 1
    /**
     * Set only by getBannerContent; the click handlers and show methods read it.
     */
    internal var newDeviceInfo: NewDeviceInfo? = null
    /**
     * Set from the imported isLocal function; inside the class, isLocal(...) with an argument
     * still resolves to that function, because a Boolean cannot be invoked.
     */
    private var isLocal: Boolean = false
    /**
     * Result of the last fetch; allowShow below is the host's gate, and it defaults to true.
     */
    private var showBanner: Boolean = false
    private var allowShow: Boolean = true
    var onShowBanner: ((Boolean) -> Unit)? = null
    /**
     * Resets the background and renew controls first so a previous single-card layout does not
     * persist. Example: with a 1080 px screen and 34 dp = 102 px, one card is 978 px wide and two
     * are 489 px each; three or four are 140 dp each; zero leaves the widths alone. All four cards
     * get the width, hidden or not.
     */
    internal fun initBannerWidth() {
        var showCount = 0
        if (binding.showCloud) showCount++
        if (binding.showAi) showCount++
        if (binding.showAiAudio) showCount++
        if (binding.showAiVoiceAssistant) showCount++
        binding.linCloudBg.setBackgroundResource(R.mipmap.bg_cloud_storage)
        binding.tvRenew.visibility = View.GONE
        binding.clRenewNow.visibility = View.VISIBLE
        when (showCount) {
            0 -> {
            }
            1 -> {
                val width = ScreenUtils.getScreenWidth(context) - CommonUtil.dp2px(34f)
                binding.linCloudBg.layoutParams.width = width
                binding.linAiBg.layoutParams.width = width
                binding.linAiAudioTranscription.layoutParams.width = width
                binding.linAiVoiceAssistantBg.layoutParams.width = width

                binding.linCloudBg.setBackgroundResource(R.drawable.bg_cloud_banner_long)
                binding.tvRenew.visibility = View.VISIBLE
                binding.clRenewNow.visibility = View.GONE
            }
            2 -> {
                val width = (ScreenUtils.getScreenWidth(context) - CommonUtil.dp2px(34f)) / 2
                binding.linCloudBg.layoutParams.width = width
                binding.linAiBg.layoutParams.width = width
                binding.linAiAudioTranscription.layoutParams.width = width
                binding.linAiVoiceAssistantBg.layoutParams.width = width
            }
            else -> {
                binding.linCloudBg.layoutParams.width = CommonUtil.dp2px(140f)
                binding.linAiBg.layoutParams.width = CommonUtil.dp2px(140f)
                binding.linAiAudioTranscription.layoutParams.width = CommonUtil.dp2px(140f)
                binding.linAiVoiceAssistantBg.layoutParams.width = CommonUtil.dp2px(140f)
            }
        }
    }

    // 跳转到购买云存储页面
    private fun toBuyCloudActivity() {
        // Nothing happens without a device or with an empty csDisplay.
        val newDeviceInfo = newDeviceInfo ?: return
        if (!TextUtils.isEmpty(newDeviceInfo.csDisplay)) {
            val intent = Intent()
            intent.putExtra("DEVICE_INFO", newDeviceInfo)
            // csType "OLD_CS", matched case-insensitively, opens CloudCardActivity with page_type
            // "2"; any other type sets csBuyGuide on the stored device object itself before
            // routing.
            if ("OLD_CS".equals(newDeviceInfo.csType, true)) {
                val intent = Intent(context, CloudCardActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putString("page_type", "2")
                        putSerializable("DEVICE_INFO", newDeviceInfo)
                    })
                }
                context.startActivity(intent)
            } else {
                newDeviceInfo.csBuyGuide = "OPEN"
                Router.toBuyCloudActivity(context, newDeviceInfo, false)
            }
        }
    }

    /**
     * Holds the running status-4 countdown; cloudState replaces it and onDetachedFromWindow
     * cancels it.
     */
    internal var timer: CountDownTimer? = null

    /**
     * The six views form three value/label pairs. Over a day they show days/hours/minutes,
     * otherwise hours/minutes/seconds. Example: 90,061,000 ms gives 1 day (86,400,000 ms), and the
     * 3,661,000 ms remainder gives 1 hour, 1 minute and 1 second, so the display reads 01 day 01
     * hour 01 min.
     */
    internal fun updateTimerDisplay(millisUntilFinished: Long, timerLayout: View) {
        val timeValue1 = timerLayout.findViewById<TextView>(R.id.tv_time_1)
        val timeLabel1 = timerLayout.findViewById<TextView>(R.id.tv_time_2)
        val timeValue2 = timerLayout.findViewById<TextView>(R.id.tv_time_3)

        val timeLabel2 = timerLayout.findViewById<TextView>(R.id.tv_time_4)
        val timeValue3 = timerLayout.findViewById<TextView>(R.id.tv_time_5)
        val timeLabel3 = timerLayout.findViewById<TextView>(R.id.tv_time_6)


        // 转换为天时分秒
        val days = (millisUntilFinished / (1000 * 60 * 60 * 24)).toInt()
        // Each unit takes the remainder left after the larger units; the constants fit in Int and
        // the division happens in Long because the input is a Long.
        val hours = (millisUntilFinished % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
        val minutes = (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val seconds = (millisUntilFinished % (1000 * 60) / 1000).toInt()

        if (days > 0) {
            // %02d pads to two digits; 100 or more days prints three digits.
            timeValue1.text = String.format(Locale.getDefault(), "%02d", days)
            timeLabel1.text = ResUtils.getString(R.string.day)
            timeValue2.text = String.format(Locale.getDefault(), "%02d", hours)
            timeLabel2.text = ResUtils.getString(R.string.hour)
            timeValue3.text = String.format(Locale.getDefault(), "%02d", minutes)
            timeLabel3.text = ResUtils.getString(R.string.minutes)
        }else{
            timeValue1.text = String.format(Locale.getDefault(), "%02d", hours)
            timeLabel1.text = ResUtils.getString(R.string.hour)
            timeValue2.text = String.format(Locale.getDefault(), "%02d", minutes)
            timeLabel2.text = ResUtils.getString(R.string.minutes)
            timeValue3.text = String.format(Locale.getDefault(), "%02d", seconds)
            timeLabel3.text = ResUtils.getString(R.string.lock_second_unit)

        }

    }

    /**
     * The card is shown only if the banner exists, the feature is enabled, the device supports
     * card playback and the device flag is true; the texts are filled whenever the banner exists,
     * even if the card stays hidden.
     */
    internal fun showAiAudioTranscrptionBanner(data: QueryUserBannerResponse.Data?) {
        if (data == null) {
            binding.showAiAudio = false
            return
        }

        binding.showAiAudio = data.transUserBanner != null &&
                ControlFunctionsHelp.isSupportAiAudioTranscription()
                && DeviceConfig.isSupportCardBack(newDeviceInfo)
                && (newDeviceInfo?.supportAiAudioTranscription == true)

        if (data.transUserBanner != null) {
            binding.tvAiAudioTranscriptionTitle.text = data.transUserBanner.title ?: ""
            val content = data.transUserBanner.content ?: ""
            // Two red spans: from one past the ": " index, which includes the space, up to the
            // second marker, then from two past the second marker up to the third. E.g. indices 4,
            // 7 and 11 give [5, 7) and [9, 11).
            val start = content.indexOf(": ")
            val start1 = content.indexOf("小")
            val end = content.indexOf("分")
            val spannableString = SpannableStringBuilder(content)
            if (start != -1 && start1 != -1 && end != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633)),
                    start + 1,
                    start1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633)),
                    start1 + 2,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvAiAudioTranscriptionContent.text = spannableString
            binding.tvAiAudioTranscriptionBuy.text = data.transUserBanner.button ?: ""
        }
    }

    /**
     * Shown only when the cloud card is also shown; the hide-analysis switch then overrides this
     * unless the device is Ling or a lock door.
     */
    internal fun showAiBanner(data: QueryUserBannerResponse.Data?) {
        if (data == null) {
            binding.showAi = false
            return
        }

        binding.showAi = data.algUserBanner != null && binding.showCloud
        if (data.algUserBanner != null) {
            binding.tvAiTitle.text = data.algUserBanner.title ?: ""
            binding.tvAiContent.text = data.algUserBanner.content ?: ""
            binding.tvAiRenewNow.text = data.algUserBanner.button ?: ""
        }
        if (ControlFunctionsHelp.hideAiAnalyzeFunction() && !DeviceConfig.isLing(
                newDeviceInfo
            ) && !DeviceConfig.isLockDoor(newDeviceInfo)
        ) {
            binding.showAi = false
        }
    }

    /**
     * Requires the banner, the app feature flag and device support for voice chat; the texts are
     * filled whenever the banner exists.
     */
    internal fun showAiVoiceAssistantBanner(data: QueryUserBannerResponse.Data?) {
        if (data == null) {
            binding.showAiVoiceAssistant = false
            return
        }
        binding.showAiVoiceAssistant = data.aiVoiceUserBanner != null
                && ControlFunctionsHelp.isSupportAiVoiceAssistant()
                && NewDeviceConfig.getSupportAiVoiceChat(newDeviceInfo)

        if (data.aiVoiceUserBanner != null) {
            binding.tvAiVoiceAssistantTitle.text = data.aiVoiceUserBanner.title ?: ""
            binding.tvAiVoiceAssistantContent.text = data.aiVoiceUserBanner.content ?: ""
            binding.tvAiVoiceAssistantRenewNow.text = data.aiVoiceUserBanner.button ?: ""
        }
    }

    /**
     * 根据设备信息请求横幅内容，仅单目摄像机和双目设备会请求
     * @param newDeviceInfo 当前设备信息
     */
    fun getBannerContent(newDeviceInfo: NewDeviceInfo?) {
        // A null device leaves the current banner state untouched.
        if (newDeviceInfo == null) return
        // Updated before the type check, so it changes even when no request is made.
        isLocal = isLocal(newDeviceInfo)
        var showBanner = (P2pDataHelp.getDeviceType(newDeviceInfo) == MYDeviceTypeEnum.CAMERA_SINGLE
                || DeviceConfig.isLingDouble(newDeviceInfo) )
        // Other device types return without storing the device or changing visibility.
        if (!showBanner) return

        this.newDeviceInfo = newDeviceInfo
        val vasType = newDeviceInfo.vasType
        presenter.getBannerContent(bannerType, vasType.toInt(), newDeviceInfo.csDisplay, newDeviceInfo.uId, true)
    }


    /**
     * Stops the countdown; the reference stays, and cancelling it again later has no further
     * effect.
     */
    override fun onDetachedFromWindow() {
        timer?.apply {
            cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Without an exact height, the strip is forced to exactly dp_65 plus vertical padding, so
     * extra top padding grows the strip instead of squeezing the cards.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measureHeight = when (heightMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                // 没有确定高度的情况
                val defaultHeight = context.resources.getDimensionPixelSize(R.dimen.dp_65)
                MeasureSpec.makeMeasureSpec(
                    defaultHeight + paddingTop + paddingBottom,
                    MeasureSpec.EXACTLY
                )
            }

            else -> {
                // 如果有明确的高度（EXACTLY），使用给定高度
                heightMeasureSpec
            }
        }
        super.onMeasure(widthMeasureSpec, measureHeight)

    }

    /**
     * Host-side gate; it leaves showBanner alone, so re-enabling shows the strip only if the last
     * fetch found at least one card to show.
     */
    fun setBannerVisible(isShow: Boolean) {
        allowShow = isShow
        applyVisibility()
    }
    /**
     * The float is truncated toward zero; the other paddings are kept.
     */
    fun updateTopPadding(top: Float) {
       setPadding(paddingLeft, top.toInt(), paddingRight, paddingBottom)
    }


}
