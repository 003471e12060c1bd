/*
 * Shows the popular-tags item, whose name holds hashtag names joined by spaces, as text with
 * clickable hashtag spans. HashtagHelper builds the spans and calls back with a tag name, which
 * openHashTag logs and hands to the shared SongsListViewModel. LinkMovementMethod is set so that
 * taps on those spans reach the callbacks.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.helpers.HashtagHelper

class DiscoverPopularTagsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val songsListViewModel: SongsListViewModel,
) : DiscoverViewHolder(
    inflater.inflate(R.layout.discover_popular_tags_section, parent, false)
) {
    override fun bind(model: DiscoverItem) {
        val highlightedText = HashtagHelper.extractHashtags(itemView.context, model.name) {
            openHashTag(it)
        }

        itemView.findViewById<TextView>(R.id.discover_popularTags).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }.text = highlightedText
    }

    private fun openHashTag(name: String) {
        Log.d("DiscoverPopularTags", "openHashTag :$name")
        songsListViewModel.openHashTag(name)
    }

}
