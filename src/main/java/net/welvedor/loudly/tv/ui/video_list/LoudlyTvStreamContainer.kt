/*
 * Renders the featured video row and acts as the presenter's view. The presenter pushes content
 * through updateFeaturedUI, counts and like state through updateVideoInfo, and collapse through
 * hideFeaturedVideoUI. Every tap is forwarded back to the presenter. Hiding and showing share
 * heightBeforeHide so a collapsed row gets its height back. The presenter is attached in bind and
 * detached in recycle, so bind must come first.
 */
package net.welvedor.loudly.tv.ui.video_list

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.helpers.roundFormatting

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HashtagHelper

class LoudlyTvStreamContainer(view: View) : BaseViewHolder(view), LoudlyTvViewPresenter.View {

    /**
     * Set only by bind; any click or recycle before bind throws because the property is still
     * uninitialized.
     */
    lateinit var presenter: LoudlyTvViewPresenter

    /**
     * Holds the height saved at the first hide; null means the row is not collapsed.
     */
    private var heightBeforeHide: Int? = null

    fun bind(presenter: LoudlyTvViewPresenter) {
        // Assigned before onAttach, so callbacks made during attach can already use the presenter.
        this.presenter = presenter
        presenter.onAttach(this)
    }

    override fun updateFeaturedUI(video: VideoModel) {
        itemView.setVisibility(true)
        // requestLayout is needed because editing layoutParams in place does not trigger a new
        // layout on its own.
        heightBeforeHide?.let {
            itemView.layoutParams.height = it
            heightBeforeHide = null
            itemView.requestLayout()
        }
        Glide.with(itemView.context)
                .load(video.thumbnail)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(R.id.loudlyTv_featuredThumbnail))
        itemView.findViewById<TextView>(R.id.loudlyTv_featuredDescription).text = video.description
        itemView.findViewById<TextView>(R.id.loudlyTv_featuredSubTitle).text = video.productionTitle
        itemView.findViewById<TextView>(R.id.loudlyTv_featuredTitle).text = video.episodeTitle
        itemView.findViewById<TextView>(R.id.loudlyTv_datePosted).text = video.created.humanReadable()
        itemView.findViewById<ImageView>(R.id.loudlyTv_featuredThumbnail).transitionName = video.id
        // Listeners are set again on each update, so the lambdas capture the current video rather
        // than an earlier one.
        setOnClickListeners(video)
        updateDescription(video)
    }

    private fun setOnClickListeners(video: VideoModel) {
        // The thumbnail and play icon open the same video, and the like icon and like count send
        // the same like action.
        itemView.findViewById<ImageView>(R.id.loudlyTv_featuredThumbnail).setOnClickListener { onFeaturedClicked(video) }
        itemView.findViewById<ImageView>(R.id.loudlyTv_playCountIcon).setOnClickListener { onFeaturedClicked(video) }
        itemView.findViewById<ImageView>(R.id.loudlyTv_header).setOnClickListener {
            presenter.onMosaicClicked()
        }
        itemView.findViewById<ImageView>(R.id.loudlyTv_commentIcon).setOnClickListener {
            presenter.onCommentClicked(video)
        }
        itemView.findViewById<ImageView>(R.id.loudlyTv_likeCountIcon).setOnClickListener {
            presenter.onLikeClicked(video.id)
        }
        itemView.findViewById<TextView>(R.id.loudlyTv_likeCount).setOnClickListener {
            presenter.onLikeClicked(video.id)
        }
    }

    private fun updateDescription(video: VideoModel) {
        val context = itemView.context
        // The lambda forwards whatever HashtagHelper passes for a tapped hashtag to the presenter.
        val clickableDescription = HashtagHelper.extractHashtags(context, video.description) {
            presenter.openHashTag(it)
        }
        // Without LinkMovementMethod, clickable spans in the text do not respond to taps; this
        // text replaces the plain description set earlier.
        itemView.findViewById<TextView>(R.id.loudlyTv_featuredDescription).movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(R.id.loudlyTv_featuredDescription).text = clickableDescription
    }

    override fun updateVideoInfo(model: VideoModel) {
        // roundFormatting turns raw counts into short display strings; isSelected gives the like
        // icon its liked state.
        itemView.findViewById<TextView>(R.id.loudlyTv_commentCount).text = model.commentsCount.roundFormatting()
        itemView.findViewById<TextView>(R.id.loudlyTv_playCount).text = model.playsCount.roundFormatting()
        itemView.findViewById<TextView>(R.id.loudlyTv_likeCount).text = model.likesCount.roundFormatting()
        itemView.findViewById<ImageView>(R.id.loudlyTv_likeCountIcon).isSelected = model.isLiked
    }

    private fun onFeaturedClicked(video: VideoModel) {
        presenter.onFeaturedClicked(video)
    }

    override fun hideFeaturedVideoUI() {
        itemView.setVisibility(false)
        // Hiding alone leaves the row's space. Setting the height to 0 collapses it. Both changes
        // are undone when a featured video is shown again.
        if (heightBeforeHide == null) heightBeforeHide = itemView.layoutParams.height
        itemView.layoutParams.height = 0
    }

    override fun recycle() {
        super.recycle()
        // Detaching stops the presenter from pushing updates into a holder that is about to be
        // reused for other content.
        presenter.onDetach()
    }

    override fun updateVideoList(videos: List<VideoModel>) {
        // Do nothing here
    }
}
