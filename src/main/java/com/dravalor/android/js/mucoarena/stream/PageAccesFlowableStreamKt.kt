package com.dravalor.android.js.mucoarena.stream

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Single

/**
 * The definition of a stream that utilizes a paged data source represented as a
 * function that reads the references values for a given page.
 *
 * @param pageAccess the data source for this stream.
 *
 * @param E the type of values read from the stream.
 *
 * @return a stream for the given [pageAccess].
 */

fun <E> BaseStream.Companion.with(pageAccess: (pageNumber: Int) -> Single<List<E>>): BaseStream<E, BaseSubscription> =
    PageAccessFlowableStream(pageAccess)

/**
 * The same stream, written after the page access: `pageAccess.with(BaseStream)`.
 */
fun <E> ((pageNumber: Int) -> Single<List<E>>).with(companion: BaseStream.Companion): BaseStream<E, BaseSubscription> =
    companion.with(this)
