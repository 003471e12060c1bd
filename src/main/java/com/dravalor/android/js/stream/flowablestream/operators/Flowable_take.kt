package com.dravalor.android.js.stream.flowablestream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

/**
 * Returns a flowable stream that contains only the first `amount` elements from the given flowable stream.
 */
fun <E> BaseStream<E, BaseSubscription>.take(amount: Int): BaseStream<E, BaseSubscription> {
    // The limit counts elements across chunks, not chunks.
    return TakeBridgeStream(this, amount)
}
