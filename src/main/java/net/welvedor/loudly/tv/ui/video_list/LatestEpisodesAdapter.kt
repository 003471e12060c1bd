/*
 * Feeds EpisodeViewHolder rows from an internal list that addData replaces wholesale. Each bound
 * holder receives the shared click callback and the transition-name flag.
 */
package net.welvedor.loudly.tv.ui.video_list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.helpers.NavigationTarget

import net.welvedor.loudly.tv.model.VideoModel

/**
 * Latest Episodes Adapter.
 */
class LatestEpisodesAdapter(
  private val setTransitionName: Boolean = true
) : RecyclerView.Adapter<EpisodeViewHolder>() {

  /**
   * Must be set before the first row binds, or onBindViewHolder throws while reading it.
   */
  lateinit var onItemClicked: (NavigationTarget.VideoPlayer) -> Unit

  private val videoList = arrayListOf<VideoModel>()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
      EpisodeViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return EpisodeViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
    val model = videoList[position]
    holder.bind(model, onItemClicked, setTransitionName)
  }

  override fun getItemCount(): Int = videoList.size

  fun addData(newList: List<VideoModel>) {
    // The list is cleared and refilled, so later changes to newList do not reach the adapter, and
    // an empty newList empties it. notifyDataSetChanged then rebinds every row.
    videoList.clear()
    videoList.addAll(newList)
    notifyDataSetChanged()
  }

}
