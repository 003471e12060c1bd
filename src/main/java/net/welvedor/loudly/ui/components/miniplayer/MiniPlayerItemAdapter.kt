/*
 * Connects a MiniPlayer to a fragment-based proceeding adapter. It reads the current proceeding
 * from the mini player and uses the mini player as its storage. It builds a mini-player-track
 * ProceedingStateFragment for each state and reads the state back from such fragments.
 */
package net.welvedor.loudly.ui.components.miniplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.dravalor.android.js.mucoarena.entity.MediaEntity

import io.reactivex.Single

import net.welvedor.loudly.jamui.proceeding.FragmentProceedingAdapter
import net.welvedor.loudly.jamui.proceeding.Proceeding

class MiniPlayerItemAdapter(
        override val fragmentManager: FragmentManager,
        val miniPlayer: MiniPlayer
): FragmentProceedingAdapter<Single<MediaEntity>>() {
    override val proceeding: Proceeding<Single<MediaEntity>>?
        get() = miniPlayer.proceeding

    override val storage: MiniPlayer get() = miniPlayer

    /**
     * reuseFragment is ignored, so each call creates a new fragment.
     */
    override fun fragment(state: Proceeding<Single<MediaEntity>>, reuseFragment: Fragment?): Fragment =
            ProceedingStateFragment(state, ProceedingStateFragment.MediaFragmentType.MiniPlayerTrack)

    override fun state(fragment: Fragment): Proceeding<Single<MediaEntity>>? {
        // Fragments of any other type have no state, so they yield null.
        val swipeItemFragment = fragment as? ProceedingStateFragment ?: return null
        return swipeItemFragment.state
    }
}
