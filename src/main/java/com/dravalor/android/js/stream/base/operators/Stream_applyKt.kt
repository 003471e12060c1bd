/*
 * Runs transform only when predicate is true and otherwise returns the receiver unchanged, so a
 * call chain can include an optional step.
 */
package com.dravalor.android.js.stream.base.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

internal inline fun <E, S: BaseSubscription, T: BaseStream<E, S>> T.apply(predicate: Boolean, transform: (T) -> T): T {
    return if (predicate) transform(this) else this
}
