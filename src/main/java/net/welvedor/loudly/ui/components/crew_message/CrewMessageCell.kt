/*
 * Binds one comment to a list cell. Setting model wraps the comment and its commenter in
 * single-value observables and passes each through getOnInfo. The results fill the time, artist
 * name and message text views and the circular avatar. Each subscription is tied to the holder's
 * recycle through disposeOnRecycle.
 */
package net.welvedor.loudly.ui.components.crew_message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.CommentInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.getOnInfo

public class CrewMessageCell(override val view: View) : BaseViewHolder(view) {
    /**
     * The comment may be null, and the cell still runs both update paths with an empty optional.
     */
    data class Model(val comment: Comment?)

    // Each new model subscribes to the comment and commenter info; subscriptions end on recycle.
    var model by Delegates.observable(null as Model?, { _, _, newValue ->
        val commentObj = Observable.just(newValue?.comment.asOptional())
        val userInfoObj = Observable.just(newValue?.comment?.commenter.asOptional())

        /**
         * Two subscriptions start on every assignment. Kotlin picks the updateUI overload from the
         * static type of the unwrapped value, either comment info or user info.
         */
        commentObj.getOnInfo().subscribe { c -> updateUI(c.unwrapped) }.disposeOnRecycle()
        userInfoObj.getOnInfo().subscribe { i -> updateUI(i.unwrapped) }.disposeOnRecycle()
    })

    private fun updateUI(comment: CommentInfo?) {
        comment?.let {
            // The time text is only written when a creation date exists. Otherwise the view keeps
            // whatever text it already had.
            it.dateCreated?.let {
                view.findViewById<TextView>(R.id.crewMessage_timeSinceCreation).text = it.humanReadable()
            }
        }
        // Unlike the time, these two fields are always assigned, so a null comment sets them to
        // null.
        view.findViewById<TextView>(R.id.crewMessage_artistName).text = comment?.artistName
        view.findViewById<TextView>(R.id.crewMessage_message).text = comment?.message
    }

    private fun updateUI(userInfo: UserInfo?) {
        // The URL may be null, so the default user logo is always passed as the placeholder.
        view.context.loadImageCroppedCircleWithPlaceholder(
                userInfo?.profileImageURL,
                R.drawable.user_logo_default,
                view.findViewById<ImageView>(R.id.crewMessage_userImage))
    }
}
