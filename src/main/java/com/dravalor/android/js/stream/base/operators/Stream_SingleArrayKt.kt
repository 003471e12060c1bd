package com.dravalor.android.js.stream.base.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Single

/**
 * this method is eagerly-evaluated!
 */
internal fun <E, S: BaseSubscription> BaseStream<E, S>.reduceToList(): Single<List<E>> {
    // Every chunk is gathered until completion, then flattened, e.g. [[1,2],[3]] becomes [1,2,3];
    // an error fails the Single.
    return toObservableOfChunks()
            .toList()
            // combine into a single list
            .map { nestedList -> nestedList.flatten() }
}
