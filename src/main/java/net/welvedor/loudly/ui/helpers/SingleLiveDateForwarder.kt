/*
 * Forwards each event of an RxJava Single into a LiveData as a SingleResult: Load with the
 * disposable on subscribe, then Success or Error. LiveData.setValue must run on the main thread.
 */
package net.welvedor.loudly.ui.helpers

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class SingleLiveDateForwarder<T>(private val liveDate: MutableLiveData<SingleResult<T>>) : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        liveDate.value = SingleResult.Load(d)
    }

    override fun onSuccess(t: T) {
        liveDate.value = SingleResult.Success(t)
    }

    override fun onError(e: Throwable) {
        liveDate.value = SingleResult.Error(e)
    }
}
