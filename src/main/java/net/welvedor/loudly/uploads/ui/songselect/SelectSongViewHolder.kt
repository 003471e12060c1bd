/*
 * Base for the song-selection rows: a lifecycle-aware holder with a bind step for a
 * SelectSongItem.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.view.View
import net.welvedor.loudly.ui.helpers.LifecycleViewHolder

abstract class SelectSongViewHolder(view: View) : LifecycleViewHolder(view) {
    abstract fun bind(model: SelectSongItem)
}
