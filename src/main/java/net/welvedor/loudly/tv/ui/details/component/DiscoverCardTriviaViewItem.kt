/*
 * Renders a trivia title, its text and a like count, and delegates like taps to a presenter. The
 * presenter must be supplied through injectPresenter before the view is attached, because attach
 * and detach both call it. Attaching starts the presenter, which then calls back into updateTrivia
 * and updateVisibility.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.roundFormatting

import kotlinx.android.synthetic.main.discover_card_trivia.view.*

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.TriviaModel

class DiscoverCardTriviaViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DiscoverCardTriviaView {
    private lateinit var presenter: DiscoverCardTriviaPresenter

    init {
        inflate(context, R.layout.discover_card_trivia, this)

        // Makes links inside the trivia text clickable.
        findViewById<TextView>(R.id.triviaDescription).movementMethod = LinkMovementMethod()
    }

    fun injectPresenter(presenter: DiscoverCardTriviaPresenter) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in layout preview, where no presenter is injected.
        if (!this.isInEditMode) {
            presenter.onAttach(this)
        }

        likeCount.setOnClickListener { presenter.onLikeButtonTapped() }
    }

    override fun updateTrivia(model: TriviaModel) {
        this.triviaTitle.text = model.title
        this.triviaDescription.text = model.text

        this.likeCount.text = model.likes.roundFormatting()
        // Liked trivia gets the tertiary hot icon and unliked trivia the white one, drawn to the
        // left of the count.
        if (model.isLiked) {
            this.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hot_tertiary, 0, 0, 0)
        } else {
            this.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hot_white, 0, 0, 0)
        }
    }

    override fun updateVisibility(isVisible: Boolean) {
        setVisibility(isVisible)
    }

    override fun onDetachedFromWindow() {
        presenter.onDetach()

        super.onDetachedFromWindow()
    }
}
