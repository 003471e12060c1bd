/*
 * Connects a User's observable info and follow relation to a DiscoverCardArtistInfoView and routes
 * the view's taps to a Delegate. onAttached stores the view and adds three subscriptions to one
 * CompositeDisposable, which onDetached clears. Follow state lives in an observable property that
 * updates the button whenever a non-null relation is set. Location and follow taps only act when
 * the delegate allows interaction; otherwise the delegate shows preview info.
 */
package net.welvedor.loudly.ui.components.media.discover_card.artist_info

import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.Location
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.properties.Delegates

class DiscoverCardArtistInfoPresenter(
        val artist: User,
        val session: Session?,
        var delegate: Delegate?
) {
    /**
     * Host callbacks; a null delegate makes every tap a no-op.
     */
    interface Delegate {
        fun openUserProfile()
        fun openLocationProfiles()

        fun isInteractionEnabled(): Boolean
        fun showIsPreviewInfo()
        fun isOwnMedia(): Boolean
    }

    private val disposables = CompositeDisposable()

    var view: DiscoverCardArtistInfoView? = null

    /**
     * The observer runs on each assignment; null values are skipped, so the button keeps its last
     * label.
     */
    private var userSessionRelation: UserSessionRelation? by Delegates.observable<UserSessionRelation?>(null) { _, _, newRelation ->
        if (newRelation == null) return@observable
        val isFollowing = newRelation.isFollowed
        view?.updateUIForIsFollowed(isFollowing)
    }

    fun onAttached(view: DiscoverCardArtistInfoItem) {
        this.view = view
        addObservers()
        // Runs after the subscriptions start, so the follow button is hidden only when the
        // delegate reports own media.
        hideFollowButtonIfNeeded(view)
    }

    private fun hideFollowButtonIfNeeded(view: DiscoverCardArtistInfoItem) {
        // Comparing with true treats a null delegate as not own media, so the button stays.
        if (delegate?.isOwnMedia() == true) {
            view.hideFollowButton()
        }
    }

    private fun addObservers() {
        with (artist) {

            onInfo.subscribe { info ->
                view?.updateUI(info)
                displayArtistLocation(info?.location)
            }.addTo(disposables)


            relationTo(session)
                .subscribe { userSessionRelation = it.unwrapped }
                .addTo(disposables)

            // distinctUntilChanged stops repeated info emissions with the same URL from reloading
            // the logo; null URLs are skipped and the previous image stays.
            onInfo
                .map { it.profileImageURL }
                .distinctUntilChanged()
                .subscribe { profileURL ->
                    if (profileURL != null)
                        view?.updateProfileImage(profileURL)
                }
                .addTo(disposables)
        }
    }

    private fun displayArtistLocation(location: Location?) {
        // Null or empty names are dropped: a location named "" shows nothing, and an earlier shown
        // name is not cleared.
        location?.name
                ?.takeIf { !it.isNullOrEmpty() }
                ?.also {
                    view?.displayArtistLocation(it)
                }
    }

    fun onArtistLocationClick() {
        // A null delegate counts as disabled, and the fallback call is then a no-op too.
        if (delegate?.isInteractionEnabled() == true) {
            delegate?.openLocationProfiles()
        } else {
            delegate?.showIsPreviewInfo()
        }
    }

    fun onFollowButtonClick() {
        if (delegate?.isInteractionEnabled() == true) {
            // If no relation has arrived yet, the tap does nothing.
            userSessionRelation?.toggleFollow()
        } else {
            delegate?.showIsPreviewInfo()
        }
    }

    fun onArtistLogoClick() {
        // Unlike the other taps, this one does not check isInteractionEnabled.
        delegate?.openUserProfile()
    }

    fun onDetached() {
        // clear rather than dispose keeps the container usable, so a later onAttached can add new
        // subscriptions.
        disposables.clear()
        view = null
    }
}
