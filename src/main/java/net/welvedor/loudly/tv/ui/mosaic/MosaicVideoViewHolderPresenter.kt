/*
 * Decides how a mosaic video cell looks. onAttach stores the View, has it load the VideoModel,
 * then picks FEATURED or REGULAR from item.featured and pushes that configuration's height, text
 * sizes, margin, corner radius and full-span flag to the View. The View stays held until onDetach
 * clears it, and clicks are handed on to clickAction.
 */
package net.welvedor.loudly.tv.ui.mosaic

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel

class MosaicVideoViewHolderPresenter {

  private var view: View? = null

  /**
   * Must be assigned before onClick runs, because reading an unset lateinit property throws
   * UninitializedPropertyAccessException.
   */
  lateinit var clickAction: (VideoModel, android.view.View) -> Unit

  fun onAttach(view: View, item: VideoModel, position: Int) {
    // Stored before onBind because onBind reads this field rather than the parameter.
    this.view = view
    view.loadVideoData(item)
    onBind(item, position)
  }

  private fun onBind(item: VideoModel, position: Int) {
    // Nothing is applied when no View is held, as after onDetach.
    view?.let { view ->
      val configuration = when {
        item.featured -> ConfigurationDimensions.FEATURED
        else -> ConfigurationDimensions.REGULAR
      }
      view.changeHeight(configuration.dimensionForPosition(position))
      adjustUIForConfiguration(view, configuration)
    }
  }

  private fun adjustUIForConfiguration(view: View, configuration: ConfigurationDimensions) {
    view.setTextMargin(configuration.textMargin)
    view.setEpisodeTextSize(configuration.episodeTextSize)
    view.setProductionTextSize(configuration.productionTextSize)
    view.setCornerRadius(configuration.cornerRadius)
    view.toggleFullSpan(configuration.isFullSpan)
  }

  fun onClick(item: VideoModel, view: android.view.View) =
      clickAction(item, view)

  fun onDetach() {
    view = null
  }

  interface View {
    fun setEpisodeTextSize(textSizeDimension: Int)
    fun setProductionTextSize(textSizeDimension: Int)
    fun setCornerRadius(radiusDimension: Int)
    fun setTextMargin(marginDimension: Int)
    fun changeHeight(heightDimension: Int)
    fun loadVideoData(item: VideoModel)
    fun toggleFullSpan(isFullSpan: Boolean)
  }

  /**
   * Every Int here is a dimension resource ID, not a pixel value, so the View implementation must
   * resolve it.
   */
  enum class ConfigurationDimensions(
      val textMargin: Int,
      val episodeTextSize: Int,
      val productionTextSize: Int,
      val cornerRadius: Int,
      val isFullSpan: Boolean
  ) {
    FEATURED(
        R.dimen.margin_padding_size_small_plus,
        R.dimen.text_size_small,
        R.dimen.text_size_nano,
        R.dimen.margin_padding_size_small,
        true),
    REGULAR(
        R.dimen.margin_padding_size_small,
        R.dimen.text_size_nano,
        R.dimen.text_size_nano,
        R.dimen.margin_padding_size_micro,
        false);
    fun dimensionForPosition(position: Int): Int {
      return when (this) {
        FEATURED -> R.dimen.mosaic_featured_video_height
        else -> if (position % 2 != 0) {
          R.dimen.mosaic_large_video_height
        } else {
          R.dimen.mosaic_small_video_height
        }
      }
    }
  }
}
