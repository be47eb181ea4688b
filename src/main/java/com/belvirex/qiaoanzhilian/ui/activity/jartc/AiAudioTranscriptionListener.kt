/*
 * Handles the result of an AI audio transcription request by showing dialogs on the SD-card
 * playback screen. On success it refreshes the banner for single-camera devices and then shows a
 * tip dialog. On failure it reacts to only two error codes: one shows a toast, the other shows a
 * shortfall dialog. That dialog's text comes from the error payload, which Gson parses into the
 * same response type, and its recharge button opens an H5 page in CloudToH5Activity.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.basic.setting.Global
import com.belvirex.common.constant.CommonConstant
import com.belvirex.lib_common_ui.dialog.CommonCenterDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.sdk.http.bean.ApiException
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.raldatro.lib_common_data.bean.AiAudioTranscriptionResponse

/**
 * Both activity and act are the same playback screen type. activity supplies strings, device info,
 * colours and the fragment manager, while act starts the H5 page and hosts the Glide load.
 * aiAudioTranscriptionTime is split into hours and minutes (value / 60 and value % 60) for the
 * shortfall message.
 */
class AiAudioTranscriptionListener(
    val activity : CameraSdCardPlaybackActivity,
    val act : CameraSdCardPlaybackActivity,
    val aiAudioTranscriptionTime: Int
    ): DefaultRequestListener<AiAudioTranscriptionResponse>() {
    /**
     * Any other error code shows nothing. So does an E_009_001 error whose throwable is null or
     * not an ApiException.
     */
    override fun onError(errorCode: String, message: String?, e: Throwable?) {
        if (errorCode == "E_008_007"){//不存在/不可用
            ToastUtil.showShort(R.string.ai_audio_transcription_no_pkg)
        }else if (errorCode == "E_009_001"){//音频时长不足
            if (e != null && e is ApiException) {
                // The error data has the same shape as a success response, and its lessTime field
                // holds the remaining balance shown in the dialog.
                val responseBean = Gson().fromJson(e.data,AiAudioTranscriptionResponse::class.java)
                CommonCenterDialog(R.layout.dialog_ai_transcription_fail){ view, dialog ->
                    view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    view.findViewById<View>(R.id.tv_recharge).setOnClickListener {
                        //购买链接地址
                        val url = if(Global.isPrdEnv()){
                            CommonConstant.AI_AUDIO_TRANSCRIPTION_RECHARGE
                        }else{
                            CommonConstant.AI_AUDIO_TRANSCRIPTION_RECHARGE_TEST
                        }
                        val bundleBanner = VasProvisionModelImpl.getBundleBanner(
                            activity.getString(R.string.ai_audio_transcription),
                            "1",
                            activity.mDeviceInfo,
                            url,
                            "24"
                        )
                        val intent = Intent(act, CloudToH5Activity::class.java)
                        intent.putExtras(bundleBanner)
                        act.startActivity(intent)
                        dialog.dismiss()
                    }
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)
                    try {
                        // Example: a lessTime of 125 gives 2 and 5, and a transcription time of 90
                        // gives 1 and 30. These fill the four format slots in the order requested
                        // hours, requested minutes, remaining hours, remaining minutes.
                        val surplusHours  = responseBean.lessTime.toInt()/60
                        val surplusMin  = responseBean.lessTime.toInt()%60
                        val format = activity.getString(R.string.ai_audio_transcription_cost_none).format(
                            (aiAudioTranscriptionTime/60).toString(),(aiAudioTranscriptionTime%60).toString(),surplusHours.toString(),surplusMin.toString())
                        val spannableString = SpannableString(format)

                        // Two runs get the theme colour: from just after the first '要' up to the
                        // first '有', and from just after the first '差' up to the last '，'. A
                        // missing '要' makes the start index 0. A missing '，' yields -1, so setSpan
                        // throws; that exception, like a non-numeric lessTime, is swallowed below
                        // and the layout's default text stays.
                        val startColorStart = format.indexOfFirst { it == '要' } + 1
                        val startColorEnd = format.indexOfFirst { it == '有' }
                        val endColorStart = format.indexOfFirst { it == '差' } + 1
                        val endColorEnd = format.indexOfLast { it == '，' }
                        spannableString.setSpan(ForegroundColorSpan(activity.resources.getColor(R.color.mainThemeColor)),startColorStart,startColorEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(ForegroundColorSpan(activity.resources.getColor(R.color.mainThemeColor)),endColorStart,endColorEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvContent.text = spannableString
                    }catch (e: Exception){

                    }

                }.show(activity.supportFragmentManager,"")
            }
        }
    }

    /**
     * For a single-camera device, updateBanner is set before the banner content is reloaded. Every
     * success then shows the tip dialog, with its image loaded through Glide.
     */
    override fun onSuccess(responseData: AiAudioTranscriptionResponse) {
        if (activity.myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE){
            activity.updateBanner = true
            activity.binding.bannerView.getBannerContent(activity.mDeviceInfo)
        }
        CommonCenterDialog(R.layout.dialog_ai_trans_tip){ view, dialog ->
            view.findViewById<View>(R.id.tv_finish).setOnClickListener {
                dialog.dismiss()
            }
            val iv = view.findViewById<ImageView>(R.id.iv_ai_audio)
            Glide.with(act).load(R.mipmap.ai_audio_trans).into(iv)
        }.show(activity.supportFragmentManager,"")
    }

}
