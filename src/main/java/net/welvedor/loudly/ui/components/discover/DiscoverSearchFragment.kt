/*
 * A search screen runs one query against songs and users and shows up to three of each in two
 * embedded child list fragments. It keeps the results container hidden until both child streams
 * report completion. The typed text, the two load flags and the keyboard flag live in a retained
 * ViewModel, so they outlive view and configuration changes. The user list gets that ViewModel as
 * its callback, and the ViewModel forwards onViewCreated through a weak reference back to this
 * fragment, which then subscribes to that child's state. The "see all" buttons push full, uncapped
 * lists for the stored input.
 */
package net.welvedor.loudly.ui.components.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.extensions.showKeyboard
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.flowablestream.operators.take
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.WeakReference

import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.SearchPresenter
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.components.user.UserListFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.helpers.FragmentCreator
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.StreamListEventCallback
import net.welvedor.loudly.ui.navigation.getStackNavigator

class DiscoverSearchFragment :
    BaseFragment(),
    StackNavigationItemProvider,
    StreamListEventCallback,
    LifecycleCallback {

    // region Private properties
    private var songPlayCountListFragment: SongPlayCountListFragment? = null
    /**
     * Each reference is replaced on every search and is read later for result counts and state
     * subscriptions.
     */
    private var userListFragment: UserListFragment? = null
    /**
     * Caps both embedded lists and sets the count at which a "see all" link appears.
     */
    private val maximumResultsCount = 3

    // endregion

    // region StackNavigationItemProvider override

    private val stackNavigationItem = StackNavigationItem(
        toolbarLayout = BehaviorSubject.createDefault(Optional.None),
        backButtonVisibility = BehaviorSubject.createDefault(false.asOptional())
    )

    /**
     * Toolbar layout starts empty and is filled in onViewCreated once the search presenter has
     * built it.
     */
    override fun getStackNavigationItem() = stackNavigationItem

    // endregion

    // region ViewModel
    private val viewModelFactory = LambdaFactory<ViewModel>()
    /**
     * Created on first access from whatever lambda the factory holds at that moment.
     */
    private val viewModel by ViewModelPropertyDelegate<ViewModel>(
        factory = viewModelFactory,
        clazz = ViewModel::class.java
    )

    /**
     * Retained across recreation, so every field here outlives the fragment view. It is also
     * passed to the user list as its lifecycle callback.
     */
    class ViewModel : androidx.lifecycle.ViewModel(), LifecycleCallback {
        var session: Session? = null
        var songsStreamLoaded: Boolean = false
        var peopleStreamLoaded: Boolean = false
        var input: String? = null
        var shownFromTheBackStack: Boolean = false
        var shouldShowKeyboard = true

        // Weak, so the retained ViewModel does not keep a destroyed fragment alive.
        var delegateSink: WeakReference<LifecycleCallback>? = null
        override fun onViewCreated(view: View, source: Fragment) {
            delegateSink?.get()?.onViewCreated(view, source)
        }

        // Drops the forwarding target so no callback reaches a fragment after the ViewModel is
        // gone.
        override fun onCleared() {
            super.onCleared()
            delegateSink?.clear()
            delegateSink = null
        }
    }

    /**
     * This and the properties below only forward to the ViewModel, so their values survive view
     * recreation.
     */
    private var input: String?
        get() = viewModel.input
        set(value) { viewModel.input = value }

    private var songsStreamLoaded: Boolean
        get() = viewModel.songsStreamLoaded
        set(value) { viewModel.songsStreamLoaded = value }
    private var peopleStreamLoaded: Boolean
        get() = viewModel.peopleStreamLoaded
        set(value) { viewModel.peopleStreamLoaded = value }
    private var shownFromTheBackStack: Boolean
        get() = viewModel.shownFromTheBackStack
        set(value) { viewModel.shownFromTheBackStack = value }
    private var shouldShowKeyboard: Boolean
        get() = viewModel.shouldShowKeyboard
        set(value) { viewModel.shouldShowKeyboard = value }
    // endregion

    private val searchPresenter: SearchPresenter by lazy {
        // The presenter calls performSearch when a search is submitted.
        SearchPresenter(
            context,
            ::performSearch,
            false
        )
    }

    // region Override methods

    override fun onDefaultViewCreated(view: View) {
        // Explicit super<...> is needed because more than one supertype supplies this member, and
        // Kotlin makes the override pick one.
        super<StreamListEventCallback>.onDefaultViewCreated(view)
    }

    override fun onTopLayoutCreated(view: View) {
        super<StreamListEventCallback>.onTopLayoutCreated(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the first viewModel access in onViewCreated. The session and the weak link to
        // this fragment are taken when the ViewModel is created.
        viewModelFactory.makeViewModel = {
            ViewModel().apply {
                this.session = sessionProvider?.session
                this.delegateSink = WeakReference(this@DiscoverSearchFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_discover_search, container, false)

    /**
     * Reached through ViewModel.onViewCreated once a child list has a view. Only then does the
     * child's state stream exist to subscribe to.
     */
    override fun onViewCreated(view: View, source: Fragment) {
        when (source) {
            is SongPlayCountListFragment -> waitUntilSongStreamIsLoaded()
            is UserListFragment -> waitUntilUserStreamIsLoaded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up the toolbar
        val toolbarLayout = searchPresenter.layout()
        // Hands the search toolbar to the stack navigator, which shows it in place of a default
        // toolbar.
        stackNavigationItem.toolbarLayout.onNext(toolbarLayout.asOptional())
        searchPresenter.initToolbarLayout(
            layout = toolbarLayout,
            restoreInput = this::input,
            backPressHandler = {
                activity?.onBackPressed()
            }
        )

        // show the keyboard
        showKeyboardOnce()

        // show the results again when restored or coming back from the back stack
        if (savedInstanceState != null || shownFromTheBackStack) {
            // A restored or revisited screen still holds its previous child lists, so the results
            // are shown at once without waiting. On the first display only the flag is set, so a
            // later return counts as coming from the back stack.
            requireView().findViewById<LinearLayout>(R.id.discoverSearch_container).visibility = View.VISIBLE
        } else shownFromTheBackStack = true

        // add the behaviours for the see all buttons
        requireView().findViewById<TextView>(R.id.discoverSearch_songsSeeAll).setOnClickListener {
            // Uses the uncapped stream, unlike the three-item embedded list.
            val fragment = songList().let {
                it.stream = Services.shared.arena.songsMatching(input ?: "")
                it
            }
            getStackNavigator()?.pushFragment(fragment)
        }

        requireView().findViewById<TextView>(R.id.discoverSearch_peopleSeeAll).setOnClickListener {
            val fragment = FragmentCreator.userListFragment(
                session = viewModel.session,
                toolbarTitle = getString(R.string.discoverSearch_peopleSection),
                userSummaryViewType = UserCell.UserCellSummaryViewType.FANS_FOLLOWING
            )
            // An empty string is queried when no input has been stored.
            fragment.stream = Services.shared.arena.usersMatching(input ?: "")
            getStackNavigator()?.pushFragment(fragment)
        }
    }

    // endregion

    // region View action methods

    fun performSearch(input: String? = null) {
        // Both flags are cleared so the results wait for both of the new streams.
        songsStreamLoaded = false
        peopleStreamLoaded = false

        requireView().findViewById<ConstraintLayout>(R.id.discoverSearch_progressBar).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.discoverSearch_defaultImageLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.discoverSearch_container).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.discoverSearch_peopleSeeAll).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.discoverSearch_peopleSectionNotFound).setVisibility(false)

        // Hides the keyboard so the results are not covered while they load.
        context?.hideKeyboardFrom(requireView().findViewById<LinearLayout>(R.id.discoverSearch_container))

        // A null argument keeps the earlier stored text, but the child streams below use the
        // argument itself, so they query "".
        input?.let { this.input = it }

        // Replacing the previous child triggers a new onViewCreated callback, which subscribes to
        // the new list's state.
        songPlayCountListFragment(input)?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.discoverSearch_songs, it)
                .commit()
        }

        // Same replacement for the user list. Its callback is the ViewModel, which forwards back
        // to this fragment.
        userListFragment(input)?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.discoverSearch_people, it)
                .commit()
        }
    }

    // endregion

    // region Private methods
    // region Song methods

    private fun songPlayCountListFragment(inputText: String?) = songList()
        .apply {
            // Nested scrolling is turned off so the short list does not scroll inside the screen.
            isNestedScrollingEnabled = false
            stream = Services.shared.arena.songsMatching(inputText ?: "")
                .take(maximumResultsCount)
        }
        .also {
            songPlayCountListFragment = it
        }

    /**
     * The song list gets a ViewModel built around this screen's ViewModel.
     */
    private fun songList() = SongPlayCountListFragment { SongPlayCountListFragment.ViewModel(viewModel) }

    // endregion

    // region User methods

    private fun userListFragment(inputText: String?) =
        FragmentCreator.userListFragment(
            session = viewModel.session,
            userSummaryViewType = UserCell.UserCellSummaryViewType.FANS_FOLLOWING,
            callback = viewModel
        )
            .apply {
                isNestedScrollingEnabled = false
                stream = Services.shared.arena.usersMatching(inputText ?: "")
                    .take(maximumResultsCount)
            }
            .also {
                userListFragment = it
            }

    // endregion

    // region Stream methods

    private fun displayStreamWhenStreamsAreLoaded() {
        // Subscriptions can emit after the view is gone, and requireView would then throw.
        if (view == null) return
        // Kotlin's infix `and` evaluates both sides, but with plain Booleans the result matches
        // &&. The results appear only once both flags are true, whichever completes last.
        if (peopleStreamLoaded and songsStreamLoaded) {
            requireView().findViewById<ConstraintLayout>(R.id.discoverSearch_progressBar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.discoverSearch_defaultImage).visibility = View.GONE
            // Posting defers the reveal to a later pass of the message queue.
            requireView().findViewById<LinearLayout>(R.id.discoverSearch_container).post {
                requireView().findViewById<LinearLayout>(R.id.discoverSearch_container).visibility = View.VISIBLE
            }

            updateUsersSectionUI()
            updateSongsSectionUI()
        }
    }

    private fun updateUsersSectionUI() {
        // A missing fragment counts as zero results. For example, 3 users shows the list and "see
        // all", 2 shows only the list, and 0 shows the "not found" text.
        val usersCount = userListFragment?.count ?: 0
        requireView().findViewById<FrameLayout>(R.id.discoverSearch_people).setVisibility(usersCount != 0)
        requireView().findViewById<TextView>(R.id.discoverSearch_peopleSectionNotFound).setVisibility(usersCount == 0)
        requireView().findViewById<TextView>(R.id.discoverSearch_peopleSeeAll).setVisibility(usersCount >= maximumResultsCount)
    }

    private fun updateSongsSectionUI() {
        // Same rule for songs: at maximumResultsCount (3) or more, a "see all" link is offered.
        val songsCount = songPlayCountListFragment?.count ?: 0
        requireView().findViewById<FrameLayout>(R.id.discoverSearch_songs).setVisibility(songsCount != 0)
        requireView().findViewById<TextView>(R.id.discoverSearch_songsSectionNotFound).setVisibility(songsCount == 0)
        requireView().findViewById<TextView>(R.id.discoverSearch_songsSeeAll).setVisibility(songsCount >= maximumResultsCount)
    }

    private fun waitUntilUserStreamIsLoaded() {
        // Only Completed marks the stream as loaded. The subscription is disposed when the view is
        // destroyed.
        userListFragment?.onState?.subscribe {
            if (it is StreamState.Completed) {
                peopleStreamLoaded = true
                displayStreamWhenStreamsAreLoaded()
            }
        }?.disposeOnDestroyView()
    }

    private fun waitUntilSongStreamIsLoaded() {
        // Mirrors the user wait. Whichever stream completes second reveals the results.
        songPlayCountListFragment?.onState?.subscribe {
            if (it is StreamState.Completed) {
                songsStreamLoaded = true
                displayStreamWhenStreamsAreLoaded()
            }
        }?.disposeOnDestroyView()
    }

    // endregion
    // region Keyboard methods

    private fun showKeyboardOnce() {
        // The flag lives in the ViewModel, so the keyboard opens once per ViewModel rather than on
        // every view recreation.
        if (shouldShowKeyboard) {
            shouldShowKeyboard = false
            context?.showKeyboard()
        }
    }

    // endregion
    // endregion

    // region Companion object -- static
    companion object {
        /**
         * Lets callers write DiscoverSearchFragment { ... } to supply the ViewModel factory
         * lambda.
         */
        operator fun invoke(init: () -> ViewModel): DiscoverSearchFragment {
            return DiscoverSearchFragment().apply {
                viewModelFactory.makeViewModel = init
            }
        }
    }

    // endregion
}
