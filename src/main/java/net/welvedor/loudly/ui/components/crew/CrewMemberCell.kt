package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.ImageView
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.getOnInfo

//WARNING: This class assumes there's only one admin for each crew!
class CrewMemberCell(view: View) : BaseViewHolder(view) {
    data class Model(val user: User?, val crew: Crew?)

    var model: Model? = null
        set(value) {
            field = value

            // Each assignment starts a new subscription; handing it to disposeOnRecycle ties its
            // lifetime to this holder so a recycled cell stops receiving updates for the old
            // model.
            val disposable = Observables.combineLatest(
                Observable.just(value?.user.asOptional()).getOnInfo(),
                Observable.just(value?.crew.asOptional()).getOnInfo()
            ).subscribe {
                // A null user or crew reaches updateUI as null info rather than being dropped, so
                // the cell still renders with the placeholder image.
                this.updateUI(userInfo = it.first.unwrapped, crewInfo = it.second.unwrapped)
            }

            disposable.disposeOnRecycle()
        }

    var handleInteraction: (() -> Unit)? = null

    init {
        view.setOnClickListener { handleInteraction?.invoke() }
    }

    /**
     * Two image views exist for the two roles; this picks one, and updateUI hides the other by
     * calling this again with the flag negated.
     */
    private fun imageView(isSuperAdmin: Boolean) =
        if (isSuperAdmin) this.view.findViewById<ImageView>(R.id.crewMemberCell_userImage)
        else this.view.findViewById<ImageView>(R.id.crewMemberCell_regularUserImage)

    private fun updateUI(userInfo: UserInfo?, crewInfo: CrewInfo?) {
        /*
        OPTIMIZE: Its actually wasteful to place both the regular user image view and the admin image view within this cell or to show and hide the views accordingly.
                  Cells should be immutable and only a readjustment can update the UI for the type of view.
                  Alternative would be to make an AdminUserCell and a RegularUserCell, both alike with the exception of the level of visuals.
         */

        val isAdmin = this.model?.user?.identifier == crewInfo?.superAdminId

        // Admin status compares the model user's identifier with superAdminId, so exactly one
        // member per crew can show the badge and large image.
        this.imageView(isSuperAdmin = isAdmin).run {
            visibility = View.VISIBLE

            view.context.loadImageCroppedCircleWithPlaceholder(
                userInfo?.profileImageURL,
                R.drawable.user_logo_default,
                this
            )
        }

        // Hiding the opposite view is required because holders are reused; without it a cell
        // recycled from an admin row would show both images.
        this.imageView(isSuperAdmin = !isAdmin).visibility = View.GONE

        this.view.findViewById<ImageView>(R.id.crewMemberCell_badge).visibility =
            if (isAdmin) View.VISIBLE
            else View.GONE
    }
}
