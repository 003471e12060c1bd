/*
 * Ties RxJava disposables to the holder's recycle cycle. The bag's setter disposes the previous
 * bag whenever it is replaced, so prepareRecycle disposes everything collected and starts fresh.
 * recycle disposes the bag and leaves none, after which added disposables are silently dropped.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewHolder(open val view: View) : RecyclerView.ViewHolder(view) {

    private var onRecycleBag: CompositeDisposable? = CompositeDisposable()
    set(value) {
        field?.dispose()
        field = value
    }

    fun Disposable.disposeOnRecycle() {
        onRecycleBag?.add(this)
    }

    open fun prepareRecycle() {
        onRecycleBag = CompositeDisposable()
    }

    open fun recycle() {
        onRecycleBag = null
    }

    fun addToRecyclerBag(disposable: Disposable?) {
        disposable?.also { disposable ->
            onRecycleBag?.add(disposable)
        }
    }
}
