/*
 * Iterates from a starting fragment up through parentFragment links; starting with null gives an
 * empty iteration.
 */
package com.dravalor.android.js.helpers

import androidx.fragment.app.Fragment

import java.util.NoSuchElementException

class FragmentParentIterator (private var current: Fragment?) : Iterator<Fragment> {
    override fun hasNext(): Boolean {
        return current != null
    }

    override fun next(): Fragment {
        val c = current
        current = current?.parentFragment
        // Calling next after hasNext returns false throws NoSuchElementException.
        return c ?: throw NoSuchElementException("current fragment is null")
    }
}
