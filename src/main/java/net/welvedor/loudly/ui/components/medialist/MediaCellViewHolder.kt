/*
 * Shows one media item in a recycler list row and passes the row's clicks to a MediaCellPresenter,
 * which writes back through the View callbacks. bind first hands this holder and the model to the
 * presenter. It then loads the cover and artist images, builds the hashtag text and resets icon
 * visibility. Click listeners are set once in init, so they stay in place across rebinds, and
 * onDetach is passed straight on to the presenter.
 */
package net.welvedor.loudly.ui.components.medialist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.helpers.roundFormatting

import kotlinx.android.synthetic.main.listitem_song.view.*

import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.MoreOptionsFactory
import net.welvedor.loudly.ui.components.medialist.presenter.MediaCellPresenter
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.HashtagHelper

class MediaCellViewHolder<T : MediaModel>(inflater: LayoutInflater, parent: ViewGroup, private val presenter: MediaCellPresenter<T>) : RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_song, parent, false)), MediaCellPresenter.View {

    companion object {
        /**
         * ConstraintLayout ratio strings where "H," sizes the height from the width, so a 400px
         * wide cover becomes 400px tall here and 200px tall with the 2:1 ratio.
         */
        private const val SQUARE_RATIO = "H,1:1"
        private const val LANDSCAPE_RATIO = "H,2:1"
    }

    /**
     * Side padding for the square cover variant, read once on first use from the inflated row's
     * resources.
     */
    private val smallPadding: Int by lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.margin_padding_size_medium)
    }

    private val moreOptionsFactory: MoreOptionsFactory by lazy {
        MoreOptionsFactory(itemView.context)
    }

    init {
        // The cover and the play-count icon both open media details, and the avatar and user name
        // both open the user.
        itemView.songCell_songCover.setOnClickListener { presenter.showMediaDetails() }
        itemView.songCell_songPlayCountIcon.setOnClickListener { presenter.showMediaDetails() }
        itemView.songCell_userImage.setOnClickListener { presenter.showUserDetail() }
        itemView.songCell_userName.setOnClickListener { presenter.showUserDetail() }
        itemView.songCell_likeSong.setOnClickListener { presenter.onLikeClicked() }
        itemView.songCell_commentSong.setOnClickListener { presenter.onCommentClicked() }
        itemView.songCell_moreOptions.setOnClickListener { presenter.onMoreButtonClick() }
    }

    fun bind(model: MediaModel) {
        // Passes the model to the presenter before the images load; the presenter answers through
        // the overridden View methods below.
        presenter.bind(this, model)

        itemView.songCell_songCover.let {
            // The default square art shows while the thumbnail loads, then the image cross-fades
            // in.
            Glide.with(itemView.context)
                    .load(model.thumbnailUrl)
                    .placeholder(R.drawable.ic_song_image_default_square)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(it)
        }

        itemView.context.loadImageCroppedCircleWithPlaceholder(model.artist.profileImagePath, R.drawable.user_logo_default, itemView.songCell_userImage, false)
        updateCellHashtags(model.description)

        updateElementsVisibility()
    }

    fun onDetach() {
        presenter.onDetach()
    }

    override fun updateCellTexts(model: MediaModel) {
        itemView.songCell_songTitle.text = model.name
        itemView.songCell_userName.text = model.artist.artistName
        // Safe calls skip views that a layout variant may lack instead of throwing.
        itemView.songCell_songPlayCount?.text = model.playCount.roundFormatting()
        itemView.songCell_likeCount?.text = model.likeCount.roundFormatting()
        itemView.songCell_commentCount?.text = model.commentCount.roundFormatting()
        // The like button shows the liked state through its selected flag.
        itemView.songCell_likeSong.isSelected = model.isLiked
        itemView.songCell_datePosted?.text = model.released.humanReadable()
    }

    override fun displayOptionsForUser(isSessionUser: Boolean, videoId: String, isFollowed: Boolean, followHandler: () -> Unit, deleteHandler: () -> Unit, reportHandler: () -> Unit, shareHandler: () -> Unit) {
        // The factory builds the actions from the presenter's handlers, and this holder only shows
        // them in a list dialog.
        val actions = moreOptionsFactory.actionsForUser(isSessionUser, videoId, isFollowed, followHandler, deleteHandler, reportHandler, shareHandler)

        itemView.context.listDialog(actions).show()
    }

    /**
     * Rows are recycled, so visibility is set again on every bind instead of relying on an earlier
     * state.
     */
    private fun updateElementsVisibility() {
        itemView.songCell_videoIcon.setVisibility(true)
        itemView.songCell_linkCrew.setVisibility(false)
        itemView.songCell_linkCrewPlus.setVisibility(false)
    }

    private fun updateCellHashtags(description: String) {
        // Hashtags
        val hashtags = HashtagHelper.extractHashtags(itemView.context, description, presenter::openHashTag)
        itemView.songCell_hashtagLayout.setVisibility(hashtags.isNotEmpty())
        itemView.songCell_hashTags?.text = hashtags
    }

    override fun updateCoverArtForSquareVariant() {
        // FIT_CENTER with side padding shows the whole square art. The landscape variant resets
        // scale type and padding, so a recycled row keeps neither value.
        itemView.songCell_songCover.scaleType = ImageView.ScaleType.FIT_CENTER
        itemView.songCell_songCoverLayout.setPadding(smallPadding, 0, smallPadding, 0)
        setConstraintsForCoverArtRatio(SQUARE_RATIO)
    }

    override fun updateCoverArtForLandscapeVariant() {
        itemView.songCell_songCover.scaleType = ImageView.ScaleType.CENTER_CROP
        itemView.songCell_songCoverLayout.setPadding(0, 0, 0, 0)
        setConstraintsForCoverArtRatio(LANDSCAPE_RATIO)
    }

    private fun setConstraintsForCoverArtRatio(ratio: String) {
        // clone copies the layout's current constraints so that applyTo changes only the cover's
        // ratio and leaves the rest as it was.
        val constraintSet = ConstraintSet()
        constraintSet.clone(itemView.songCell_songCoverLayout)
        constraintSet.setDimensionRatio(R.id.songCell_songCover, ratio)
        constraintSet.applyTo(itemView.songCell_songCoverLayout)
    }
}
