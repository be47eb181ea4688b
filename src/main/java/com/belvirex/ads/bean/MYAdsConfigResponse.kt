package com.belvirex.ads.bean

/**
 * Reply of the adx config request: per ad position (slot) its type, its ad sources and its
 * advanced configuration (parallel loads, durations, guarantee switch).
 */
class MYAdsConfigResponse {
    var error_code: String = ""
    var error_msg: String = ""
    var data: DataBean = DataBean()

    class DataBean {
        var effectiveDuration: Int = 0
        var positionList: List<PositionListBean> = emptyList()

        class PositionListBean {
            var positionId: String? = null
            var positionType: Int = 0
            /** The payload the server gives for this position; without it one is built locally. */
            var requestPayload: HashMap<String, String>? = null
            var advancedConfiguration: AdvancedConfigurationBean = AdvancedConfigurationBean()
            var adSourceInfos: List<AdSourceInfoBean>? = null
        }

        class AdvancedConfigurationBean {
            var segmentId: String? = null
            var parallelNum: Int = 0
            var positionType: Int = 0
            var cacheType: Int = 0
            var overallDuration: Int = 0
            var biddingDuration: Int = 0
            var fixedPriceDuration: Int = 0
            var effectiveDuration: Int = 0
            var inquiryDuration: Int = 0
            var guaranteeSwitch: Int = 0
        }

        class AdSourceInfoBean {
            var adSourceId: String? = null
            var adSourcePrice: Double = 0.0
            var adSourceType: Int = 0
            var platformAppId: String? = null
            var adSourcePositionId: String? = null
            var platformCode: String? = null
        }
    }
}
