/*
 * Binds one user row in a list. Assigning model starts subscriptions to the user's info, the
 * session user's info and the session's follow relation to that user, and each of these is handed
 * to disposeOnRecycle. Info updates refresh the name and image, and relation updates switch
 * between a follow button and an options button. The options button opens a list dialog built by
 * UserMoreOptionsMediator, which receives this cell as its delegate. Taps and reports leave the
 * cell through handleInteraction, and removing a crew member goes through the session.
 */
package net.welvedor.loudly.ui.components.user

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.UserSessionRelation
import com.dravalor.android.js.mucoarena.entity.relationTo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.properties.Delegates.observable

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.settings.BlockedUserSummaryView
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircle
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.MoreOptionsMediator
import net.welvedor.loudly.ui.helpers.UserMoreOptionsMediator
import net.welvedor.loudly.ui.helpers.getOnInfo

class UserCell(
    override val view: View
) : BaseViewHolder(view), View.OnClickListener, UserMoreOptionsMediator.Delegate {

    var delegate: Delegate? = null

    private var crewInfo: CrewInfo? = null

    private var sessionUserInfo: UserInfo? = null

    private var artistInfo: UserInfo? = null

    // Keeps the latest crew info for the super admin checks
    var crew: Crew? by observable(null) { _, _, newValue ->
        newValue?.onInfo
                ?.subscribe { crewInfo = it }
                ?.also { it.disposeOnRecycle() }
    }

    /**
     * Holds the summary view most recently created from userSummaryViewType.
     */
    private var summaryViewHolder: UserCellSummaryView? = null

    /**
     * Each assignment creates a new summary view in the ViewStub and gives it the current model's
     * user. Set model before this property, or the summary receives a null user.
     */
    var userSummaryViewType: UserCellSummaryViewType by observable(UserCellSummaryViewType.EMPTY){ _, _, newValue ->
        summaryViewHolder = newValue.createView(view.context, view.findViewById<ViewStub>(R.id.userCell_summaryContainer)).also {
            it.user = model?.user
        }
    }

    var session: Session? = null

    /**
     * Each new model subscribes three more times; all subscriptions are disposed on recycle, so a
     * recycled cell stops updating from the previous model's streams.
     */
    var model: Model? by observable(null) { _, _, newModel ->
        newModel?.session?.let {
            // This subscription is handed to disposeOnRecycle, so it stops writing
            // sessionUserInfo once the cell is reused.
            it.user?.onInfo
                ?.subscribe { sessionUserInfo = it }
                ?.also { disposable -> disposable.disposeOnRecycle() }
        }

        // The observable delegate runs after the field is assigned, so model here is already
        // newModel. updateUI receives the unwrapped info, which can be null.
        Observable.just(model?.user.asOptional())
                .getOnInfo()
                .subscribe { updateUI(it.unwrapped) }
                .also { it.disposeOnRecycle() }

        // The session wrapped as an Observable is what relationTo needs. Each relation it emits is
        // stored in sessionFollowRelation, and that assignment redraws the buttons.
        val session = Observable.just(model?.session.asOptional())
        Observable.just(model?.user.asOptional())
                .relationTo(session)
                .subscribe { sessionFollowRelation = it.unwrapped }
                .also { it.disposeOnRecycle() }
    }

    /**
     * Every assignment, including null, calls updateUIIsFollowed.
     */
    private var sessionFollowRelation: UserSessionRelation? by observable(null) { _, _, newRelation ->
        updateUIIsFollowed(newRelation)
    }

    var handleInteraction: ((InteractionLocation, User) -> Unit)? = null

    /**
     * A tap on the row goes to onClick. The options list is rebuilt on every tap of the right
     * button, so the follow entry reflects the relation at that moment.
     */
    init {
        view.setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.userCell_rightButton)
                .setOnClickListener { view.context?.listDialog(listOf(
                        getFollowAction(),
                        getUserOptionsMediator().inviteUserAction(),
                        getUserOptionsMediator().isReportedAction(::reportUser),
                        getUserOptionsMediator().isBlockedAction()
                ))?.show() }
    }

    private fun getUserOptionsMediator() : UserMoreOptionsMediator
    {
        // A new mediator is built on each call from the current snapshot of infos. Passing this
        // lets it return disposables and request crew creation.
        return UserMoreOptionsMediator(view.context, model?.session, model?.user, sessionUserInfo, artistInfo, this)
    }

    fun UserCellSummaryViewType.createView(context: Context, parent: ViewStub?) : UserCellSummaryView
    {
        return when (this)
        {
            UserCellSummaryViewType.EMPTY -> UserCellSummaryView()
            UserCellSummaryViewType.STATS_COUNT -> UserStatsCountSummaryView(parent)
            UserCellSummaryViewType.LIKE_COUNT -> UserLikeCountSummaryView(parent)
            // Only the crew-members view gets the context, the root view and this cell. Its cell
            // type is fixed here, using whatever crewInfo is known at that moment.
            UserCellSummaryViewType.CREW_MEMBERS -> CrewMembersSummaryView(context, parent, getMembersCellType(), view, this@UserCell)
            UserCellSummaryViewType.FANS_FOLLOWING -> FansFollowingSummaryView(parent)
            UserCellSummaryViewType.BLOCKED_USERS -> BlockedUserSummaryView(parent)
        }
    }

    /**
     * For example, if crewInfo.superAdminId is "u1" and the model user's id is "u1", the result is
     * SUPER_ADMIN. While crewInfo is null, its null id never equals the string id, so the result
     * is REGULAR.
     */
    private fun getMembersCellType(): CrewMembersSummaryView.CELL_TYPE
    {
        val userId = model?.user?.identifier ?: ""
        return if(this.crewInfo?.superAdminId == userId){
            CrewMembersSummaryView.CELL_TYPE.SUPER_ADMIN
        }else{
            CrewMembersSummaryView.CELL_TYPE.REGULAR
        }
    }

    private fun getFollowAction() = MoreOptionsMediator.followAction(view.context, isFollowed()) { toggleFollow() }

    /**
     * Returns false until a relation has arrived.
     */
    fun isFollowed() = sessionFollowRelation?.isFollowed ?: false

    /**
     * Compares the crew's admin id with the session user's id, not with the user in this row. The
     * result decides which button updateActionButton shows.
     */
    fun isSuperAdmin() = this.crewInfo?.superAdminId == session?.user?.identifier


    /**
     * Does nothing unless both a model user and a crew are set. The removal Single shows progress
     * while it runs.
     */
    internal fun removeUser()
    {

        model?.user?.also{ user ->
            crew?.also{ crew ->
                val userRemovalResult = session?.removeCrewUser(crew, user.identifier)?.withProgressDisplay(view.context)
                dealWithUserRemovalResult(userRemovalResult)
            }
        }

    }

    private fun dealWithUserRemovalResult(userRemovalResult: Single<Boolean>?)
    {
        // A true result refreshes the list and shows a toast, and false does nothing. An error
        // shows a message whose retry calls removeUser again, which restarts the whole removal.
        userRemovalResult?.subscribe({ result ->
            if(result){
                delegate?.refreshUserList()
                Toast.makeText(view.context, view.context?.getString(R.string.memberView_userSucessfullyRemoved), Toast.LENGTH_SHORT).show()
            }
        }, { error ->
            view.context?.showError(error) { removeUser() }
        })?.also { disposable ->
            disposable.disposeOnRecycle()
        }
    }

    /**
     * The mediator's subscriptions are disposed together with the cell's own subscriptions.
     */
    override fun requestHandleDisposable(disposable: Disposable?)
    {
        disposable?.let{ it.disposeOnRecycle() }
    }

    fun displayRemovalConfirmationDialog()
    {
        view.context?.let{
            val title = it.getString(R.string.hold_up)
            val message = it.getString(R.string.crewMembersView_dialogMessage)
            val cancelText = it.getString(R.string.modal_display_cancel)
            val removeText = it.getString(R.string.crewMembersView_dialogRemoveUser)

            // removeUser runs only from the confirming button.
            val dialog = it.createDialog(message,title,cancelText,removeText){
                removeUser()
            }
            dialog.show()

        }
    }

    /**
     * The action buttons are set up first. For the session user's own row, the right button is
     * then hidden and the method returns before the icon is set.
     */
    internal fun updateUIIsFollowed(followRelation: UserSessionRelation?)
    {
        updateActionButton()
        if(followRelation?.isCurrentUser == true){
            view.findViewById<ImageButton>(R.id.userCell_rightButton).setVisibility(false)
            return
        }
        // isFollowed reads sessionFollowRelation, which already holds newRelation when this runs
        // from its observer.
        val drawableID = if(isFollowed()) R.drawable.ic_person_following_secondary else R.drawable.ic_person_add_white
        view.findViewById<ImageButton>(R.id.userCell_actionButton).apply{
            setImageResource(drawableID)
        }
    }

    fun toggleFollow()
    {
        // Does nothing while no relation is loaded.
        sessionFollowRelation?.toggleFollow()
    }

    internal fun reportUser()
    {
        model?.user?.let{
            handleInteraction?.invoke(InteractionLocation.REPORT, it)
        }
    }

    internal fun updateUI(user : UserInfo?)
    {
        // Kept so that getUserOptionsMediator can pass the latest info to the options dialog.
        artistInfo = user
        view.findViewById<TextView>(R.id.userCell_artistName).text = user?.artistName ?: ""
        view.findViewById<TextView>(R.id.userCell_userName).text = "@${user?.name}"
        view.context.loadImageCroppedCircle(user?.profileImageURL, view.findViewById<ImageView>(R.id.userCell_userImage))
    }

    private fun updateActionButton()
    {
        // A super admin sees the options button. Everyone else sees the follow button, whose
        // listener is attached again on each call.
        if(isSuperAdmin()){
            view.findViewById<ImageButton>(R.id.userCell_rightButton).setVisibility(true)
            view.findViewById<ImageButton>(R.id.userCell_actionButton).setVisibility(false)
        }else{
            view.findViewById<ImageButton>(R.id.userCell_rightButton).setVisibility(false)
            view.findViewById<ImageButton>(R.id.userCell_actionButton).let{
                it.setVisibility(true)
                it.setOnClickListener{ toggleFollow() }
            }
        }
    }

    private fun interactionLocationForView(view: View?) : InteractionLocation {
        // Only a view with the action button's id counts as FOLLOW. Every other view, and null,
        // maps to CELL.
        return if(view?.id == R.id.userCell_actionButton) InteractionLocation.FOLLOW else InteractionLocation.CELL
    }

    override fun requestShowCreateCrewFragment()
    {
        model?.user?.let{ handleInteraction?.invoke(InteractionLocation.CREW_CREATION, it) }
    }

    enum class InteractionLocation {CELL, FOLLOW, REPORT, CREW_CREATION}
    enum class UserCellSummaryViewType {EMPTY, STATS_COUNT, LIKE_COUNT, BLOCKED_USERS, FANS_FOLLOWING, CREW_MEMBERS}

    data class Model (val user: User?, val session: Session?)

    /**
     * The base view ignores info updates, and subclasses override updateUI to show it.
     */
    open class UserCellSummaryView {
        internal var modelBinding = CompositeDisposable()

        /**
         * Each new user gets a fresh CompositeDisposable that collects its info subscription.
         */
        var user: User? by observable(null) { _, _, newValue ->
            modelBinding = CompositeDisposable().apply {
                Observable.just(newValue.asOptional())
                        .getOnInfo()
                        .subscribe { updateUI(it.unwrapped) }
                        .let { this.add(it) }
            }
        }

        open fun updateUI(info: UserInfo?) = Unit
    }

    interface Delegate
    {
        fun refreshUserList()
    }

    /**
     * Taps are ignored until both a handler and a model user are present.
     */
    override fun onClick(view: View?)
    {
        handleInteraction?.also { handler ->
            model?.user?.let{ handler(interactionLocationForView(view), it) }
        }
    }
}
