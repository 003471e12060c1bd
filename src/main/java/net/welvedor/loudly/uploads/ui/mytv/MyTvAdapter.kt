/*
 * Paged RecyclerView adapter for the user's uploads that shows one of four cell kinds per item.
 * getItemViewType classifies each UserUploadModel, onCreateViewHolder turns that type into a
 * holder, and onBindViewHolder fills only regular and uploading holders. onItemClicked,
 * onCreateVideoClicked and videoUploadingUseCase must be set before cells are created or bound.
 * Uploading holders are told when they enter and leave the window.
 */
package net.welvedor.loudly.uploads.ui.mytv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.helpers.NavigationTarget
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.ProgressViewHolder
import net.welvedor.loudly.uploads.model.UserUploadModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase

/**
 * Items count as the same when their ids match; the empty value is the placeholder that
 * getItemViewType shows as a loading row.
 */
class MyTvAdapter : PagingLoadingAdapter<UserUploadModel>(
    empty = UserUploadModel.empty,
    compare = { old, new -> old.id == new.id }
) {

    lateinit var onItemClicked: (NavigationTarget.VideoPlayer) -> Unit
    lateinit var onCreateVideoClicked: () -> Unit
    lateinit var videoUploadingUseCase: VideoUploadingUseCase

    // Ordinals serve as the view type ints, so getItemViewType and onCreateViewHolder stay matched
    // through the same enum.
    private enum class ItemType {
        REGULAR, PROGRESS, UPLOADING, CREATE
    }

    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyTvViewHolder {
        return MyTvViewHolder(inflater, parent)
    }

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProgressViewHolder {
        return ProgressViewHolder(inflater, parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemType.REGULAR.ordinal -> createRegularViewHolder(inflater, parent)
            ItemType.CREATE.ordinal -> CreateVideoViewHolder(inflater, parent, onCreateVideoClicked)
            ItemType.UPLOADING.ordinal -> { MyTvUploadingViewHolder(inflater, parent) }
            else -> {
                createProgressViewHolder(inflater, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Create and progress holders fall through with nothing bound.
        when (holder) {
            is MyTvViewHolder -> {
                val item = get(position)
                holder.bind(item, onItemClicked)
            }
            is MyTvUploadingViewHolder -> { holder.bind(get(position), videoUploadingUseCase) }
        }
    }

    // Order matters: the placeholder is checked first; a SHOUT_OUT with null status becomes the
    // create cell; any non-null status gives UPLOADING whatever the type, so a SHOUT_OUT with a
    // status is an uploading cell.
    override fun getItemViewType(position: Int): Int = if (get(position) == UserUploadModel.empty) {
        ItemType.PROGRESS.ordinal
    } else if (get(position).type == MediaEntityType.SHOUT_OUT && get(position).status == null) {
        ItemType.CREATE.ordinal
    } else if (get(position).status != null) {
        ItemType.UPLOADING.ordinal
    } else {
        ItemType.REGULAR.ordinal
    }


    // onShow and onHide bracket the time an uploading cell is on screen.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? MyTvUploadingViewHolder)?.onShow()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? MyTvUploadingViewHolder)?.onHide()
    }

}
