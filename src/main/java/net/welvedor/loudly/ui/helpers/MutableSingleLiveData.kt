/*
 * Exposes a Single's outcome as LiveData of SingleResult, with a forwarder pushing results into
 * this instance. Subscription starts either at construction or each time the LiveData becomes
 * active.
 */
package net.welvedor.loudly.ui.helpers

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single

class MutableSingleLiveData<T>(
    private val single: Single<T>,
    private val subscribeOn: SubscribeTime = SubscribeTime.INIT
) : MutableLiveData<SingleResult<T>>() {

    enum class SubscribeTime {
        INIT, ON_ACTIVE
    }

    private val forwarder = SingleLiveDateForwarder<T>(this)

    init {
        if (subscribeOn == SubscribeTime.INIT) {
            single.subscribe(forwarder)
        }
    }

    override fun onActive() {
        if (subscribeOn == SubscribeTime.ON_ACTIVE) {
            single.subscribe(forwarder)
        }
    }

    /**
     * Disposes the pending subscription only while the value is still Load.
     */
    override fun onInactive() {
        (value as? SingleResult.Load)?.disposable?.dispose()
    }

}
