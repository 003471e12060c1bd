/*
 * Paging adapter for video comments in which each comment row gets its own presenter from a
 * provider. Rows are treated as the same item when their ids match. The attached RecyclerView is
 * kept only so that addItem can scroll to the new top row, and that reference is cleared on
 * detach.
 */
package net.welvedor.loudly.comment.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Provider

import net.welvedor.loudly.comment.model.VideoComment
import net.welvedor.loudly.helpers.PagingLoadingAdapter

class CommentsAdapter(private val commentPresenter: Provider<CommentPresenter>) :
    PagingLoadingAdapter<VideoComment>(empty = VideoComment.empty, compare = { left, right -> left.id == right.id }) {

    private var recyclerView: RecyclerView? = null

    override fun createRegularViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentViewHolder {
        // The provider is asked once per created holder, not per bind.
        val presenter = commentPresenter.get()
        return CommentViewHolder(inflater, parent, presenter)
    }

    override fun createProgressViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProgressViewHolder {
        return ProgressViewHolder(inflater, parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // The safe cast skips progress rows, which have nothing to bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? CommentViewHolder)?.bind(model = this[position])
    }

    fun addData(newList: List<VideoComment>) {
        items = newList.toMutableList()
    }

    // New comments go to the top, and the list scrolls there when it is attached.
    fun addItem(comment: VideoComment) {
        items.add(0, comment)
        notifyItemInserted(0)
        recyclerView?.smoothScrollToPosition(0)
    }

    fun removeItemById(videoCommentId: String) {
        val index = items.indexOfFirst { it.id == videoCommentId }
        // The comment may not be in the loaded list
        if (index == -1) return
        items.removeAt(index)
        notifyItemRemoved(index)
        // itemCount is read after the removal, so removing index 2 of 5 rebinds positions 2
        // through 5.
        notifyItemRangeChanged(index, itemCount)
    }

    // Lets the row's presenter detach when its view goes back to the pool.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? CommentViewHolder)?.onDetach()
    }
}
