package net.welvedor.loudly.ui.components.user

import androidx.fragment.app.Fragment

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.navigation.modalPresenter

import net.welvedor.loudly.ui.components.song.FeaturedSongsFragment
import net.welvedor.loudly.ui.helpers.FragmentCreator
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.ui.navigation.base.ModalPresentationFragment

/**
 * Use this to show anything stacked.
 *
 * If this fragment is a NeverModalPushToStack, it handles the call itself.
 *
 *   If a modal dialog is showing - Remove the ModalFragment and chain to its base fragment.
 *   If it is a StackNavigatorFragment - push the fragment onto the stack.
 *
 * Otherwise pass the call up to the parent to add the fragment to the stack.
 */
internal fun Fragment.showNeverModalPushToStack(
    fragment: Fragment,
    sender: Any? = this
) {
  // The sender defaults to the first receiver and is forwarded unchanged as the call climbs,
  // except from a showing modal, where it becomes the fragment that made the call.
  if (this is NeverModalPushToStack) {
    this.showNeverModalPushToStack(fragment, sender)
  } else if (modalPresenter?.isShowing() == true) {
    (modalPresenter as? ModalPresentationFragment)?.showNeverModalPushToStack(fragment, this)
  } else if (this is StackNavigatorFragment) {
    this.showNeverModalPushToStack(fragment, sender)
  } else {
    // Reaching a fragment with no parent and no handler means no stack exists above, so the call
    // fails loudly instead of dropping the fragment.
    val parent = parentFragment ?: throw RuntimeException("Unable to show $this.")
    parent.showNeverModalPushToStack(fragment, sender)
  }
}

private fun ModalPresentationFragment.showNeverModalPushToStack(
    fragment: Fragment,
    sender: Any?
) {
  if(isShowing()) {
    // The push waits for the dismiss callback, so the new fragment lands on the base fragment's
    // stack only after the modal is gone.
    dismissModalFragment {
      baseFragment?.showNeverModalPushToStack(fragment, sender)
    }
  } else {
    // A modal presenter that is not showing is skipped over, and its parent handles the call.
    val parent = parentFragment ?: throw RuntimeException("Unable to show $this.")
    parent.showNeverModalPushToStack(fragment, sender)
  }
}

private fun StackNavigatorFragment.showNeverModalPushToStack(
    fragment: Fragment,
    sender: Any?
) {
  // The sender is ignored here; only the fragment is pushed.
  pushFragment(fragment)
}

internal fun Fragment.showUserDetail(
    user: User
) = showNeverModalPushToStack(FragmentCreator.userProfile(user))

internal fun Fragment.showCrewDetail(
    crew: Crew
) = showNeverModalPushToStack(FragmentCreator.crewProfile(crew))

internal fun Fragment.showFeaturedSongsForHashtag(
    hashtag: Hashtag
) {
  val featuredSongsFragment = FeaturedSongsFragment { FeaturedSongsFragment.ViewModel(hashtag) }
  showNeverModalPushToStack(featuredSongsFragment)
}
