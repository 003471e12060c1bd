package com.dravalor.android.js.extensions

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * block runs right away when no layout is in progress, otherwise later on the main thread.
 */
fun RecyclerView.afterComputing(block: () -> Unit) {
    if (!isComputingLayout) {
        block()
    } else {
        // Retry on the main thread until the layout pass has finished
        AndroidSchedulers.mainThread()
            .scheduleDirect { afterComputing(block) }
    }
}
