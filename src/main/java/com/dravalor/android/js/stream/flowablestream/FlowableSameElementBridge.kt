/*
 * Passes elements from one stream to a downstream subscriber without changing their type, and acts
 * as that downstream's subscription. States arriving through onState are forwarded on, and demand
 * and cancel calls are relayed to sourceSubscription.
 */
package com.dravalor.android.js.stream.flowablestream

import com.dravalor.android.js.stream.base.BaseBridge
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.StreamState
import io.reactivex.disposables.Disposable

/** This bridge bridges elements in between one [BaseStream] and another [BaseStream]
 * so that they use the same element type
 * */
open class FlowableSameElementBridge<E>(
    subscriber: BaseSubscriber<in E, in BaseSubscription>,
    combiner: Disposable
): BaseBridge<E, BaseSubscription, E, BaseSubscription>(subscriber, combiner), BaseSubscription {

    override fun isDisposed(): Boolean {
        return disposed
    }

    /**
     * Each relay here stops once disposed, and while sourceSubscription is null the safe call
     * drops the request.
     */
    override fun setCanLoadNext() {
        if (isDisposed()) { return }
        this.sourceSubscription?.setCanLoadNext()
    }

    override fun setCanDeliverNext() {
        if (isDisposed()) { return }
        this.sourceSubscription?.setCanDeliverNext()
    }

    override fun cancel() {
        if (isDisposed()) { return }
        this.sourceSubscription?.cancel()
    }

    override fun onState(state: StreamState<out E>) {
        this.forwardState(state)
    }

    /**
     * super runs first, then the bridge itself is handed downstream, so downstream requests go
     * through the disposed checks above.
     */
    override fun onSubscribe(subscription: BaseSubscription) {
        super.onSubscribe(subscription)

        this.forwardSubscribe(this)
    }
}
