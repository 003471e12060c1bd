/*
 * A custom layout that shows one featured video in a header and the other episodes in a horizontal
 * list, and serves as the presenter's View. The init block inflates the layout and sets up the
 * list. onAttach then connects the presenter, which pushes data back through updateFeaturedUI,
 * updateVideoList and hideFeaturedVideoUI. Taps on the header, the list, the see-all button and
 * hashtags all go back to the presenter. onAttach must run before any tap or window detach,
 * because those paths read the lateinit presenter.
 */
package net.welvedor.loudly.tv.ui.video_list

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.ui.HorizontalItemDecoration
import kotlinx.android.synthetic.main.loudly_tv_view.view.*
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.ui.helpers.HashtagHelper

class LoudlyTvView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), LoudlyTvViewPresenter.View {

    /**
     * Only onAttach sets this, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: LoudlyTvViewPresenter

    private val latestEpisodesAdapter = LatestEpisodesAdapter()

    init {
        // Inflating with this as the root adds the layout's children to this view, which lets the
        // synthetic loudlyTv_ properties below resolve.
        ConstraintLayout.inflate(context, R.layout.loudly_tv_view, this)

        loudlyTv_latestEpisodes.adapter = latestEpisodesAdapter
        loudlyTv_latestEpisodes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        loudlyTv_latestEpisodes.addItemDecoration(
                HorizontalItemDecoration(R.dimen.margin_padding_size_small)
        )
    }

    fun onAttach(presenter: LoudlyTvViewPresenter) {
        this.presenter = presenter
        // List taps report isFeatured as false. The header tap reports true through
        // onFeaturedClicked.
        latestEpisodesAdapter.onItemClicked = {
            presenter.onItemClicked(it, false)
        }
        presenter.onAttach(this)
    }

    /**
     * The presenter calls this only when a featured video exists. It makes visible the views that
     * hideFeaturedVideoUI hid, and it replaces the listeners on each call so they use the latest
     * video.
     */
    override fun updateFeaturedUI(video: VideoModel) {
        Glide.with(this).load(video.thumbnail)
                .placeholder(R.drawable.ic_song_image_default_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(loudlyTv_featuredThumbnail)
        loudlyTv_featuredThumbnail.setVisibility(true)
        loudlyTv_featuredDescription.setVisibility(true)
        loudlyTv_featuredSubTitle.text = video.productionTitle
        loudlyTv_featuredTitle.text = video.episodeTitle
        loudlyTv_featuredThumbnail.transitionName = video.id
        loudlyTv_featuredThumbnail.setOnClickListener {
            presenter.onFeaturedClicked(video)
        }
        // The see-all and header listeners are set only here, so they do nothing until a featured
        // video has arrived.
        loudlyTv_episodesSeeAll.setOnClickListener {
            presenter.onSeeAllClicked()
        }
        loudlyTv_header.setOnClickListener {
            presenter.onMosaicClicked()
        }
        updateDescription(video)
    }

    private fun updateDescription(video: VideoModel) {

        // Hashtags found in the description become clickable spans, and each one opens its tag
        // through the presenter.
        val hashTags = HashtagHelper.hashtagLinks(video.description)
        val description = HashtagHelper.addClickableLinks(context, SpannableString(video.description), hashTags) {
            presenter.openHashTag(it)
        }
        // Without LinkMovementMethod the spans would show but not respond to taps.
        loudlyTv_featuredDescription.movementMethod = LinkMovementMethod.getInstance()
        loudlyTv_featuredDescription.text = description
    }

    override fun updateVideoList(videos: List<VideoModel>) {
        latestEpisodesAdapter.addData(videos)
    }

    override fun hideFeaturedVideoUI() {
        loudlyTv_featuredThumbnail.setVisibility(false)
        loudlyTv_featuredDescription.setVisibility(false)
    }

    /**
     * The presenter clears its subscriptions and drops this view before the window detach
     * finishes.
     */
    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    /**
     * This view makes no visible change when the presenter calls updateVideoInfo.
     */
    override fun updateVideoInfo(model: VideoModel) {}
}
