/*
 * Holds one hashtag row. Assigning hashtag redraws the title text, and the click listener set once
 * at construction passes the current hashtag to handleInteraction, doing nothing while either is
 * null.
 */
package net.welvedor.loudly.ui.components.hashtag

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R

class HashtagCell(val view: View) : RecyclerView.ViewHolder(view) {

    var handleInteraction : ((String) -> Unit)? = null
    var hashtag : String? = null
        set(value) {
            field = value
            updateUI()
        }

    private fun updateUI() {
        val hashtagTitle = view.findViewById<TextView>(R.id.hashtag_title)
        hashtagTitle.text = hashtag
    }

    private fun openHashtag() {
        hashtag?.let {
            handleInteraction?.invoke(it)
        }
    }

    init {
        view.setOnClickListener { openHashtag() }
    }

    /**
     * A null colour leaves the title's current colour unchanged, so callers may pass an optional
     * colour straight through.
     */
    fun updateTextColor(color: Int?) {
        if (color != null) {
            val hashtagTitle = view.findViewById<TextView>(R.id.hashtag_title)
            hashtagTitle.setTextColor(color)
        }
    }
}
