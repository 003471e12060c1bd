/*
 * Holds the mosaic loading indicator row, inflated with attachToRoot false because RecyclerView
 * attaches rows itself.
 */
package net.welvedor.loudly.tv.ui.mosaic

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.tv.R

class ProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup)
  : RecyclerView.ViewHolder(inflater.inflate(R.layout.mosaic_loading_indicator_item, parent, false))
