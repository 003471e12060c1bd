/*
 * Adapts UserMediaViewModel to the video list repository and the web-uploads like use case. Each
 * follow change set is delayed one second and delivered on the main thread, and then it triggers a
 * hard reload of the FOLLOWING list. Removing media also calls deleteVideo on the releases use
 * case, after the base removal has run.
 */
package net.welvedor.loudly.uploads.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaViewModel
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.network.VideoListRepository

class MediaListViewModel @Inject constructor(
    repository: VideoListRepository,
    webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
    private val sessionUseCasesProvider: SessionUseCasesProvider
) : UserMediaViewModel<UserVideoModel>(repository, sessionUseCasesProvider.followUseCase.get(), webUploadLikeUseCase) {

    /**
     * The follow subscription is added to disposables, so it stays active until they are cleared.
     */
    init {
        sessionUseCasesProvider.followUseCase.get().followedUserIdsChangeSet
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            reloadDataOnFollowUpdate()
        }.addTo(disposables)
    }

    override fun removeMedia(userId: String, mediaId: String) {
        super.removeMedia(userId, mediaId)
        sessionUseCasesProvider.releasesUseCase.get().deleteVideo()
    }

    private fun reloadDataOnFollowUpdate() = hardReloadData(VideoListRepository.MediaListType.FOLLOWING.name)
}
