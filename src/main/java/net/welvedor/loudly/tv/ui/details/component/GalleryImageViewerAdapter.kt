/*
 * Pages through a video's assets in a ViewPager, one image per page, which Glide loads from the
 * asset URL. Each page view is also the key returned for its page.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.gallery_viewer_item.view.*

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoAssetModel

class GalleryImageViewerAdapter : PagerAdapter() {
    private var items: List<VideoAssetModel> = emptyList()

    fun setItems(items: List<VideoAssetModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the page view itself as its key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(collection.context)
        // The page is inflated without attaching it, so it can be added below. destroyItem removes
        // it again.
        val layout = inflater.inflate(R.layout.gallery_viewer_item, collection, false)

        Glide.with(collection.context)
            .load(items[position].assetUrl)
            .into(layout.galleryImage)
        collection.addView(layout, 0)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
