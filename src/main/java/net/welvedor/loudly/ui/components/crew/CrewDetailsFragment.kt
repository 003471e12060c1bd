/*
 * Shows a crew's detail page: a song summary stream, a title and a "more" menu whose actions
 * depend on how the session user relates to the crew. A caller builds the fragment through the
 * companion `invoke`, which sets the view model factory, and sets `crew` before the view is
 * created. `onCreateView` points the summary fragment at the crew's songs. `onViewCreated`
 * restores the crew from the view model and subscribes to crew info (title, display variant) and
 * to the session relation (follow state). The menu's leave and delete actions open a confirmation
 * dialog, call the session, show a toast on success and clear the navigation stack, offering a
 * retry on error; `onDestroyView` saves the crew back into the view model.
 */
package net.welvedor.loudly.ui.components.crew

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModel

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.CrewSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.navigation.ContainerTopConstraintPosition
import com.dravalor.android.js.utility.asOptional

import io.reactivex.disposables.Disposable

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.ui.components.entity.AvoidingCyclicalNavigation
import net.welvedor.loudly.ui.components.entity.EntityDetailsFragment
import net.welvedor.loudly.ui.components.entity.EntitySummaryView
import net.welvedor.loudly.ui.components.entity.EntityType
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.StreamListEventCallback
import net.welvedor.loudly.ui.navigation.getStackNavigator

class CrewDetailsFragment : EntityDetailsFragment() , StreamListEventCallback , AnalyticsComponentAssociated , AvoidingCyclicalNavigation {
    override fun getDefaultAnalyticsComponentName() = "Crew"

    /**
     * Filled in by the companion `invoke`, so it must be set before `crewDetailsViewModel` is
     * first read.
     */
    private val viewModelFactory: LambdaFactory<CrewDetailsViewModel> = LambdaFactory()
    internal val crewDetailsViewModel: CrewDetailsViewModel by ViewModelPropertyDelegate(viewModelFactory, CrewDetailsViewModel::class.java)

    @get:JvmName("regularButtonActionsValue")
    private val regularButtonActions: Pair<Array<Drawable?>, Array<() -> Unit>> by lazy {
        Pair(arrayOf(moreDrawable), arrayOf<() -> Unit>({ openMoreDialog(listOfActions()) }))
    }

    @get:JvmName("adminButtonActionsValue")
    private val adminButtonActions: Pair<Array<Drawable?>, Array<() -> Unit>> by lazy {
        Pair(arrayOf(moreDrawable), arrayOf<() -> Unit>({ }))
    }

    override fun getRegularButtonActions() = regularButtonActions

    override fun getAdminButtonActions() = adminButtonActions

    /**
     * Holds the crew, its info and the follow flag; unlike the view, it survives `onDestroyView`.
     */
    class CrewDetailsViewModel(var crew: Crew? = null): androidx.lifecycle.ViewModel() {
        var crewInfo: CrewInfo? = null
        var isFollowed: Boolean = false
    }

    override val type: EntityType
        get() = EntityType.CREW

    override val identifier: String?
        get() = crew?.identifier

    /**
     * These actions are lazy because `getString` needs the fragment attached to a context, which
     * is not yet true at construction time.
     */
    private val leaveCrew: DialogAction by lazy {
        DialogAction(DialogItem(null, getString(R.string.crewDetailsFragment_leaveCrew)), { context?.let { createLeaveCrewConfirmationDialog(it).show() } })
    }

    private val deleteCrew: DialogAction by lazy {
        DialogAction(DialogItem(null, getString(R.string.crewDetailsFragment_deleteCrew)), { context?.let { createDeleteCrewConfirmationDialog(it).show() } })
    }

    private val inviteMembers: DialogAction by lazy {
        DialogAction(DialogItem(null, getString(R.string.crewDetails_inviteMembers)), { crew?.let { showInvitableUserList(it) } })
    }

    /**
     * Mirrors each relation into the view model's follow flag; a null relation, or one without a
     * follow value, counts as not followed.
     */
    private var sessionRelation: CrewSessionRelation? by Delegates.observable<CrewSessionRelation?>(null) { _, _, new ->
        crewDetailsViewModel.isFollowed = new?.isFollowed ?: false
    }

    /**
     * Must be set before `onCreateView`, where it configures the summary fragment; `onViewCreated`
     * throws if it is still null after the restore step.
     */
    var crew: Crew? = null

    /**
     * Runs during construction, before any lifecycle callback.
     */
    init {
        initAnalytics()
    }

    private fun initAnalytics() {
        entitySummaryStreamFragment.analyticsComponent?.let {
            analyticsFindFirstContainer()?.addChild(it)
        }
    }

    private fun initSummaryFragment(newValue: Crew?) {
        // A null crew gives a `Crew(null)` summary type and a null stream.
        entitySummaryStreamFragment.summaryType = EntitySummaryView.SummaryType.Crew(newValue)
        entitySummaryStreamFragment.stream = newValue?.songs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initSummaryFragment(crew)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun setDisplayVariant() {
        // Runs on each crew info emission, picking `LOGGED_IN_USER` when the session user is the
        // crew's super admin and `REGULAR` otherwise.
        val superAdminId = crewDetailsViewModel.crewInfo?.superAdminId ?: ""

        this.setDisplayVariant(
            if (isAdmin(superAdminId))
                DisplayVariant.LOGGED_IN_USER
            else
                DisplayVariant.REGULAR
        )
    }

    private fun isAdmin(superAdminId: String): Boolean {
        // With no session or user, the left side is null and never equals the string, so the
        // result is false.
        return sessionProvider?.session?.user?.identifier == superAdminId
    }


    internal fun deleteCrew() {
        crew?.let { crewEntity ->
            sessionProvider?.session?.deleteCrew(crewEntity.identifier)?.withProgressDisplay(context)
                ?.subscribe({
                    Toast.makeText(context, getString(R.string.crewDetails_crewSucessfullyDeleted), Toast.LENGTH_SHORT).show()
                    getStackNavigator()?.clearNavigationStack() },
                    { context?.showError(it) { deleteCrew() } }
                )?.disposeOnDestroyView()
        }
    }

    internal fun leaveCrew() {
        crew?.let { crewEntity ->
            sessionProvider?.session?.removeCrewUser(crewEntity, sessionProvider?.session?.user?.identifier ?: "")
                ?.withProgressDisplay(context)
                ?.subscribe({
                    Toast.makeText(context, getString(R.string.crewDetails_successfullyLeftTheGroup), Toast.LENGTH_SHORT).show()
                    getStackNavigator()?.clearNavigationStack() },
                    { context?.showError(it) { leaveCrew() } }
                )?.disposeOnDestroyView()
        }
    }

    /**
     * Nothing is deleted until the user confirms; only the confirming callback calls `deleteCrew`.
     */
    internal fun createDeleteCrewConfirmationDialog(context: Context): Dialog {
        return context.createDialog(
                getString(R.string.crewDetails_deleteCrewDialogMessage)
                , getString(R.string.hold_up)
                , getString(R.string.modal_display_cancel)
                , getString(R.string.crewDetails_deleteCrewDialogRightButton)
                , { deleteCrew() })
    }

    internal fun createLeaveCrewConfirmationDialog(context: Context): Dialog {
        return context.createDialog(
                getString(R.string.crewDetails_leaveCrewDialogMessage)
                , getString(R.string.hold_up)
                , getString(R.string.modal_display_cancel)
                , getString(R.string.crewDetails_leaveCrewDialogRightButton)
                , { leaveCrew() })
    }

    override fun onStart() {
        super.onStart()
        // Each start resets the right button to the regular variant; `setDisplayVariant` switches
        // it again when crew info arrives.
        stackNavigationItem.rightButton.onNext(rightBarButtonsFor(DisplayVariant.REGULAR).asOptional())
    }

    internal fun listOfActions(): List<DialogAction> {
        // Leaders can invite and delete, members can toggle follow and leave, others can only
        // toggle follow.
        return when(getMemberType()) {
            CrewMemberType.LEADER -> listOf(inviteMembers, deleteCrew)
            CrewMemberType.MEMBER -> listOf(createToggleFollowAction(), leaveCrew)
            CrewMemberType.OTHER -> listOf(createToggleFollowAction())
        }
    }

    enum class CrewMemberType {
        MEMBER,
        LEADER,
        OTHER
    }

    private fun getMemberType(): CrewMemberType {
        // The leader check comes first, so a super admin is never reported as a plain member.
        if (crewDetailsViewModel.crewInfo?.superAdminId == sessionProvider?.session?.user?.identifier) {
            return CrewMemberType.LEADER
        } else {
            // Linear scan of the session user's crews by identifier; when user info is missing the
            // list is empty and the result is OTHER.
            for (crew in viewModel.sessionUserInfo?.crews ?: listOf()) {
                if (crew.identifier == this.crew?.identifier) return CrewMemberType.MEMBER
            }
        }
        return CrewMemberType.OTHER
    }

    private fun createToggleFollowAction(): DialogAction {
        // Only the label depends on the current flag; both variants call `toggleFollow`.
        return if (crewDetailsViewModel.isFollowed) {
            DialogAction(DialogItem(null, getString(R.string.crewDetailsFragment_unFollowCrew)), { toggleFollow() })
        } else {
            DialogAction(DialogItem(null, getString(R.string.crewDetailsFragment_followCrew)), { toggleFollow() })
        }
    }

    private fun toggleFollow(): Disposable? {
        // Returns null while no session relation has arrived, so the toggle does nothing.
        return sessionRelation?.toggleFollow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model outlives the view, so a crew saved in onDestroyView is restored here,
        // before it is checked and used.
        crewDetailsViewModel.crew?.let { crew = it }
        if (crew == null) throw RuntimeException("No valid crew provided.")

        // Each emission updates the view model, the title (empty when the name is null) and the
        // display variant.
        crew?.onInfo
            ?.subscribe { info ->
                crewDetailsViewModel.crewInfo = info
                val crewName = crewDetailsViewModel.crewInfo?.name ?: ""
                stackNavigationItem.title.onNext(crewName.asOptional())
                setDisplayVariant()
            }
            ?.disposeOnDestroyView()

        // Every emitted relation passes through the observable delegate, updating the follow flag.
        crew?.relationTo(sessionProvider?.session)?.subscribe { sessionRelation = it.unwrapped}?.disposeOnDestroyView()

        stackNavigationItem.containerTopConstraint.onNext(ContainerTopConstraintPosition.SCREEN_TOP.asOptional())
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())
    }

    override fun onDestroyView() {
        // Saved before `super.onDestroyView()` so the view model holds the crew when the view is
        // created again.
        crewDetailsViewModel.crew = crew
        super.onDestroyView()
    }

    companion object {
        /**
         * `operator invoke` allows `CrewDetailsFragment { ... }` call syntax. It wires the view
         * model factory before the view model is first used.
         */
        operator fun invoke(makeViewModel: () -> CrewDetailsViewModel): CrewDetailsFragment {
            return CrewDetailsFragment().apply {
                viewModelFactory.makeViewModel = makeViewModel
            }
        }
    }
}
