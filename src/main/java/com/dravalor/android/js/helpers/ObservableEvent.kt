/*
 * States of an event stream; only Error carries data, its Throwable.
 */
package com.dravalor.android.js.helpers

sealed class ObservableEvent {
    object Event : ObservableEvent()
    object Success : ObservableEvent()
    object Start : ObservableEvent()
    class Error(val error: Throwable) : ObservableEvent()
}
