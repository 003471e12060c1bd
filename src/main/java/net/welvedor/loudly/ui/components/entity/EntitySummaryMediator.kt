/*
 * Holds an entity's title, description and following/fans streams, and builds the fragments that
 * show them; subclasses supply follow toggling, the edit screen and an optional link-song screen.
 * Assigning model subscribes to the session user's info so sessionUserInfo tracks it. Both user
 * list fragments need the model's view to have a context, and each copies its stream when built,
 * so the streams must be set before the list is requested.
 */
package net.welvedor.loudly.ui.components.entity

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.components.user.UserListFragment
import net.welvedor.loudly.ui.helpers.FragmentCreator

abstract class EntitySummaryMediator {

    data class Model(
        val source: EntitySummaryStreamFragment?,
        val view: View? = null,
        val presenter: EntitySummaryView? = null,
        val session: Session? = null
    )

    protected var sessionUserInfo: UserInfo? = null

    var title: String? = null
    var description: String? = null
    var followingStream: BaseStream<User, out BaseSubscription>? = null
    var fansStream: BaseStream<User, out BaseSubscription>? = null

    /**
     * Each assignment of a model whose session has a user subscribes again; a null model, session
     * or user adds no subscription and leaves sessionUserInfo unchanged.
     */
    var model: Model? by Delegates.observable<Model?>(null) { property, oldValue, newValue ->
        newValue?.session?.user?.onInfo?.subscribe { userInfo ->
            sessionUserInfo = userInfo
        }
    }

    /**
     * Returns null when the model, its view or the view's context is missing.
     */
    fun fansFollowingUserListFragment(following: Boolean): Fragment? {
        val sourceContext: Context? = model?.view?.context
        // Create the following or fans list, only when the view has a context
        val listFragment: UserListFragment? = if (sourceContext != null) {
            // True builds the following list here, while false delegates to fansUserListFragment,
            // which repeats the context check.
            if (following) {
                FragmentCreator.userListFragment(
                    null, model?.session,
                    sourceContext.getString(R.string.entityDetails_followingToolbarTitle),
                    UserCell.UserCellSummaryViewType.FANS_FOLLOWING )
                    .apply {
                        // The stream is read now, so a followingStream assigned later does not
                        // reach this fragment.
                        stream = followingStream
                    }
            } else fansUserListFragment(model?.session)
        } else null;

        return listFragment
    }

    /**
     * Builds the fans list under the fans toolbar title, taking the session and context from model
     * as the following list does.
     */
    private fun fansUserListFragment(session: Session?): UserListFragment? {
        var sourceContext: Context? = model?.view?.context
        // Create the fans list, only when the view has a context
        val listFragment: UserListFragment? = if (sourceContext != null) {

            FragmentCreator.userListFragment(
                null, model?.session,
                sourceContext.getString(R.string.entityDetails_fansToolbarTitle),
                UserCell.UserCellSummaryViewType.FANS_FOLLOWING).apply {
            stream = fansStream
        }
        } else null;


        return listFragment
    }

    public fun entityDescriptionFragment(): EntityDescriptionFragment {
        // The lambda reads title and description each time it runs, not when this fragment is
        // created.
        return EntityDescriptionFragment {
            EntityDescriptionFragment.ViewModel(title, description)
        }
    }

    abstract fun toggleFollow()
    abstract fun editFragment(): Fragment
    /**
     * Null by default, so subclasses without a link-song screen need not override it.
     */
    open fun linkSongFragment(parentContainer: Container?): Fragment? {

        return null
    }
}
