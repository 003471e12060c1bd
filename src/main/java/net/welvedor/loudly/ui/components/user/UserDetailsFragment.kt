/*
 * Shows a user's profile as an entity detail screen, with the user taken from a view model that
 * the companion `invoke` lets the caller build. `onViewCreated` restores and checks the user,
 * picks the display variant, and feeds the user's uploads into the summary stream fragment. It
 * also subscribes to the session user's info, the shown user's info and the follow relation,
 * storing results in `UserDetailsViewModel`; each subscription is disposed with the view. Other
 * users' profiles get one "more" button with follow, invite, report and block actions. The session
 * user's own profile gets notification and settings buttons, and the notification icon is redrawn
 * as the pending-invitation status changes.
 */
package net.welvedor.loudly.ui.components.user

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.navigation.ContainerTopConstraintPosition
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.asOptional
import dagger.Lazy
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.properties.Delegates
import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.components.crewCreation.model.showCrewCreationFragment
import net.welvedor.loudly.ui.components.entity.AvoidingCyclicalNavigation
import net.welvedor.loudly.ui.components.entity.EntityDetailsFragment
import net.welvedor.loudly.ui.components.entity.EntitySummaryView
import net.welvedor.loudly.ui.components.entity.EntityType
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.settings.SettingsListFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator
import net.welvedor.loudly.ui.helpers.UserMoreOptionsMediator
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.main.TabSelectedDelegate
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

class UserDetailsFragment : EntityDetailsFragment(),
        TabSelectedDelegate,
        UserMoreOptionsMediator.Delegate,
        AvoidingCyclicalNavigation,
        Injectable {

    @Inject
    lateinit var navigator: Lazy<Navigator>

    @Inject
    lateinit var uploadsViewModel: Lazy<WebUploadVideoViewModel>

    /**
     * Callers may set this directly, but `onViewCreated` replaces it with the view model's user
     * when that is non-null, and throws if both are null.
     */
    var user: User? = null

    private val defaultAnalyticsComponentName: String = "Profile"

    /**
     * Holds the lambda passed to the companion `invoke`; the delegate below uses it to build
     * `UserDetailsViewModel`.
     */
    private val viewModelFactory = LambdaFactory<UserDetailsViewModel>()
    internal val userDetailsViewModel: UserDetailsViewModel by ViewModelPropertyDelegate(viewModelFactory, UserDetailsViewModel::class.java)
    /**
     * Lazy so the same instance is returned every time, which `descriptionFor` relies on when it
     * compares by identity. If there is no context on first access, it stays null.
     */
    private val settingsDrawable: Drawable? by lazy {
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.settings_white)
        }
    }

    /**
     * Icons and click handlers are paired by index: one "more" button. The array is built once,
     * but the mediator and action list are rebuilt on each click, so the dialog shows the current
     * follow, report and block state.
     */
    @get:JvmName("regularButtonActionsValue")
    private val regularButtonActions: Pair<Array<Drawable?>, Array<() -> Unit>> by lazy {
        Pair(arrayOf(moreDrawable),
                arrayOf({
                    openMoreDialog(
                            listOf(
                                    isFollowedAction(),
                                    getUserOptionsMediator().inviteUserAction(),
                                    getUserOptionsMediator().isReportedAction { reportUser() },
                                    getUserOptionsMediator().isBlockedAction()))
                }))
    }

    /**
     * Built on first use; the interaction is attached to the notification container when one
     * exists, so the click event is tracked under it.
     */
    private val showInvitesEvent: Event? by lazy {
        val interaction = Interaction("showNotificationList").apply {
            entitySummaryStreamFragment.notificationContainer?.tryAddChild(this)
        }
        interaction?.event(InteractionActions.CLICK)
    }

    /**
     * Every assignment copies the follow state into the view model; a null relation counts as not
     * followed.
     */
    private var sessionRelation: UserSessionRelation? by Delegates.observable(null) { _, _, new ->
        userDetailsViewModel.isFollowed = new?.isFollowed ?: false
    }

    /**
     * Stored in the view model rather than the fragment, so it survives view recreation until
     * `onCleared`.
     */
    var lifecycleCallback: LifecycleCallback?
        get() = userDetailsViewModel.lifecycleCallback
        set(value) {
            userDetailsViewModel.lifecycleCallback = value
        }


    override val type: EntityType
        get() = EntityType.USER

    override val identifier: String?
        get() = user?.identifier

    /**
     * A new mediator is built on each call, so it sees the session, user and infos as they are at
     * that moment, with this fragment as its delegate.
     */
    internal fun getUserOptionsMediator(): UserMoreOptionsMediator =
            UserMoreOptionsMediator(context,
                    sessionProvider?.session,
                    user,
                    userDetailsViewModel.sessionUserInfo,
                    userDetailsViewModel.artistInfo,
                    this)

    /**
     * Returns the alert icon while invitations are pending and the plain icon otherwise; returns
     * null without a context.
     */
    private fun getNotificationDrawable(): Drawable? {
        return context?.let {
            if (userDetailsViewModel.hasPendingNotifications) {
                ContextCompat.getDrawable(it, R.drawable.notification_white_alert)
            } else {
                ContextCompat.getDrawable(it, R.drawable.notifications_white)
            }
        }
    }

    /**
     * This is a getter, not a cached value, so each read picks the notification icon matching the
     * current `hasPendingNotifications`. For the same reason, a new drawable instance is made each
     * time.
     */
    @get:JvmName("adminButtonActionsValue")
    private val adminButtonActions: Pair<Array<Drawable?>, Array<() -> Unit>>
        get() = Pair(arrayOf(
                getNotificationDrawable(),
                settingsDrawable),
                arrayOf(
                        {
                            showOpenInvitesList()
                        },
                        { openSettingsFragment() }
                ))

    override fun getRegularButtonActions() = regularButtonActions

    override fun getAdminButtonActions() = adminButtonActions

    /**
     * Compares by identity. Any drawable that is neither the settings nor the "more" drawable
     * falls to the last branch, including the notification drawable, which is a fresh instance on
     * each build.
     */
    override fun descriptionFor(drawable: Drawable?): String? = when {
        drawable === settingsDrawable -> getString(R.string.settings)
        drawable === moreDrawable -> super.descriptionFor(drawable)
        else -> getString(R.string.settingsList_notificationsCrewInvitations)
    }

    /**
     * For example, viewing one's own profile gives "ofSessionUser" -> "true".
     */
    private val analyticsTypeParameters: Map<String, String>
        get() = mapOf("ofSessionUser" to isSessionUser().toString())

    override fun getDefaultAnalyticsComponentName(): String = defaultAnalyticsComponentName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Computed from `user` as it stands at `onCreate`, which is before `onViewCreated`
        // restores it from the view model.
        baseFragmentViewModel.customAnalyticsParameters = analyticsTypeParameters
    }

    /**
     * Tracks the click, then pushes an invites list fed by the session's crew invitations stream;
     * nothing is pushed when there is no stack navigator.
     */
    fun showOpenInvitesList() {
        this.analytics?.tryTrack(showInvitesEvent)
        val list = CrewInviteListFragment().apply {
            parentContainer = this@UserDetailsFragment.entitySummaryStreamFragment.analyticsFindFirstContainer()
            stream = this@UserDetailsFragment.sessionProvider?.session?.crewInvitations()
        }
        getStackNavigator()?.pushFragment(list)
    }

    /**
     * The summary type is always set, but the uploads stream, navigator and uploads view model are
     * passed only when the session has user authentication.
     */
    private fun initSummaryFragment() {
        entitySummaryStreamFragment.summaryType = EntitySummaryView.SummaryType.User(user)
        sessionProvider?.session?.source?.userAuthentication?.let {
            entitySummaryStreamFragment.stream = user?.uploads(it)
            entitySummaryStreamFragment.navigator = navigator
            entitySummaryStreamFragment.uploadsViewModel = uploadsViewModel
        }
    }

    /**
     * Ties disposables handed in from elsewhere to the view's lifetime.
     */
    override fun requestHandleDisposable(disposable: Disposable?) {
        disposable?.disposeOnDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The title follows the shown user's artist name on each info emission.
        user?.onInfo?.map {
            it.artistName.asOptional()
        }?.subscribe(stackNavigationItem.title::onNext)?.disposeOnDestroyView()

        // When no variant has been set, this falls back to `REGULAR`, which gives the "more"
        // button.
        stackNavigationItem.rightButton.onNext(
                rightBarButtonsFor(viewModel.displayVariant
                        ?: DisplayVariant.REGULAR).asOptional())

        // Keep notification button updated
        updateUIForNotificationStatus()
    }


    /**
     * `distinctUntilChanged` skips rebuilding the buttons for repeated equal values. The flag is
     * stored before the buttons are rebuilt, so `getNotificationDrawable` reads the new value.
     */
    private fun updateUIForNotificationStatus() {
        // Keep notification button updated
        // only in the case of the logged in user's visiting their own profile page
        if (viewModel.displayVariant == DisplayVariant.LOGGED_IN_USER) {
            sessionProvider?.session?.onHasPendingInvitation?.distinctUntilChanged()
                    ?.subscribe {
                        userDetailsViewModel.hasPendingNotifications = it
                        stackNavigationItem.rightButton.onNext(
                                rightBarButtonsFor(viewModel.displayVariant
                                        ?: DisplayVariant.REGULAR).asOptional())
                    }?.disposeOnDestroyView()
        }
    }

    /**
     * The order matters: the user must be restored before the display variant and summary depend
     * on it, and the variant must be set before `onStart` reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefer the user kept by the view model, if any
        userDetailsViewModel.let { vm ->
            vm.user?.let { user = it }
        }
        if (user == null) {
            throw RuntimeException("No valid user provided.")
        }

        setDisplayVariant()
        initSummaryFragment()

        sessionProvider?.session?.user?.onInfo?.subscribe {
            userDetailsViewModel.sessionUserInfo = it
        }?.disposeOnDestroyView()

        user?.onInfo?.subscribe {
            userDetailsViewModel.artistInfo = it
        }?.disposeOnDestroyView()

        // Each emission is unwrapped and assigned, which triggers the observable above and updates
        // `isFollowed`.
        user?.let {
            it.relationTo(sessionProvider?.session)
                    ?.subscribe {
                        sessionRelation = it.unwrapped
                    }
                    ?.disposeOnDestroyView()
        }

        // Places the content at the very top of the screen.
        stackNavigationItem.containerTopConstraint.onNext(
                ContainerTopConstraintPosition.SCREEN_TOP.asOptional())

        // disable the app bar layout's scroll behavior in the user details view
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())

        // The callback is notified last, once all setup for the view is done.
        userDetailsViewModel.lifecycleCallback?.onViewCreated(view, this)
    }

    override fun onDestroyView() {
        // Saved before `super` so that the next `onViewCreated` for this fragment finds the same
        // user.
        userDetailsViewModel.user = user
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the uploads data that the shared uploads view model keys by this user's
        // identifier.
        user?.identifier?.let {
            uploadsViewModel.get().clearData(it)
        }

        super.onDestroy()
    }

    /**
     * Only ever switches to `LOGGED_IN_USER`; for other users the variant stays as it was.
     */
    private fun setDisplayVariant() {
        if (isSessionUser()) {
            setDisplayVariant(DisplayVariant.LOGGED_IN_USER)
        }
    }

    /**
     * Compares identifiers; two null identifiers compare as equal.
     */
    private fun isSessionUser(): Boolean {
        val sessionUserIdentifier = sessionProvider
                ?.session?.user?.identifier
        return sessionUserIdentifier == user?.identifier
    }

    private fun openSettingsFragment() {
        val settings = SettingsListFragment {
            SettingsListFragment.ViewModel(sessionProvider?.session)
        }

        getStackNavigator()?.pushFragment(settings)
    }

    internal fun isFollowedAction(): DialogAction {
        // The label reflects the current `isFollowed`; choosing the action toggles the follow
        // through the relation.
        return MoreOptionsMediator.followAction(context, userDetailsViewModel.isFollowed) { toggleFollow() }
    }

    private fun toggleFollow() {
        // Does nothing until a relation has been received.
        sessionRelation?.toggleFollow()
    }

    /**
     * Shows the report form as the root of a new stack inside a modal; does nothing without a user
     * or a modal presenter.
     */
    internal fun reportUser() {
        val user = user ?: return
        modalPresenter?.run {
            val rootFragment = StackNavigatorFragment().also { fm ->
                fm.rootFragment = reportFormFragment(user)
            }

            showModal(rootFragment)

        }
    }

    private fun reportFormFragment(user: User): ReportFormFragment {
        // The view model is made inside the lambda, so it is built only when the form asks for it.
        return ReportFormFragment {
            val reportType = ReportFormFragment.ReportType(user.identifier, Violation.EntityType.User)
            ReportFormViewModel(sessionProvider?.session, reportType)
        }
    }

    /**
     * Reselecting the tab refreshes the list when it is already scrolled to the top, and scrolls
     * back to the top otherwise; does nothing if the list view is not present.
     */
    override fun handleTabSelection() {
        val list = entitySummaryStreamFragment.view?.findViewById<RecyclerView>(R.id.listview) ?:
                return

        if (list.computeVerticalScrollOffset() == 0) {
            entitySummaryStreamFragment.refresh()
        } else {
            list.smoothScrollToPosition(0)
        }
    }

    /**
     * Set by whoever builds the view model through the companion `invoke`.
     */
    override val shouldHandleTabSelection: Boolean
        get() = userDetailsViewModel.shouldHandleTabSelection

    override fun requestShowCreateCrewFragment() = showCrewCreationFragment()

    /**
     * Keeps the displayed user and related state across view recreation.
     */
    class UserDetailsViewModel(var user: User? = null, var lifecycleCallback: LifecycleCallback? = null, var shouldHandleTabSelection: Boolean = false) : androidx.lifecycle.ViewModel() {

        // Read by `getNotificationDrawable` and updated from the session's pending-invitation
        // stream.
        var hasPendingNotifications = false
        var isFollowed: Boolean = false
        var artistInfo: UserInfo? = null
        var sessionUserInfo: UserInfo? = null

        // Drops the callback so the view model no longer references it after it is cleared.
        override fun onCleared() {
            super.onCleared()
            lifecycleCallback = null
        }
    }

    companion object {
        /**
         * Creates a user details fragment
         *
         * @param makeViewModel         creates the view model holding the user to display
         */
        operator fun invoke(makeViewModel: () -> UserDetailsViewModel): UserDetailsFragment {
            val fragment = UserDetailsFragment()
            fragment.viewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }
}
