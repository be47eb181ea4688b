/*
 * Filters start callbacks so only the current generation reaches the user listener. Both methods
 * first ask the manager whether the captured generation is stale, and if so they log and return.
 * adStartSuccess also records the generation in manager.lastAdType, so a later success for that
 * same generation is dropped.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.utils.MyAdsLogUtil

/**
 * 带代际防护的广告启动监听器包装器。
 *
 * 执行两条版本（generation）检查以丢弃过期回调：
 * - [MYAdsManager.isStaleGeneration]：检查此广告的代际是否仍是活跃代际。
 * - [MYAdsManager.lastAdType] 重复检查：防止同一代际重复触发 adStartSuccess 回调。
 *
 * @property manager 拥有本次广告请求的 MYAdsManager。
 * @property generation 创建此包装器时的代际。
 * @property listener 用户提供的 MyAdStartListener（可为 null）。
 */
internal class GuardedAdStartCallback(
    private val manager: MYAdsManager,
    private val generation: Int,
    private val listener: MyAdStartListener?
) : MyAdStartListener {

    /**
     * 广告启动失败。代际检查通过后，将失败事件转发到用户监听器。
     *
     * @param error 失败信息。
     */
    override fun adStartFail(error: String) {
        if (manager.isStaleGeneration(generation)) {
            MyAdsLogUtil.d(manager.logTag, "[关键节点] 丢弃过期adStartFail - gen: $generation, active: ${manager.activeGeneration}${manager.locationInfo}")
            return
        }
        listener?.adStartFail(error)
    }

    /**
     * 广告启动成功。通过代际和重复检查后转发。
     */
    override fun adStartSuccess() {
        if (manager.isStaleGeneration(generation)) {
            MyAdsLogUtil.d(manager.logTag, "[关键节点] 丢弃过期adStartSuccess - gen: $generation, active: ${manager.activeGeneration}${manager.locationInfo}")
            return
        }
        // A match means a success for this generation already got through; for example, two
        // successes for generation 3 forward only the first.
        if (manager.lastAdType == generation) {
            MyAdsLogUtil.d(manager.logTag, "[关键节点] 忽略重复adStartSuccess - gen: $generation${manager.locationInfo}")
            return
        }
        // The mark is set before the listener is called, so it holds even when listener is null or
        // the listener throws.
        manager.lastAdType = generation
        listener?.adStartSuccess()
    }
}
