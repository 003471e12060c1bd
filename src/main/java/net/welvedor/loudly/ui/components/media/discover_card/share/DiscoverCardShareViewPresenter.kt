/*
 * Drives the share panel of a discover card. On attach it subscribes to the song model from the
 * provider, rebuilds the share link from each emitted model and pushes the song info to the view,
 * then hands the view a fixed list of five share actions. Clicks on an action type go to the share
 * actions manager, each passing the current link. onDetach drops the view and the subscription.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.net.URL
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareActionType
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareSongAction
import net.welvedor.loudly.ui.components.media.discover_card.share.model.SharedSongModel
import net.welvedor.loudly.ui.components.media.discover_card.share.model.SharedSongProvider
import net.welvedor.loudly.ui.components.share.ShareActionsManager

class DiscoverCardShareViewPresenter(private val provider: SharedSongProvider,
                                     private val shareActionsManager: ShareActionsManager) {
    private var view: DiscoverCardShareView? = null
    private val disposables = CompositeDisposable()
    /**
     * Set only inside the provider subscription, so reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: SharedSongModel
    /**
     * Link built by updateSongUrl from the latest model; every share action reads it.
     */
    private var songUrl: String = ""



    fun onAttach(view: DiscoverCardShareView) {
        this.view = view
        // Each emission replaces the model, and the link is rebuilt before the view is refreshed,
        // so a tap after the refresh shares the song now shown.
        provider.getSharedSongModel().subscribe {
            model = it
            updateSongUrl()
            view.updateSongInfo(it)
        }.addTo(disposables)
        view.showShareActions(loadShareActions())
    }

    /**
     * Prefers the readable artist/seo path: artistName "nova" with songSeoName "rain" gives
     * BASE_URL + "nova/rain", while a null or empty songSeoName falls back to BASE_URL + songId.
     */
    private fun updateSongUrl() {
        songUrl = BASE_URL + if (!model.songSeoName.isNullOrEmpty()) "${model.artistName}/${model.songSeoName}"
                        else model.songId
    }

    fun onDetach() {
        view = null
        // clear rather than dispose keeps the composite usable, so a later onAttach can add a new
        // subscription to it.
        disposables.clear()
    }

    fun onShareActionClicked(type: ShareActionType) {
        // Each handled type maps to exactly one manager call that receives songUrl.
        when(type) {
            ShareActionType.FACEBOOK -> shareUrlOnFacebook()
            ShareActionType.TWITTER -> shareOnTwitter()
            ShareActionType.EMAIL -> shareViaEmail()
            ShareActionType.COPY_LINK -> copyToClipboard()
            ShareActionType.NATIVE -> shareUrlNative()
        }
    }

    private fun shareUrlOnFacebook() {
        shareActionsManager.showFacebookShareDialog(songUrl)
    }

    private fun shareOnTwitter() {
        // Only this path wraps the link in java.net.URL, which throws MalformedURLException when
        // songUrl is not a valid URL.
        shareActionsManager.showTwitterShareDialog(URL(songUrl),
                R.string.shareDialog_shareTwitter)
    }

    private fun shareViaEmail() {
        shareActionsManager.showEmailShareDialog(songUrl, R.string.shareDialog_emailSubject,
                R.string.shareDialog_emailMessage)
    }

    private fun copyToClipboard() {
        shareActionsManager.copyUrlToClipboard(songUrl)
    }

    private fun shareUrlNative() {
        shareActionsManager.showShareUrlNative(songUrl, R.string.shareDialog_moreSharingTitle)
    }

    companion object {
        private const val BASE_URL = "https://www.music-share.example/tracks/"

        /**
         * The view receives the actions in this order; each entry pairs a type with its icon and
         * label resources.
         */
        private fun loadShareActions(): List<ShareSongAction> =
                listOf(
                        ShareSongAction(ShareActionType.FACEBOOK, R.drawable.share_fb,
                                R.string.shareDialog_fbLabel),
                        ShareSongAction(ShareActionType.TWITTER, R.drawable.share_twitter,
                                R.string.shareDialog_twitterLabel),
                        ShareSongAction(ShareActionType.EMAIL, R.drawable.share_email,
                                R.string.shareDialog_email),
                        ShareSongAction(ShareActionType.COPY_LINK, R.drawable.share_copy,
                                R.string.shareDialog_copy),
                        ShareSongAction(ShareActionType.NATIVE, R.drawable.share_more,
                                R.string.shareDialog_more)
                )
    }
}
