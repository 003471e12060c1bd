/*
 * Feeds a user's data into the summary presenter. Assigning `user` sets the idol and fan streams
 * and subscribes to the user's info and to its relation with the session. Each info emission sets
 * the title, description and crews, then pushes the full info to the presenter. Each relation
 * emission updates the followed state, which `toggleFollow` then acts on.
 */
package net.welvedor.loudly.ui.components.user

import androidx.fragment.app.Fragment

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo

import kotlin.properties.Delegates.observable

import net.welvedor.loudly.ui.components.entity.EntitySummaryMediator
import net.welvedor.loudly.ui.components.entity.EntitySummaryView

/**
 * Manages the data flow between a User and the summary view presenter
 */
class UserSummaryMediator: EntitySummaryMediator() {

    /**
     * Crew count used to derive the edit-mode limit.
     */
    private val crewsNumber: Int = 3

    /**
     * A null user clears both streams and subscribes to nothing.
     */
    var user: User? by observable(null) { property, oldValue, newValue ->
        followingStream = newValue?.idols()
        fansStream = newValue?.fans()
        // `userInfo` is set before `updateUI`, so the title, description and crews change before
        // the presenter gets the info.
        newValue?.onInfo?.subscribe {
            userInfo = it
            updateUI(it)
        }
        newValue?.relationTo(model?.session)?.subscribe {
            sessionRelation = it.unwrapped
        }
    }

    private var userInfo: UserInfo? by observable(null) { property, oldValue, newValue ->
        title = newValue?.artistName
        description = newValue?.description
        loadCrews(newValue?.crews?.toMutableList())
    }

    private var sessionRelation: UserSessionRelation? by observable(null) { property, oldValue, newValue ->
        model?.presenter?.updateUIIsFollowed(newValue?.isFollowed)
    }

    /**
     * Does nothing until a session relation has arrived.
     */
    override fun toggleFollow() {
        sessionRelation?.toggleFollow()
    }

    fun updateUI(info: UserInfo?) {
        // Missing info or counts are sent as 0.
        model?.presenter?.loadInfo(info?.profileImageURL, info?.name, info?.artistName, info?.description, info?.idolsCount?: 0, info?.fansCount?: 0, info?.releasesInfo?.totalCount ?: 0, info?.location)
        model?.presenter?.updateUserSummary(info, user)
    }

    private fun loadCrews(userCrews: List<Crew>?) {
        if (userCrews == null) return
        // Skips loading crews if the presenter, its model or the primary action is missing.
        if (model?.presenter?.model?.primaryAction == null) return
        // With 5 crews, TOGGLE_FOLLOW gives a limit of 5, and EDIT gives 3 - 1 = 2.
        val crewsLimit = when (model?.presenter?.model?.primaryAction!!) {
            EntitySummaryView.PrimaryAction.TOGGLE_FOLLOW -> {
                userCrews.size
            } // Not logged in or not the content owner
            EntitySummaryView.PrimaryAction.EDIT -> {
                crewsNumber - 1
            } // Logged in the content owner
        }
        model?.presenter?.loadCrews(userCrews, crewsLimit)
    }

    override fun editFragment(): Fragment {
        // The lambda reads `user` and the session when it runs, not when the fragment is built.
        return UserEditFragment {
            UserEditFragment.UserEditViewModel(user, model?.session)
        }
    }
}
