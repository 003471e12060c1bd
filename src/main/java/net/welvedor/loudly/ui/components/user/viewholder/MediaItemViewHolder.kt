/*
 * Binds one song row of a RecyclerView list from a SongMediaModel. Click listeners are set once in
 * init and forward to MediaItemActions, reading the item field at click time, so they act on
 * whatever model was bound last. Each bind either applies the partial updates named in its
 * payloads or redraws the whole cell. The more-options button builds a list dialog through a
 * MoreOptionsFactory that is created on first use.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.helpers.roundFormatting

import io.gresse.hugo.vumeterlibrary.VuMeterView

import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.MoreOptionsFactory
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.helpers.NonScrollableTextview
import net.welvedor.loudly.ui.helpers.RippleEffectButton

class MediaItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val actions: MediaItemActions
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_song, parent, false)) {

    /**
     * Null until the first bind. A click before then passes an empty id to playMedia and null to
     * the other actions, and the more-options click does nothing.
     */
    private var item: SongMediaModel? = null

    /**
     * Created on the first more-options click, then reused for every later bind of this holder.
     */
    private val moreOptionsFactory: MoreOptionsFactory by lazy {
        MoreOptionsFactory(itemView.context)
    }

    /**
     * Listeners are registered once per holder, not once per bind. They stay correct after
     * recycling only because each one reads item when clicked.
     */
    init {
        itemView.findViewById<ImageView>(R.id.songCell_songCover)
            .setOnClickListener { actions.playMedia(item?.id ?: "") }
        itemView.findViewById<ImageView>(R.id.songCell_songPlayCountIcon)
            .setOnClickListener { actions.playMedia(item?.id ?: "") }
        itemView.findViewById<RippleEffectButton>(R.id.songCell_userImage)
            .setOnClickListener { actions.showUserDetail(item) }
        itemView.findViewById<TextView>(R.id.songCell_userName)
            .setOnClickListener { actions.showUserDetail(item) }
        itemView.findViewById<ImageView>(R.id.songCell_likeSong)
            .setOnClickListener { actions.onLikeClicked(item) }
        itemView.findViewById<ImageView>(R.id.songCell_commentSong)
            .setOnClickListener { actions.onCommentClicked(item) }
        itemView.findViewById<ConstraintLayout>(R.id.songCell_moreOptions)
            .setOnClickListener { onMoreButtonClick() }
    }

    /**
     * Payload 1 updates only the playback indicator and payload 2 only the counters and like
     * state. Any other value, or an empty list, forces a full redraw. For example, [1, 2] runs
     * both partial updates with no full refresh, while [1, "x"] runs the playback update and then
     * a full refresh.
     */
    fun bind(model: SongMediaModel, payloads: List<Any>) {
        this.item = model

        // Payload 1: playback state changed, payload 2: statistics changed, anything else: full refresh
        var fullRefresh = payloads.isEmpty()
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                when (payload) {
                    1 -> {
                        onPlaybackStateChanged(model)
                    }
                    2 -> {
                        onStatisticChanged(model)
                    }
                    else -> {
                        fullRefresh = true
                    }
                }
            }
        }

        Log.w("ddd","bind model.id:${model.id}, payloads:$payloads, playbackState:${model.playbackState},fullRefresh:$fullRefresh")

        // The full refresh runs after the loop, so any partial updates already applied in the loop
        // are redone inside it.
        if (fullRefresh){
            fullRefresh(model)
        }
    }

    /**
     * Redraws every part of the cell: the cover with a crossfade and placeholder, the artist
     * avatar, hashtags, fixed icon visibility, playback, counters and texts. It calls the same
     * helpers that the partial payloads use, so both paths show the same state.
     */
    private fun fullRefresh(model: SongMediaModel){
        Glide.with(itemView.context)
            .load(model.thumbnailUrl)
            .placeholder(R.drawable.ic_song_image_default_square)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(itemView.findViewById<ImageView>(R.id.songCell_songCover))
        itemView.context.loadImageCroppedCircleWithPlaceholder(
            model.artist.profileImagePath,
            R.drawable.user_logo_default,
            itemView.findViewById(R.id.songCell_userImage),
            false
        )
        updateCellHashtags(model.description)
        updateElementsVisibility()
        onPlaybackStateChanged(model)
        onStatisticChanged(model)
        updateCellTexts(model)
    }

    /**
     * playbackState has three states. Null hides the meter, true shows it running, and false shows
     * it paused. Null also reaches the pause branch, while the meter is hidden.
     */
    private fun onPlaybackStateChanged(model: SongMediaModel){
        itemView.findViewById<VuMeterView>(R.id.songCell_vumeter)
            .setVisibility(model.playbackState != null)
        if (model.playbackState == true) {
            itemView.findViewById<VuMeterView>(R.id.songCell_vumeter).resume(true)
        } else {
            itemView.findViewById<VuMeterView>(R.id.songCell_vumeter).pause()
        }
    }

    /**
     * The three count views are set with safe calls, so the cell still binds if one of them is not
     * found. The like icon's selected state mirrors isLiked.
     */
    private fun onStatisticChanged(model: SongMediaModel){
        itemView.findViewById<TextView>(R.id.songCell_songPlayCount)?.text = model.playCount.roundFormatting()
        itemView.findViewById<TextView>(R.id.songCell_likeCount)?.text = model.likeCount.roundFormatting()
        itemView.findViewById<TextView>(R.id.songCell_commentCount)?.text = model.commentCount.roundFormatting()
        itemView.findViewById<ImageView>(R.id.songCell_likeSong).isSelected = model.isLiked
    }

    /**
     * Takes the base MediaModel type, so it only reads fields that type declares.
     */
    private fun updateCellTexts(model: MediaModel) {
        itemView.findViewById<TextView>(R.id.songCell_songTitle).text = model.name
        itemView.findViewById<TextView>(R.id.songCell_userName).text = model.artist.artistName
        itemView.findViewById<TextView>(R.id.songCell_datePosted)?.text = model.released.humanReadable()
    }

    /**
     * isFollowed is read when the button is clicked, and the follow handler asks for the opposite
     * state. For example, a followed artist leads to toggleFollow(artistId, false). The viewer
     * counts as the session user when the artist id equals actions.userId.
     */
    private fun onMoreButtonClick() {
        val item = item ?: return
        val isFollowed = item.artist.isFollowed
        displayOptionsForUser(
            isSessionUser = item.artist.id == this.actions.userId,
            videoId = item.id,
            isFollowed = isFollowed,
            followHandler = { this.actions.toggleFollow(item.artist.id, !isFollowed) },
            deleteHandler = { this.actions.deleteMediaById(item.id, item.album) },
            reportHandler = { this.actions.reportHandler(item) }
        )
    }

    private fun displayOptionsForUser(
        isSessionUser: Boolean,
        videoId: String,
        isFollowed: Boolean,
        followHandler: () -> Unit,
        deleteHandler: () -> Unit,
        reportHandler: () -> Unit
    ) {
        // The trailing empty lambda is passed as the factory's last argument.
        val entities = this.moreOptionsFactory.actionsForUser(
            isSessionUser, videoId, isFollowed, followHandler, deleteHandler, reportHandler
        ) {}
        itemView.context.listDialog(entities).show()
    }

    /**
     * Sets the same visibility whatever the model holds: the video icon is hidden and both
     * crew-link views are shown.
     */
    private fun updateElementsVisibility() {
        itemView.findViewById<ImageView>(R.id.songCell_videoIcon).setVisibility(false)
        itemView.findViewById<HexagonImageView>(R.id.songCell_linkCrew).setVisibility(true)
        itemView.findViewById<ImageView>(R.id.songCell_linkCrewPlus).setVisibility(true)
    }

    private fun updateCellHashtags(description: String) {
        val spannableText = HashtagHelper.extractHashtags(
            itemView.context,
            description
        ) { hashtag: String ->
            actions.openHashTag(hashtag)
        }

        // The whole hashtag layout is hidden when the helper returns empty text. Each tapped
        // hashtag is passed to actions.openHashTag.
        val visibility = spannableText.isNotEmpty()
        itemView.findViewById<ConstraintLayout>(R.id.songCell_hashtagLayout).setVisibility(visibility)
        itemView.findViewById<NonScrollableTextview>(R.id.songCell_hashTags)?.text = spannableText
    }

}
