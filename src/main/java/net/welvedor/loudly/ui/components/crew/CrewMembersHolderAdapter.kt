/*
 * Adapter with exactly one item, a CrewMembersHolder made for any view type, which gets this
 * adapter's crew and tap handler on each bind.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Crew
import net.welvedor.loudly.ui.components.RecyclerViewCellType

class CrewMembersHolderAdapter(private val crew: Crew?, private val handleInteraction: () -> Unit) :
    RecyclerView.Adapter<CrewMembersHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewMembersHolder =
        (RecyclerViewCellType.CREW_MEMBERS_HOLDER.makeViewHolder(
            root = parent
        ) as CrewMembersHolder)
    
    override fun onBindViewHolder(holder: CrewMembersHolder, position: Int) {
        // The crew setter reloads the stream, so each rebind reloads the members.
        holder.crew = this.crew
        holder.handleInteraction = this.handleInteraction
    }

    override fun getItemCount(): Int = 1
}
