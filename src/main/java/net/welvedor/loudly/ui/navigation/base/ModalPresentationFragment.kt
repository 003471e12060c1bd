/*
 * Hosts a base fragment in one container and presents modal fragments over it in the child
 * fragment manager. Every modal entry uses one shared name as both back-stack name and tag, so one
 * inclusive pop removes all modal layers at once. showModal and dismissModalFragment hand their
 * transaction to a LifecycleForwarder built on this fragment's lifecycle rather than committing
 * directly. The showing flag is set when a modal is requested and cleared on dismissal or when the
 * back stack empties. Completion listeners fire through fragment lifecycle callbacks when a child
 * fragment is destroyed.
 */
package net.welvedor.loudly.ui.navigation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dravalor.android.js.navigation.ModalPresenter
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.helpers.lifecycle.LifecycleForwarder

class ModalPresentationFragment : NavigationFragment(), ModalPresenter {

    /**
     * Setting this to null throws, but the initial null is never checked here, so onViewCreated
     * checks again before using it.
     */
    var baseFragment: Fragment? by Delegates.observable(null) { _, _, newValue ->
        if (newValue == null) {
            throw RuntimeException("ModalPresentationFragment has to have base fragment set")
        }
    }

    /**
     * Each showModal or dismiss call replaces the previous forwarder with a new one.
     */
    var lifecycleForwarder: LifecycleForwarder? = null
    var appearanceEventListener: ModalPresenter.AppearanceEventListener? = null
    /**
     * At most one pending completion callback; a newer request replaces it and the old one
     * receives false.
     */
    private var onCompleteListener: ((Boolean) -> Unit)? = null

    /**
     * Kept as a single instance so the unregister call in the callbacks removes the same object
     * that was registered.
     */
    var modalCallbacks: ModalFragmentManagerCallbacks = ModalFragmentManagerCallbacks(this)

    private var showing = false

    override fun showModal(fragment: Fragment) {
        // Set before the forwarded transaction runs, so isShowing reports true right away.
        showing = true
        lifecycleForwarder = LifecycleForwarder(lifecycle) { showFragment(fragment) }
    }

    /**
     * Unlike showModal, this commits immediately with a fade and a shared element, then arms the
     * completion callbacks.
     */
    override fun showModalWithSharedTransition(fragment: Fragment, sharedView: View, transitionName: String) {
        showing = true
        childFragmentManager.beginTransaction()
                .replace(R.id.modal_presentation_container, fragment, MODAL_BACK_STACK_STATE)
                .addSharedElement(sharedView, transitionName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(MODAL_BACK_STACK_STATE)
                .commit()
        enableOnCompletion()
    }

    /**
     * Adds over the current fragment rather than replacing it, so the fragment beneath stays in
     * the container; showing is not changed.
     */
    override fun addModal(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
                .add(R.id.modal_presentation_container, fragment, MODAL_BACK_STACK_STATE)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(MODAL_BACK_STACK_STATE)
                .commit()
    }

    private fun showFragment(fragment: Fragment) {
        // Slides the modal in from the bottom on entry and back out to the bottom when popped.
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.no_op, R.anim.no_op, R.anim.slide_out_bottom)
                .replace(R.id.modal_presentation_container, fragment, MODAL_BACK_STACK_STATE)
                .addToBackStack(MODAL_BACK_STACK_STATE)
                .commit()
    }

    override fun dismissModalFragment() {
        lifecycleForwarder = LifecycleForwarder(lifecycle, popBackStack())
    }

    /**
     * Returns the pop as a lambda so the forwarder can run it later; showing is cleared only when
     * it actually runs.
     */
    private fun popBackStack(): () -> Unit = {
        showing = false
        childFragmentManager.popBackStack(MODAL_BACK_STACK_STATE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Reads the bottom back-stack entry and resolves it by tag; the untagged base fragment is
     * never returned, and an empty back stack gives null.
     */
    override fun currentlyDisplayedFragment(): Fragment? {
        return childFragmentManager.run {
            if (backStackEntryCount > 0) {
                val entry = getBackStackEntryAt(0)
                entry?.let {
                    findFragmentByTag(entry.name)
                }
            } else {
                null
            }
        }
    }

    override fun dismissModalFragment(onComplete: (Boolean) -> Unit) {
        // A replaced callback is told false, meaning its dismissal did not complete.
        onCompleteListener?.invoke(false)
        onCompleteListener = onComplete
        // Callbacks are registered before the dismissal is scheduled, so the resulting destruction
        // is seen.
        enableOnCompletion()
        dismissModalFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_modal_presentation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (baseFragment == null) {
            throw RuntimeException("ModalPresentationFragment has to have base fragment set")
        }

        setupWindowInsetsListener(view)

        baseFragment?.let {
            // The base fragment is not added to the back stack, so a count of zero means only the
            // base is visible and showing is cleared.
            childFragmentManager.beginTransaction().replace(R.id.modal_presentation_container, it).commit()
            childFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                    if (childFragmentManager.backStackEntryCount == 0) {
                        showing = false
                    }
                }
            })
        }
    }

    // Hands the same insets to every child so stacked modal layers each get them.
    private fun setupWindowInsetsListener(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
                view as ViewGroup

                // With fewer than two children there is nothing to share, so the insets pass
                // through unchanged.
                if (view.childCount < 2) {
                    return insets
                }

                var insetsConsumed = false

                // Each child gets the same original insets, so one child consuming them does not
                // hide them from later siblings; null children are skipped.
                for (i in 0..view.childCount) {
                    val child = view.getChildAt(i)
                    val childInsets = child?.let { ViewCompat.dispatchApplyWindowInsets(it, insets) }

                    if (childInsets != null && childInsets.isConsumed) {
                        insetsConsumed =  true
                    }
                }

                // If any child consumed the insets, the system window insets are reported consumed
                // to the parent.
                return if (insetsConsumed) {
                    insets.consumeSystemWindowInsets()
                } else {
                    insets
                }
            }
        })
    }

    private fun enableOnCompletion() {
        // Non-recursive: only direct children of this fragment's manager trigger the callbacks.
        childFragmentManager.registerFragmentLifecycleCallbacks(modalCallbacks, false)
    }

    override fun isShowing(): Boolean {
        return showing
    }

    /**
     * Reacts to the first destroyed child only: it fires the completion callback with true, then
     * onDismiss, then unregisters itself.
     */
    class ModalFragmentManagerCallbacks(private val modalFragment: ModalPresentationFragment) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            modalFragment.onCompleteListener?.let {
                // Cleared before invoking so a callback that starts a new dismissal can store its
                // own listener without it being wiped.
                modalFragment.onCompleteListener = null
                it.invoke(true)
            }

            modalFragment.appearanceEventListener?.let {
                it.onDismiss()
                modalFragment.appearanceEventListener = null
            }

            modalFragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(modalFragment.modalCallbacks)
        }
    }

    companion object {
        /**
         * Used both as the back-stack entry name and as the fragment tag.
         */
        const val MODAL_BACK_STACK_STATE = "MODAL_BACK_STACK_STATE"
    }
}
