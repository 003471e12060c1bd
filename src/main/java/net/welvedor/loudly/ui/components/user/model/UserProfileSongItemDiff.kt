/*
 * Drives RecyclerView diffing for song rows on the user profile. Rows are matched by song id. A
 * row counts as unchanged only when its playback state, liked flag, comment count and play count
 * all match. Otherwise it gets a payload code, so the bound view can refresh just the changed part
 * instead of rebinding the whole row.
 */
package net.welvedor.loudly.ui.components.user.model

import androidx.recyclerview.widget.DiffUtil
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

object UserProfileSongItemDiff {

    /**
     * Payload codes returned by getChangePayload; the view holder reads them to choose a partial
     * update.
     */
    const val PLAYBACK_STATUS_CHANGED = 1
    const val STATISTIC_CHANGED = 2

    val diffCallback: DiffUtil.ItemCallback<UserProfileItem<SongMediaModel>> =
        object : DiffUtil.ItemCallback<UserProfileItem<SongMediaModel>>() {

            // Safe calls make two rows that both lack data count as the same item, because null
            // equals null.
            override fun areItemsTheSame(
                oldItem: UserProfileItem<SongMediaModel>,
                newItem: UserProfileItem<SongMediaModel>
            ) = oldItem.data?.id == newItem.data?.id

            // Repeats the id check, then compares the four fields that the payload distinguishes.
            // A change to any other song field leaves the contents equal, so the row is not
            // redrawn.
            override fun areContentsTheSame(
                oldItem: UserProfileItem<SongMediaModel>,
                newItem: UserProfileItem<SongMediaModel>
            ): Boolean =
                oldItem.data?.id == newItem.data?.id
                        && comparePlaybackState(oldItem, newItem)
                        && compareIsLikes(oldItem, newItem)
                        && compareCommentCount(oldItem, newItem)
                        && comparePlayCount(oldItem, newItem)

            override fun getChangePayload(
                oldItem: UserProfileItem<SongMediaModel>,
                newItem: UserProfileItem<SongMediaModel>
            ): Any? = when {
                // Order decides the payload. A row whose playback state and counts both changed
                // gets only PLAYBACK_STATUS_CHANGED.
                !comparePlaybackState(oldItem, newItem) -> PLAYBACK_STATUS_CHANGED
                // Likes, comment count and play count all map to STATISTIC_CHANGED, so the view
                // cannot tell which of them changed.
                !compareIsLikes(oldItem, newItem) -> STATISTIC_CHANGED
                !compareCommentCount(oldItem, newItem) -> STATISTIC_CHANGED
                !comparePlayCount(oldItem, newItem) -> STATISTIC_CHANGED
                else -> null
            }

            // Each helper compares one field through safe calls, so two rows without data are
            // treated as matching.
            private fun comparePlaybackState(thisItem: UserProfileItem<SongMediaModel>, newItem: UserProfileItem<SongMediaModel>): Boolean =
                thisItem.data?.playbackState == newItem.data?.playbackState

            private fun compareIsLikes(thisItem: UserProfileItem<SongMediaModel>, newItem: UserProfileItem<SongMediaModel>): Boolean =
                thisItem.data?.isLiked == newItem.data?.isLiked

            private fun compareCommentCount(thisItem: UserProfileItem<SongMediaModel>, newItem: UserProfileItem<SongMediaModel>): Boolean =
                thisItem.data?.commentCount == newItem.data?.commentCount

            private fun comparePlayCount(thisItem: UserProfileItem<SongMediaModel>, newItem: UserProfileItem<SongMediaModel>): Boolean =
                thisItem.data?.playCount == newItem.data?.playCount
        }
}
