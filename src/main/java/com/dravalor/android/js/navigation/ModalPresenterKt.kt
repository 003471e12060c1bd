/*
 * Finds the nearest ModalPresenter by checking the receiver, then parent fragments, then the
 * activity and its parent activities, giving null if none implements it.
 */
@file:JvmName("ModalPresenterKt")

package com.dravalor.android.js.navigation

import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.modalPresenter: ModalPresenter?
    get() {
        (this as? ModalPresenter)?.let { return it }
        return parent?.modalPresenter
    }

val Fragment.modalPresenter: ModalPresenter?
    get() {
        (this as? ModalPresenter)?.let { return it }
        // When a parent fragment exists, it decides the result, so the activity is reached only
        // from the topmost fragment.
        parentFragment?.let { return it.modalPresenter }
        return activity?.modalPresenter
    }
