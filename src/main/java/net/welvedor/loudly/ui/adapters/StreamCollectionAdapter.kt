/*
 * Drives a RecyclerView from injectors laid end to end: each adapter position is mapped to the
 * injector whose range holds it, and to an index local to that injector, which then picks the cell
 * type and binds the holder. Stream states passed to updates go to every injector with an
 * IndexMapper, whose shifted ranges come back here as RecyclerView notifications. Notifications
 * are sent only while a RecyclerView is attached. Error events skip the injectors and go to global
 * handling, then to errorDelegate.
 */
package net.welvedor.loudly.ui.adapters

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.afterComputing
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.isServiceUnavailable
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState

import net.welvedor.loudly.specification.ErrorHandleCategory
import net.welvedor.loudly.specification.handleGlobally
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.RecycleViewInjector
import net.welvedor.loudly.ui.components.stream.RecycleViewUpdateSource
import net.welvedor.loudly.ui.components.stream.positionRange
import net.welvedor.loudly.ui.extensions.LifeCycleProperty
import net.welvedor.loudly.ui.helpers.BaseViewHolder

class StreamCollectionAdapter<E> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecycleViewUpdateSource {

    interface Delegate {
        fun dataSetCount(): Int
    }

    interface ErrorDelegate : LifecycleOwner {
        fun streamCollectionAdapterDisplayError(error: Throwable, tryAgainHandler: () -> Unit)
    }

    var delegate: Delegate? = null
    private var recyclerView: RecyclerView? = null
    var errorDelegate: ErrorDelegate? by LifeCycleProperty()
    var injectors: List<RecycleViewInjector> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        = RecyclerViewCellType.fromViewType(viewType)?.makeViewHolder(parent) ?: throw(Exception("Unsupported view type index \"$viewType\""))

    /**
     * Walks the injectors in order, adding each count to a running start, and returns the first
     * injector whose positionRange from that start contains the index, paired with the start to
     * subtract. Returns null when none does.
     */
    private fun injectorForIndex(index: Int): Pair<RecycleViewInjector, Int>? {
        var start = 0
        injectors.forEach { injector ->
            val range = injector.positionRange(start)
            if (range.contains(index)) {
                return injector to start
            }
            start += injector.count
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
       // A position outside every injector range throws instead of yielding a type.
       val (injector, start) = injectorForIndex(position) ?: throw Exception("Unhandled index")
       return injector.cellTypeAtIndex(position - start)
    }

    override val dataSetCount: Int
        get() = delegate?.dataSetCount() ?: 0

    /**
     * Sum of every injector's count, the same counts injectorForIndex adds up when it locates a
     * position.
     */
    override fun getItemCount() = injectors.sumBy { it.count }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (injector, start) = injectorForIndex(position) ?: throw Exception("Unhandled index")
        (holder as? BaseViewHolder)?.prepareRecycle()
        injector.bind(holder, position - start)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? BaseViewHolder)?.recycle()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that notifications can check the view. It is cleared on detach, so none are sent
        // afterwards.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun removeItemsIndexes(intRange: IntRange) {
        performAfterRecyclerViewComputing { notifyItemRangeRemoved(intRange.first, intRange.count()) }
    }

    override fun addItemsIndexes(intRange: IntRange) {
        performAfterRecyclerViewComputing { notifyItemRangeInserted(intRange.first, intRange.count()) }
    }

    /**
     * A change is reported as a removal, then an insertion of the same range, both in one block.
     */
    override fun notifyItemAtIndexChanged(intRange: IntRange) {
        performAfterRecyclerViewComputing {
            notifyItemRangeRemoved(intRange.first, intRange.count())
            notifyItemRangeInserted(intRange.first, intRange.count())
        }
    }

    /**
     * Drops the block without notice when no RecyclerView is attached or the view is not attached
     * to a window. Otherwise it hands the block to afterComputing on the view.
     */
    private fun performAfterRecyclerViewComputing(block: () -> Unit) {
        recyclerView?.apply {
            if (isAttachedToWindow) {
                afterComputing(block)
            }
        }
    }

    // Shifts all update ranges by startIndex before forwarding them to source
    private class IndexMapper(
        val startIndex: Int,
        val source: RecycleViewUpdateSource) : RecycleViewUpdateSource {

        /**
         * Read once when the mapper is built, not on each access.
         */
        override val dataSetCount: Int = source.dataSetCount

        override fun notifyItemAtIndexChanged(intRange: IntRange) {
            source.notifyItemAtIndexChanged((intRange.map { it + startIndex }).toRange())
        }

        override fun removeItemsIndexes(intRange: IntRange) {
            source.removeItemsIndexes((intRange.map { it + startIndex }).toRange())
        }

        override fun addItemsIndexes(intRange: IntRange) {
            source.addItemsIndexes((intRange.map { it + startIndex }).toRange())
        }

        /**
         * Keeps only the first and last mapped index, so an empty range throws
         * NoSuchElementException.
         */
        private fun List<Int>.toRange() = first()..last()

    }

    /**
     * Does nothing, errors included, when no RecyclerView is attached. Only a Next state carrying
     * SingleEvent.Error goes to handle. Every other state goes to each injector in turn, and
     * completion is queued through afterComputing once all of them have run.
     */
    fun updates(state: StreamState<out E>, retry: () -> Unit, completion: ()->Unit) {
        val recyclerView = recyclerView ?: return
        val event = if (state is StreamState.Next) state.event else null
        if (event is SingleEvent.Error) {
            handle(event.error, retry)
        } else {
            assert(recyclerView.isComputingLayout) { "Stream API Calling update while computing layout" }
            recyclerView.afterComputing {
                var startIndex = 0
                injectors.forEach { injector ->
                    startIndex += injector.count
                    injector.update(state, IndexMapper(startIndex, this))
                }
                recyclerView.afterComputing { completion() }
            }
        }
    }

    private fun handle(error: Throwable, retry: () -> Unit) {
        // If handleGlobally returns an empty set, nothing more happens. Otherwise errorDelegate,
        // if set, shows the error with retry as its try-again action.
        val globalCats = handleGlobally(error, exclusiveCategories(error))
        if (globalCats.isEmpty()) {
            return
        }
        errorDelegate?.streamCollectionAdapterDisplayError(error, retry)
    }

    /**
     * An HttpValidationException on the error or its direct cause gives an empty set when
     * isServiceUnavailable holds, and DIALOG otherwise. Any other error also gives DIALOG.
     */
    private fun exclusiveCategories(error: Throwable): Set<ErrorHandleCategory> {
        val e = (error as? HttpValidationException) ?: (error.cause as? HttpValidationException)
        return e?.run{
            if (isServiceUnavailable) {
                emptySet()
            } else {
                setOf(ErrorHandleCategory.DIALOG)
            }
        } ?: setOf(ErrorHandleCategory.DIALOG)
    }

    /**
     * With stable ids on, each id is just the position, so an item's id changes whenever items
     * before it are added or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
