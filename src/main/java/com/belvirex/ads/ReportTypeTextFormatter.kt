package com.belvirex.ads

import com.belvirex.ads.utils.MyAdsLogFormat

/** Formats an ad type for the report type text in logClsReportKeyNode. Top-level singleton. */
internal object ReportTypeTextFormatter : (Int) -> CharSequence {
    /**
     * Delegates to MyAdsLogFormat.adType, so report text matches log text.
     */
    override fun invoke(adType: Int) = MyAdsLogFormat.adType(adType)
}
