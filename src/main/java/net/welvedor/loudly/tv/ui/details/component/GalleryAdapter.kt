/*
 * Lists a video's assets in a RecyclerView. It inflates the gallery item layout for each row and
 * binds the row with the current click action.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoAssetModel

class GalleryAdapter : RecyclerView.Adapter<ImageViewHolder>() {
    private var items: List<VideoAssetModel> = emptyList()

    /**
     * This action does nothing by default. It is handed to each holder when the holder is bound,
     * so a change applies only to rows bound after it.
     */
    var itemClickAction: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.gallery_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(items[position], itemClickAction)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<VideoAssetModel>) {
        this.items = items
        // The whole list is replaced, so every visible row is bound again.
        notifyDataSetChanged()
    }
}
