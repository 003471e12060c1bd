/*
 * Recycler view adapter for a user profile screen that diffs a list of profile items and picks a
 * view holder by each item's type ordinal. Action, statistic and socials rows get holders wired to
 * the profile view model and navigator, the videos row uses the upload view model, group titles
 * get a plain holder, and every other type falls back to a media item holder. Binding, attach and
 * recycle events are forwarded only to the holders that handle them.
 */
package net.welvedor.loudly.ui.components.user

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.helpers.Navigator

import javax.inject.Inject

import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.medialist.MediaCellViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType
import net.welvedor.loudly.ui.components.user.model.UserProfileSongItemDiff
import net.welvedor.loudly.ui.components.user.viewholder.MediaItemActions
import net.welvedor.loudly.ui.components.user.viewholder.MediaItemViewHolder
import net.welvedor.loudly.ui.components.user.viewholder.UserActionViewHolder
import net.welvedor.loudly.ui.components.user.viewholder.UserGroupTitleViewHolder
import net.welvedor.loudly.ui.components.user.viewholder.UserSocialsViewHolder
import net.welvedor.loudly.ui.components.user.viewholder.UserStatisticViewHolder
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.uploads.ui.mytv.UserVideosViewHolder
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

class UserProfileAdapter @Inject constructor(
    private val viewModel: UserProfileViewModel,
    private val videoUploadsViewModel: WebUploadVideoViewModel,
    private val mediaItemActions: MediaItemActions,
    private val navigator: Navigator
) : ListAdapter<UserProfileItem<SongMediaModel>, RecyclerView.ViewHolder>(UserProfileSongItemDiff.diffCallback){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so both sides read the same
        // UserProfileItemType order; any ordinal not listed here yields a MediaItemViewHolder.
        return when (viewType) {
            UserProfileItemType.USER_ACTIONS.ordinal -> UserActionViewHolder(inflater, parent, viewModel, navigator)
            UserProfileItemType.USER_STATISTIC.ordinal -> UserStatisticViewHolder(
                inflater,
                parent,
                viewModel,
                navigator
            )
            UserProfileItemType.USER_SOCIALS.ordinal -> UserSocialsViewHolder(inflater, parent, viewModel, navigator)
            UserProfileItemType.USER_VIDEOS.ordinal -> UserVideosViewHolder(inflater, parent, videoUploadsViewModel, navigator)
            UserProfileItemType.GROUP_TITLE.ordinal -> UserGroupTitleViewHolder(inflater, parent)
            else -> createRegularViewHolder(inflater, parent)
        }
    }

    private fun createRegularViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = MediaItemViewHolder(layoutInflater, parent, mediaItemActions)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)

        // Media holders bind only the item's data along with the payloads, and an item with null
        // data is left unbound; any other holder gets the whole item only if it is a
        // UserProfileViewHolder.
        when(holder) {
            is MediaItemViewHolder -> {
                item.data?.let { mediaData ->
                    holder.bind(mediaData, payloads)
                }
            }
            else -> {
                (holder as? UserProfileViewHolder<SongMediaModel>)?.bind(item)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Full binds go through the payload overload with an empty list, so there is one binding
        // path.
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the ordinal lets onCreateViewHolder match it directly against the
        // UserProfileItemType ordinals.
        return getItem(position).type.ordinal
    }

    /**
     * Profile holders are told when their view is attached to the window; other holders only get
     * the default handling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? UserProfileViewHolder<*>)?.onViewAttachedToWindow()
    }


    /**
     * Before reuse, media cell holders are detached and profile holders told of recycling; a
     * holder of both kinds gets both calls.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? MediaCellViewHolder<*>)?.onDetach()
        (holder as? UserProfileViewHolder<*>)?.onViewRecycled()
    }
}
