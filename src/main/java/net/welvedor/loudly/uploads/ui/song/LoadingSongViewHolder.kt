/*
 * Supplies a placeholder row for song lists by passing the inflater, the parent and the
 * listitem_song_small_empty layout to ShimmerViewHolder.
 */
package net.welvedor.loudly.uploads.ui.song

import android.view.LayoutInflater
import android.view.ViewGroup

import com.mikelau.views.shimmer.ShimmerViewHolder

import net.welvedor.loudly.uploads.R

class LoadingSongViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : ShimmerViewHolder(
        inflater = inflater,
        parent = parent,
        layoutRes = R.layout.listitem_song_small_empty
)
