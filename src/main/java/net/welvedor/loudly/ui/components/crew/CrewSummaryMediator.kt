/*
 * Drives a crew's summary screen. Assigning crew starts subscriptions on the crew's info and on
 * the session's relation to it. Each info update fills the presenter and loads the following
 * stream, and for members it sets up a message board. The board shows a capped message stream in a
 * RecyclerView and opens the full comment list. A flag on the source records whether its message
 * stream was set up once, and requestRefresh clears it. The edit and link-song fragments are built
 * on request from the current crew and session.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.CrewSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.stream.flowablestream.operators.take
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.components.crew_message.CrewMessageHolder
import net.welvedor.loudly.ui.components.crew_message.CrewMessageHolderAdapter
import net.welvedor.loudly.ui.components.entity.EntitySummaryMediator
import net.welvedor.loudly.ui.components.song.CommentListFragment
import net.welvedor.loudly.ui.components.song.CommentSource
import net.welvedor.loudly.ui.components.song.SongLinkStreamFragment
import net.welvedor.loudly.ui.helpers.StreamListEventCallback
import net.welvedor.loudly.ui.navigation.showCommentList

class CrewSummaryMediator : EntitySummaryMediator(), StreamListEventCallback, CommentListFragment.Delegate,
    CrewMessageHolder.Delegate {

    /**
     * Holds every subscription tied to the current crew, including the one from
     * loadFollowingStream; a new bag replaces it on each crew assignment.
     */
    var disposeBag: CompositeDisposable? = null

    /**
     * Runs on every assignment, so a null info also clears the inherited title and description.
     */
    private var crewInfo: CrewInfo? by Delegates.observable(null) { _, _, crewInfo ->
        this.title = crewInfo?.name
        this.description = crewInfo?.description
    }

    /**
     * Pushes each new follow state to the presenter; a null relation passes null.
     */
    private var sessionRelation: CrewSessionRelation? by Delegates.observable(null) { _, _, new ->
        this.model?.presenter?.updateUIIsFollowed(new?.isFollowed)
    }

    /**
     * The old bag is disposed before the new one is created, so callbacks for the previous crew
     * stop first. Assigning null still creates an empty bag and sets fansStream to null.
     */
    var crew: Crew? by Delegates.observable(null) { _, _, newCrew ->
        disposeBag?.dispose()
        disposeBag = CompositeDisposable()
        disposeBag?.let {
            this.fansStream = newCrew?.followers()
            addCrewRelatedSubscriptions(newCrew, it)
        }
    }

    /**
     * Does nothing until the relation subscription has delivered a value.
     */
    override fun toggleFollow() {
        sessionRelation?.toggleFollow()
    }

    private val view: View?
        get() {
            return this.model?.view
        }

    /**
     * Both subscriptions are skipped when crew is null. The relation uses the model's session as
     * read at call time.
     */
    fun addCrewRelatedSubscriptions(crew: Crew?, bag: CompositeDisposable) {

        crew?.onInfo?.subscribe { info ->
            this.crewInfo = info
            this.updateUI(info)
        }?.addTo(bag)

        val model = this.model
        crew?.relationTo(model?.session)?.subscribe { relation ->
            sessionRelation = relation.unwrapped
        }?.addTo(bag)
    }

    /**
     * A null info leaves the UI untouched.
     */
    private fun updateUI(crewInfo: CrewInfo?) {


        crewInfo?.let { info ->
            model?.presenter?.loadInfo(
                profileImage = info.profileImagePath,
                username = "",
                name = info.name,
                description = info.description,
                rightStatisticCount = info.usersCount?.toInt() ?: 0,
                fansCount = info.fansCount?.toInt() ?: 0,
                uploadsCount = info.songsCount?.toInt() ?: 0,
                location = info.location
            )

            info.superAdminId?.let {
                this.loadFollowingStream(it)
            }

            // The link-song button is only made visible here and is never hidden again.
            if (isAMember()) {
                this.view?.findViewById<View>(R.id.summary_linkSong_to_Crew)?.visibility = View.VISIBLE
            }
            this.initCrewMessageBoardIfNeeded()
        }
    }

    private fun initCrewMessageBoardIfNeeded() {
        if (!shouldDisplayCrewBoard()) {
            return
        }
        // Returns before touching the board if the source has no sink or flag. The flag is copied
        // as a value before it is changed further down.
        val messageSink = model?.source?.crewMessagesSink ?: return

        val didSetupCrewMessageStreamOnce = model?.source?.didSetupCrewMessageStreamOnce ?: return
        this.view?.findViewById<ConstraintLayout>(R.id.summary_board)?.apply {
            visibility = View.VISIBLE
        }

        // Limits the board to crewMessageMaximumCount (3) messages; a missing crew identifier
        // becomes "".
        val stream = model?.session?.crewMessages(crew?.identifier ?: "")?.take(crewMessageMaximumCount)

        this.view?.findViewById<RecyclerView>(R.id.summary_crewBoardContent)?.apply {

            // didSetupStreamOnce carries the source's flag, so the adapter knows whether this source
            // already set up its message stream once.
            adapter = CrewMessageHolderAdapter(
                stream = stream,
                sink = messageSink,
                didSetupStreamOnce = didSetupCrewMessageStreamOnce,
                delegate = this@CrewSummaryMediator
            )
        }

        // The flag is set only after the adapter is built, so the first adapter on this source
        // gets didSetupStreamOnce = false and later ones get true.
        if (!didSetupCrewMessageStreamOnce) {
            model?.source?.didSetupCrewMessageStreamOnce = true
        }

        this.view?.findViewById<RecyclerView>(R.id.summary_crewBoardContent)?.apply {
            layoutManager = LinearLayoutManager(model?.view?.context)
        }

        this.view?.findViewById<Button>(R.id.summary_crewBoardSeeAll)?.apply {
            setOnClickListener {
                openMessageBoardFragment(shouldShowKeyboard = false)
            }
        }
        this.view?.findViewById<Button>(R.id.summary_crewBoardPost)?.apply {
            setOnClickListener {
                openMessageBoardFragment(shouldShowKeyboard = true)
            }
        }
    }

    /**
     * Hides See all when the count is zero, for example on an empty board.
     */
    override fun notifyCrewMessagesCount(count: Int) {
        this.view?.findViewById<Button>(R.id.summary_crewBoardSeeAll)?.apply {
            visibility = if (count == 0) View.GONE else View.VISIBLE
        }
    }

    override fun notifyCrewMessageClicked() {
        openMessageBoardFragment(shouldShowKeyboard = false)
    }

    /**
     * Needs the view context, a message stream and a source. The source is cast to Fragment, so a
     * source that is not a Fragment throws ClassCastException.
     */
    private fun openMessageBoardFragment(shouldShowKeyboard: Boolean) {
        val context = model?.view?.context ?: return
        val stream = model?.session?.crewMessages(crew?.identifier ?: "") ?: return
        val source = model?.source ?: return

        (source as Fragment).showCommentList(
            toolbarTitle = context.getString(R.string.crew_messages),
            session = model?.session,
            stream = stream,
            source = CommentSource.Crew(crewInfo?.superAdminId ?: "", crew?.identifier ?: ""),
            changeInputFocus = shouldShowKeyboard,
            delegate = this
        )
    }

    /**
     * Clearing the flag makes the next board setup build its adapter with didSetupStreamOnce = false
     * again.
     */
    override fun requestRefresh() {
        model?.source?.didSetupCrewMessageStreamOnce = false
    }

    private fun shouldDisplayCrewBoard(): Boolean {
        return this.isAMember()
    }

    private fun loadFollowingStream(superAdminId: String) {
        // The subscription joins the current bag, so the next crew assignment or
        // clearSubscriptions disposes it.
        val subscription = Services.shared.arena.getUserForId(superAdminId)
            .subscribe { user ->
                this.followingStream = user.idols()
            }
        disposeBag?.add(subscription)
    }

    /**
     * Membership means some crew in the session user's crews has the same identifier. The result
     * is false when the crew or that list is missing.
     */
    private fun isAMember(): Boolean {
        val crew = this.crew ?: return false
        sessionUserInfo?.crews?.let { crews ->
            for (existingCrew in crews) {
                if (existingCrew.identifier == crew.identifier) {
                    return true
                }
            }
        }
        return false
    }

    override fun editFragment(): Fragment {
        // The lazy value is read at return, so each call builds a new fragment. The fragment gets
        // a lambda that creates its view model from the current crew and session.
        val fragment: Fragment by lazy {
            CrewEditFragment {
                CrewEditFragment.CrewEditViewModel(
                    this.crew, model?.session)
            }
        }
        return fragment
    }

    override fun linkSongFragment(parentContainer: Container?): Fragment {
        val fragment: SongLinkStreamFragment by lazy {
            SongLinkStreamFragment {
                SongLinkStreamFragment.ViewModel().also {
                    it.crew = crew
                    it.session = model?.session
                }
            }
        }

        // Configures the stream and callback before the caller receives the fragment.
        this.adjustLinkSongFragment(fragment, parentContainer)
        return fragment
    }

    private fun adjustLinkSongFragment(fragment: SongLinkStreamFragment, parentContainer: Container?) {
        val session = model?.session ?: return
        // Streams the session user's uploads, authenticated by the session's source. Without a
        // session, the fragment is returned unconfigured.
        val uploadStream = session.run { user.uploads(source.userAuthentication) }
        fragment.apply {
            stream = uploadStream
            topLayoutResource = R.layout.link_songs_top_layout
            callback = this@CrewSummaryMediator

            // Registers the fragment's analytics component under the parent container, only when
            // both exist.
            analyticsComponent?.let {
                parentContainer?.addChild(it)
            }
        }
    }

    private val crewMessageMaximumCount = 3

    /**
     * Disposes without replacing the bag; the next crew assignment creates a fresh one.
     */
    fun clearSubscriptions() {
        this.disposeBag?.dispose()
    }

}
