/*
 * Displays one song in a feed list and routes its taps. Assigning model starts Rx chains for the
 * song's info, the artist's info and the session's relations to the song and to the artist. Their
 * results are stored in songInfo, artistInfo, sessionRelation and sessionFollowRelation. The UI
 * updaters, the like toggle, the follow action, sharing and the crew-link dialogs read these
 * fields later. Taps on the avatar, names, cover, play count, comment icon and hashtags become an
 * InteractionLocation and are passed with the song to handleInteraction. Like, crew linking,
 * share, follow and delete are handled inside the cell through SongCrewUpdater and
 * MoreOptionsMediator. recycle clears the Glide loads on the cell's images.
 */
package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.utility.Optional
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaSessionRelation
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.components.share.SongShareModel
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.fallbackName
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.singleChoiceDialog
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator
import net.welvedor.loudly.ui.helpers.NonScrollableTextview
import net.welvedor.loudly.ui.helpers.RippleEffectButton
import net.welvedor.loudly.ui.helpers.getOnArtist
import net.welvedor.loudly.ui.helpers.getOnInfo

/**
 * Null when the optional holds no info or the info has no media info.
 */
val Optional<SongInfo>.thumbnailUrl get() = this.unwrapped?.mediaInfo?.thumbnailUrl

class SongCell(override val view: View): BaseViewHolder(view) {

    data class Model(val song: Song?, val session: Session?)
    /**
     * Runs on every assignment, including null. Each chain starts from a single Optional-wrapped
     * value taken from the new model, and each subscription goes to disposeOnRecycle.
     */
    var model: Model? by Delegates.observable(null as Model?) {_, _, new ->


        Observable.just(new?.song.asOptional())
            .getOnInfo()
            .subscribe {
                // Stored before updateUI because updateUI calls createLinkModel, which reads
                // songInfo.
                songInfo = it.unwrapped
                updateUI(it.unwrapped)
            }.disposeOnRecycle()

        /**
         * Reacts only when the thumbnail URL changes. For example, an emission that updates only
         * the like count with the same URL still refreshes the texts through the first chain, but
         * it does not reload the cover.
         */
        Observable.just(new?.song.asOptional())
            .getOnInfo()
            .distinctUntilChanged { x, y -> x.thumbnailUrl == y.thumbnailUrl }
            .subscribe {
                // Scale type, padding and aspect ratio are set before the image load is started.
                updateUIForDisplayVariant(it.unwrapped?.coverImageDisplayVariant)
                updateCoverImageUrl(it.thumbnailUrl, it.unwrapped?.coverImageDisplayVariant)
            }.disposeOnRecycle()

        /**
         * Takes the song's artist and then that artist's info. artistInfo is stored before
         * updateUI for the same reason as songInfo.
         */
        Observable.just(new?.song.asOptional())
            .getOnArtist()
            .getOnInfo()
            .subscribe {
                artistInfo = it.unwrapped
                updateUI(it.unwrapped)
            }.disposeOnRecycle()

        /**
         * One session stream serves both relation chains below.
         */
        val session = Observable.just(new?.session.asOptional())

        // widened to MediaEntity so the media relation is used
        Observable.just(new?.song.asOptional())
            .map { it as Optional<MediaEntity> }
            .relationTo(session)
            .subscribe {
                // The assignment fires the observer below, which enables or disables the like
                // button and sets its state.
                sessionRelation = it.unwrapped
            }.disposeOnRecycle()

        /**
         * The artist relation is used only by followAction in the more-options menu.
         */
        Observable.just(new?.song?.artist.asOptional())
            .relationTo(session)
            .subscribe {
                sessionFollowRelation = it.unwrapped
            }.disposeOnRecycle()

        /**
         * Rebuilds the more-options click listener so that it captures this new model.
         */
        setupMoreOptions(new)
    }

    /**
     * Every new value, including null, goes to updateUIIsLiked.
     */
    private var sessionRelation: MediaSessionRelation? by Delegates.observable(null as MediaSessionRelation?) {_, _, new ->
        updateUIIsLiked(new?.isLiked)
    }

    /**
     * The observer does nothing. The value is only read on demand by followAction.
     */
    private var sessionFollowRelation: UserSessionRelation? by Delegates.observable(null as UserSessionRelation?) {_, _, _ ->
    }

    /**
     * A null value disables the like button and keeps its old selected state. True or false
     * enables the button and sets its selected state to match.
     */
    private fun updateUIIsLiked(isLiked: Boolean?) {

        view.findViewById<ImageView>(R.id.songCell_likeSong).apply {
            isEnabled = isLiked != null
        }

        val like = isLiked ?: return

        view.findViewById<ImageView>(R.id.songCell_likeSong).apply {
            isSelected = like
        }
    }

    /**
     * Latest values from the model's chains. A new model does not reset them; they keep the old
     * values until its chains emit.
     */
    var songInfo: SongInfo? = null
    var artistInfo: UserInfo? = null

    private val songCrewUpdater by lazy {
        SongCrewUpdater(view.context, ::addToRecyclerBag)
    }

    var delegate: Delegate? = null
    /**
     * The arguments are the location, a non-null song, a hashtag lookup that is given only for
     * hashtag taps, and the current songInfo.
     */
    var handleInteraction: ((InteractionLocation, Song, Single<Hashtag>?, SongInfo?) -> Unit)? = null

    /**
     * Listeners are attached once per holder. Every tappable view except like and crew link goes
     * through handleInteraction(View), which maps the view id to a location.
     */
    init {
        view.findViewById<NonScrollableTextview>(R.id.songCell_hashTags).apply {
            // Needed so that the clickable spans built by HashtagHelper respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<RippleEffectButton>(R.id.songCell_userImage).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<TextView>(R.id.songCell_userName).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<TextView>(R.id.songCell_songTitle).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<ImageView>(R.id.songCell_songCover).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<ImageView>(R.id.songCell_songPlayCountIcon).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<ImageView>(R.id.songCell_commentSong).apply {
            setOnClickListener { handleInteraction(it) }
        }

        view.findViewById<ImageView>(R.id.songCell_likeSong).apply {
            setOnClickListener(::toggleLike)
        }

        view.findViewById<HexagonImageView>(R.id.songCell_linkCrew).apply {
            setOnClickListener {
                // A tap is ignored when there is no song. If songInfo lists at least one linked
                // crew, an actions list opens. If the info is missing, the list is null or the
                // list is empty, the crew choice dialog opens directly.
                if (model?.song == null) return@setOnClickListener
                songInfo?.linkedCrews?.let {
                    if (it.any()) {
                        performLinkSongActions()
                        return@setOnClickListener
                    }
                }

                showLinkCrewDialog()
            }
        }

        view.findViewById<ConstraintLayout>(R.id.songCell_hashtagLayout).apply {
            // Starts hidden and is shown only when updateSongHashtags finds hashtags.
            visibility = View.GONE
        }
    }

    private fun performLinkSongActions() {
        // The options get two callbacks: one opens the crew details and one reopens the choice
        // dialog. A null result shows no dialog.
        val actions = songCrewUpdater.linkSongOptions(createLinkModel(), ::openCrewDetails) { showLinkCrewDialog() }

        actions?.let { view.context?.listDialog(it)?.show() }
    }

    private fun openCrewDetails() {
        val song = model?.song ?: return
        handleInteraction?.invoke(InteractionLocation.CREW_DETAILS, song, null, songInfo)
    }

    private fun showLinkCrewDialog() {
        // The dialog lists crews for artistInfo and preselects the crew that is already linked.
        // The list of checked flags is passed to linkSong.
        view.context?.singleChoiceDialog(songCrewUpdater.crewItems(view.context, artistInfo).toList(), { linkSong(it) }, songCrewUpdater.findLinkedCrew(songInfo, artistInfo))?.show()
    }

    /**
     * Lazy, so it keeps the session of the model present at its first use. A later model with a
     * different session still uses that first session.
     */
    internal val optionsMediator by lazy {
        MoreOptionsMediator(view.context, model?.session)
    }

    /**
     * The listener is rebuilt for each model and builds the menu when tapped. Follow is offered
     * only to non-owners, delete only to the owner, and share and report are always passed in.
     */
    internal fun setupMoreOptions(model: Model?) {
        view.findViewById<ConstraintLayout>(R.id.songCell_moreOptions).setOnClickListener {
            val share = optionsMediator.shareTrack { showShareDialog() }
            val delete = optionsMediator.delete { showDeleteDialog() }
            val report = optionsMediator.report(model?.song) { openReportSongFragment() }
            optionsMediator.optionsDialog(listOf(
                share,
                optionsMediator.actionIfNotOwner(model?.song, followAction),
                optionsMediator.actionIfOwner(model?.song, delete),
                report
            ))?.show()
        }
    }

    internal fun showShareDialog() {
        val model = model ?: return
        val song = model.song ?: return

        // A missing SEO name or artist name becomes an empty string.
        val share = SongShareModel(song.identifier, songInfo?.seoName ?: "", artistInfo?.name ?: "")

        optionsMediator.shareDialog(share)?.show()
    }

    internal fun showDeleteDialog() = model?.song?.let {
        optionsMediator.deleteWithConfirmation(it) { deleteSong() }?.show()
    }

    /**
     * A getter, so it is rebuilt each time the menu opens and shows the current follow state. An
     * unknown relation counts as not followed, and the toggle does nothing while the relation is
     * null.
     */
    internal val followAction get() = MoreOptionsMediator.followAction(view.context, sessionFollowRelation?.isFollowed ?: false) { sessionFollowRelation?.toggleFollow() }

    internal fun openReportSongFragment() {
        val song = model?.song ?: return
        handleInteraction?.invoke(InteractionLocation.REPORT_SONG, song, null, songInfo)
    }

    /**
     * Returns quietly unless the song, the context and the session are all present. On success the
     * delegate reloads the list and a toast is shown. On failure an alert shows the error.
     */
    private fun deleteSong() {
        val song = model?.song ?: return
        val context = view.context ?: return
        val session = model?.session ?: return

        session.deleteMedia(song)?.withProgressDisplay(context)?.subscribe(
            Action {
                delegate?.refreshSongs(this)
                Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
            },
            { e ->
                context.alert(e).show()
            }
        )?.disposeOnRecycle()
    }

    /**
     * Square uses the variant's own fallback image. Any other variant also uses its own fallback,
     * while a null variant falls back to song_image_default.
     */
    internal fun updateCoverImageUrl(coverImageUrl: String?, coverImageDisplayVariant: DisplayVariant?) {
        if(coverImageDisplayVariant == DisplayVariant.Square) {
            view.context.loadImageWithPlaceholder(coverImageUrl, coverImageDisplayVariant.fallbackName(), view.findViewById(R.id.songCell_songCover), true)
        } else {
            view.context.loadImageWithPlaceholder(coverImageUrl, coverImageDisplayVariant?.fallbackName()?: R.drawable.song_image_default, view.findViewById(R.id.songCell_songCover), true)
        }
    }

    /**
     * The link status is refreshed here because the link model includes artistInfo. A null artist
     * clears the name and loads the default avatar.
     */
    fun updateUI(artist: UserInfo?) {
        songCrewUpdater.updateSongLinkStatus(createLinkModel())

        view.findViewById<TextView>(R.id.songCell_userName).apply {
            text = artist?.artistName ?: ""
        }

        view.context.loadImageCroppedCircleWithPlaceholder(artist?.profileImageURL, R.drawable.user_logo_default, view.findViewById(R.id.songCell_userImage), false)
    }

    private fun linkSong(selection: List<Boolean>) {
        songCrewUpdater.linkSong(selection, createLinkModel())
    }

    /**
     * Also refreshes the link status, since the link model includes songInfo.
     */
    fun updateUI(song: SongInfo?) {
        songCrewUpdater.updateSongLinkStatus(createLinkModel())

        view.findViewById<TextView>(R.id.songCell_songTitle).apply {
            text = song?.mediaInfo?.name ?:  ""
        }

        updateSongHashtags(song)

        // There is no else branch, so without a release date the view keeps whatever text it
        // already had from an earlier binding.
        song?.mediaInfo?.releaseDate?.let {
            view.findViewById<TextView>(R.id.songCell_datePosted).apply {
                text = it.humanReadable()
            }
        }

        updateSongStats(song)
    }

    /**
     * Square gets fit-center, 16 dp side padding and a 1:1 ratio. Any other variant, including
     * null, gets center-crop, no padding and a 2:1 ratio.
     */
    internal fun updateUIForDisplayVariant(coverImageDisplayVariant: DisplayVariant?) {
        if(coverImageDisplayVariant == DisplayVariant.Square) {

            view.findViewById<ImageView>(R.id.songCell_songCover).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }

            view.findViewById<ConstraintLayout>(R.id.songCell_songCoverLayout).apply {
                setPadding(MetricsConverter.convertDpToPx(view.context, 16f), 0, MetricsConverter.convertDpToPx(view.context, 16f), 0)
            }
        } else {
            view.findViewById<ImageView>(R.id.songCell_songCover).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            view.findViewById<ConstraintLayout>(R.id.songCell_songCoverLayout).apply {
                setPadding(0, 0, 0, 0)
            }
        }
        adjustConstraintsForDisplayVariant(coverImageDisplayVariant)
    }

    private fun adjustConstraintsForDisplayVariant(coverImageDisplayVariant: DisplayVariant?) {
        // "H" makes ConstraintLayout compute the height from the width. With 2:1, a cover 360 px
        // wide is 180 px tall; with 1:1 it is 360 px tall.
        val constraintSet = ConstraintSet()
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.songCell_songCoverLayout))
        if(coverImageDisplayVariant == DisplayVariant.Square) {
            constraintSet.setDimensionRatio(R.id.songCell_songCover, "H,1:1")
        } else {
            constraintSet.setDimensionRatio(R.id.songCell_songCover, "H,2:1")
        }
        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.songCell_songCoverLayout))
    }

    /**
     * Built fresh on each call, so it always carries the current session, song, infos and both
     * crew-link views.
     */
    private fun createLinkModel() = SongCrewUpdater.Model(
        model?.session,
        artistInfo,
        model?.song,
        songInfo,
        view.findViewById(R.id.songCell_linkCrew),
        view.findViewById(R.id.songCell_linkCrewPlus)
    )

    private fun updateSongHashtags(song: SongInfo?) {
        // A missing description becomes an empty string, which yields no hashtags and keeps the
        // row hidden.
        val hashtags = HashtagHelper.extractHashtags(view.context, song?.mediaInfo?.description ?: "", ::openHashTag)

        if(hashtags.isNotEmpty()) {
            val songDescriptionTextView = view.findViewById<NonScrollableTextview>(R.id.songCell_hashTags)
            view.findViewById<ConstraintLayout>(R.id.songCell_hashtagLayout).apply {
                visibility = View.VISIBLE
            }

            songDescriptionTextView.apply {
                text = hashtags
            }
        } else {
            view.findViewById<ConstraintLayout>(R.id.songCell_hashtagLayout).apply {
                visibility = View.GONE
            }
        }
    }

    private fun updateSongStats(song: SongInfo?) {
        (song?.mediaInfo?.likeCount ?: 0).coerceAtLeast(0).let {
            view.findViewById<TextView>(R.id.songCell_likeCount).apply {
                text = it.roundFormatting()
            }
        }

        view.findViewById<TextView>(R.id.songCell_commentCount).apply {
            text = song?.mediaInfo?.commentCount?.roundFormatting()
        }

        view.findViewById<TextView>(R.id.songCell_songPlayCount).apply {
            text = song?.mediaInfo?.playCount?.roundFormatting()
        }
    }

    private fun openHashTag(name: String) {
        // Removes every '#' before the lookup, so "#summer" becomes "summer". The lookup Single is
        // passed on without being subscribed here.
        val tag = name.replace("#", "")
        val hashTagSingle = Services.shared.arena.hashtagByName(tag)
        handleInteraction(view.findViewById<NonScrollableTextview>(R.id.songCell_hashTags), hashTagSingle)
    }

    /**
     * The parameter shadows the cell's view. No callback is made when the id has no location or
     * when there is no song.
     */
    private fun handleInteraction(view: View, hashtag: Single<Hashtag>? = null) {
        view.interactionLocationForView()?.let { location ->
            val song = model?.song  ?: return
            handleInteraction?.invoke(location, song, hashtag, songInfo)
        }
    }

    /**
     * A tap is ignored until the session relation has arrived. Errors are only printed.
     */
    private fun toggleLike(view: View) {
        this.sessionRelation?.let {
            it.toggleLike()?.subscribeBy(
                onError = { it.printStackTrace() }
            )
        }
    }

    /**
     * Like and crew-link ids are not mapped because they have their own handlers. CREW_DETAILS and
     * REPORT_SONG are sent from openCrewDetails and openReportSongFragment. FOLLOW, SHARE and
     * MORE_OPTIONS are never produced in this class.
     */
    private fun View.interactionLocationForView(): InteractionLocation? = when(this.id) {
        R.id.songCell_userImage -> InteractionLocation.PROFILE_IMAGE
        R.id.songCell_songTitle -> InteractionLocation.SONG_TITLE
        R.id.songCell_userName -> InteractionLocation.ARTIST_NAME
        R.id.songCell_songCover -> InteractionLocation.SONG_COVER
        R.id.songCell_hashTags -> InteractionLocation.HASHTAG
        R.id.songCell_songPlayCountIcon -> InteractionLocation.PLAY_COUNT
        R.id.songCell_commentSong -> InteractionLocation.COMMENT
        else -> null
    }

    interface Delegate {
        /**
         * Called only after a song is deleted successfully, with this cell as the source.
         */
        fun refreshSongs(source: SongCell)
    }

    enum class InteractionLocation {
        PROFILE_IMAGE, SONG_TITLE, ARTIST_NAME, SONG_COVER, FOLLOW, COMMENT, SHARE, HASHTAG, MORE_OPTIONS, CREW_DETAILS, PLAY_COUNT, REPORT_SONG
    }

    /**
     * Runs the base recycle first, then cancels the Glide loads on the cover, crew and avatar
     * views, so a reused cell does not receive an image meant for its previous song.
     */
    override fun recycle() {
        super.recycle()
        Glide.with(view.context).apply {
            clear(view.findViewById<ImageView>(R.id.songCell_songCover))
            clear(view.findViewById<HexagonImageView>(R.id.songCell_linkCrew))
            clear(view.findViewById<RippleEffectButton>(R.id.songCell_userImage))
            clear(view.findViewById<HexagonImageView>(R.id.songCell_linkCrew))
        }
    }
}
