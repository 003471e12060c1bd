/*
 * Shows one page at a time and lets the user swipe horizontally to the previous or next page, with
 * pages supplied by an Adapter. Three holder views sit side by side at −1, 0 and +1 page widths,
 * and scrolling moves the view over them. When a swipe passes half a width, the holders rotate so
 * the new page is in the center, the scroll offset shifts to keep the picture still, and the
 * offset is then animated back to zero. Gestures and animation run through the Idle,
 * PossibleDragging, Dragging and Transitioning states, whose completion callbacks fetch neighbour
 * pages only after scrolling ends. Every page change is bracketed by Adapter.startUpdate() and
 * Update.end(), and adapter state can be held until onRestoreInstanceState so the first pages are
 * built from restored state.
 */
package net.welvedor.loudly.jamui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState

import net.welvedor.loudly.R

class SubsequentPageView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    // region Interface
    var adapter: Adapter? = null
        /**
         * Private, so callers go through setAdapter, which decides whether pages are built now or
         * after a restore. The old adapter is detached before the new one is attached.
         */
        private set(value) {
            if (value == field) return

            field?.pageView = null
            field = value
            field?.pageView = this

            if (!delayAdapterInitUntilRestore) {
                invalidateCurrentPage()
            }
        }
    // endregion

    interface Adapter {
        /**
         * Set by the view when this adapter is attached and cleared when another adapter replaces
         * it.
         */
        var pageView: SubsequentPageView?

        /**
         * NOTICE: Call Update.end()
         */
        fun startUpdate(): Update

        fun onPageRestoreState(state: Parcelable?) {
        }

        fun onPageSaveState(): Parcelable? {
            return null
        }

        /**
         * Should be called when [Page] becomes current page by any interaction
         */
        fun setCurrentPage(page: Page) {}

        /**
         * Obtained from startUpdate. The view calls the instantiate and destroy methods on it and
         * ends every Update it starts.
         */
        interface Update {
            /**
             * @param container A ViewGroup for the page
             */
            fun instantiateCurrentPage(container: ViewGroup): Page?

            /**
             * @param container A ViewGroup for the page
             */
            fun instantiatePage(
                container: ViewGroup,
                page: Page,
                direction: Direction,
            ): Page?

            /**
             * @param container A ViewGroup for the page
             */
            fun destroyPage(container: ViewGroup, page: Page)

            fun end()
        }
    }

    enum class Direction {
        PREVIOUS, NEXT;

        val signum: Int
            get() {
                return when (this) {
                    PREVIOUS -> -1
                    NEXT -> 1
                }
            }

        fun inverted(): Direction {
            return when (this) {
                PREVIOUS -> NEXT
                NEXT -> PREVIOUS
            }
        }
    }

    // region Cached State
    var stateListener: StateListener? = null
    interface StateListener {
        /**
         * Notifies that the current page has changed after flipping in [direction]
         */
        fun onPageChanged(direction: Direction?)

        /**
         * Called before a replaced transition's completion runs and before the new state is
         * stored.
         */
        fun onStateUpdate(newState: State) {
        }

        /**
         * Called after the new state is stored, with both the old and the new state.
         */
        fun onPageViewStateChanged(
            source: SubsequentPageView,
            oldState: State,
            newState: State
        )
    }

    private val setOrCacheAdapterState: SetOrCacheAdapterState = SetOrCacheAdapterState()
    /**
     * Holds adapter state that arrived from onRestoreInstanceState while no adapter was set, until
     * setAdapter hands it over.
     */
    internal class SetOrCacheAdapterState {
        private var state: Parcelable? = null

        // Delivers any cached state to the adapter once and clears it; with a null adapter the
        // cached state is dropped.
        operator fun invoke(adapter: Adapter?) {
            val state = state
            this.state = null
            if (state === null) return

            adapter?.onPageRestoreState(state)
        }

        // Caches the state when no adapter is set; otherwise delivers it at once and clears any
        // cache.
        operator fun invoke(state: Parcelable?, adapter: Adapter?) {
            if (adapter === null) {
                this.state = state
            } else {
                this.state = null
                adapter.onPageRestoreState(state)
            }
        }
    }

    /**
     * If `false` swipe gestures are ignored
     */
    var isSwipingEnabled: Boolean = true

    /**
     * Changed only through setState, so that listeners and transition completions fire.
     */
    private var state: State
    private val touchSlop: Int
    /**
     * While true, the adapter setter builds no pages; onRestoreInstanceState turns it off and
     * builds them.
     */
    private var delayAdapterInitUntilRestore: Boolean = true
    private val scroller: OverScroller

    /**
     * UI Container
     */
    private val pages: PageController
    // endregion

    init {
        setWillNotDraw(false)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isFocusable = true
        isSwipingEnabled = true

        // Holders start GONE because they have no page yet, and each one is added as a child so it
        // can be measured and laid out.
        this.pages = PageController(context).also {
            it.holders.forEach { holder ->
                holder.updateVisibility()
                holder.id = View.generateViewId()
                addView(holder)
            }
            // Every holder needs a view ID, since adapters may key on it, as the fragment adapter
            // does with its tags. The fixed IDs travel with the holders when they rotate, not with
            // the positions.
            it.holders[0].id = R.id.proceeding_page_view_holder_first
            it.holders[1].id = R.id.proceeding_page_view_holder_second
            it.holders[2].id = R.id.proceeding_page_view_holder_third
        }
        this.scroller = OverScroller(context)
        this.state = State.Idle

        this.touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * @param waitForRestore If `true` You need to explicitly `invalidateCurrentPage()` or
     * `onRestoreInstanceState()`
     */
    fun setAdapter(adapter: Adapter?, waitForRestore: Boolean) {
        // With waitForRestore false, cached restored state reaches the adapter before the setter
        // builds pages. With true, page building waits for onRestoreInstanceState or an explicit
        // invalidateCurrentPage.
        delayAdapterInitUntilRestore = waitForRestore
        if (!waitForRestore) {
            setOrCacheAdapterState.invoke(adapter)
        }
        this.adapter = adapter
    }

    private val Direction.position: PageController.Position
        get() {
            return when (this) {
                Direction.PREVIOUS -> PageController.Position.PREVIOUS
                Direction.NEXT -> PageController.Position.NEXT
            }
        }

    // region Public Methods
    val currentPage: Page?
        get() {
            return pages.get(PageController.Position.CURRENT).page
        }

    val previousPage: Page?
        get() {
            return pages.get(PageController.Position.PREVIOUS).page
        }

    val nextPage: Page?
        get() {
            return pages.get(PageController.Position.NEXT).page
        }

    /**
     * Rebuilds the current page from the adapter and, once the view is back at center, its
     * neighbours. With alwaysResetAll false and a direction, only the neighbour on that side is
     * rebuilt, and the opposite side keeps the page that was current before. If the adapter gives
     * no current page, the neighbours are left untouched and no animation starts.
     */
    fun invalidateCurrentPage(
        direction: Direction? = null,
        alwaysResetAll: Boolean = true,
        isAnimated: Boolean = true
    ) {
        // Example: at rest with NEXT, the rotation leaves scrollX at −width, still showing the old
        // page in the PREVIOUS slot. The scroll back to 0 then slides the new page in from the
        // right.
        if (isAnimated && direction !== null) {
            rotate(direction, isAnimated)
        }

        // The current page's Update ends before the neighbours' Update starts, so the adapter
        // finishes the current page before neighbours are requested from it.
        val update = adapter?.startUpdate()
        val addedPage = setFrom(
            pages,
            update,
            PageController.Position.CURRENT
        )
        update?.end()
        if (addedPage === null) {
            return
        }

        // Will init previous and next page only after scrolling finishes
        setState(
            animateScrollToCenter(
                isAnimated,
                completion = { finished ->
                    if (finished) {
                        // Runs only when the scroll reached center; if another state replaces the
                        // transition first, no neighbours are built.
                        val neighboursUpdate = adapter?.startUpdate()
                        if (alwaysResetAll || direction === null) {
                            setFrom(
                                pages,
                                neighboursUpdate,
                                PageController.Position.NEXT
                            )
                            setFrom(
                                pages,
                                neighboursUpdate,
                                PageController.Position.PREVIOUS
                            )
                        } else {
                            setFrom(
                                pages,
                                neighboursUpdate,
                                direction.position
                            )
                        }
                        neighboursUpdate?.end()
                    }
                }
            )
        )
    }

    /**
     * Destroys the holder's old page first, then fills the holder. The current slot asks for the
     * adapter's current page, and a side slot asks for the page beside the current one in that
     * direction. A side slot stays empty when the center is empty, every slot ends empty without
     * an adapter, and setting the page updates the holder's visibility.
     */
    private fun setFrom(
        controller: PageController,
        update: Adapter.Update?,
        position: PageController.Position
    ): Page? {
        val holder = controller.get(position)
        val direction = position.direction

        holder.page?.let { update?.destroyPage(holder, it) }
        holder.page = when (direction) {
            null -> update?.instantiateCurrentPage(holder)
            else -> {
                val current = controller.get(PageController.Position.CURRENT).page

                if (current === null) {
                    null
                } else {
                    update?.instantiatePage(
                        holder,
                        current,
                        direction
                    )
                }
            }
        }

        return holder.page
    }
    // endregion

    // region Layout
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t

        // Scrolling will be added and compensated by the container
        pages.layout(
            width,
            height,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the size the parent gives, or 0 when unspecified, and measures every visible
        // holder at exactly the inner size, so each page fills the view minus padding.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)

        val innerWidth = measuredWidth - paddingLeft - paddingRight
        val innerHeight = measuredHeight - paddingTop - paddingBottom
        val wSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
        val hSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                child.measure(wSpec, hSpec)
            }
        }
    }
    // endregion

    // region State Machine
    private fun setState(value: State) {
        // Order matters. Listeners see the new state first, then a replaced Transitioning runs its
        // completion with true only when the new state is Idle, so an interrupted animation
        // reports false. The state is stored afterwards, so the completion still sees the old one.
        val oldState = state
        if (oldState === value) {
            return
        }

        stateListener?.onStateUpdate(value)
        if (oldState is State.Transitioning) oldState.run {
            val finished = value is State.Idle
            completion?.invoke(finished)
        }

        state = value
        if (state is State.Dragging) {
            // Once a horizontal drag starts, ancestors stop intercepting the rest of the gesture.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        stateListener?.onPageViewStateChanged(this, oldState, state)
    }

    /**
     * Recycles the copied down event held by a PossibleDragging or Dragging state. A gesture that
     * never became a drag returns to Idle. A real drag settles on the neighbour whose half the
     * scroll crossed, or on the current page if that neighbour is empty.
     */
    private fun endDragging() {
        (state as? EventRelation)?.beginEvent?.recycle()

        if (state !is State.Dragging) {
            if (state is State.PossibleDragging) {
                setState(State.Idle)
            }
            return
        }

        val position = pages.clampedByVisibility(positionForScrollX(scrollX))
        setState(centerPageAnimated(position))
    }

    /**
     * Example: width 1000 gives a threshold of 500, so scrollX 600 picks NEXT, −600 picks PREVIOUS
     * and 450 stays CURRENT.
     */
    private fun positionForScrollX(scrollX: Int): PageController.Position {
        val beginStartOffset = width / 2
        return when {
            scrollX < -beginStartOffset -> PageController.Position.PREVIOUS
            scrollX > beginStartOffset -> PageController.Position.NEXT
            else -> PageController.Position.CURRENT
        }
    }

    /**
     * Returns [PageController.Position.CURRENT] if the holder at [position] is `GONE`, else
     * [position] itself.
     */
    private fun PageController.clampedByVisibility(position: PageController.Position): PageController.Position {
        return if (get(position).visibility == GONE) {
            PageController.Position.CURRENT
        } else {
            position
        }
    }

    /**
     * Rotates the pages towards [position] and returns the state that scrolls the new current
     * page back to the center.
     */
    private fun centerPageAnimated(position: PageController.Position): State {
        // endDragging passes only positions whose holder is not GONE, and a holder becomes GONE
        // when its page is set to null, so a page is expected here.
        val newCurrentPage = position.direction?.let {
            rotate(it)
                ?: throw Exception("Animation would result in empty page displayed")
        }
        // After settling, the holder left on the far side is refilled with the new neighbour, the
        // adapter learns which page is current and listeners get the direction. None of this runs
        // for CURRENT or after an interrupted animation.
        return animateScrollToCenter(completion = { finished ->
            if (finished && newCurrentPage !== null) {
                val update = adapter?.startUpdate()
                setFrom(pages, update, position)
                adapter?.setCurrentPage(newCurrentPage)
                update?.end()
                stateListener?.onPageChanged(position.direction)
            }
        })
    }

    private fun animateScrollToCenter(
        isAnimated: Boolean = true,
        completion: ((Boolean) -> Unit)? = null
    ): State {
        // The target is always scroll offset 0, where the current holder sits.
        val diff = 0 - scrollX
        if (diff == 0) {
            completion?.invoke(true)
            return State.Idle
        }
        // If not animated, the view jumps to the center at once, the completion runs
        // synchronously and the state becomes Idle.
        if (isAnimated) {
            // The scroller only computes positions; computeScroll applies them frame by frame and
            // leaves Transitioning when they are done.
            scroller.startScroll(scrollX, scrollY, diff, 0)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            scroller.abortAnimation()
            scrollTo(0, scrollY)
            completion?.invoke(true)
            return State.Idle
        }
        return State.Transitioning(completion)
    }

    /**
     * Moves the holders so the one in direction becomes current and lays them out again. Returns
     * the page that holder had, which is the new current page.
     */
    private fun rotate(direction: Direction, shouldMimicAnimation: Boolean = true): Page? {
        val removedPage = pages.get(direction.position).page
        pages.rotate(direction)
        pages.layout(
            width,
            height,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )

        if (shouldMimicAnimation) {
            // Keep the visible content in place after the rotation
            val xPos = width * direction.signum
            scrollTo(scrollX - xPos, scrollY)
        }

        return removedPage
    }

    /**
     * @return [State.Dragging] for a horizontal move, [State.Idle] for a vertical one, `null`
     * while the move stays within the touch slop
     */
    private fun nextStateForMovement(
        possibleDragging: State.PossibleDragging,
        moveEvent: MotionEvent
    ): State? {
        val actionIndex = possibleDragging.beginEvent.actionIndex
        val offsetX = kotlin.math.abs(
            possibleDragging.beginEvent.getX(actionIndex) - moveEvent.getX(actionIndex)
        )
        val offsetY = kotlin.math.abs(
            possibleDragging.beginEvent.getY(actionIndex) - moveEvent.getY(actionIndex)
        )
        // Example: with a slop of 16, a move of (10, 12) keeps waiting, (30, 5) starts a drag and
        // (5, 30) gives up to Idle; equal offsets also give Idle.
        if (offsetX < touchSlop && offsetY < touchSlop) {
            return null
        }

        return if (offsetX > offsetY) {
            // The Dragging state takes over the same down event, so it is not recycled here; the
            // Idle branch recycles it because no state keeps it.
            val event = possibleDragging.beginEvent
            State.Dragging(event)
        } else {
            possibleDragging.beginEvent.recycle()
            State.Idle
        }
    }
    // endregion

    // region Gesture Handling
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While the scroller animates, this view takes every touch, so children get none until the
        // settle finishes.
        if (!scroller.isFinished) {
            return true
        }
        if (!isSwipingEnabled) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A copy is kept because the framework reuses the event object after dispatch;
                // endDragging or nextStateForMovement recycles it.
                val ev = MotionEvent.obtain(event)
                setState(State.PossibleDragging(ev))
            }

            MotionEvent.ACTION_MOVE -> {
                val possibleDragging = state as? State.PossibleDragging
                    ?: return false
                val nextState = nextStateForMovement(possibleDragging, event)
                    ?: return false
                setState(nextState)
            }

            MotionEvent.ACTION_UP -> {
                endDragging()
            }

            MotionEvent.ACTION_CANCEL -> {
                endDragging()
            }
        }

        // Returns true only once dragging begins, so children keep taps and vertical moves.
        return state is State.Dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!scroller.isFinished) {
            return true
        }
        if (!isSwipingEnabled) {
            return false
        }

        val oldState = state

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // True only when onInterceptTouchEvent already set PossibleDragging for this down.
                // That keeps the gesture coming here when no child consumed it.
                val possibleDragging = oldState as? State.PossibleDragging
                return possibleDragging !== null
            }

            MotionEvent.ACTION_MOVE -> {
                when (oldState) {
                    is State.Idle -> return false

                    is State.PossibleDragging -> {
                        val nextState = nextStateForMovement(oldState, event)
                            ?: return true
                        setState(nextState)
                        return nextState is State.Dragging
                    }

                    is State.Dragging -> {
                        // Example: a finger moved 300 px left of the down point gives diffX −300
                        // and scrollX 300, showing 300 px of the next page.
                        val x = -oldState.diffX(event)
                        scrollX = x.toInt()
                        return true
                    }

                    is State.Transitioning -> {
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                endDragging()
                // Reports the event as handled only for a real drag; endDragging has already
                // changed the state, so the old state is checked.
                return oldState is State.Dragging
            }

            MotionEvent.ACTION_CANCEL -> {
                endDragging()
                return oldState is State.Dragging
            }

            else -> return false
        }
    }
    // endregion

    override fun computeScroll() {
        // Only a transition drives scrolling; when the scroller is done, Idle is set, which runs
        // the completion with true.
        if (state !is State.Transitioning) return
        if (!scroller.computeScrollOffset()) {
            setState(State.Idle)
            return
        }

        val x = scroller.currX
        val y = scroller.currY
        if (x != scrollX || y != scrollY) {
            scrollTo(x, y)
        }
        // Asks for another frame so this runs again until the scroller is done.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Carries the adapter's Parcelable along with the superclass state.
     */
    class SavedState : AbsSavedState {
        var adapterState: Parcelable? = null

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            // Falls back to this class's loader when none is given.
            adapterState = parcel.readParcelable(loader ?: javaClass.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(adapterState, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.ClassLoaderCreator<SavedState?> {
                override fun createFromParcel(inParcel: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(inParcel, loader)
                }

                override fun createFromParcel(inParcel: Parcel): SavedState {
                    return SavedState(inParcel, null)
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The adapter's state is saved with the view; onRestoreInstanceState hands it back through
     * setOrCacheAdapterState.
     */
    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(
            super.onSaveInstanceState()
                ?: AbsSavedState.EMPTY_STATE
        )

        ss.adapterState = adapter?.onPageSaveState()

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // Delivers the adapter state, or caches it if no adapter is set yet. A view that was
        // waiting then builds its pages once, after the adapter has its state.
        super.onRestoreInstanceState(state.superState)
        setOrCacheAdapterState.invoke(
            state.adapterState,
            adapter
        )
        if (delayAdapterInitUntilRestore) {
            delayAdapterInitUntilRestore = false
            invalidateCurrentPage()
        }
    }

    /**
     * Setting page updates visibility, so empty holders are GONE and are skipped by measure,
     * layout and the drag clamp.
     */
    private class PageHolderView(
        context: Context
    ) : FrameLayout(context, null) {
        var page: Page? = null
            set(value) {
                field = value
                updateVisibility()
            }

        fun updateVisibility() {
            visibility = when (page == null) {
                true -> GONE
                false -> VISIBLE
            }
        }
    }

    private class PageController(
        val context: Context
    ) {
        enum class Position {
            PREVIOUS, CURRENT, NEXT;

            /**
             * Index into the holder array. It is fixed per position, while rotate moves the
             * holders between indexes.
             */
            val listIndex: Int
                get() {
                    return when (this) {
                        PREVIOUS -> 0
                        CURRENT -> 1
                        NEXT -> 2
                    }
                }

            /**
             * Offset of this position relative to the current page, in page widths.
             */
            val centeredIndex: Int
                get() {
                    return when (this) {
                        PREVIOUS -> -1
                        CURRENT -> 0
                        NEXT -> 1
                    }
                }

            /**
             * null for CURRENT is how setFrom tells the current slot from the side slots.
             */
            val direction: Direction?
                get() {
                    return when (this) {
                        PREVIOUS -> Direction.PREVIOUS
                        CURRENT -> null
                        NEXT -> Direction.NEXT
                    }
                }
        }

        private val _holders = Array(3) { PageHolderView(context) }
        val holders: List<PageHolderView>
            get() = _holders.asList()

        operator fun get(position: Position): PageHolderView {
            return _holders[position.listIndex]
        }

        /**
         * Shifts the holders by one slot so that the holder in [direction] becomes the current one
         */
        fun rotate(direction: Direction) {
            when (direction) {
                // Example: [A, B, C] becomes [C, A, B] for PREVIOUS, so A is current and C, the
                // old next holder, is reused as previous; NEXT gives [B, C, A].
                Direction.PREVIOUS -> {
                    val last = _holders[2]
                    _holders[2] = _holders[1]
                    _holders[1] = _holders[0]
                    _holders[0] = last
                }

                Direction.NEXT -> {
                    val first = _holders[0]
                    _holders[0] = _holders[1]
                    _holders[1] = _holders[2]
                    _holders[2] = first
                }
            }
        }

        fun layout(width: Int, height: Int, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
            // Scrolling will be added and compensated by the container
            _holders.forEachIndexed { idx, holder ->
                if (holder.visibility != View.GONE) {
                    // Example: width 1000 and no padding place the holders at −1000..0, 0..1000
                    // and 1000..2000; the view's scrollX then picks which part shows.
                    val pos = idx - 1
                    holder.layout(
                        pos * width + paddingLeft,
                        paddingTop,
                        pos * width + width - paddingRight,
                        height - paddingBottom
                    )
                }
            }
        }
    }

    interface EventRelation {
        val beginEvent: MotionEvent

        /**
         * Uses the pointer index of the down event in both events; a positive result means the
         * pointer moved right.
         */
        fun diffX(ev: MotionEvent): Float {
            val idx = beginEvent.actionIndex
            val oldX = beginEvent.getX(idx)
            val newX = ev.getX(idx)
            return newX - oldX
        }

        fun diffY(ev: MotionEvent): Float {
            val idx = beginEvent.actionIndex
            val oldY = beginEvent.getY(idx)
            val newY = ev.getY(idx)
            return newY - oldY
        }

    }

    /**
     * Idle is at rest, PossibleDragging has seen a down but no direction yet, Dragging follows a
     * horizontal finger, and Transitioning animates to center and runs its completion when
     * replaced.
     */
    sealed class State {
        object Idle : State()

        class Transitioning(
            val completion: ((Boolean) -> Unit)?
        ) : State()

        class PossibleDragging(
            override val beginEvent: MotionEvent
        ) : State(), EventRelation

        class Dragging(
            override val beginEvent: MotionEvent
        ) : State(), EventRelation
    }

    /**
     * Marker type; adapters act only on their own Page subclass and ignore others.
     */
    interface Page
}

/**
 * Example: 5 with PREVIOUS gives 4 and with NEXT gives 6. No bounds are checked, and Int overflow
 * wraps.
 */
fun Int.subsequentIn(direction: SubsequentPageView.Direction): Int = when(direction) {
    SubsequentPageView.Direction.PREVIOUS -> this - 1
    SubsequentPageView.Direction.NEXT -> this + 1
}
