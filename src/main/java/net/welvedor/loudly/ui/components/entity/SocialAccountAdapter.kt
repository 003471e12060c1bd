/*
 * Maps social services to icons and adapts a list of social accounts to view holders. addData
 * replaces the whole list.
 */
package net.welvedor.loudly.ui.components.entity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.mucoclient.models.SocialService

import net.welvedor.loudly.R

/**
 * Any service other than the four listed gets the Twitch icon.
 */
fun SocialService.toIcon(): Int {
    return when (this) {
        SocialService.SOUNDCLOUD -> R.drawable.ic_social_soundcloud
        SocialService.YOUTUBE -> R.drawable.ic_social_youtube
        SocialService.INSTAGRAM -> R.drawable.ic_social_instagram
        SocialService.SPOTIFY -> R.drawable.ic_social_spotify
        else -> R.drawable.ic_social_twitch_black
    }
}

class SocialAccountAdapter : RecyclerView.Adapter<SocialAccountViewHolder>() {
    var clickAction: (SocialAccount) -> Unit = {}
    private val items = ArrayList<SocialAccount>()

    /**
     * clickAction is passed in when a holder is created, so a new action reaches only holders
     * created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialAccountViewHolder =
        SocialAccountViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.listitem_social_account, parent, false), clickAction
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SocialAccountViewHolder, position: Int) =
        holder.bind(items[position])

    /**
     * Copies the items rather than keeping the caller's list, then redraws every row, since any
     * position may have changed.
     */
    fun addData(newItems: List<SocialAccount>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
