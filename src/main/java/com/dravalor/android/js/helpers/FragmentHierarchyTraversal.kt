/*
 * Walks a fragment's parentFragment chain upward. It does this either as lazy sequences over
 * FragmentParentIterator, where ancestorsOrSelf also includes the fragment itself, or by a loop
 * that finds the nearest ancestor of type T.
 */
package com.dravalor.android.js.helpers

import androidx.fragment.app.Fragment

fun Fragment.ancestors() : Sequence<Fragment> {
    return FragmentParentIterator(parentFragment).asSequence()
}

fun Fragment.ancestorsOrSelf() : Sequence<Fragment> {
    return FragmentParentIterator(this).asSequence()
}

inline fun <reified T> Fragment.firstAncestorOfType() : T? {
    // Traverses without constructing sequence objects.

    var ancestor : Fragment? = parentFragment
    // The loop ends on the first T, or on null at the root.
    while(ancestor != null && ancestor !is T) {
        // Traverse the ancestors
        ancestor = ancestor.parentFragment
    }
    @Suppress("UNCHECKED_CAST")
    return ancestor as T?
}
