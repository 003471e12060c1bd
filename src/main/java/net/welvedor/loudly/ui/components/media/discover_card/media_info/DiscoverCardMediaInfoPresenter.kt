/*
 * Turns one media entity's media info stream into view updates. Each emission sets the title and
 * play count, shows the description with hashtag links, and formats a release or creation date.
 * onAttached stores the view and subscribes, and onDetached clears the subscription and the view.
 * Each attach adds a new subscription, so attach and detach should alternate. Taps reported by the
 * view go straight to the Delegate.
 */
package net.welvedor.loudly.ui.components.media.discover_card.media_info

import androidx.annotation.StringRes
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.Song
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.helpers.HashtagHelper

class DiscoverCardMediaInfoPresenter(
    val mediaEntity: MediaEntity,
    val delegate: Delegate
) {

    interface Delegate {
        fun requestOpenHashtag(name: String)
        fun requestShowMoreOptions()
    }

    var view: DiscoverCardMediaInfoView? = null
    /**
     * Dates are formatted as day/month/four-digit year, using the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val disposables = CompositeDisposable()

    private fun addObservers() {
        mediaEntity.onMediaInfo.subscribe {
            view?.updateUI(it)
            parseMediaDescription(it.description)
            adjustTrackDate(it)
        }.addTo(disposables)
    }

    fun onAttached(view: DiscoverCardMediaInfoView) {
        this.view = view
        addObservers()
    }

    private fun adjustTrackDate(info: MediaInfo) {
        // Songs get the "released at" label, and every other entity type gets "created at".
        @StringRes val textResourceId = if (mediaEntity is Song) R.string.released_at
        else R.string.created_at
        // A missing releaseDate falls back to the current date.
        view?.updateTrackInfoReleasedText(textResourceId, dateFormat.format(info.releaseDate ?: Date()))
    }

    private fun parseMediaDescription(description: String?) {
        // A null or empty description returns early, so whatever description the view already
        // shows is left unchanged.
        if (description.isNullOrEmpty()) return
        val hashtags = HashtagHelper.hashtagLinks(description)
        view?.displayEntityDescription(description, hashtags)
    }

    fun requestOpenHashtag(name: String) = delegate.requestOpenHashtag(name)

    fun onMoreButtonClick() {
        delegate.requestShowMoreOptions()
    }

    fun onDetached() {
        // clear rather than dispose keeps the container usable, so a later onAttached can
        // subscribe again.
        disposables.clear()
        view = null
    }

}
