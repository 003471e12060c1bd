/*
 * Hooks that PreProcessBridge calls for each state and for the subscription. An implementation
 * forwards an event by calling completionHandler.
 */
package com.dravalor.android.js.stream.collectingstream.operators

import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription

interface PreProcessor<E> {
    fun processOnState(state: StreamState<out E>, count: Int, completionHandler: () -> Unit )
    fun processOnSubscribe(subscription: CollectingSubscription<out E>, completionHandler: () -> Unit )
}
