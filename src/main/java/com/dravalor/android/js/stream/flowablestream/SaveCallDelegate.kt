package com.dravalor.android.js.stream.flowablestream

/// Used to notify delegates about changed
interface SaveCallDelegate {

    /// The calling stack of whoever wants to call out to a subscriber has changed
    fun callingStackChanged(newCallingStack: Int)
}
