/*
 * Error consumer for video like lookups that discards every error without effect.
 */
package com.dravalor.android.js.mucoarena.session

import io.reactivex.functions.Consumer

internal object VideoLikeErrorIgnorer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
