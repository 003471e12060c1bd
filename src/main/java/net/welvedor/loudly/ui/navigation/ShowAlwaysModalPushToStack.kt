/*
 * Routes a fragment into a modal navigation stack by walking up from the calling fragment. If the
 * caller is the stack, the fragment is pushed at once. If the modal presenter is hidden, a new
 * modal stack is opened with the fragment as its root. If the modal is visible and the caller is a
 * stack navigator, the fragment is pushed only when the stacking rule allows it; otherwise the
 * walk climbs to the parent fragment. The showCommentList and showMediaDetails helpers build the
 * destination fragment, give media to the shared mini player first where needed, and then enter
 * this routing.
 */
package net.welvedor.loudly.ui.navigation

import androidx.fragment.app.Fragment
import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.Preview
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.collectingstream.SimpleList
import io.reactivex.Single
import net.welvedor.loudly.jamui.proceeding.Configuration
import net.welvedor.loudly.jamui.proceeding.JustProceeding
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.asData
import net.welvedor.loudly.jamui.proceeding.map
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.specification.proceeding.subsequentLoadVia
import net.welvedor.loudly.specification.proceeding.toProceeding
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.media.MediaDetailsContainerFragment
import net.welvedor.loudly.ui.components.song.CommentListFragment
import net.welvedor.loudly.ui.components.song.CommentSource
import net.welvedor.loudly.ui.components.stream.LoadRequestReceiver
import net.welvedor.loudly.ui.navigation.base.ModalPresentationFragment

fun Fragment.showAlwaysModalPushToStack(fragment: Fragment, sender: Any? = this) {
    // If we're the stack, just show the fragment on it
    (this as? AlwaysModalPushToStack)
        ?.let {
            it.showAlwaysModalPushToStack(fragment, sender)
            return
        }

    // If we're not the stack and we're supposed to be showing in modal presentation, do that
    val modalPresenter = modalPresenter as? ModalPresentationFragment
        ?: throw RuntimeException("No modal presenter to show $this.")
    // A hidden presenter means no stack exists yet; from here on the caller itself, not the
    // incoming sender, is passed as sender.
    if (!modalPresenter.isShowing()) {
        modalPresenter.showAlwaysModalPushToStack(fragment, this)
        return
    }

    // If we're not stack and modal is already shown, go deeper
    (this as? StackNavigatorFragment)
        ?.let { stackNavigatorFragment ->
            if (modalPresenter.isShowing()) {
                // The top fragment of the stack inside the visible modal; if this is null,
                // stacking is allowed.
                val rootFragment =
                    modalPresenter
                        .currentlyDisplayedFragment()
                        ?.getStackNavigator()
                        ?.currentlyDisplayedFragment()
                // When neither the top fragment nor the new one is stackable, the request is
                // dropped silently and nothing is thrown.
                if (!shouldFragmentsStack(rootFragment, fragment)) {
                    return
                }
            }
            stackNavigatorFragment.showAlwaysModalPushToStack(fragment, sender)
            return
        }

    // Otherwise bubble up to the parent fragment
    parentFragment?.showAlwaysModalPushToStack(fragment, sender)
        ?: throw RuntimeException("Unable to show $this.")
}

/**
 * Example: a non-stackable top fragment and a stackable new fragment give true, so the new one is
 * pushed; two non-stackable fragments give false.
 */
private fun shouldFragmentsStack(oldFragment: Fragment?, newFragment: Fragment): Boolean {
    if (oldFragment == null) {
        return true
    } else {
        // Stack only if either the old or the new fragment is stackable
        return oldFragment.isStackable || newFragment.isStackable
    }
}

// Show in an "always modal" stack
private fun ModalPresentationFragment.showAlwaysModalPushToStack(fragment: Fragment, sender: Any?) {
    if (!isShowing()) {
        // A fresh StackNavigatorFragment is created with the fragment as its root, so the fragment
        // is the first screen of the new modal.
        val rootFragment = StackNavigatorFragment()
        rootFragment.rootFragment = fragment
        showModal(rootFragment)
    } else {
        // The open modal is dismissed first, and the callback replays the request from the
        // presenter's baseFragment, so the routing starts again from the top.
        dismissModalFragment {
            baseFragment?.showAlwaysModalPushToStack(fragment, sender)
        }
    }
}

private fun StackNavigatorFragment.showAlwaysModalPushToStack(fragment: Fragment, sender: Any?) {
    pushFragment(fragment)
}

/**
 * Any fragment that is not a BaseFragment counts as not stackable.
 */
val Fragment.isStackable
    get() = if (this is BaseFragment) {
        isStackable
    } else {
        false
    }

fun Fragment.showCommentList(toolbarTitle: String,
                             session: Session?,
                             stream: BaseStream<Comment, out BaseSubscription>,
                             source: CommentSource,
                             changeInputFocus: Boolean = false,
                             delegate: CommentListFragment.Delegate? = null) {
    // The view model is given as a factory lambda, and the stream is set on the new fragment
    // before it is routed.
    CommentListFragment {
        CommentListFragment.ViewModel(toolbarTitle, session, changeInputFocus, source, delegate)
    }.apply {
        this.stream = stream
        this@showCommentList.showAlwaysModalPushToStack(this)
    }
}

fun Fragment.showMediaDetails(preview: Preview) {
    // The preview is wrapped as a one-item proceeding and handed to the mini player in the video
    // configuration, with no mini player UI.
    JustProceeding(Single.just<MediaEntity>(preview))
            .asData()
            .let { Services.shared.miniPlayer.proceedTo(it, Configuration.video, false) }

    showAlwaysModalPushToStack(
            MediaDetailsContainerFragment().apply {
                // Set here so that a back press closes this details screen.
                closeViaBackPress = true
            }
    )
}

fun Fragment.showMediaDetails(
        list: SimpleList<Song>,
        loader: LoadRequestReceiver?,
        index: Int
) {
    // If the list gives no proceeding for the index, nothing is shown and the mini player is not
    // touched.
    getProceeding(list, loader, index)?.let {
        showMediaDetails(it)
    }
}

fun Fragment.showMediaDetails(mediaProceeding: Proceeding<out Single<MediaEntity>>) {
    Services.shared.miniPlayer.proceedTo(mediaProceeding.asData(), Configuration.song, true)
    showAlwaysModalPushToStack(MediaDetailsContainerFragment())
}

/**
 * Builds a proceeding from the list at index. If a loader is given, further items load through
 * subsequentLoadVia. Each song is wrapped as a Single of MediaEntity.
 */
private fun getProceeding(
        list: SimpleList<Song>,
        loader: LoadRequestReceiver?,
        index: Int
): Proceeding<Single<MediaEntity>>? =
        list.toProceeding(index)
                ?.let { proceeding ->
                    loader?.let { proceeding.subsequentLoadVia(it) } ?: proceeding
                }
                ?.map { Single.just<MediaEntity>(it) }

fun Fragment.showMediaDetails(
    proceeding: Proceeding<out Single<MediaEntity>>,
    configuration: Configuration,
    shouldHaveMiniPlayerUI: Boolean,
    adjustments: MediaDetailsContainerFragment.() -> Unit
) {
    // Here the caller chooses the configuration and the mini player UI, and the adjustments run on
    // the new fragment before it is routed.
    Services.shared.miniPlayer.proceedTo(
        proceeding.asData(),
        configuration,
        shouldHaveMiniPlayerUI
    )
    showAlwaysModalPushToStack(
        MediaDetailsContainerFragment().apply(adjustments)
    )
}

/**
 * Hands nothing to the mini player and only routes a new details fragment, with the adjustments
 * applied.
 */
fun Fragment.showMediaDetailsForMiniplayerCurrent(adjustments: MediaDetailsContainerFragment.() -> Unit = {}) {
    showAlwaysModalPushToStack(
        MediaDetailsContainerFragment().apply(adjustments)
    )
}
