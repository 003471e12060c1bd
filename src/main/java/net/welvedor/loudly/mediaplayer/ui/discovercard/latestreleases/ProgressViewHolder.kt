/*
 * Holder for the paging loading cell; it only inflates the indicator layout and binds no data.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.mediaplayer.R

class ProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_indicator_item, parent, false))
