/*
 * Receiving side of a stream: onSubscribe takes the subscription and onState takes each state.
 */
package com.dravalor.android.js.stream.base

interface BaseSubscriber<in E, in S> {
    fun onSubscribe(subscription: S)
    fun onState(state: StreamState<E>)
}
