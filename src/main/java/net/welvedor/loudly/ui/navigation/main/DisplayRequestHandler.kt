/*
 * Declares the interface for components that satisfy a display request. It also adds extension
 * functions on MainTabNavigationFragment that fetch an entity through the arena or the session,
 * then push or present the matching screen in the current tab or the modal. Each subscription is
 * disposed with the fragment's view through disposeOnDestroyView. shouldDisplay decides whether a
 * request may be shown, given what is currently on screen.
 */
package net.welvedor.loudly.ui.navigation.main

import android.util.Log
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.mucoarena.entity.InteractiveMedia
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.modalPresenter
import io.reactivex.Single
import java.util.Locale
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.externalrequest.DisplayRequestTarget
import net.welvedor.loudly.jamui.proceeding.Configuration
import net.welvedor.loudly.jamui.proceeding.JustProceeding
import net.welvedor.loudly.jamui.proceeding.asData
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.notifications.toMediaEntityType
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.media.MediaDetailsContainerFragment
import net.welvedor.loudly.ui.components.settings.SettingsListFragment
import net.welvedor.loudly.ui.components.song.CommentSource
import net.welvedor.loudly.ui.components.user.showFeaturedSongsForHashtag
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.helpers.FragmentCreator
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack
import net.welvedor.loudly.ui.navigation.showCommentList

/**
 * [DisplayRequestHandler] describes a component that can satisfy a [DisplayRequestTarget].
 */
interface DisplayRequestHandler {
    /**
     * Satisfies the provided [DisplayRequestTarget], typically by embedding it and displaying it to
     * the UI.
     */
    fun display(target: DisplayRequestTarget)
}

/**
 * Errors are ignored. The target fragment is whichever tab is current when the result arrives, not
 * when the call was made.
 */
fun MainTabNavigationFragment.showSongsOfHashtag(name: String) {
    val disposable = Services.shared.arena.hashtagByName(name)
        .subscribe(
            {
                bottomNavigationHandler.currentFragment()?.showFeaturedSongsForHashtag(it)
            },
            { }
        )
    disposable.disposeOnDestroyView()
}

/**
 * When asked, the modal is dismissed before the current tab's fragment is asked to show the user.
 */
fun MainTabNavigationFragment.showUserProfile(userId: String, dismissModal: Boolean = false) {
    val disposable = Services.shared.arena.getUserForId(userId)
        .subscribe(
            { user ->
                if (dismissModal) modalPresenter?.dismissModalFragment()
                bottomNavigationHandler.currentFragment()?.showUserDetail(user)
            },
            { it.printStackTrace() }
        )
    disposable.disposeOnDestroyView()
}

/**
 * The type is lowercased for the fetch but compared exactly with the enum name for video. With no
 * session, nothing is requested.
 */
fun MainTabNavigationFragment.showMediaDetailsFragment(songId: String, type: String) {
    val songResult = sessionProvider?.session?.getSongForId(songId, type.toLowerCase(Locale.ROOT))
    val disposable = songResult?.subscribe(
        { song ->

            if (type == MediaEntityType.WEB_UPLOAD_VIDEO.name) {
                showVideoPlayer(NavigationTarget.VideoPlayer(song.artist.identifier, songId, type))
            } else {
                // Loads the song into the mini player first. The details modal is then pushed only
                // if it is not already on top, which avoids stacking a second copy.
                Services.shared.miniPlayer.proceedTo(JustProceeding(Single.just<MediaEntity>(song)).asData(), Configuration.song, true)
                if (isMediaDetailsPresented()) { return@subscribe }
                showAlwaysModalPushToStack(MediaDetailsContainerFragment())
            }
        }, { it.printStackTrace() })

    disposable?.disposeOnDestroyView()
}

/**
 * Is true only when the modal is showing and the top fragment of its own stack navigator is the
 * media details screen.
 */
private fun MainTabNavigationFragment.isMediaDetailsPresented(): Boolean {
    val modal = modalPresenter
    if (modal?.isShowing() == true) {
        val currentFragment = modal?.currentlyDisplayedFragment()?.let { it.getStackNavigator()?.currentlyDisplayedFragment() }

        return (currentFragment is MediaDetailsContainerFragment)
    }

    return false
}

fun MainTabNavigationFragment.showCrewDetailsFragment(id: String) {
    // The id must be a decimal integer within Int range; otherwise no request
    // is made.
    val crewId = id.toIntOrNull() ?: return
    // The crew profile is pushed onto the current tab's stack. It is dropped if no navigator
    // exists.
    val disposable = Services.shared.arena.getCrewById(crewId)
        .subscribe(
            {
                bottomNavigationHandler
                    .currentStackNavigator()
                    ?.pushFragment(FragmentCreator.crewProfile(it))
            },
            { it.printStackTrace() }
        )
    disposable.disposeOnDestroyView()
}

/**
 * The result must be both a MediaEntity and an InteractiveMedia, otherwise nothing is shown. A
 * second subscription waits for the media info to get the list title, which is empty when the info
 * is null. commentsId is passed as the comments to mark.
 */
fun MainTabNavigationFragment.showCommentList(id: String, commentsId: List<Int>?, type: DisplayRequestTarget.CommentType, session: Session) {
    val songResult = session.getSongForId(id, type.toMediaEntityType().name.toLowerCase(Locale.ROOT))
    val disposable = songResult.subscribe(
        { song -> (song as? MediaEntity)?.let {media ->
            (song as? InteractiveMedia)?.let { commentable ->
                val authentication = session.source.userAuthentication
                media.onMediaInfo.subscribe(
                    {
                        showCommentList(it?.name ?: "", session, commentable.comments(commentsToMark = commentsId, userAuthentication = authentication) , CommentSource.Media(media))
                    },
                    { Log.d("Network", it.message) }
                )
                    .disposeOnDestroyView()
            }
        } },
        { Log.d("Network", it.message) }
    )
    disposable.disposeOnDestroyView()
}

// With a modal open, only a song request over the media details is displayed; otherwise anything except over the settings.
fun MainTabNavigationFragment.shouldDisplay(target: DisplayRequestTarget) : Boolean {
    // Without a modal presenter, nothing is displayed.
    modalPresenter?.let {
        if(it.isShowing()) {
            val currentFragment = it.currentlyDisplayedFragment()?.let { it.getStackNavigator()?.currentlyDisplayedFragment() }
            return target is DisplayRequestTarget.Song && currentFragment is MediaDetailsContainerFragment
        }
        else {
            val currentFragment = bottomNavigationHandler.currentStackNavigator()?.currentlyDisplayedFragment()

            // With no modal open, a request is shown unless settings is on top of the current tab.
            // It is also shown when there is no navigator.
            return currentFragment !is SettingsListFragment
        }
    }

    return false
}
