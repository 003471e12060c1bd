/*
 * Turns taps on a discover songs list into navigation requests sent through the injected
 * navigator, while the parent media view model gets the repository and follow and like use cases.
 * Each method builds one navigation target from its arguments and navigates at once, keeping no
 * state.
 */
package net.welvedor.loudly.ui.components.discover.viewmodel

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator

import javax.inject.Inject

import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaViewModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases.InteractionTarget
import net.welvedor.loudly.ui.components.discover.DiscoverItem

class SongsListViewModel @Inject constructor(
    repository: MediaRepository<SongMediaModel>,
    sessionFollowUseCase: SessionFollowUseCase,
    videoLikeUseCase: SharedVideoLikeUseCase,
    private val navigator: Navigator
): UserMediaViewModel<SongMediaModel>(
    repository,
    sessionFollowUseCase,
    videoLikeUseCase
) {

   /**
    * Song covers open the video player with listKey as the user id and the song type's name;
    * linked crews open crew details by id; any other target does nothing.
    */
   fun onItemClicked(target: InteractionTarget, listKey: String) {
       when (target) {
           is InteractionTarget.SongCover -> {
               navigator.navigate(
                   NavigationTarget.VideoPlayer(
                       userId = listKey,
                       videoId = target.id,
                       type = MediaEntityType.SONG.name
                   )
               )
           }
           is InteractionTarget.LinkedCrew -> navigator.navigate(
               NavigationTarget.CrewDetails(target.id)
           )
           else -> {}
       }
   }

    /**
     * Strips every '#' anywhere in the name, so "#rock" becomes "rock" and "a#b" becomes "ab".
     */
    fun openHashTag(name: String) {
        navigator.navigate(
            NavigationTarget.SongsForHashtag(
                name.replace("#", "")
            )
        )
    }

    /**
     * The item's key picks the chart and its name becomes the toolbar title; indices are shown
     * only when showIndices is true.
     */
    fun openChartList(item: DiscoverItem, sharedElements: MutableList<String>, showIndices: Boolean = false) {
        navigator.navigate(
            NavigationTarget.ChartList(
                chartKey = item.key,
                toolbarTitle = item.name,
                showIndex = showIndices,
                sharedElements = sharedElements
            )
        )
    }
}
