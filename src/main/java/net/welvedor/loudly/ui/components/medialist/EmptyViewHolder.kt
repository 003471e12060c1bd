/*
 * A view holder that shows only the empty songs stream layout and binds no data.
 */
package net.welvedor.loudly.ui.components.medialist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R

/**
 * attachToRoot is false because RecyclerView attaches the view itself.
 */
internal class EmptyViewHolder constructor(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.empty_songs_stream_view, parent, false))
