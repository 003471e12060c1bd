/*
 * Likes or unlikes a video optimistically. The shared like state changes at once, then the change
 * is sent to a repository chosen from the media type string. If the request errors, the opposite
 * local change is applied on the main thread.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel

@ModuleScope
class VideoLikeUseCase @Inject constructor(
    private val likeUseCase: SharedVideoLikeUseCase,
    private val mediaRepository: MediaRepository<UserVideoModel>,
    private val songRepository: MediaRepository<SongMediaModel>
) {
    private val disposables = CompositeDisposable()

    /**
     * type serves twice: it picks the repository and it is forwarded unchanged to toggleLike.
     */
    fun toggleLike(userId: String, videoId: String, shouldLike: Boolean, type: String) {
        toggleLikeLocally(userId, videoId, shouldLike)

        // Revert the local state if the remote request fails
        type.mediaRepository().toggleLike(videoId, shouldLike, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                // Undoes the local change by applying the opposite flag, for example restoring an
                // unlike after a failed like.
                toggleLikeLocally(userId, videoId, !shouldLike)
            })
            .addTo(disposables)
    }

    private fun toggleLikeLocally(userId: String, videoId: String, shouldLike: Boolean) {
        when (shouldLike) {
            true -> likeUseCase.likeVideo(userId, videoId)
            false -> likeUseCase.unLikeVideo(userId, videoId)
        }
    }

    /**
     * Selects the repository from the receiver string. Only the exact lowercase names of SONG and
     * WEB_UPLOAD_SONG pick songRepository. Any other value, including an uppercase "SONG", picks
     * the user-video repository.
     */
    private fun String.mediaRepository(): MediaRepository<out MediaModel> {
        return if (this != MediaEntityType.SONG.name.toLowerCase() && this != MediaEntityType.WEB_UPLOAD_SONG.name.toLowerCase()) {
            mediaRepository
        } else {
            songRepository
        }
    }
}
