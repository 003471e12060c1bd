/*
 * Commits a replace transaction only when no fragment with the given tag is already registered, so
 * repeated calls don't replace a fragment already present.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.replaceIfNeeded(containerViewId: Int, fragment: Fragment, tag: String = fragment.javaClass.name) {
    if (findFragmentByTag(tag) == null) {
        beginTransaction().replace(containerViewId, fragment, tag).commit()
    }
}

/**
 * The factory is called only when a replacement will actually happen.
 */
fun FragmentManager.replaceIfNeededLazy(containerViewId: Int, createNew: () -> Fragment, tag: String) {
    if (findFragmentByTag(tag) == null) {
        beginTransaction().replace(containerViewId, createNew(), tag).commit()
    }
}
