/*
 * Turns any base stream into a collecting stream by wrapping it in AppendFromFlowableStream. By
 * default it uses AppendPolicy.BeforeRetrieve and a new empty start list on each call.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

fun <E> BaseStream<out E, out BaseSubscription>.collecting(appendWhen: AppendPolicy = AppendPolicy.BeforeRetrieve, startElements: List<E> = mutableListOf()): BaseStream<E, CollectingSubscription<E>> {
    return AppendFromFlowableStream(source = this, appendWhen = appendWhen, startElements = startElements)
}
