/*
 * Adapts a page-reading function into a flowable stream. Each subscribe call builds a new
 * PageAccessSubscription, so every subscriber pages on its own, starting from page zero.
 */
package com.dravalor.android.js.mucoarena.stream

import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.flowablestream.FlowableStreamType

import io.reactivex.Single
import io.reactivex.disposables.Disposable

internal class PageAccessFlowableStream<E>(val pageAccess: (pageNumber: Int) -> Single<List<E>>) :
    FlowableStreamType<E> {

    override fun subscribe(subscriber: BaseSubscriber<in E, in BaseSubscription>): Disposable =
        PageAccessSubscription(pageAccess, subscriber)
}
