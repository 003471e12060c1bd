/*
 * Shows one comment row in a RecyclerView and hands the row's user actions to the presenter it is
 * given. The holder attaches itself to the presenter once, when it is built, and wires the more
 * button, the avatar and the artist name to presenter calls. Each bind resets the expand button
 * and passes the model to the presenter. The CommentPresenter.View overrides fill the text, the
 * avatar and the options dialog. onDetach must run when the row is recycled so that the presenter
 * is released.
 */
package net.welvedor.loudly.comment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.ui.ExpandableTextViewController

import net.welvedor.loudly.comment.R
import net.welvedor.loudly.comment.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.comment.model.VideoComment
import net.welvedor.loudly.comment.ui.helpers.DialogActionFactory

class CommentViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val presenter: CommentPresenter) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.comment_view_holder, parent, false)),
    CommentPresenter.View {

    /**
     * Created on first use, so the message view and its button are looked up once per holder
     * rather than on every bind.
     */
    private val expandableTextViewController by lazy {
        ExpandableTextViewController(
            expandableTextView = itemView.findViewById<ExpandableTextView>(R.id.commentCell_message),
            collapseButton = itemView.findViewById<Button>(R.id.commentCell_collapseOrExpandButton)
        )
    }

    private val dialogActionFactory by lazy { DialogActionFactory(context = itemView.context) }

    /**
     * The holder is reused for many comments, so attaching and setting listeners here happens
     * once, not once per bind.
     */
    init {
        presenter.onAttach(this)
        itemView.findViewById<ImageButton>(R.id.commentCell_moreButton).setOnClickListener { presenter.onMoreButtonClick() }
        itemView.findViewById<ImageView>(R.id.commentCell_userImage).setOnClickListener { presenter.onArtistUIClicked() }
        itemView.findViewById<TextView>(R.id.commentCell_artistName).setOnClickListener { presenter.onArtistUIClicked() }
    }

    fun bind(model: VideoComment) {
        // Hides the button before the controller decides whether it is needed, so a recycled row
        // does not keep the previous comment's button state.
        itemView.findViewById<Button>(R.id.commentCell_collapseOrExpandButton).visibility = View.INVISIBLE
        expandableTextViewController.showCollapseButtonIfNeeded()
        // The presenter gets both the model and this view, so it can fill the views for the new
        // comment.
        presenter.onBind(model, this)
    }


    override fun updateForComment(model: VideoComment) {
        itemView.findViewById<ExpandableTextView>(R.id.commentCell_message).text = model.message
        itemView.findViewById<TextView>(R.id.commentCell_timeSinceCreation).text = model.dateCreated.humanReadable()
    }

    override fun updateForUserInfo(model: User) {
        itemView.findViewById<TextView>(R.id.commentCell_artistName).text = model.artistName
        itemView.context.loadImageCroppedCircleWithPlaceholder(
            imageUrl = model.profileImagePath,
            placeholderResId = R.drawable.user_logo_default,
            targetView = itemView.findViewById(R.id.commentCell_userImage)
        )
    }

    /**
     * The dialog lists exactly one action, which the factory builds from the given type and click
     * handler.
     */
    override fun displayMoreOptionsDialog(type: DialogActionFactory.Type, clickHandler: () -> Unit) {
        val action = dialogActionFactory.action(type, clickHandler)
        val dialog = itemView.context.listDialog(listOf(action))
        dialog.show()
    }

    fun onDetach() {
        presenter.onDetach()
    }
}
