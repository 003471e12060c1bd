/*
 * Hosts the app's top-level screen and swaps its single child between a login flow, a post-signup
 * welcome screen and the main tab navigation, based on whether a session exists and whether an
 * account was just created. The session lives in a BehaviorSubject owned by the retained
 * ViewModel. onViewCreated hands that subject to the fragment, whose setter subscribes so that
 * every emitted Optional<Session> recomputes displayVariant; that in turn replaces the child and
 * opens or closes an analytics funnel. Child fragments send login requests through the ViewModel,
 * which forwards them here via sink, and a successful login pushes the new session into the
 * subject.
 */
package net.welvedor.loudly.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.iid.FirebaseInstanceId
import com.dravalor.android.js.helpers.SessionInfoHolder
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Funnel
import net.welvedor.loudly.analyticstracking.components.beginFunnel
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.storage.getJsDefaults
import net.welvedor.loudly.specification.errorDisplayPolicy
import net.welvedor.loudly.specification.showIfAllowed
import net.welvedor.loudly.ui.components.login.LoginData
import net.welvedor.loudly.ui.components.login.LoginFlowFragment
import net.welvedor.loudly.ui.components.login.SessionProvider
import net.welvedor.loudly.ui.components.login.UserCreatedFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.LifeCycleProperty
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler
import net.welvedor.loudly.ui.navigation.base.ModalPresentationFragment
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment

class MainFragment :
    SessionProvider, Fragment(),
    LoginFlowFragment.Delegate,
    UserCreatedFragment.Delegate,
    Injectable {


    /**
     * Set in onAttach and cleared in onDetach, so token updates made while detached receive null
     * instead of preferences.
     */
    internal var preferences: SharedPreferences? = null

    @Inject
    lateinit var errorHandler: ErrorDisplayHandler

    /**
     * Collects the subscriptions made by the _session setter; onDestroyView clears it, so they
     * last only as long as the view.
     */
    internal val bag = CompositeDisposable()
    /**
     * Assigning this subscribes twice, once for screen and session side effects and once for
     * persisting the source. Because the subject is a BehaviorSubject, its current value arrives
     * immediately, so a screen is chosen during the assignment itself.
     */
    private var _session: BehaviorSubject<Optional<Session>>? = null
        set(value) {
            field = value
            // Every session change switches the displayed screen and refreshes user info and push token
            _session?.subscribe { session ->
                val s = session.unwrapped
                displayVariant = displayVariantForHasSession(s != null)
                subscribeToTokenChanges(s)
                s?.apply {
                    // Each emitted session adds another info subscription to bag; all of them end
                    // together in onDestroyView.
                    user.onInfo.subscribe {
                        sessionInfoHolder.userName = it.artistName ?: ""
                        sessionInfoHolder.profileImage = it.profileImageURL ?: ""
                    }.addTo(bag)
                    sessionInfoHolder.userId = s.user.identifier
                    s.addSessionUseCases(sessionUseCasesProvider)
                }
                // The token request is only made when the context is MainActivity, because the
                // listener is bound to it; with no session the fetched token is ignored.
                val m = context as? MainActivity
                if (m != null) {
                    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(m) {
                        s?.updateFirebaseToken(it.token, preferences)
                    }
                }
            }?.addTo(bag)
            // Persist the source of the current session so it can be restored later
            _session?.flatMap {
                // A session without a source, or no session at all, maps to None, which clears
                // lastUsedSession.
                it.unwrapped?.source?.asObservable()?.map { it.asOptional() } ?: Observable.just(Optional.None)
            }?.subscribe {
                context?.getJsDefaults()?.lastUsedSession = it.unwrapped
            }?.addTo(bag)
        }

    /**
     * The setter disposes the previous handle, so starting a new login cancels one still in
     * flight.
     */
    private var loginHandle: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }
    /**
     * Replaced on every session change, which disposes the old token subscription; set to null in
     * onDestroyView for the same reason.
     */
    private var tokenDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }
    private var authentication: Funnel? = null
    /**
     * True between sign-up and leaving the welcome screen. While it is true,
     * displayVariantForHasSession returns WELCOME_SCREEN whatever the session, and login errors
     * skip showError.
     */
    internal var accountCreated = false
    private var displayedFragment: Fragment? = null
        set(value) {
            // While not added, the fragment is neither stored nor shown, even though
            // displayVariant has already recorded the new value.
            if (!isAdded) return
            field = value
            field?.let {
                // commitAllowingStateLoss lets the swap run after state was saved, at the cost of
                // the transaction not being restored with that state.
                childFragmentManager.beginTransaction()
                    .replace(R.id.main_container, it)
                    .commitAllowingStateLoss()
            }
        }
    @Inject
    lateinit var sessionInfoHolder: SessionInfoHolder
    @Inject
    lateinit var sessionUseCasesProvider: SessionUseCasesProvider
    /**
     * Equal values return early, so a repeated emission neither rebuilds the child nor touches
     * analytics. Tracking runs before field changes so it can compare the old variant with the new
     * one.
     */
    private var displayVariant: DisplayVariant? = null
        set(value) {
            if (field == value) return

            trackAuthentication(field, value)

            field = value
            displayedFragment = field?.let { newFragmentFor(it) }
        }
    private val viewModelFactory = LambdaFactory<ViewModel>()
    /**
     * Builds the ViewModel through the factory set by the companion invoke, then points its sink
     * at this fragment so delegate calls reach the current instance.
     */
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java) {
        it.sink = this@MainFragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    override fun onDetach() {
        preferences = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main, container, false)

    /**
     * Clearing bag drops the session subscriptions, but _session keeps its subject, and
     * onViewCreated assigns it again to resubscribe.
     */
    override fun onDestroyView() {
        bag.clear()
        tokenDisposable = null
        super.onDestroyView()
    }

    private fun newAppRootFragment(): Fragment {
        val m = ModalPresentationFragment()
        m.baseFragment = MainTabNavigationFragment()
        return m
    }

    private fun newWelcomeFragment(): Fragment {
        val m = ModalPresentationFragment()
        // The welcome screen uses the ViewModel as its delegate, so its dismiss call comes back to
        // this fragment through sink.
        val f = UserCreatedFragment { UserCreatedFragment.ViewModel(viewModel) }
        f.session = session
        f.parentContainer = Container("Authentication")
        m.baseFragment = f
        return m
    }

    private fun newFragmentFor(displayVariant: DisplayVariant): Fragment = when (displayVariant) {
        DisplayVariant.LOGIN_FLOW -> newLoginFlowController()
        DisplayVariant.APP_ROOT -> newAppRootFragment()
        DisplayVariant.WELCOME_SCREEN -> newWelcomeFragment()
    }

    enum class DisplayVariant {
        APP_ROOT,
        LOGIN_FLOW,
        WELCOME_SCREEN,
    }

    /**
     * Owns the session subject, seeded with the initial optional session. Its delegate methods
     * forward to the fragment through sink and do nothing while sink is null.
     */
    class ViewModel(
        val tokenObservable: Observable<String>?,
        optionalSession: Optional<Session>
    ) : androidx.lifecycle.ViewModel(), LoginFlowFragment.Delegate, UserCreatedFragment.Delegate {
        val session: BehaviorSubject<Optional<Session>> = BehaviorSubject.create()

        var sink by LifeCycleProperty<MainFragment>()

        init {
            session.onNext(optionalSession)
        }

        override fun loginFlowFragmentRequestLoginWithVariant(
            loginFlowFragment: LoginFlowFragment,
            variant: LoginData.Variant?,
            onErrorAction: ((Throwable) -> Unit)?,
            accountCreated: Boolean
        ) {
            sink?.loginFlowFragmentRequestLoginWithVariant(loginFlowFragment, variant, onErrorAction, accountCreated)
        }

        override fun proceedToWelcomeScreen(session: Session) {
            sink?.proceedToWelcomeScreen(session)
        }

        override fun dismiss(source: UserCreatedFragment) {
            sink?.dismiss(source)
        }
    }

    /**
     * Both accessors read the subject's current value, giving null before onViewCreated or when
     * there is no session.
     */
    override val session: Session?
        get() {
            return _session?.value?.unwrapped
        }

    override fun getSessionOrNull(): Session? = _session?.value?.unwrapped

    /**
     * Cleanup runs before None is emitted, while the old session is still readable. Emitting None
     * then switches to the login flow (unless accountCreated) and clears the stored source.
     */
    override fun logout() {
        cleanupSession()
        session?.updateFirebaseToken(null, preferences)
        _session?.onNext(Optional.None)
        Services.shared.miniPlayer.stopPlayback(true)
    }

    private fun cleanupSession() {
        _session?.value?.unwrapped?.cleanup()
    }


    private fun newLoginFlowController() = LoginFlowFragment {
                LoginFlowFragment.ViewModel(viewModel)
            }


    /**
     * Credentials become a source through the arena service; an existing session variant is
     * wrapped as it is.
     */
    private fun sessionSource(variant: LoginData.Variant) = when (variant) {
        is LoginData.Variant.Credentials -> Services.shared.arena.sessionSourceFor(variant.value)
        is LoginData.Variant.Session -> Single.just(variant.value)
    }

    /**
     * On success completion runs first, then the session is emitted; on error completion receives
     * null. Errors always reach onErrorAction, and showError runs only when accountCreated is
     * false.
     */
    fun login(source: Single<SessionSource>, onErrorAction: ((Throwable) -> Unit)? = null, completion: (Session?) -> Unit) {
        loginHandle = Services.shared.arena.sessionVia(source)
            .withProgressDisplay(context, R.string.loginWithEmail_progressDialogMessage)
            .subscribeBy(
                onSuccess = {
                    completion(it)
                    _session?.onNext(it.asOptional())
                },
                onError = {
                    if (accountCreated) {
                        onErrorAction?.invoke(it)
                    } else {
                        onErrorAction?.invoke(it)
                        showError(it)
                    }

                    completion(null)
                }
            )
    }

    private fun trackAuthentication(
        oldVariant: DisplayVariant?,
        newVariant: DisplayVariant?
    ) {
        // Entering LOGIN_FLOW from any state begins a new funnel. Only a move from WELCOME_SCREEN
        // or LOGIN_FLOW to APP_ROOT ends it, so going from null to APP_ROOT at launch with a
        // stored session tracks nothing.
        when {
            newVariant == DisplayVariant.LOGIN_FLOW -> {
                authentication = analytics?.tracker?.beginFunnel("authentication")
            }
            (oldVariant == DisplayVariant.WELCOME_SCREEN || oldVariant == DisplayVariant.LOGIN_FLOW) &&
                newVariant == DisplayVariant.APP_ROOT -> {
                endAuthenticationFunnel()
            }
        }
    }

    private fun endAuthenticationFunnel() {
        assert(authentication != null) { "The account creation ended without starting a funnel upfront." }
        // The field is cleared at once so a later transition cannot end the same funnel again;
        // end() runs one second later on the Handler's looper thread.
        authentication?.apply {
            authentication = null
            Handler().postDelayed({ end() }, 1000)
        }
    }

    override fun loginFlowFragmentRequestLoginWithVariant(
        loginFlowFragment: LoginFlowFragment,
        variant: LoginData.Variant?,
        onErrorAction: ((Throwable) -> Unit)?,
        accountCreated: Boolean
    ) {
        // Recorded before the login starts so both error handling and the screen choice after
        // success can see it.
        this@MainFragment.accountCreated = accountCreated
        variant?.apply {
            login(sessionSource(this), onErrorAction) { }
        }
    }

    override fun proceedToWelcomeScreen(session: Session) {
        accountCreated = true
        // Because accountCreated is already true, this emission selects WELCOME_SCREEN rather than
        // APP_ROOT.
        _session?.onNext(session.asOptional())
    }

    /**
     * Gives null when there is no context or no stored session source.
     */
    private fun storedSource() =
        context?.getJsDefaults()?.lastUsedSession?.let { Single.just(it) }

    /**
     * accountCreated takes priority: with accountCreated true and hasSession false, the result is
     * still WELCOME_SCREEN.
     */
    internal fun displayVariantForHasSession(hasSession: Boolean) = when {
        accountCreated -> DisplayVariant.WELCOME_SCREEN
        hasSession -> DisplayVariant.APP_ROOT
        else -> DisplayVariant.LOGIN_FLOW
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to run once the view exists, because the setter's first emission replaces the
        // child inside R.id.main_container.
        _session = viewModel.session
        errorHandler.action = { error -> (activity as? MainActivity)?.showIfAllowed(error, errorDisplayPolicy) }
    }

    internal fun subscribeToTokenChanges(session: Session?) {
        tokenDisposable = viewModel.tokenObservable
            ?.subscribe {
                // Empty tokens are skipped, so they never overwrite a stored token.
                if (it.isEmpty()) return@subscribe

                session?.updateFirebaseToken(it, preferences)
            }
    }

    override fun dismiss(source: UserCreatedFragment) {
        accountCreated = false
        // With a session this moves WELCOME_SCREEN to APP_ROOT, which also ends the authentication
        // funnel; without one it returns to LOGIN_FLOW and begins a new funnel.
        displayVariant = displayVariantForHasSession(hasSession = session != null)
    }

    companion object {
        /**
         * Stores init in the factory, so the ViewModel is built lazily the first time viewModel is
         * read.
         */
        operator fun invoke(init: () -> ViewModel): MainFragment {
            val f = MainFragment()
            f.viewModelFactory.makeViewModel = init
            return f
        }
    }
}
