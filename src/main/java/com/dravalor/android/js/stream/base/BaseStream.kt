/*
 * A stream's single entry point: subscribe returns a Disposable that ends that subscription.
 */
package com.dravalor.android.js.stream.base

import io.reactivex.disposables.Disposable

interface BaseStream<out E, out S : BaseSubscription> {

    fun subscribe(subscriber: BaseSubscriber<E, S>): Disposable

    companion object
}
