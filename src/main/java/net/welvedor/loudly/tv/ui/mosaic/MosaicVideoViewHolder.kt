/*
 * Passive view for one mosaic grid cell. bind passes the item and position to the presenter, which
 * calls back through the View interface to load the thumbnail and titles. It also sets margins,
 * text sizes, corner radius, column span and height, all from dimension resource ids. The adapter
 * calls onDetach on recycle, closing the attach/detach cycle.
 */
package net.welvedor.loudly.tv.ui.mosaic

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.mosaic_video_item.view.*
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel

class MosaicVideoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val presenter: MosaicVideoViewHolderPresenter
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.mosaic_video_item, parent, false)),
        MosaicVideoViewHolderPresenter.View {

    private val resources: Resources = itemView.resources

    fun bind(item: VideoModel, position: Int) {
        presenter.onAttach(this, item, position)
    }

    override fun loadVideoData(item: VideoModel) {
        // Glide shows the default square image until the thumbnail is ready, then cross-fades to
        // the centre-cropped thumbnail.
        Glide.with(itemView).load(item.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                        RequestOptions.placeholderOf(R.drawable.ic_song_image_default_square)
                                .centerCrop()
                )
                .into(itemView.mosaicItem_image)

        // The video id serves as the image's transition name, so each cell's image has a distinct
        // name.
        itemView.mosaicItem_image.transitionName = item.id
        // Clicks go through the presenter, which receives the image view along with the item.
        itemView.mosaicItem_image.setOnClickListener { presenter.onClick(item, itemView.mosaicItem_image) }
        itemView.mosaicItem_episodeTitle.text = item.episodeTitle
        itemView.mosaicItem_productionTitle.text = item.productionTitle
    }

    override fun setTextMargin(marginDimension: Int) {
        val productionTextLayoutParams = itemView.mosaicItem_productionTitle.layoutParams as ConstraintLayout.LayoutParams
        val episodeTextLayoutParams = itemView.mosaicItem_episodeTitle.layoutParams as ConstraintLayout.LayoutParams
        // The dimension is converted to whole pixels once. That value sets both titles' start
        // margins and the production title's bottom margin.
        val marginInPixels = resources.getDimensionPixelSize(marginDimension)

        episodeTextLayoutParams.marginStart = marginInPixels
        productionTextLayoutParams.marginStart = marginInPixels
        productionTextLayoutParams.bottomMargin = marginInPixels
    }

    override fun setEpisodeTextSize(textSizeDimension: Int) {
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        itemView.mosaicItem_episodeTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(textSizeDimension)
        )
    }

    override fun setProductionTextSize(textSizeDimension: Int) {
        itemView.mosaicItem_productionTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(textSizeDimension)
        )
    }

    override fun setCornerRadius(radiusDimension: Int) {
        val cornerRadiusInPx = resources.getDimensionPixelSize(radiusDimension)
        // The image and the gradient overlay get the same radius so their corners line up.
        itemView.mosaicItem_image.cornerRadius = cornerRadiusInPx
        itemView.mosaicItem_gradientLayer.cornerRadius = cornerRadiusInPx
    }

    /**
     * A full-span cell covers both grid columns. The cast holds because the grid uses a
     * StaggeredGridLayoutManager.
     */
    override fun toggleFullSpan(isFullSpan: Boolean) {
        (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = isFullSpan
    }

    override fun changeHeight(heightDimension: Int) {
        // Replaces the inflated layout height with a fixed pixel height taken from the dimension.
        itemView.layoutParams.height = resources.getDimensionPixelSize(heightDimension)
    }

    fun onDetach() = presenter.onDetach()
}
