package net.welvedor.loudly.jamui.proceeding

import androidx.fragment.app.Fragment
import net.welvedor.loudly.jamui.FragmentSubsequentPageAdapter
import net.welvedor.loudly.jamui.SubsequentPageView

/**
 * Represents a [FragmentSubsequentPageAdapter] backed by [Proceeding].
 */
abstract class FragmentProceedingAdapter<E: Any> : FragmentSubsequentPageAdapter() {
    /**
     * Takes a [Proceeding] the adapter is guaranteed to support and instantiate the corresponding [Fragment].
     * [reuseFragment] is provided for convenience, please see [FragmentSubsequentPageAdapter] documentation for more details.
     */
    abstract fun fragment(state: Proceeding<E>, reuseFragment: Fragment?): Fragment?

    /**
     * Current adapter state.
     */
    abstract val proceeding: Proceeding<E>?

    /**
     * Current adapter state holder.
     */
    abstract val storage: ProceedingStorage<E>?

    /**
     * Returns [Proceeding] corresponding to [fragment].
     */
    abstract fun state(fragment: Fragment): Proceeding<E>?

    override fun currentFragment(reuseFragment: Fragment?): Fragment? =
            storage?.proceedingData?.proceeding?.let { state ->
                fragment(state, reuseFragment)
            }

    /**
     * Paging uses the shallow subsequent, so swiping never steps into nested elements; a null from
     * either state or subsequent means there is no page in that direction.
     */
    override fun subsequentFragmentOf(fragment: Fragment, direction: SubsequentPageView.Direction, reuseFragment: Fragment?): Fragment? =
            state(fragment)?.shallowSubsequent?.subsequent(direction.proceedingDirection)?.let { state ->
                fragment(state.proceeding, reuseFragment)
            }

    /**
     * Syncs storage with the fragment the user landed on; each missing piece makes this a no-op.
     */
    override fun setCurrentFragment(fragment: Fragment) {
        val storage = storage ?: return
        val state = state(fragment) ?: return
        val currentData = storage.proceedingData ?: return
        val currentState = currentData.proceeding ?: return

        // A null comparison, meaning the two states are unrelated, also counts as different and
        // triggers proceeding.
        if(currentState.compare(state) != Proceeding.CompareResult.EQUAL) {
            // Skipped when equal, so re-selecting the current page never proceeds again.
            storage.proceedTo(state, null)
        }
    }

    /**
     * @return [Proceeding] corresponding to the currently active [Fragment], if any.
     */
    val currentUiState: Proceeding<E>?
        get() = currentFragment?.let(::state)
}
