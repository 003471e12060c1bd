/*
 * Inflates the create-video cell without attaching it to the parent, since RecyclerView adds it,
 * and forwards taps on its add button to the supplied callback.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import net.welvedor.loudly.uploads.R

internal class CreateVideoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val onCreateVideoClicked: () -> Unit
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.create_video_cell_item, parent, false)
) {

    init {
        itemView.findViewById<MaterialButton>(R.id.videoCell_add).setOnClickListener {
            onCreateVideoClicked()
        }
    }
}
