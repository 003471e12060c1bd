/*
 * Turns NavigationTarget values into screen changes on the main tab fragment. navigate is the
 * entry point; handleNavigation dispatches each target to one helper. Most helpers are extension
 * functions on MainTabNavigationFragment, so they can use its modal presenter, bottom navigation
 * handler, recorder navigator and session. Targets either open as modals, are pushed onto the
 * current tab's stack navigator, switch to the profile tab, or open the recorder. When a
 * presenter, navigator or context is reached through a null-safe call, a null one makes the helper
 * skip that step.
 */
package net.welvedor.loudly.ui.navigation.main

import android.util.Log
import androidx.fragment.app.DialogFragment
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.navigation.modalPresenter
import io.reactivex.Single
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.R
import net.welvedor.loudly.comment.ui.CommentsFragment
import net.welvedor.loudly.jamui.proceeding.JustProceeding
import net.welvedor.loudly.mediaplayer.model.toMediaEntityType
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment
import net.welvedor.loudly.ui.components.location.showLocationProfilesFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.showReportFragment
import net.welvedor.loudly.ui.components.settings.BrowseLinkFragment
import net.welvedor.loudly.ui.components.share.BottomShareDialog
import net.welvedor.loudly.ui.components.share.ShareModel
import net.welvedor.loudly.ui.components.user.UserEditFragment
import net.welvedor.loudly.ui.components.user.showFeaturedSongsForHashtag
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.ui.navigation.showMediaDetails
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment

class NavigationTargetHandler(private val mainTabFragment: MainTabNavigationFragment) {

    /**
     * This is the function that MainTabNavigationFragment stores in
     * NavigatorHolder.navigateAction.
     */
    fun navigate(target: NavigationTarget) =
        mainTabFragment.handleNavigation(target)

    /**
     * Declared as an extension inside the class, so the branches call the fragment's members and
     * the file-level helpers against mainTabFragment.
     */
    private fun MainTabNavigationFragment.handleNavigation(target: NavigationTarget) {
        when (target) {
            is NavigationTarget.VideoPlayer -> showVideoPlayer(target)
            is NavigationTarget.MediaListPlayer -> showMediaListPlayer(target)
            is NavigationTarget.MosaicView -> showMosaicFragment()
            is NavigationTarget.UserDetails -> showUserProfile(target.id, true)
            is NavigationTarget.VideoComments -> showVideoComments(target)
            is NavigationTarget.SongsForHashtag -> showSongsForHashtag(target.hashtagName)
            is NavigationTarget.ReportForm -> showReportForm(target)
            is NavigationTarget.LocationProfiles -> showLocationProfilesFragment(target)
            is NavigationTarget.SongDetails -> showSongDetails(target)
            is NavigationTarget.CrewDetails -> dismissAndShowCrewDetails(target.crewId)
            is NavigationTarget.UserProfile -> performBottomNavigationClick(BottomNavigationHandler.Tab.PROFILE)
            is NavigationTarget.ChartList -> showChartListFragment(target)
            is NavigationTarget.MediaPlayerRecorder -> recorderNavigator.showRecorderIfPossible()
            is NavigationTarget.EditProfile -> showEditProfile()
            is NavigationTarget.BrowseLink -> showBrowseLink(target)
            is NavigationTarget.UploadMediaFlow -> showUploadMediaFlowContainer(target)
            is NavigationTarget.RecorderWithLinkedSong -> showRecorderWithLinkedSong(target)
            is NavigationTarget.ShareMedia -> showShareVideoDialog(target)
        }
    }

    private fun showChartListFragment(target: NavigationTarget.ChartList) {
        // Pushes onto whichever tab is current, passing the shared elements along with the
        // fragment. Nothing happens when there is no current stack navigator.
        val stackNavigator = mainTabFragment.bottomNavigationHandler.currentStackNavigator()
        stackNavigator?.pushFragment(
                ChartListFragment.newInstance(
                    target.chartKey,
                    target.toolbarTitle,
                    target.showIndex
                ),
                target.sharedElements
        )
    }

    private fun showShareVideoDialog(target: NavigationTarget.ShareMedia) {
        // Returns without showing a dialog when the fragment has no context.
        val context = mainTabFragment.context ?: return
        val model = ShareModel.from(target)
        BottomShareDialog(context, model).show()
    }
}

fun MainTabNavigationFragment.showVideoPlayer(target: NavigationTarget.VideoPlayer) {
    modalPresenter?.let { presenter ->
        val fragment = when (MediaEntityType.valueOf(target.type)) {
            MediaEntityType.SHOUT_OUT -> MediaPlayerFragment.newInstance(target.userId, target.videoId)
            MediaEntityType.WEB_UPLOAD_VIDEO, MediaEntityType.WEB_UPLOAD_SONG -> WebUploadsPlayerFragment.newInstance(target.userId, target.videoId, target.type)
            MediaEntityType.LOUDLY_TV -> VideoDetailsFragment.newInstance(videoId = target.videoId)
            MediaEntityType.SONG -> SongsPlayerFragment.newInstance(target.userId, target.videoId, target.type)
        }
        presenter.addModal(fragment)
    }
}

private fun MainTabNavigationFragment.showMediaListPlayer(target: NavigationTarget.MediaListPlayer) {
    modalPresenter?.addModal(
        MediaPlayerFragment.newInstance(
            listKey = target.listKey,
            mediaId = target.mediaId,
            type = target.type
        )
    )
}

private fun MainTabNavigationFragment.showSongDetails(target: NavigationTarget.SongDetails) {
    // Without a session nothing is loaded. A failed load is only logged; the user sees no change.
    sessionProvider?.session?.let {
        it.getSongForId(target.songId, target.type)
            .subscribe({ song ->
                modalPresenter?.dismissModalFragment {
                    showMediaDetails(JustProceeding(Single.just(song)))
                }
            }, { throwable ->
                Log.e("MainTabNavigation", "Exception when loading song with id: ${target.songId} type:${target.type}", throwable)
            }).disposeOnDestroyView()
    }
}

private fun MainTabNavigationFragment.showReportForm(target: NavigationTarget.ReportForm) {
    val reportType = ReportFormFragment.ReportType.mapToReport(target.type, target.id)
    // The report opens even when the session is null, since a null session is passed straight to
    // showReportFragment.
    showReportFragment(session = sessionProvider?.session, type = reportType, addModal = target.addModal)
}

private fun MainTabNavigationFragment.showVideoComments(target: NavigationTarget.VideoComments) {
    // The comment type is set before either branch, so it applies whichever way the comments are
    // shown.
    commentsApiProvider.setCommentType(target.type)
    // Only whether layoutResourceId is null decides the branch; its value is never passed on. A
    // null value opens the comments as a modal without a toolbar.
    if (target.layoutResourceId == null) {
        modalPresenter?.showModal(
            CommentsFragment.newInstance(
                videoId = target.videoId,
                videoCreatorId = target.videoName,
                mediaEntityType = target.type,
                showToolbar = false
            )
        )
    } else {
        // Otherwise the comments open as a frameless bottom-sheet-styled dialog, but only if a
        // fragment manager is available.
        fragmentManager?.let { fm ->
            CommentsFragment.newInstance(
                videoId = target.videoId,
                videoCreatorId = target.videoName,
                mediaEntityType = target.type
            ).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme)
            }.show(fm, CommentsFragment::class.java.name)
        }
    }
}

private fun MainTabNavigationFragment.showSongsForHashtag(hashtagName: String) {
    // Every '#' is stripped before the lookup
    Services.shared.arena
        .hashtagByName(hashtagName.replace("#", ""))
        .withProgressDisplay(context)
        .subscribe({ hashtag ->
            modalPresenter?.dismissModalFragment()
            // Any modal is dismissed first; the hashtag's songs are then shown from the fragment
            // of the current tab, if there is one.
            bottomNavigationHandler.currentFragment()?.showFeaturedSongsForHashtag(hashtag)
        }, { error ->
            context?.alert(error)?.run {
                show()
            }
        }).disposeOnDestroyView()
}

private fun MainTabNavigationFragment.dismissAndShowCrewDetails(crewId: String) {
    modalPresenter?.dismissModalFragment {
        // toInt throws for a non-numeric id; "42", for example, becomes 42.
        val id = crewId.toInt()
        showCrewDetail(id)
    }
}

internal fun MainTabNavigationFragment.showMosaicFragment() {
    // Pushed onto the current tab's stack instead of opening as a modal.
    bottomNavigationHandler.currentStackNavigator()?.pushFragment(MosaicVideoFragment())
}

private fun MainTabNavigationFragment.showEditProfile() {
    modalPresenter?.let { presenter ->
        val fragment = StackNavigatorFragment().apply {
            // The lambda reads the session and user when it runs, not when the modal is shown.
            rootFragment = UserEditFragment {
                UserEditFragment.UserEditViewModel(
                    sessionProvider?.session?.user,
                    sessionProvider?.session
                )
            }
            // The edit screen is wrapped in its own stack navigator with the toolbar hidden,
            // whereas the browse link screen below lets the target decide.
            isToolbarVisible = false
        }
        presenter.showModal(fragment)
    }
}

private fun MainTabNavigationFragment.showBrowseLink(target: NavigationTarget.BrowseLink) {
    modalPresenter?.let { presenter ->
        val fragment = StackNavigatorFragment().apply {
            rootFragment = BrowseLinkFragment.newInstance(target.link, target.title)
            isToolbarVisible = target.toolbarVisibility
        }
        presenter.showModal(fragment)
    }
}

private fun MainTabNavigationFragment.showUploadMediaFlowContainer(target: NavigationTarget.UploadMediaFlow) {
    modalPresenter?.let { presenter ->
        val fragment = StackNavigatorFragment().apply {
            // The target's entity type value is converted with toMediaEntityType before the upload
            // flow is created.
            rootFragment = UploadMediaFlowContainerFragment.newInstance(target.path, target.mediaEntityType.toMediaEntityType())
        }
        presenter.showModal(fragment)
    }
}

private fun MainTabNavigationFragment.showRecorderWithLinkedSong(target: NavigationTarget.RecorderWithLinkedSong) {
    // The song id and type go to the recorder navigator, which decides whether the recorder can
    // open.
    recorderNavigator.showRecorderIfPossible(target.songId, target.type)
}
