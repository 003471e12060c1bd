/*
 * Backs a media list with a paging adapter that has three row kinds: media cells, a loading cell
 * and one empty-state cell. Each item's type text picks the row kind, and the row kind picks the
 * view holder. Only media cells get data bound, and only they are detached when recycled.
 */
package net.welvedor.loudly.ui.components.medialist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject
import javax.inject.Provider

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.helpers.PagingLoadingAdapter
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.ui.components.medialist.presenter.MediaCellPresenter

/**
 * The listType string is handed to every presenter this adapter creates. The base class gets an
 * empty model and a check that treats items with equal ids as the same item.
 */
@ModuleScope
class MediaListAdapter @Inject constructor(
    private val presenterProvider: Provider<MediaCellPresenter<UserVideoModel>>,
    private val listType: String
) : PagingLoadingAdapter<MediaModel>(
    UserVideoModel.empty(),
    { old, new -> old.id == new.id }
) {

    // Each new cell takes a fresh presenter from the provider, so no two cells share one, and the
    // presenter's listKey is set before the holder gets it.
    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaCellViewHolder<UserVideoModel> {
        return MediaCellViewHolder(
            inflater,
            parent,
            presenterProvider.get().apply {
                listKey = listType
            }
        )
    }

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProgressViewHolder {
        return ProgressViewHolder(inflater, parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are ItemType ordinals, so anything other than REGULAR or EMPTY, PROGRESS
        // included, gets a loading holder.
        return when {
            viewType == ItemType.REGULAR.ordinal -> {
                createRegularViewHolder(inflater, parent)
            }
            viewType == ItemType.EMPTY.ordinal -> EmptyViewHolder(inflater, parent)
            else -> {
                createProgressViewHolder(inflater, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty and loading rows carry no data. The cast is unchecked because the generic type is
        // erased at runtime.
        if (holder is MediaCellViewHolder<*>) {
            (holder as MediaCellViewHolder<UserVideoModel>).bind(get(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (get(position).type) {
            "" -> ItemType.PROGRESS.ordinal
            ItemType.EMPTY.name -> ItemType.EMPTY.ordinal
            else -> ItemType.REGULAR.ordinal
        }
    }

    fun setData(newList: List<MediaModel>) {
        // The placeholder is added only when both lists are empty. For example, a first load of 0
        // items gives one EMPTY row, while an empty list after 5 shown items clears the rows.
        val innerList = if (newList.isEmpty() && items.isEmpty()) {
            mutableListOf(UserVideoModel.empty(type = ItemType.EMPTY.name) as MediaModel)
        } else {
            newList.toMutableList()
        }

        items = innerList
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MediaCellViewHolder<*>) {
            holder.onDetach()
        }
    }

    // These ordinals double as view type ints for both getItemViewType and onCreateViewHolder.
    private enum class ItemType {
        REGULAR,
        PROGRESS,
        EMPTY
    }
}
