/*
 * Connects user video items to the paging adapter base. It supplies UserVideoModel.empty() and an
 * equality check on id, creates video holders that report clicks, and creates progress holders.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistvideos

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.ProgressViewHolder

class UserVideosAdapter : PagingLoadingAdapter<UserVideoModel>(
        empty = UserVideoModel.empty(),
        compare = {
            old: UserVideoModel, new: UserVideoModel ->
            old.id == new.id
        }
) {

    // Must be assigned before the first video holder is created, because each holder captures the
    // value at construction. DiscoverCardUserVideos.init() assigns it.
    lateinit var onItemClicked: (String, Int) -> Unit

    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            : UserVideoViewHolder {
        return UserVideoViewHolder(onItemClicked, inflater, parent)
    }

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            : ProgressViewHolder {
        return ProgressViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val model = get(position)

        // Progress holders have nothing to bind, so only video holders receive the item at that
        // position.
        if (holder is UserVideoViewHolder) {
            holder.bind(model)
        }
    }

}
