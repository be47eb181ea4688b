/*
 * Forwards v2 delivery results to the listener without inspecting them. Each onNext item goes to
 * deliverySuccess, and an error's message goes to deliveryFailed. Subscription and completion are
 * ignored.
 */
package com.belvirex.ads.network

import com.belvirex.ads.bean.MyDeliveryResponse
import com.belvirex.ads.listener.MyDeliveryListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * v2 下发配置的 Observer：成功回调 listener.deliverySuccess(MyDeliveryResponse)，失败回调 listener.deliveryFailed。
 */
internal class V2DeliveryObserver(
    private val listener: MyDeliveryListener?
) : Observer<MyDeliveryResponse> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: MyDeliveryResponse) {
        listener?.deliverySuccess(response)
    }

    override fun onError(e: Throwable) {
        listener?.deliveryFailed(e?.message)
    }

    override fun onComplete() {}
}
