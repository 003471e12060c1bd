/*
 * Wraps a BaseStream as an Observable that emits one List for each delivered chunk.
 */
package com.dravalor.android.js.stream.base.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

internal fun <E, S : BaseSubscription> BaseStream<E, S>.toObservableOfChunks(): ObservableStream<E, S> {
    return ObservableStream(this)
}
