/*
 * Presents one media cell in a list. bind attaches a view and a model and subscribes to updates
 * for that item. The click handlers turn the current model into navigation targets, like toggles,
 * follow toggles or deletes. Each repository emission replaces the model, so the handlers act on
 * the latest state. listKey must be set before bind, because the subscription and several handlers
 * read it. onDetach drops both the subscription and the view.
 */
package net.welvedor.loudly.ui.components.medialist.presenter

import android.util.Log

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder

import io.reactivex.disposables.Disposable
import java.util.Locale

import javax.inject.Inject

import net.welvedor.interactions.toViolationEntity
import net.welvedor.loudly.mediaplayer.model.DisplayVariant
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase

class MediaCellPresenter<T : MediaModel> @Inject constructor(
        private val navigator: Navigator,
        private val mediaRepository: MediaPlayerUseCase<T>,
        private val videoLikeUseCase: VideoLikeUseCase,
        private val sessionInfoHolder: SessionInfoHolder,
        private val followUseCase: UserFollowUseCase
) {
    interface View {
        fun updateCoverArtForLandscapeVariant()
        fun updateCoverArtForSquareVariant()
        fun displayOptionsForUser(
                isSessionUser: Boolean,
                videoId: String,
                isFollowed: Boolean,
                followHandler: () -> Unit,
                deleteHandler: () -> Unit,
                reportHandler: () -> Unit,
                shareHandler: () -> Unit
        )
        fun updateCellTexts(model: MediaModel)
    }

    private var view: View? = null
    /**
     * Identifies the list in repository, like and delete calls; reading it before it is assigned
     * throws.
     */
    lateinit var listKey: String
    private lateinit var currentModel: MediaModel

    // Replacing the subscription disposes the previous one.
    private var updateDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    /**
     * Calling bind again for another model disposes the previous item's subscription through the
     * setter.
     */
    fun bind(view: View, model: MediaModel) {
        this.view = view
        this.currentModel = model
        subscribeToUpdates()
    }

    fun onCommentClicked() {
        val mediaId = currentModel.id
        val mediaName = currentModel.name
        // Uppercased with the root locale so the text does not depend on the device language; this
        // throws if type is null.
        val mediaType = currentModel.type!!.toUpperCase(Locale.ROOT)
        navigator.navigate(NavigationTarget.VideoComments(mediaId,mediaName, mediaType))
    }

    fun onLikeClicked() {
        // Sends the inverted like state; the local model changes only if the update stream later
        // emits a new one.
        val nextState = !currentModel.isLiked
        videoLikeUseCase.toggleLike(listKey, currentModel.id, nextState, currentModel.type)
    }

    fun showMediaDetails() {
        val mediaId = currentModel.id
        val mediaType = currentModel.type!!.toUpperCase(Locale.ROOT)
        navigator.navigate(NavigationTarget.MediaListPlayer(listKey, mediaId, mediaType))
    }

    fun openHashTag(name: String) {
        Log.d("MediaCellPresenter", "openHashTag :$name")
        // Every '#' is stripped, so "#rock" navigates with "rock".
        navigator.navigate(NavigationTarget.SongsForHashtag(name.replace("#", "")))
    }

    fun showUserDetail() {
        navigator.navigate(NavigationTarget.UserDetails(currentModel.artist.id))
    }

    fun onMoreButtonClick() {
        // Captured once, so the follow handler toggles relative to the state shown when the menu
        // opened, even if the model updates in the meantime.
        val isFollowed = currentModel.artist.isFollowed

        view?.displayOptionsForUser(
                isSessionUser = (currentModel.artist.id == sessionInfoHolder.userId),
                videoId = currentModel.id,
                isFollowed = isFollowed,
                followHandler = {
                    followUseCase.toggleFollow(currentModel.artist.id, !isFollowed)
                }, deleteHandler = {
                    mediaRepository.deleteVideoById(currentModel.id, listKey)
                }, reportHandler = this::reportHandler,
                shareHandler = this::shareHandler
        )
    }

    private fun reportHandler() {
        val mediaId = currentModel.id
        val mediaType = currentModel.type.toViolationEntity().name
        navigator.navigate(NavigationTarget.ReportForm(mediaType, mediaId, false))
    }

    private fun shareHandler() {
        val mediaId = currentModel.id
        val artistName = currentModel.artist.name
        val isVideo = currentModel is SongMediaModel
        // The last argument is true for any model that is not a SongMediaModel.
        navigator.navigate(NavigationTarget.ShareMedia(mediaId, artistName, null, !isVideo))
    }

    fun onDetach() {
        // Assigning null goes through the setter, which disposes the active subscription.
        updateDisposable = null
        view = null
    }

    private fun updateCoverArtForDisplayVariant(coverImageDisplayVariant: DisplayVariant) {
        // Any variant other than SQUARE falls back to the landscape cover art.
        if (coverImageDisplayVariant == DisplayVariant.SQUARE)
            view?.updateCoverArtForSquareVariant()
        else
            view?.updateCoverArtForLandscapeVariant()
    }

    private fun subscribeToUpdates() {
        // Each emitted model replaces currentModel so later clicks use it, and the cell texts are
        // redrawn only while a view is still bound.
        updateDisposable = mediaRepository.getUserMediaById(listKey, currentModel.id)
            .subscribe { nextModel ->
                currentModel = nextModel
                view?.updateCellTexts(nextModel)
            }
    }
}
