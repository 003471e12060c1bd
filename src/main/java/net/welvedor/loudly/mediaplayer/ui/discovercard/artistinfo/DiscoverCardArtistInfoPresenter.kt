/*
 * Drives the artist part of a discover card from the model stream of DiscoverCardModelProvider.
 * onAttached stores the view, subscribes to artist models and checks whether the follow button
 * applies; each emitted model is cached and pushed to the view. Click handlers read the cached
 * model to navigate or toggle following, and onDetached clears images, drops the subscription and
 * forgets the view.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider

class DiscoverCardArtistInfoPresenter(
    private val modelProvider: DiscoverCardModelProvider,
    private val sessionInfoHolder: SessionInfoHolder,
    private val navigator: Navigator
) {
    /**
     * Set by onAttached and cleared by onDetached; updates that arrive while it is null are
     * skipped.
     */
    private var view: View? = null
    /**
     * onDetached uses clear rather than dispose, so a later onAttached can add a new subscription
     * to the same container.
     */
    private val disposables = CompositeDisposable()

    /**
     * Latest emitted model; null until the first emission, which makes both model-based click
     * handlers do nothing.
     */
    private var currentModel: ArtistInfoModel? = null

    fun onAttached(view: View) {
        this.view = view

        addObservers()
        hideFollowButtonIfNeeded(view)
    }

    /**
     * Hides the follow button when the artist is the signed-in user
     */
    private fun hideFollowButtonIfNeeded(view: View) {
        if (sessionInfoHolder.userId == modelProvider.userId()) {
            view.hideFollowButton()
        }
    }

    private fun addObservers() {
        modelProvider.artistInfoModel()
            .subscribe(
                { artistInfo ->
                    currentModel = artistInfo
                    // Cached before the view update so the click handlers act on the model that is
                    // being shown.
                    updateView(artistInfo)
                }, {}
            ).addTo(disposables)
    }

    private fun updateView(artistInfo: ArtistInfoModel) {
        view?.updateUI(artistInfo)

        displayArtistLocationIfNeeded(artistInfo.location.name)
    }

    private fun displayArtistLocationIfNeeded(location: String?) {
        // A null or empty name leaves the location view untouched.
        if (location.isNullOrEmpty()) return

        view?.displayArtistLocation(location)
    }

    fun onArtistLocationClick() {
        // Location is non-null in the model, so only a missing model stops navigation; the name
        // and coordinates come straight from it.
        currentModel?.location?.let { location ->
            navigator.navigate(
                NavigationTarget.LocationProfiles(
                    name = location.name,
                    layoutResourceId = R.id.videoDetails_root,
                    latitude = location.latitude,
                    longitude = location.longitude
                )
            )
        }
    }

    fun onFollowButtonClick() {
        // Requests the opposite of the cached state; the button changes only once the provider
        // emits a model with the new state.
        currentModel?.isFollowed?.let { isFollowed ->
            modelProvider.toggleFollow(!isFollowed)
        }
    }

    fun onArtistLogoClick() {
        // Uses the provider's user id, the same one compared with the session in
        // hideFollowButtonIfNeeded, so no cached model is needed.
        navigator.navigate(NavigationTarget.UserDetails(modelProvider.userId()))
    }

    fun onDetached() {
        // Images are cleared first, while the view reference still exists.
        view?.clearImageViews()
        disposables.clear()
        view = null
    }

    interface View {
        fun updateUI(info: ArtistInfoModel)
        fun hideFollowButton()
        fun clearImageViews()

        fun displayArtistLocation(locationName: String)
    }
}
