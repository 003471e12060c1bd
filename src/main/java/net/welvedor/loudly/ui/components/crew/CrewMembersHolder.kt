/*
 * Hosts a nested stream of a crew's users, shown as crew-member cells. Setting crew points the
 * stream at that crew's users, installs the cell injectors, and only then starts loading, so every
 * cell is bound with the new crew.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.User
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.Orientation
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.helpers.BaseStreamViewHolder

class CrewMembersHolder(view: View) : BaseStreamViewHolder<User>(view) {
    init {
        this.view.findViewById<RecyclerView>(R.id.baseStreamViewHolder_container).setHasFixedSize(false)
    }

    var crew: Crew? = null
        set(value) {
            field = value

            this.stream = value?.users()
            this.addInjectors()
            this.loadStream()
        }

    var handleInteraction: (() -> Unit)? = null

    private fun addInjectors() {
        // Binds each appended user into a CrewMemberCell with the holder's current crew and tap
        // handler; a null user throws instead of leaving the cell unbound.
        this.sink?.cellElementAppending =
            injectCells(
                preparation = CrewMemberCellPreparation(),
                update = { user: User?, _: Int, cell: RecyclerView.ViewHolder? ->
                    (cell as? CrewMemberCell)?.run {
                        this.model = user?.let {
                            CrewMemberCell.Model(
                                user = user,
                                crew = this@CrewMembersHolder.crew
                            )
                        } ?: throw RuntimeException("No valid user provided.")

                        this.handleInteraction = this@CrewMembersHolder.handleInteraction
                    }
                }
            )

        // While the stream loads, shows one horizontal loading cell.
        this.sink?.cellLoadIndication =
            StateCellInjector(
                indicators = listOf(LoadingCellIndicator(Orientation.Horizontal))
            )
    }
}
