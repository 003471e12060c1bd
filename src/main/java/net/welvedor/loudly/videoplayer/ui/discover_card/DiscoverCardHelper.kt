/*
 * Remembers the discover card's last settled state (3, 4 or 5, starting at 5), says touches are
 * delegated only while it is 5, and maps states through a fixed table.
 */
package net.welvedor.loudly.videoplayer.ui.discover_card

class DiscoverCardHelper(peekHeight: Int) {

    private var currentState = 5
    /**
     * peekHeight cancels out, so this is 0.25; a peekHeight of 0 gives 0/0f, which is NaN.
     */
    val moreButtonParentHeightRatio = peekHeight / (peekHeight.toFloat() * 4)

    fun onNewState(state: Int) {
        currentState = discoverCardState(state)
    }

    // Only the settled states 3, 4 and 5 are remembered
    private fun discoverCardState(state: Int): Int {
        return when (state) {
            3,
            4,
            5 -> state
            else -> currentState
        }
    }

    fun shouldDelegateTouches() = currentState == 5

    /**
     * 3 maps to 4 and 5 maps to 3; every other input, 4 included, maps to 5.
     */
    fun mapState(state: Int): Int {
        return when (state) {
            3 -> 4
            5 -> 3
            else -> 5
        }
    }
}
