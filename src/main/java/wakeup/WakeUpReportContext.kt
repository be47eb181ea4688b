/*
 * Carries one device's reporter, wake-up strategy and report start time, replaced by a copy after
 * each report.
 */
package wakeup

import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.help.LiveReporterHelper

data class WakeUpReportContext(
    val reporter: LiveReporterHelper,
    val strategy: MYWakeUpStrategyEnum?,
    val startTimeMs: Long,
)
