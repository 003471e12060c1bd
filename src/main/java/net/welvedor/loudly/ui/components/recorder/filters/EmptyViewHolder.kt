/*
 * Wraps the blank full-size view that FiltersAdapter makes for each page.
 */
package net.welvedor.loudly.ui.components.recorder.filters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
