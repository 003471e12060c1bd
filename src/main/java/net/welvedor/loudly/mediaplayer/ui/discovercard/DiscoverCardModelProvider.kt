/*
 * Gathers the streams and actions the discover card needs for one media item and its owner. Each
 * of the four model methods makes its own getUserMediaById call with mediaKey and videoId and maps
 * the result to one UI model. Delete, like and follow go to the matching use case with the stored
 * ids. User videos and songs come from two separate use cases keyed by userId. They provide
 * LiveData for current data, initial loads and loading flags, and each use case's viewModel
 * fetches the next page.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard

import androidx.lifecycle.LiveData

import io.reactivex.Observable

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.mediaplayer.ui.details.VideoActionsModel
import net.welvedor.loudly.mediaplayer.ui.details.toActionsModel
import net.welvedor.loudly.mediaplayer.ui.details.userinfo.UserInfoModel
import net.welvedor.loudly.mediaplayer.ui.details.userinfo.toUserInfoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo.ArtistInfoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo.toArtistInfoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.MediaInfoModel
import net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo.toMediaInfoModel

class DiscoverCardModelProvider(
        private val userId: String,
        private val mediaKey: String,
        private val videoId: String,
        private var mediaType: MediaEntityType,

        private val mediaRepository: MediaPlayerUseCase<out MediaModel>,
        private val mediaPlayerUseCase: MediaPlayerUseCase<UserVideoModel>,
        private val userSongsRepository: MediaPlayerUseCase<SongMediaModel>,
        private val followUseCase: UserFollowUseCase,
        private val videoLikeUseCase: VideoLikeUseCase
) {
    fun mediaInfoModel(): Observable<MediaInfoModel> {
        // Lookups are keyed by mediaKey first, then videoId.
        return mediaRepository.getUserMediaById(mediaKey, videoId).map { it.toMediaInfoModel() }
    }

    fun artistInfoModel(): Observable<ArtistInfoModel> {
        return mediaRepository.getUserMediaById(mediaKey, videoId).map { it.toArtistInfoModel() }
    }

    fun actionsModel(): Observable<VideoActionsModel> {
        return mediaRepository.getUserMediaById(mediaKey, videoId).map { it.toActionsModel() }
    }

    fun userInfoModel(): Observable<UserInfoModel> {
        return mediaRepository.getUserMediaById(mediaKey, videoId).map { it.toUserInfoModel() }
    }

    fun deleteVideo() {
        // The argument order here is videoId then mediaKey, the reverse of the lookups above.
        mediaRepository.deleteVideoById(videoId, mediaKey)
    }

    fun toggleFollow(shouldFollow: Boolean) {
        // Follow acts on the owner's userId, not on the media item.
        followUseCase.toggleFollow(userId, shouldFollow)
    }

    fun toggleLike(shouldLike: Boolean, type: String) {
        // The type string is passed through unchanged, alongside both media ids.
        videoLikeUseCase.toggleLike(mediaKey, videoId, shouldLike, type)
    }

    /**
     * Videos and songs are read through separate use cases, both keyed by the owner's userId.
     */
    fun userVideos(): LiveData<UserMediaData<UserVideoModel>> = mediaPlayerUseCase.userMediaData(userId)
    fun userSongs(): LiveData<UserMediaData<SongMediaModel>> = userSongsRepository.userMediaData(userId)

    fun loadUserSongs(): LiveData<UserMediaData<SongMediaModel>> = userSongsRepository.loadUserMedia(userId)
    fun loadUserVideos(): LiveData<UserMediaData<UserVideoModel>> = mediaPlayerUseCase.loadUserMedia(userId)

    /**
     * Paging goes through each use case's viewModel rather than the use case itself, and the
     * return type is inferred from loadNextPage.
     */
    fun loadNextUserVideos() = mediaPlayerUseCase.viewModel.loadNextPage(userId)
    fun loadNextUserSongs() = userSongsRepository.viewModel.loadNextPage(userId)

    /**
     * Loading flags are per user, one for each media kind.
     */
    fun userVideosLoadingProgress(): LiveData<Boolean> = mediaPlayerUseCase.viewModel.loadingProgressData(userId)
    fun userSongsLoadingProgress(): LiveData<Boolean> = userSongsRepository.viewModel.loadingProgressData(userId)

    /**
     * These accessors expose the ids the provider was built with.
     */
    fun userId(): String {
        return userId
    }

    fun videoId(): String {
        return videoId
    }

    fun mediaType(): MediaEntityType {
        return mediaType
    }
}
