/*
 * Shows a horizontal row of latest episodes, set up once at inflation, and forwards episode clicks
 * as video-player navigation targets. The owner sets onEpisodeItemClicked and then calls updateUI,
 * which hands both the callback and the videos to the adapter.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.ui.HorizontalItemDecoration

import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.ui.video_list.LatestEpisodesAdapter

class DiscoverCardLatestEpisodesViewItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Does nothing by default. It is copied into the adapter only inside updateUI, so a value
     * assigned later has no effect until the next non-empty update.
     */
    var onEpisodeItemClicked: (NavigationTarget.VideoPlayer) -> Unit = {}

    private val latestEpisodesAdapter: LatestEpisodesAdapter = LatestEpisodesAdapter(false)

    init {
        inflate(context, R.layout.discover_card_latest_episodes, this)
        findViewById<RecyclerView>(R.id.episodesRecyclerView).run {
            adapter = latestEpisodesAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalItemDecoration(dimenR = R.dimen.margin_padding_size_small_plus))
        }
    }

    fun updateUI(videos: List<VideoModel>) {
        // An empty list hides the whole row, and the non-empty branch leaves visibility unchanged.
        if (videos.isEmpty()) {
            setVisibility(false)
        } else {
            latestEpisodesAdapter.apply {
                onItemClicked = onEpisodeItemClicked
                addData(videos)
            }
        }
    }
}
