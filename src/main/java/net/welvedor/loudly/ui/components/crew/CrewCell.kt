/*
 * A recycled list cell that shows a crew's name, member count, fan and upload stats, hexagon image
 * and a follow toggle button. Assigning model starts two subscriptions, and both are tied to
 * disposeOnRecycle. One feeds crew info into updateUI. The other derives the crew's relation to
 * the session and stores it in sessionRelation, whose setter refreshes the follow button. Taps on
 * the name or card go through handleInteraction, which reports a location and the crew to the
 * external callback.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.CrewSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import kotlin.properties.Delegates.observable
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.helpers.getOnInfo

class CrewCell(override val view : View) : BaseViewHolder(view) {

	/**
	 * Every assignment, null included, subscribes again. A null model or a missing session stream
	 * falls back to Optional.None for the session.
	 */
	var model : Model? by observable(null) { _, _, model ->
		val crew = Observable.just(model?.crew.asOptional())

		crew.getOnInfo()
			.subscribe { updateUI(it.unwrapped) }
			.disposeOnRecycle()

		crew.relationTo(model?.session ?: Observable.just<Optional<Session>>(Optional.None))
			.subscribe { sessionRelation = it.unwrapped }
			?.disposeOnRecycle()
	}

	var handleInteraction : ((InteractionLocation, Crew) -> Unit)? = null

	var session : Session? = null

	init {
		view.findViewById<ImageButton>(R.id.crewCell_rightButton).setOnClickListener {
			// Does nothing until a session relation has been emitted for the current model.
			sessionRelation?.toggleFollow()
		}

		view.findViewById<TextView>(R.id.crewCell_name).setOnClickListener { handleInteraction(it) }
		view.findViewById<ConstraintLayout>(R.id.crewCell_card).setOnClickListener { handleInteraction(it) }
	}

	/**
	 * Any assignment, null included, resets the button's selected state, and a null relation shows
	 * it as not followed.
	 */
	private var sessionRelation by observable(null as CrewSessionRelation?) { _, _, model ->
		view.findViewById<ImageButton>(R.id.crewCell_rightButton).isSelected = model?.isFollowed ?: false
	}

	private fun handleInteraction(view : View) {
		handleInteraction?.let { handler ->
			val location = interactionLocationForView(view) ?: return@let
			model?.crew?.let { crew -> handler(location, crew) }
		}
	}

	/**
	 * Only the name and image ids map to a location, and any other id yields null.
	 */
	private fun interactionLocationForView(view : View) = when(view.id) {
		R.id.crewCell_name -> InteractionLocation.NAME
		R.id.crewCell_image -> InteractionLocation.IMAGE
		else -> null
	}

	data class Model(
		val crew : Crew?,
		val session : Observable<Optional<Session>>
	)

	private fun updateUI(crewInfo : CrewInfo?) {
		view.findViewById<TextView>(R.id.crewCell_name).text = crewInfo?.name
		/**
		 * A missing crew info shows a member count of zero rather than leaving the text unset.
		 */
		view.findViewById<TextView>(R.id.crewCell_membersCount).text = view.context.getString(R.string.members_count, crewInfo?.usersCount ?: 0)
		view.findViewById<TextView>(R.id.crewCell_stats).text = statsText(crewInfo)
		view.context.loadImageWithPlaceholder(crewInfo?.profileImagePath, R.drawable.crew_logo_default, view.findViewById<HexagonImageView>(R.id.crewCell_image))
	}

	/**
	 * For example, 12 fans and 3 uploads give the formatted fans string and the formatted uploads
	 * string joined by " | ".
	 */
	private fun statsText(crewInfo : CrewInfo?) = view.context.run {
		getString(R.string.crewCell_fans, crewInfo?.fansCount ?: 0) + " | " +
			getString(R.string.crewCell_uploads, crewInfo?.songsCount ?: 0)
	}

	enum class InteractionLocation {
		NAME,
		IMAGE
	}
}
