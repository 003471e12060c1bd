/*
 * Single call that routes the app to a NavigationTarget destination.
 */
package com.dravalor.android.js.helpers

interface Navigator {
    fun navigate(target: NavigationTarget)
}
