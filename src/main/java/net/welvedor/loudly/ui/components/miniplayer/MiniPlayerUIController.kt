/*
 * Drives the mini player container from the host fragment's lifecycle callbacks. The expected call
 * order is as follows. onFragmentAttached creates the pager adapter. onFragmentViewCreated stores
 * the view, wires the close button, registers the player observer and binds the playback controls.
 * onFragmentResume hands the adapter to the pager. onFragmentViewDestroy undoes every view-bound
 * piece, and onFragmentDetach drops the adapter. Container visibility lives in a field that
 * outlives the view, so a recreated view starts in the last known state.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.dravalor.android.js.mucoarena.entity.MediaEntity

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import net.welvedor.loudly.R
import net.welvedor.loudly.jamui.SubsequentPageView
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.getPageViewDirection

internal class MiniPlayerUIController(private val player: MiniPlayer) {

    private var pagesAdapter: MiniPlayerItemAdapter? = null

    private var fragmentView: View? = null

    /**
     * The setter touches the view only when one exists. The value itself survives view destruction
     * and is reapplied in onFragmentViewCreated.
     */
    private var containerVisibility = false
        set(value) {
            field = value
            containerView?.visibility = field.asVisibility()
        }

    /**
     * Looked up on every read, so it becomes null as soon as fragmentView is cleared.
     */
    private val containerView: ConstraintLayout?
        get() = fragmentView?.findViewById(R.id.navigation_miniPlayerContainer)

    /**
     * Assigning here disposes the previous updater first, so setting null releases the playback
     * subscriptions.
     */
    private var reusedControlUpdate: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    fun onFragmentAttached(childFragmentManager: FragmentManager) {
        pagesAdapter = MiniPlayerItemAdapter(childFragmentManager, player)
    }
    
    fun onFragmentViewCreated(view: View) {
        fragmentView = view

        // Closing hides the container locally and also stops playback on the player.
        fragmentView!!.findViewById<ImageView>(R.id.navigation_miniPlayerClose).setOnClickListener {
            containerVisibility = false
            player.stopPlayback(true)
        }

        // The setter has not run for this new view, so the stored state is applied directly.
        containerView?.visibility = containerVisibility.asVisibility()
        player.addObserver(miniPlayerObserver)

        reusedControlUpdate = player.playback.bind(
                playButton = fragmentView!!.findViewById(R.id.navigation_miniPlayerPlayButton),
                progressBar = fragmentView!!.findViewById(R.id.navigation_miniPlayerProgressBar),
                bufferingBar = fragmentView!!.findViewById(R.id.navigation_miniPlayerBufferingBar))
    }

    fun onFragmentResume() {
        // checkNotNull throws IllegalStateException with this message when the view callback was
        // skipped.
        val fragmentView = checkNotNull(fragmentView) {
            "View must be present on resume. Probably call `onFragmentViewCreated` was forgotten."
        }
        val pagesAdapter = checkNotNull(pagesAdapter) {
            "Adapter should be present on resume. Probably call `onFragmentAttach` was forgotten."
        }
        // Pages are set up at once rather than after a state restore.
        fragmentView
                .findViewById<SubsequentPageView>(R.id.navigation_miniPlayerViewPager)
                .setAdapter(pagesAdapter, waitForRestore = false)
    }

    fun onFragmentViewDestroy() {
        pagesAdapter?.removeEmbeddedFragments()
        
        // [ Pager Adapter ]
        fragmentView?.findViewById<SubsequentPageView>(R.id.navigation_miniPlayerViewPager)?.setAdapter(null, waitForRestore = false)

        // Controls housekeeping. Remove listener when view is destroyed but
        // save VisibilityState and restore this state when the new view created.
        fragmentView?.findViewById<ImageView>(R.id.navigation_miniPlayerClose)?.setOnClickListener(null)

        // Goes through the setter, which disposes the playback bindings made in
        // onFragmentViewCreated.
        reusedControlUpdate = null
        
        player.removeObserver(miniPlayerObserver)

        fragmentView = null
    }

    fun onFragmentDetach() {
        pagesAdapter = null
    }

    private val miniPlayerObserver = object : MiniPlayer.Observer {
        override fun onMiniPlayerCurrentChange(miniPlayer: MiniPlayer,
                                               newValue: ProceedingData<Single<MediaEntity>>?,
                                               direction: ProceedingDirection?) {
            updateViewPager(newValue, direction)
        }

        override fun onMiniPlayerUiVisiblityChange(miniPlayer: MiniPlayer,
                                                   newValue: Boolean) {

            containerVisibility = newValue

            // Progress is reset on hide, so the bar starts from zero when the container is shown
            // again.
            if (!containerVisibility) {
                containerView?.findViewById<ProgressBar>(R.id.navigation_miniPlayerProgressBar)?.progress = 0
            }
        }

        private fun updateViewPager(state: ProceedingData<Single<MediaEntity>>?,
                                    direction: ProceedingDirection?) {

            // Throws if a notification arrives after onFragmentDetach cleared the adapter.
            val viewPagerAdapter = checkNotNull(pagesAdapter) {
                "Observing must be stopped when adapter is destroyed."
            }

            // The pager already shows this state.
            if (state?.proceeding == viewPagerAdapter.currentUiState) return

            // A null direction is passed through as a null pager direction.
            viewPagerAdapter.pageView?.invalidateCurrentPage(direction?.getPageViewDirection())
        }
    }
}

/**
 * GONE rather than INVISIBLE, so a hidden container takes no layout space.
 */
private fun Boolean.asVisibility() = if (this) View.VISIBLE else View.GONE
