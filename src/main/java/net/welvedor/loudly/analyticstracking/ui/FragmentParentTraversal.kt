/*
 * Walks upward from a fragment, returning one object per next call: the start fragment itself,
 * then each parent fragment in turn, then the hosting activity (or the context if there is none),
 * then the application, after which the walk ends.
 */
package net.welvedor.loudly.analyticstracking.ui

import android.app.Activity
import android.app.Application

import androidx.fragment.app.Fragment

class FragmentParentTraversal(start: Fragment) : Iterator<Any> {

    var nextObject: Any? = start
        private set

    override fun hasNext(): Boolean = nextObject != null

    override fun next(): Any {
        // Returns the current object and stores its successor; if the current object is not a
        // Fragment, Activity or Application, travers throws and this call fails.
        return (nextObject ?: throw IllegalStateException(" Calling nextObject on ended iterator."))
                .also { nextObject = travers(it) }
    }

    private fun travers(something: Any): Any? = when (something) {
        is Fragment -> travers(something)
        is Activity -> travers(something)
        is Application -> null
        else -> throw IllegalStateException("""
            |Could not travers object $something.
            |Only Fragments, Activities and Applications can be travers.
            |""".trimMargin())
    }

    private fun travers(fragment: Fragment): Any? {
        // first try to return a parent fragment
        fragment.parentFragment?.also { return@travers it }
        // second try to return an activity
        fragment.activity?.also { return it }
        // third try to return the fragment's context
        fragment.context?.also { return it }
        return null
    }

    private fun travers(activity: Activity): Any? {
        // first try to return an application
        activity.application?.also { return@travers it }
        return null
    }

}
