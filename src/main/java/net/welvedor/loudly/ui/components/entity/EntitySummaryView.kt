/*
 * Binds one profile header view to either a user or a crew and turns taps on it into navigation
 * requests, analytics events and follow or edit actions. Assigning `model` is the entry point: it
 * stores the session and primary action, then picks a summary type that creates the matching
 * mediator and sets up the crew-specific or user-specific widgets. Later calls such as `loadInfo`,
 * `loadCrews` and `updateUserSummary` fill the view, and several of them branch on the mediator's
 * type or on `primaryAction`, so they assume `model` was set first. Most navigation goes through
 * `delegate` with fragments the mediator builds, while the like list and location profiles are
 * pushed on the source fragment's stack navigator.
 */
package net.welvedor.loudly.ui.components.entity

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.dravalor.android.js.extensions.jsCreative02
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.extensions.themeColor
import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.subjects.BehaviorSubject

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.eventTracker.Event
import net.welvedor.loudly.analyticstracking.ui.analyticsDefaultProvider
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.components.crew.CrewMembersFragment
import net.welvedor.loudly.ui.components.crew.CrewMembersHolderAdapter
import net.welvedor.loudly.ui.components.crew.CrewSummaryMediator
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment
import net.welvedor.loudly.ui.components.settings.BrowseLinkFragment
import net.welvedor.loudly.ui.components.song.SongChartListFragment
import net.welvedor.loudly.ui.components.user.UserSummaryMediator
import net.welvedor.loudly.ui.extensions.loadImage
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.FragmentCreator
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper
import net.welvedor.loudly.ui.navigation.getStackNavigator

/**
 * View holder for the entity summary header; it builds all of its click wiring in `init`, before
 * any model, delegate or mediator exists, so each listener reads those fields only when it is
 * tapped.
 */
class EntitySummaryView(override val view: View) : BaseViewHolder(view) {

    /**
     * Callbacks the host implements; every call here uses `delegate?.`, so while no delegate is
     * set, taps and refreshes run their other steps but reach no host.
     */
    interface Delegate {
        fun updateBackgroundImageHeight(height: Float)
        fun showUpload()
        fun scrollToUploads(viewHeight: Int)

        fun requestDisplayCrewCreationFragment(entitySummaryView: EntitySummaryView)
        fun showModal(fragment: Fragment?)
        fun openFragment(fragment: Fragment?)
        fun dismissModalFragment()
        fun endRefreshing()
    }

    /**
     * Inputs applied together by the `model` setter; `source` is also the fragment whose stack
     * navigator shows the like list and location profiles.
     */
    data class Model(
        val source: EntitySummaryStreamFragment,
        val session: Session?,
        val primaryAction: PrimaryAction,
        val summaryType: SummaryType?
    )

    /**
     * Each assignment registers a new observer on the owner's lifecycle, so assigning the same
     * owner twice adds two observers.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            field?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun disposeSubscriptions() {
                    // On ON_DESTROY only a crew mediator has subscriptions cleared; for a user
                    // mediator this observer does nothing.
                    if (mediator is CrewSummaryMediator) {
                        (mediator as? CrewSummaryMediator)?.clearSubscriptions()
                    }
                }
            })
        }

    var delegate: Delegate? = null

    enum class PrimaryAction {
        TOGGLE_FOLLOW,
        EDIT
    }

    /**
     * Assigning null is ignored and keeps the previous model.
     */
    var model: Model? = null
        set(value) {
            if (value == null) return

            // The field is stored first because the mediator built in `setSummaryType` reads
            // `model?.source`; session is copied before it for the same reason.
            field = value
            session = value.session
            // Assigning this runs `setupPrimaryAction` through the observable delegate, even when
            // the value is unchanged.
            primaryAction = value.primaryAction
            setSummaryType(value.summaryType)
        }


    /**
     * Each assignment subscribes again; a BehaviorSubject replays its latest value to a new
     * subscriber, so if the subject already holds a value, `refreshUI` runs right away.
     */
    var refresh: BehaviorSubject<Unit>? = null
        set(value) {
            field = value
            refresh?.subscribe {
                refreshUI()
            }?.disposeOnRecycle()
        }
    var parentContainer: Container? = null

    /**
     * Created by `initUserSummaryType` or `initCrewMediator`; it stays null until a summary type
     * is set, and until then edit, follow and list taps pass null fragments to the delegate.
     */
    private var mediator: EntitySummaryMediator? = null
    /**
     * Kept from the last `loadInfo` call so the location row's click handler can open the profiles
     * for it; null makes that handler return early.
     */
    private var location: Location? = null

    /**
     * Plain classes rather than data classes, so two wrappers around the same user or crew are not
     * equal under `==`.
     */
    sealed class SummaryType {
        class User(val user: com.dravalor.android.js.mucoarena.entity.User?) : SummaryType()
        class Crew(val crew: com.dravalor.android.js.mucoarena.entity.Crew?) : SummaryType()
    }

    /**
     * Compared by reference in `setSummaryType`, so only the very same instance skips
     * reinitialisation.
     */
    private var summaryType: SummaryType? = null

    private var session: Session? by Delegates.observable(null as Session?) { _, _, _ -> }

    /**
     * The callback fires only on assignment, so the default TOGGLE_FOLLOW leaves the
     * multi-function button without a listener until `model` is set.
     */
    private var primaryAction by Delegates.observable(PrimaryAction.TOGGLE_FOLLOW) { _, _, newValue -> setupPrimaryAction(newValue) }


    /**
     * Click handlers come before `initUI`, because `initUI` hides the link-song view after its
     * listener is set.
     */
    init {
        addOnClickListeners()
        initUI()
        setupStatisticsView(view)
    }

    /**
     * EDIT binds both the add-social-profiles and the multi-function button to the mediator's edit
     * fragment; TOGGLE_FOLLOW rebinds only the multi-function button, so add-social-profiles keeps
     * whatever listener it had before.
     */
    private fun setupPrimaryAction(primaryAction: PrimaryAction) {
        when (primaryAction) {
            PrimaryAction.EDIT -> {
                view.findViewById<MaterialButton>(R.id.summary_addSocialProfiles).setOnClickListener {
                    delegate?.showModal(mediator?.editFragment())
                }
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).setOnClickListener {
                    delegate?.showModal(mediator?.editFragment())
                }
            }
            PrimaryAction.TOGGLE_FOLLOW -> {
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).setOnClickListener {
                    mediator?.toggleFollow()
                }
            }
        }
    }

    /**
     * In EDIT mode the button always shows the edit label and `isFollowed` is ignored; in follow
     * mode a null value leaves the button as it is.
     */
    fun updateUIIsFollowed(isFollowed: Boolean?) {
        if (primaryAction == PrimaryAction.EDIT) {
            view.findViewById<MaterialButton>(R.id.summary_multiFunction).text = view.resources.getText(R.string.userSummary_editUserProfile)
            view.findViewById<MaterialButton>(R.id.summary_multiFunction).isActivated = true
        } else if (isFollowed != null) {
            // Activated marks the call-to-action states (follow or edit); a followed entity shows
            // unfollow with activated false.
            if (isFollowed) {
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).text = view.context.resources.getText(R.string.userSummary_unfollowUser)
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).isActivated = false
            } else {
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).text = view.context.resources.getText(R.string.userSummary_followUser)
                view.findViewById<MaterialButton>(R.id.summary_multiFunction).isActivated = true
            }
        }
    }

    /**
     * Rebuilds the crew cells from scratch; loop bounds are inclusive, so count 3 with one crew
     * runs i = 0..3, showing the crew at 0 and, only in EDIT mode, three create-crew cells at
     * 1..3.
     */
    fun loadCrews(crews: List<com.dravalor.android.js.mucoarena.entity.Crew>, count: Int) {
        //count is the maximum size of the crews
        view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer)?.removeAllViewsInLayout()
        // With count 0 the container and title are hidden, but the loop still runs once for i = 0.
        if (count == 0) {
            view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer).visibility = View.GONE
            view.findViewById<TextView>(R.id.summary_crewsTitle).visibility = View.GONE
        }

        for (i in 0..count) {
            val childView = LayoutInflater.from(view.context).inflate(
                R.layout.crew_cell_profile,
                view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer),
                false
            )
            // Indexes past the crew list become create-crew placeholders; outside EDIT mode they
            // are inflated but never added.
            if (i < crews.size) {
                val crew = crews[i]

                // The image loads from the crew's info stream, and tapping it opens the crew
                // profile and logs the show-crew event.
                childView.findViewById<HexagonImageView>(R.id.crewCell_image).also { crewImageView ->
                    updateUI(crewImageView, crew)

                    crewImageView.setOnClickListener {
                        delegate?.openFragment(FragmentCreator.crewProfile(crew))
                        getAnalytics()?.tryTrack(showCrewEvent)
                    }
                }
                // The add-crew overlay is hidden only on real crew cells; placeholder cells keep
                // the layout's default.
                childView.findViewById<ImageView>(R.id.crewCell_addCrew).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer).addView(childView)
            } else {
                if (primaryAction == PrimaryAction.EDIT) {
                    childView.findViewById<HexagonImageView>(R.id.crewCell_image).setOnClickListener {
                        // Passes this holder so the host knows which summary asked for crew
                        // creation.
                        delegate?.requestDisplayCrewCreationFragment(this)
                        getAnalytics()?.tryTrack(createCrewEvent)
                    }
                    view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer).addView(childView)
                }
            }
        }
    }

    /**
     * Created on first use and attached under `parentContainer` as it stands then, so
     * `parentContainer` must be set before the first crew event is tracked.
     */
    private val crewListContainer: Container? by lazy {
        Container("CrewList").also {
            parentContainer?.tryAddChild(it)
        }
    }

    private val  crewListAppearEvent: Event? by lazy {
        crewListContainer?.event(ContainerAction.APPEAR)
    }

    /**
     * Both crew interaction events hang under the CrewList container; if no parent container
     * existed when it was created, they are still built but not attached anywhere.
     */
    private val showCrewEvent: Event? by lazy {
        Interaction("showCrew").also {
            crewListContainer?.tryAddChild(it)
        }?.event(InteractionActions.CLICK)
    }

    private val createCrewEvent: Event? by lazy {
        Interaction("createCrew").also {
            crewListContainer?.tryAddChild(it)
        }?.event(InteractionActions.CLICK)
    }


    /**
     * Fills the header text and counts; the right statistic's title and the location row depend on
     * the mediator and primary action, so `model` should already be set.
     */
    fun loadInfo(
        profileImage: String?,
        username: String?,
        name: String?,
        description: String?,
        rightStatisticCount: Int,
        fansCount: Int,
        uploadsCount: Int,
        location: Location? = null
    ) {
        this.location = location
        adjustTheRightStatisticTitle()

        // EDIT mode always shows the location row, while follow mode shows it only for a non-empty
        // name.
        adjustLocationSection(location?.name)

        view.context.loadImageWithPlaceholder(
            profileImage, R.drawable.background_image_default,
            view.findViewById<AppCompatImageView>(R.id.summary_profileImage)
        )
        // Counts are shown through `roundFormatting`; the right statistic reuses the
        // following-count field for crews too.
        view.findViewById<View>(R.id.summary_statisticsView).findViewById<TextView>(R.id.entitySummary_followingCount).text =
            rightStatisticCount.roundFormatting()
        view.findViewById<View>(R.id.summary_statisticsView).findViewById<TextView>(R.id.entitySummary_fansCount).text =
            fansCount.roundFormatting()
        view.findViewById<View>(R.id.summary_statisticsView)
            .findViewById<TextView>(R.id.entitySummary_uploadsCount).text =
            uploadsCount.roundFormatting()

        // A null name clears the field rather than leaving the old text.
        view.findViewById<TextView>(R.id.summary_userName)?.text = name ?: ""

        updateUsername(username)
        updateDescription(description)
    }

    /**
     * A null like count leaves the likes section unchanged; the user's liked-songs stream is
     * handed on for the like-list screen.
     */
    fun updateUserSummary(userInfo: UserInfo?, user: com.dravalor.android.js.mucoarena.entity.User?) {
        updateLikeCount(userInfo?.likeCount, userStream = user?.likedSongs())
        adjustSocialSection(userInfo?.socialAccounts)
    }

    /**
     * Only user summaries report the crew list appearing, since crew summaries show members
     * instead of crews.
     */
    fun tryTrackAppear() {
        val model = model ?: return

        if (model.summaryType !is SummaryType.User) return

        getAnalytics()?.tryTrack(crewListAppearEvent)
    }

    private fun getAnalytics(): AnalyticsService? =
        analyticsDefaultProvider?.analyticsService(this)

    /**
     * The identity check avoids rebuilding the mediator when the same summary type instance is
     * assigned again.
     */
    private fun setSummaryType(type: SummaryType?) {
        if (summaryType == type) {
            return
        }

        summaryType = type

        // A null type is stored but creates no mediator, so the previous mediator stays.
        if (type is SummaryType.User) {
            initUserSummaryType(type)
        } else if (type is SummaryType.Crew) {
            initCrewSummaryType(type)
        }
    }

    /**
     * The mediator gets the current source, view, this holder and session; user summaries hide the
     * crew-members list.
     */
    private fun initUserSummaryType(type: SummaryType.User) {
        val mediator = UserSummaryMediator()
        this.mediator = mediator
        mediator.model = EntitySummaryMediator.Model(model?.source, view, this, session)
        mediator.user = type.user


        // User summaries keep the crews row and hide the members list, the reverse of the crew
        // setup.
        view.findViewById<RecyclerView>(R.id.summary_crewMembersContainer).visibility = View.GONE
    }

    /**
     * The mediator comes first; then the crews row is made INVISIBLE so it keeps its space, and
     * the members list, section titles and the profile image's crew aspect ratio are set.
     */
    private fun initCrewSummaryType(type: SummaryType.Crew) {
        initCrewMediator(type)

        view.findViewById<LinearLayout>(R.id.userSummary_crewsContainer).visibility = View.INVISIBLE

        initCrewMembersContainer(type)

        // For crews the crews title is reused to label the members list.
        view.findViewById<TextView>(R.id.summary_crewsTitle).run {
            text = view.context.getString(R.string.members)
        }
        view.findViewById<TextView>(R.id.summary_releasesTitle).setVisibility(true)

        view.findViewById<AppCompatImageView>(R.id.summary_profileImage).also {
            setConstraintsForProfileImage(ImageSelectionHelper.UserProfileImageType.CREW_IMAGE.dimensionRatio)
        }
    }

    /**
     * Cloning copies the root layout's current constraints, so only the profile image's dimension
     * ratio changes when the set is applied back.
     */
    private fun setConstraintsForProfileImage(ratio: String) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.summary_rootLayout))
        constraintSet.setDimensionRatio(R.id.summary_profileImage, ratio)
        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.summary_rootLayout))
    }

    private fun initCrewMediator(type: SummaryType.Crew) {
        val mediator = CrewSummaryMediator()
        this.mediator = mediator
        mediator.model = EntitySummaryMediator.Model(model?.source, view, this, session)
        mediator.crew = type.crew
    }

    /**
     * The adapter's callback opens the full members screen for this crew.
     */
    private fun initCrewMembersContainer(type: SummaryType.Crew) {
        view.findViewById<RecyclerView>(R.id.summary_crewMembersContainer).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            recyclerView.adapter =
                CrewMembersHolderAdapter(type.crew) { openCrewMembersFragment(type.crew) }
            recyclerView.setHasFixedSize(true)
        }
    }

    /**
     * The post waits until the image has been laid out, so its measured height is passed to the
     * host; `delegate` is read when the post runs, not at construction.
     */
    private fun initUI() {
        view.findViewById<AppCompatImageView>(R.id.summary_profileImage).post {
            delegate?.updateBackgroundImageHeight(view.findViewById<AppCompatImageView>(R.id.summary_profileImage).height.toFloat())
        }

        view.findViewById<View>(R.id.summary_linkSong_to_Crew).visibility = View.GONE
    }

    /**
     * The description and link-song buttons defer to the mediator, which may be null until a
     * summary type is set.
     */
    private fun addOnClickListeners() {
        view.findViewById<Button>(R.id.summary_readMore).setOnClickListener {
            openEntityDescriptionFragment()
        }

        view.findViewById<View>(R.id.summary_linkSong_to_Crew).setOnClickListener {
            openLinkSongToCrewFragment()
        }
    }

    /**
     * Fans always opens the fan list; the right statistic depends on the mediator type; uploads
     * asks the host to scroll.
     */
    private fun setupStatisticsView(view: View) {
        view.findViewById<View>(R.id.summary_statisticsView)
            .findViewById<ConstraintLayout>(R.id.entitySummary_fans).setOnClickListener {
                openFansFollowingUserListFragment(false)
            }

        view.findViewById<View>(R.id.summary_statisticsView)
            .findViewById<ConstraintLayout>(R.id.entitySummary_following).setOnClickListener {
                handleClickBasedOnMediatorType()
            }

        view.findViewById<View>(R.id.summary_statisticsView)
            .findViewById<ConstraintLayout>(R.id.entitySummary_uploads).setOnClickListener { scrollToUploads() }

    }

    /**
     * Crews open their members, users open the list they follow, and with no mediator the tap does
     * nothing.
     */
    private fun handleClickBasedOnMediatorType() {
        mediator?.also {
            when (it) {
                is CrewSummaryMediator -> openCrewMembersFragment((it).crew)
                is UserSummaryMediator -> openFansFollowingUserListFragment(true)
                else -> return@also
            }
        }
    }

    /**
     * Forces the current entity to reload and then tells the host to stop its refresh indicator;
     * with no summary type, neither happens.
     */
    private fun refreshUI() {
        summaryType?.also {
            if (it is SummaryType.Crew) {
                it.crew?.forceUpdate()
            } else if (it is SummaryType.User) {
                it.user?.forceUpdate()
            }

            delegate?.endRefreshing()
        }
    }

    private fun scrollToUploads() {
        // Passes this header's height so the host can scroll past it to the uploads.
        delegate?.scrollToUploads(view.height)
    }

    private fun openLinkSongToCrewFragment() {
        // The parent container lets the link-song screen attach its own analytics under this one.
        delegate?.openFragment(mediator?.linkSongFragment(parentContainer))
    }

    private fun openEntityDescriptionFragment() {
        delegate?.openFragment(mediator?.entityDescriptionFragment())
    }


    private fun openFansFollowingUserListFragment(following: Boolean) {
        delegate?.openFragment(mediator?.fansFollowingUserListFragment(following))
    }

    /**
     * Reloads the crew image on every info emission, with the subscription disposed when the
     * holder is recycled.
     */
    private fun updateUI(imageView: ImageView, crew: com.dravalor.android.js.mucoarena.entity.Crew) {
        crew.onInfo.subscribe { crewInfo ->
            view.context.loadImage(crewInfo.profileImagePath, imageView)
        }.disposeOnRecycle()
    }

    private fun updateLikeCount(likeCount: Int?, userStream: BaseStream<Song, out BaseSubscription>?) {
        // The section is only ever made visible here; a null count leaves it hidden or as
        // previously set.
        likeCount?.let { count ->
            view.findViewById<ConstraintLayout>(R.id.entitySummary_likes)?.visibility =
                View.VISIBLE

            view.findViewById<TextView>(R.id.entitySummary_likesCount).text =
                count.roundFormatting()

            view.findViewById<ConstraintLayout>(R.id.entitySummary_likes)?.setOnClickListener {
                openLikeSongList(userStream)
            }
        }
    }

    /**
     * Pushed on the source fragment's stack navigator instead of going through the delegate; with
     * no model nothing opens.
     */
    private fun openLikeSongList(userStream: BaseStream<Song, out BaseSubscription>?) {
        val fragment = likeSongListFragment().also { it.stream = userStream }
        model?.source?.getStackNavigator()?.pushFragment(fragment)
    }

    /**
     * Reuses the likes string as the chart list's title; the false flag is passed on as it is.
     */
    private fun likeSongListFragment() =
        SongChartListFragment.create(
            view.resources.getString(R.string.settingsList_notificationsLikes), false
        )

    /**
     * Empty or null usernames hide the field; otherwise the username is shown through the
     * placeholder format string.
     */
    private fun updateUsername(username: String?) {
        if (username.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.summary_name)?.visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.summary_name)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.summary_name)?.text =
                view.context.resources.getString(
                    R.string.userSummary_userNamePlaceholder,
                    username
                )
        }
    }

    /**
     * The read-more button starts hidden only for an empty description; for a non-empty one it is
     * shown later if the text needs it.
     */
    private fun updateDescription(description: String?) {
        if (description.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.summary_userDescriptionShort)
                ?.setVisibility(false)

            view.findViewById<Button>(R.id.summary_readMore)
                ?.setVisibility(false)
        } else {
            view.findViewById<TextView>(R.id.summary_userDescriptionShort)
                ?.setVisibility(true)
            view.findViewById<TextView>(R.id.summary_userDescriptionShort)
                ?.text = description

            // The 100 ms delay lets the text view lay out so `lineCount` is known; two or more
            // lines reveal read-more.
            view.findViewById<TextView>(R.id.summary_userDescriptionShort).postDelayed({
                if (view.findViewById<TextView>(R.id.summary_userDescriptionShort).lineCount >= 2) {
                    view.findViewById<Button>(R.id.summary_readMore)
                        ?.setVisibility(true)
                }
            }, 100)
        }
    }

    /**
     * The owner's view (EDIT) always shows the row, with a hint when no location is set; others
     * see it only when a name exists.
     */
    private fun adjustLocationSection(locationName: String?) {
        when (primaryAction) {
            PrimaryAction.EDIT -> handleEditCase(locationName)
            PrimaryAction.TOGGLE_FOLLOW -> handleFollowCase(locationName)
        }
    }

    /**
     * Returning early leaves the row in its current visibility, so follow mode never hides it
     * here.
     */
    private fun handleFollowCase(locationName: String?) {
        if (locationName.isNullOrEmpty()) return
        view.findViewById<ConstraintLayout>(R.id.summary_location).visibility = View.VISIBLE
        updateLocationLayout(locationName)
    }

    private fun updateLocationLayout(locationName: String?) {
        view.findViewById<TextView>(R.id.summary_locationName).text = locationName

        view.findViewById<ConstraintLayout>(R.id.summary_location).setOnClickListener {
            openLocationProfilesFragment()
        }
    }

    /**
     * With no accounts, the add button appears only on the owner's user summary; crews and other
     * viewers see neither the button nor the list.
     */
    private fun adjustSocialSection(socialAccounts: List<SocialAccount>?) {
        if (socialAccounts.isNullOrEmpty()) {
            view.findViewById<MaterialButton>(R.id.summary_addSocialProfiles)
                .setVisibility(summaryType is SummaryType.User && primaryAction == PrimaryAction.EDIT)

            view.findViewById<EntitySummarySocialAccountsViewItem>(R.id.summary_socialAccountsList)
                .setVisibility(false)
        } else {
            view.findViewById<MaterialButton>(R.id.summary_addSocialProfiles).setVisibility(false)

            view.findViewById<EntitySummarySocialAccountsViewItem>(R.id.summary_socialAccountsList)
                .setVisibility(true)
            // A tap opens the account's profile URL in a browse screen titled like "name on
            // service", using the lowercase service name; accounts without a URL do nothing.
            view.findViewById<EntitySummarySocialAccountsViewItem>(R.id.summary_socialAccountsList)
                .updateUI(socialAccounts) { socialAccount ->
                    socialAccount.profileUrl?.also {
                        delegate?.openFragment(
                            BrowseLinkFragment.newInstance(
                                it,
                                "${socialAccount.username} on ${socialAccount.service.name.toLowerCase()}"
                            )
                        )
                    }
                }
        }
    }

    /**
     * The selected tab follows the mediator: people for users, crews otherwise.
     */
    private fun openLocationProfilesFragment() {
        val location = location ?: return
        val tab = locationProfilesSelectedTab()

        model?.source?.getStackNavigator()?.pushFragment(
            LocationProfilesFragment { LocationProfilesFragment.ViewModel(location, tab) }
        )
    }

    /**
     * Any non-user mediator, including none, selects the crews tab.
     */
    private fun locationProfilesSelectedTab(): LocationProfilesFragment.Tab =
        when (mediator) {
            is UserSummaryMediator -> LocationProfilesFragment.Tab.People
            else -> LocationProfilesFragment.Tab.Crews
        }

    /**
     * Only null counts as no location here, so an empty but non-null name goes through the enabled
     * branch with blank text.
     */
    private fun handleEditCase(locationName: String?) {
        view.findViewById<ConstraintLayout>(R.id.summary_location).visibility = View.VISIBLE

        if (locationName != null) {
            toggleLocationUIState(true)
            updateLocationLayout(locationName)
        } else {
            adjustUIForNoLocation()
        }
    }

    /**
     * Shows an edit hint in the primary colour and makes the row open the edit screen, so the
     * owner can add a location.
     */
    private fun adjustUIForNoLocation() {
        toggleLocationUIState(false)
        view.findViewById<TextView>(R.id.summary_locationName).text = when (mediator) {
            is UserSummaryMediator -> view.context.getString(R.string.user_location_edit_hint)
            is CrewSummaryMediator -> view.context.getString(R.string.crew_location_edit_hint)
            else -> ""
        }
        addLocationUIBackground()
        view.findViewById<ConstraintLayout>(R.id.summary_location).setOnClickListener {
            delegate?.showModal(mediator?.editFragment())
        }
    }

    /**
     * Enabled uses the creative icon colour with on-surface text; disabled paints both icon and
     * text in the primary colour so the row reads as an action.
     */
    private fun toggleLocationUIState(isEnabled: Boolean) {
        val iconColor =
            if (isEnabled) view.context.jsCreative02 else view.context.themeColor(
                R.attr.colorPrimary
            )
        val textColor =
            if (isEnabled) view.context.themeColor(R.attr.colorOnSurface) else view.context.themeColor(
                R.attr.colorPrimary
            )

        ImageViewCompat.setImageTintList(
            view.findViewById(R.id.summary_locationMark),
            ColorStateList.valueOf(iconColor)
        )
        view.findViewById<TextView>(R.id.summary_locationName).setTextColor(textColor)
    }

    /**
     * Resolves the theme's selectable background for ripple feedback; 0 is the fallback when the
     * attribute is missing, and the typed array is recycled after use.
     */
    private fun addLocationUIBackground() {
        val attrs = intArrayOf(R.attr.selectableItemBackground)
        val typedArray = view.context.obtainStyledAttributes(attrs)
        val backgroundResource = typedArray.getResourceId(0, 0)
        view.findViewById<ConstraintLayout>(R.id.summary_location)
            .setBackgroundResource(backgroundResource)
        typedArray.recycle()
    }

    /**
     * Without a mediator the title keeps its layout text.
     */
    private fun adjustTheRightStatisticTitle() {
        when (mediator) {
            is CrewSummaryMediator -> view.findViewById<TextView>(R.id.entitySummary_followingTitle)
                .text = view.context.getString(R.string.members)
            is UserSummaryMediator -> view.findViewById<TextView>(R.id.entitySummary_followingTitle).text =
                view.context.getString(R.string.userSummary_following)
        }
    }

    /**
     * A null crew opens nothing; the view model is built with the session current when the
     * fragment asks for it.
     */
    private fun openCrewMembersFragment(crew: com.dravalor.android.js.mucoarena.entity.Crew?) {
        if (crew == null) return

        val crewMembersFragment = CrewMembersFragment {
            CrewMembersFragment.ViewModel(crew, model?.session)
        }
        delegate?.openFragment(crewMembersFragment)
    }
}
