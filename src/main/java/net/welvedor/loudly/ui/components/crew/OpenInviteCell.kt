/*
 * A list cell for a pending crew invitation. Taps on accept, decline, logo or name all go to one
 * private handler. That handler maps the tapped view's id to an InteractionLocation and passes it,
 * with the current model's envelope, to the handleInteraction callback. Assigning a model
 * subscribes to the crew's onInfo stream and redraws the logo and name on each emission. Each
 * subscription is handed to disposeOnRecycle.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.CrewInvitationEnvelope
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HexagonImageView

class OpenInviteCell: BaseViewHolder {

    override val view: View

    constructor(view: View): super(view) {
        this.view = view

        // Listeners are attached once here. They read the model only when tapped, so the cell can
        // be rebound without rewiring.
        view.findViewById<ImageView>(R.id.openInvite_accept).setOnClickListener { handleInteraction(it) }
        view.findViewById<ImageView>(R.id.openInvite_decline).setOnClickListener { handleInteraction(it) }
        view.findViewById<HexagonImageView>(R.id.openInvite_logo).setOnClickListener { handleInteraction(it) }
        view.findViewById<TextView>(R.id.openInvite_name).setOnClickListener { handleInteraction(it) }

    }

    enum class InteractionLocation { ACCEPT, DECLINE, CREW }

    data class Model(
        val invitationEnvelope: CrewInvitationEnvelope?
    )

    /**
     * Each non-null assignment adds a new subscription. Assigning null or a model without a crew
     * subscribes nothing and leaves the current UI.
     */
    var model: Model? by Delegates.observable(null as Model?) { _, _, newValue ->
        newValue?.let {model ->
            model.invitationEnvelope?.crew?.onInfo?.subscribe{ updateUI(it) }?.let {
                it.disposeOnRecycle()
            }
        }
    }

    internal fun updateUI(crew: CrewInfo) {
        // Uses the default crew logo drawable as the placeholder for the hexagon logo view.
        view.context.loadImageWithPlaceholder(
            crew.profileImagePath,
            R.drawable.crew_logo_default,
            view.findViewById<HexagonImageView>(R.id.openInvite_logo)
        )
        view.findViewById<TextView>(R.id.openInvite_name).text = crew.name
    }

    /**
     * Set by the owner of the cell. While it is null, every tap is ignored.
     */
    var handleInteraction: ((OpenInviteCell.InteractionLocation, CrewInvitationEnvelope) -> Unit)? = null

    private fun handleInteraction(view: View) {
        handleInteraction?.let {
            // A tap is dropped unless both a known location and a current envelope exist.
            val location = interactionLocationForView(view) ?: return
            val invitationEnvelope = this.model?.invitationEnvelope ?: return

            it(location, invitationEnvelope)
        }
    }

    private fun interactionLocationForView(view: View): OpenInviteCell.InteractionLocation? {
        return when (view.id) {
            R.id.openInvite_accept -> InteractionLocation.ACCEPT
            R.id.openInvite_decline -> InteractionLocation.DECLINE
            // Name and logo both report CREW, so either tap means the same thing to the callback.
            R.id.openInvite_name -> InteractionLocation.CREW
            R.id.openInvite_logo -> InteractionLocation.CREW
            else -> null
        }
    }
}
