/*
 * Closed set of events a discover card emits. Because the class is sealed, a when over these
 * events can cover every case without an else branch.
 */
package net.welvedor.loudly.tv.ui.video_list

sealed class DiscoverCardEvent {
  data class StateChanged(val state: Int) : DiscoverCardEvent()
  object CloseVideo : DiscoverCardEvent()
  data class EpisodeSelected(val episodeIndex: Int): DiscoverCardEvent()
  data class HashtagSelected(val hashtagName: String): DiscoverCardEvent()
  data class GalleryItemSelected(val videoId: String, val imageId: String): DiscoverCardEvent()
  data class GalleryItemShown(val position: Int): DiscoverCardEvent()
}
