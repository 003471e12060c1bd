/*
 * Wraps the inflated loading-indicator layout that the media list adapter uses for its progress
 * rows.
 */
package net.welvedor.loudly.ui.components.medialist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R

class ProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.listitem_loading_indicator, parent, false))
