/*
 * Starts a FragmentParentTraversal at a fragment and returns the first object in that chain, the
 * fragment itself included, that is a T, or null if none is.
 */
@file:JvmName("FragmentParentTraversalKt")

package net.welvedor.loudly.analyticstracking.ui

import androidx.fragment.app.Fragment

fun Fragment.traversal(): FragmentParentTraversal = FragmentParentTraversal(this)

inline fun <reified T> Fragment.firstImplementing(): T? {
    val iterator = traversal()
    while (iterator.hasNext()) {
        (iterator.next() as? T)?.also { return it }
    }
    return null
}
