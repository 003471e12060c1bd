/*
 * Shows the collapse button only when the ExpandableTextView's text runs to four or more lines. It
 * then sets up the overshoot animation and a click listener that expands or collapses the view and
 * swaps the button label. Call showCollapseButtonIfNeeded after the text is set, since the check
 * measures the laid-out line count.
 */
package com.dravalor.android.js.ui

import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import com.dravalor.android.js.utility.R

class ExpandableTextViewController(
    private val expandableTextView: ExpandableTextView,
    private val collapseButton: TextView
) {

    fun showCollapseButtonIfNeeded() {
        // Posting delays the check until after layout, when lineCount reflects the rendered text.
        expandableTextView.post {
            if (expandableTextView.lineCount >= 4) {
                collapseButton.visibility = View.VISIBLE
                toggleExpandCollapse()
            }
        }
    }

    private fun toggleExpandCollapse() {
        // When the view has no context, the method returns without setting up the animation or any
        // click listener.
        val resources = expandableTextView.context?.resources ?: return

        expandableTextView.setAnimationDuration(500L)
        val interpolator = OvershootInterpolator()
        expandableTextView.setInterpolator(interpolator)
        expandableTextView.expandInterpolator = interpolator
        expandableTextView.collapseInterpolator = interpolator

        collapseButton.setOnClickListener {
            expandableTextView.toggle()
            collapseButton.text = resources.getString(
                if (expandableTextView.isExpanded) R.string.commentCell_collapse else R.string.commentCell_expand
            )
        }

        collapseButton.setOnClickListener {
            if (expandableTextView.isExpanded) {
                expandableTextView.collapse()
                collapseButton.setText(R.string.commentCell_expand)
            } else {
                expandableTextView.expand()
                collapseButton.setText(R.string.commentCell_collapse)
            }
        }
    }
}
