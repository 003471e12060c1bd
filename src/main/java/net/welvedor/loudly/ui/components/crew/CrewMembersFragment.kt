/*
 * Shows a crew's member screen: a child user-list fragment streaming the crew's users, plus a
 * toolbar title and header built from the crew's info. The ViewModel caches the latest crew info
 * and is handed to the child list as its lifecycle callback. When the child's view is created, the
 * ViewModel forwards that through a weak reference to this fragment, which redraws title and
 * header from the cached info.
 */
package net.welvedor.loudly.ui.components.crew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import java.lang.ref.WeakReference
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.replaceIfNeeded
import net.welvedor.loudly.ui.helpers.FragmentCreator
import net.welvedor.loudly.ui.helpers.LifecycleCallback

class CrewMembersFragment : BaseFragment(), StackNavigationItemProvider, LifecycleCallback {

    /**
     * Its crewInfo is written only by the onInfo subscription and stays null until that first
     * emits.
     */
    class ViewModel(val crew: Crew, val session: Session?) : androidx.lifecycle.ViewModel(), LifecycleCallback {
        var crewInfo: CrewInfo? = null
            private set
        /**
         * Weak so a ViewModel that outlives the fragment does not keep it alive.
         */
        var delegateSink: WeakReference<LifecycleCallback>? = null

        private val crewInfoDisposable = this.crew.onInfo.subscribe { info ->
            this.crewInfo = info
        }

        /**
         * Forwards to the fragment if it is still reachable; otherwise the call is dropped.
         */
        override fun onViewCreated(view: View, source: Fragment) {
            this.delegateSink?.get()?.onViewCreated(view = view, source = source)
        }

        override fun onCleared() {
            super.onCleared()

            crewInfoDisposable?.dispose()
            delegateSink?.clear()
            delegateSink = null
        }
    }

    companion object {
        /**
         * Stores the lambda in the factory that the viewModel delegate reads, so the ViewModel is
         * built from it on first access.
         */
        operator fun invoke(init: () -> ViewModel) = CrewMembersFragment().also {
            it.viewModelFactory.makeViewModel = init
        }
    }

    private var crewInfo: CrewInfo? = null

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    private val stackNavigationItem: StackNavigationItem =
        StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    private val membersListHeader by lazy { MembersListHeader() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before onCreateView adds the child list, so the child's first callback
        // already reaches this fragment.
        this.viewModel.delegateSink = WeakReference(this)
    }

    /**
     * This is the LifecycleCallback hook, not the Fragment overload; it fires when the child
     * list's view is created.
     */
    override fun onViewCreated(view: View, source: Fragment) {
        this.updateUI(this.getCrewInfo())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_crew_members, container, false).also {
            // The ViewModel, not this fragment, is the callback, so the child only reaches the
            // fragment through the weak sink.
            val membersListFragment = FragmentCreator.userListFragment(
                crew = viewModel.crew,
                session = viewModel.session,
                userSummaryViewType = UserCell.UserCellSummaryViewType.CREW_MEMBERS,
                callback = this.viewModel
            )
            membersListFragment.stream = viewModel.crew.users()

            this.childFragmentManager.replaceIfNeeded(
                containerViewId = R.id.crewMembers_recyclerView,
                fragment = membersListFragment
            )
        }

    private fun updateUI(crewInfo: CrewInfo?) {
        stackNavigationItem.title.onNext(
            membersListToolbarTitle(crewInfo).asOptional()
        )

        membersListHeader?.model = MembersListHeader.Model(
            view = this.view,
            crewInfo = crewInfo,
            session = this.viewModel.session,
            inviteUserAction = { this.showInvitableUserList(crew = this.viewModel.crew) }
        )
    }

    /**
     * With no view the format string is empty and so is the title; with no crew info both counts
     * passed are null.
     */
    private fun membersListToolbarTitle(crewInfo: CrewInfo?): String {
        return String.format(
            this.view?.context?.getString(R.string.membersList_toolbarTitle)
                .orEmpty(),
            crewInfo?.usersCount,
            crewInfo?.maxUsersCount
        )
    }

    private fun getCrewInfo() = viewModel.crewInfo

}
