package com.dravalor.android.js.navigation

import android.view.View
import androidx.fragment.app.Fragment

interface ModalPresenter {
  /**
   * Show fragment as modal.
   * Call [.currentlyDisplayedFragment] to retrieve the
   * currently presented modal fragment.
   *
   * @see .dismissModalFragment
   */
  fun showModal(fragment: Fragment)

  /**
   * Like showModal, but animates sharedView under transitionName into the presented fragment.
   */
  fun showModalWithSharedTransition(fragment: Fragment, sharedView: View, transitionName: String)

  /**
   * Dismiss currently presented modal fragment.
   */
  fun dismissModalFragment()

  /**
   * The callback receives a Boolean result once dismissal finishes.
   */
  fun dismissModalFragment(onComplete: (Boolean) -> Unit)

  /**
   * Add fragment as modal under the given tag.
   */
  fun addModal(fragment: Fragment, tag: String = "dialog")

  /**
   * @return Modal fragment that is currently in view as modal dialog.
   */
  fun currentlyDisplayedFragment(): Fragment?

  fun isShowing(): Boolean

  /**
   * Listener for a modal's show and dismiss events.
   */
  interface AppearanceEventListener {
    /**
     * Called after modal is shown to user.
     */
    fun onShown()

    /**
     * Called after modal has been dismissed.
     */
    fun onDismiss()
  }
}
