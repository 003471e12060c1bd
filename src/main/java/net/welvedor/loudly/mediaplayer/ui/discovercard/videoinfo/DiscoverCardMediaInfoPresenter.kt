/*
 * Presents one discover card's media info by combining model streams, navigation and session data
 * for a passive View. onAttached stores the view, then subscribes to form events and to the media
 * info and actions streams. Each media info update caches the follow state and report type, then
 * refreshes the view. Each actions update caches the album and artist name for sharing. The "more"
 * button builds handlers from these cached values, and onDetached clears every subscription and
 * drops the view.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Locale

import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.Violation
import net.welvedor.loudly.helpers.EventForwarder
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink

import net.welvedor.loudly.mediaplayer.R

class DiscoverCardMediaInfoPresenter(private val modelProvider: DiscoverCardModelProvider,
                                     private val navigator: Navigator,
                                     private val sessionInfoHolder: SessionInfoHolder,
                                     private val discoverCardEventForwarder: DiscoverCardEventForwarder,
                                     private val formEventForwarder: EventForwarder
) {
    /**
     * Formats release dates as day/month/year with two-digit day and month.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    private var view: View? = null
    /**
     * Null until the first media info model arrives; onMoreButtonClick treats null as not
     * followed.
     */
    private var isFollowed: Boolean? = null
    /**
     * Keeps this default until a media info model replaces it; reportHandler sends it as the
     * report form's type.
     */
    private var reportType: String = Violation.EntityType.WebUpload.name
    /**
     * Album and userName come from the actions stream and are only read when sharing.
     */
    private var album: String? = null
    private var userName: String? = null
    /**
     * Cleared, not disposed, in onDetached, so the same container can hold the subscriptions of a
     * later onAttached.
     */
    private val disposables = CompositeDisposable()

    interface View {
        fun displayOptionsForUser(isSessionUser: Boolean,
                                  videoId: String,
                                  isFollowed: Boolean,
                                  followHandler: () -> Unit,
                                  deleteHandler: () -> Unit,
                                  reportHandler: () -> Unit,
                                  shareHandler: () -> Unit)
        fun updateUI(info: MediaInfoModel)
        fun displayEntityDescription(description: String, hashtags: ArrayList<HashtagLink>)
        fun updateTrackInfoReleasedText(textResourceId: Int, dateFormatted: String)
    }

    private fun updateView(model: MediaInfoModel) {
        view?.updateUI(model)
        parseMediaDescription(model.description)
        adjustTrackDate(model)
    }

    /**
     * Each call adds new subscriptions, so it must be paired with onDetached to avoid handling
     * every event twice.
     */
    fun onAttached(view: View) {
        this.view = view

        observeFormEvents()
        subscribeToModelUpdates()
    }

    private fun subscribeToModelUpdates() {
        modelProvider.mediaInfoModel()
                .subscribe { model ->
                    isFollowed = model.isFollowed
                    reportType = model.reportType
                    updateView(model)
                }
                .addTo(disposables)

        modelProvider.actionsModel()
                .subscribe { model ->
                    album = model.album
                    userName = model.artistName
                }
                .addTo(disposables)
    }

    /**
     * Any form event other than Close records the current video id in reportedVideoIds; only Close
     * resumes playback. Every event is handled, including one equal to the one before it.
     */
    private fun observeFormEvents() {
        formEventForwarder.events
            .subscribe { action ->
                when (action) {
                    EventForwarder.Action.Close -> {
                        // Resumes playback, which reportHandler pauses before opening the report
                        // form.
                        discoverCardEventForwarder.onPlaybackStatusChange(true)
                    }
                    else -> modelProvider.videoId().run { reportedVideoIds.add(this) }
                }
            }
            .addTo(disposables)
    }

    private fun adjustTrackDate(info: MediaInfoModel) {
        // A null release date leaves the previously shown release text unchanged.
        info.releaseDate?.let { view?.updateTrackInfoReleasedText(R.string.created_at, dateFormat.format(it)) }
    }

    private fun parseMediaDescription(mediaDescription: String?) {
        // A null description skips the update, so the view keeps whatever description it showed
        // before.
        if (mediaDescription != null) {
            val hashtags = HashtagHelper.hashtagLinks(mediaDescription)
            view?.displayEntityDescription(mediaDescription, hashtags)
        }
    }

    fun openSongsForHashtag(hashtag: String) {
        navigator.navigate(NavigationTarget.SongsForHashtag(hashtag))
    }

    fun onMoreButtonClick() {
        // Collapses the three-state field, so both null and false become false.
        val followed: Boolean = isFollowed == true

        // The follow handler captures followed at click time and requests the opposite state: if
        // followed is true, it calls toggleFollow with shouldFollow false.
        view?.displayOptionsForUser(isSessionUser = modelProvider.userId() == sessionInfoHolder.userId,
                videoId = modelProvider.videoId(),
                isFollowed = followed,
                followHandler = { modelProvider.toggleFollow(shouldFollow = !followed) },
                deleteHandler = { modelProvider.deleteVideo() },
                reportHandler = ::reportHandler,
                shareHandler = ::shareHandler)
    }

    private fun reportHandler() {
        // Pauses playback before leaving for the report form; a later Close form event resumes it.
        discoverCardEventForwarder.onPlaybackStatusChange(isPlaying = false)
        navigator.navigate(NavigationTarget.ReportForm(type = reportType, id = modelProvider.videoId()))
    }

    private fun shareHandler() {
        // Song and web-upload-song types are shared as audio, and every other media type is shared
        // as video.
        val isVideo = when (modelProvider.mediaType()) { MediaEntityType.SONG, MediaEntityType.WEB_UPLOAD_SONG -> false; else -> true }
        // A missing artist name becomes an empty string, while album is passed through even when
        // null.
        navigator.navigate(NavigationTarget.ShareMedia(mediaId = modelProvider.videoId(), userName = userName ?: "", album = album, isVideo = isVideo))
    }

    fun onDetached() {
        disposables.clear()
        view = null
    }
}
