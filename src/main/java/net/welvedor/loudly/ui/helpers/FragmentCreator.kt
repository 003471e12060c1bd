/*
 * Builds the user, crew and user-list fragments, each with a lambda that makes its view model
 * rather than a ready instance. The detail fragments get their entity through a property after
 * construction, while the list fragment's settings are all captured in its view-model lambda. The
 * companion also serves as a ViewInflatedCallback that does nothing.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session

import net.welvedor.loudly.ui.components.crew.CrewDetailsFragment
import net.welvedor.loudly.ui.components.crew.CrewDetailsFragment.CrewDetailsViewModel
import net.welvedor.loudly.ui.components.stream.ViewInflatedCallback
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.components.user.UserDetailsFragment
import net.welvedor.loudly.ui.components.user.UserDetailsFragment.UserDetailsViewModel
import net.welvedor.loudly.ui.components.user.UserListFragment

class FragmentCreator {
    companion object : ViewInflatedCallback {

        /**
         * The user is assigned after construction, so the fragment exists before its user property
         * is set.
         */
        fun userProfile(currentUser: User): UserDetailsFragment {
            val userProfileFragment = UserDetailsFragment(makeViewModel = {UserDetailsViewModel()})
            userProfileFragment.user = currentUser
            return userProfileFragment
        }

        /**
         * A null crew is stored as given; no check is made here.
         */
        fun crewProfile(currentCrew: Crew?): CrewDetailsFragment {
            val crewProfileFragment = CrewDetailsFragment (makeViewModel = {CrewDetailsViewModel()})
            crewProfileFragment.crew = currentCrew
            return crewProfileFragment
        }

        /**
         * Every argument is captured by the lambda and passed straight to the ViewModel
         * constructor, so the defaults (empty title, EMPTY summary type, nulls) reach the view
         * model unchanged.
         */
        fun userListFragment(
            crew: Crew? = null,
            session: Session? = null,
            toolbarTitle: String = "",
            userSummaryViewType: UserCell.UserCellSummaryViewType = UserCell.UserCellSummaryViewType.EMPTY,
            callback: LifecycleCallback? = null)
        : UserListFragment =

            UserListFragment(makeViewModel = { UserListFragment.ViewModel(toolbarTitle, session, crew, userSummaryViewType, callback) })

        /**
         * Empty on purpose: passing this companion as a ViewInflatedCallback has no effect when a
         * view is inflated.
         */
        override fun onViewInflated(view: View) {}
    }
}
