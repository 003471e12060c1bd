/*
 * Packs a parent view state, a seek position and a pager index into one Bundle, and on restore
 * copies the latter two into its public fields before returning the parent state.
 */
package net.welvedor.loudly.videoplayer.ui.helpers

import android.os.Bundle
import android.os.Parcelable

class VideoPlayerViewStateSaver {
    var currentSeekPosition = 0L
    var currentIndex: Int? = null

    fun onSaveInstanceState(
            onSavedInstanceState: Parcelable?,
            lastSeekValue: Long,
            viewPagerPosition: Int
    ): Parcelable? =
            Bundle().apply {
                putParcelable(KEY_SUPER_STATE, onSavedInstanceState)
                putLong(KEY_SEEK_POSITION, lastSeekValue)
                putInt(KEY_CURRENT_INDEX, viewPagerPosition)
            }

    /**
     * Any non-Bundle state leaves both fields unchanged and yields null.
     */
    fun onRestoreInstanceState(state: Parcelable?): Parcelable? =
            when (state) {
                is Bundle -> {
                    currentSeekPosition = state.getLong(KEY_SEEK_POSITION)
                    // Missing keys read as 0 here, so after any Bundle restore currentIndex is
                    // non-null.
                    currentIndex = state.getInt(KEY_CURRENT_INDEX)
                    state.getParcelable(KEY_SUPER_STATE)
                }
                else -> null
            }

    companion object {
        private const val KEY_SUPER_STATE = "super_state"
        private const val KEY_SEEK_POSITION = "seek_position"
        private const val KEY_CURRENT_INDEX = "current_index"
    }
}
