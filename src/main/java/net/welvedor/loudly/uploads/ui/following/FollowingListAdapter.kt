/*
 * Pages through the following list of user videos, showing each item as a video cell, a
 * create-video cell or a progress cell. getItemViewType chooses the cell from the item's type
 * string. onCreateViewHolder builds the matching holder for that choice. Only video cells are
 * bound with data, and they get the click callback set on the adapter.
 */
package net.welvedor.loudly.uploads.ui.following

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.ProgressViewHolder
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase

class FollowingListAdapter : PagingLoadingAdapter<UserVideoModel>(
	UserVideoModel.empty(),
	{ oldItem: UserVideoModel, newItem: UserVideoModel -> oldItem.id == newItem.id }) {

	// The ordinals serve as view-type ints, so getItemViewType and onCreateViewHolder must read
	// the same enum.
	private enum class ItemType {
		REGULAR, PROGRESS, CREATE
	}

	// The callback lateinits must be set before the adapter creates or binds a cell. Otherwise
	// reading them throws UninitializedPropertyAccessException.
	lateinit var videoUploadingUseCase: VideoUploadingUseCase
	lateinit var onItemClicked: (UserVideoModel) -> Unit
	lateinit var onCreateVideoClicked: () -> Unit

	override fun createRegularViewHolder(inflater: LayoutInflater,
	                                     parent: ViewGroup): FollowingVideoViewHolder {
		return FollowingVideoViewHolder(inflater, parent)
	}

	override fun createProgressViewHolder(inflater: LayoutInflater,
	                                      parent: ViewGroup): ProgressViewHolder {
		return ProgressViewHolder(inflater, parent)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		return when (viewType) {
			ItemType.REGULAR.ordinal -> {
				createRegularViewHolder(inflater, parent)
			}
			ItemType.CREATE.ordinal -> {
				CreateVideoViewHolder(inflater, parent, onCreateVideoClicked)
			}
			else -> {
				createProgressViewHolder(inflater, parent)
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Create and progress holders need no per-item data, so only video holders are bound.
		when (holder) {
			is FollowingVideoViewHolder -> {
				val item = get(position)
				holder.bind(item, onItemClicked)
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// For example, type SHOUT_OUT gives a create cell, an empty type gives progress, and any
		// other type gives a regular video.
		return when (get(position).type) {
			"" -> ItemType.PROGRESS.ordinal
			MediaEntityType.SHOUT_OUT.name -> ItemType.CREATE.ordinal
			else -> ItemType.REGULAR.ordinal
		}
	}
}
