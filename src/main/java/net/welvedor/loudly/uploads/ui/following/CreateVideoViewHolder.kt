/*
 * Holds the cell with an add button, which forwards each click to the callback it is given.
 */
package net.welvedor.loudly.uploads.ui.following

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import net.welvedor.loudly.uploads.R

internal class CreateVideoViewHolder(inflater: LayoutInflater,
                                     parent: ViewGroup,
                                     onCreateVideoClicked: () -> Unit)
	: RecyclerView.ViewHolder(
		inflater.inflate(R.layout.create_video_cell_item, parent, false)) {

	/**
	 * The callback is captured once, when the holder is built. It is not refreshed on rebind.
	 */
	init {
		itemView.findViewById<MaterialButton>(R.id.videoCell_add)
			.setOnClickListener { onCreateVideoClicked.invoke() }
	}
}
