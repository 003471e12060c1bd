/*
 * Holds one RecyclerView row built from the progress_bar_item layout, inflated without attaching
 * it to its parent.
 */
package net.welvedor.loudly.comment.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.comment.R

class ProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.progress_bar_item, parent, false))
