/*
 * Declares a song-typed UserMediaViewModel that only passes its injected song repository, session
 * follow and shared like use cases to the base class.
 */
package net.welvedor.loudly.mediaplayer.viewmodel

import javax.inject.Inject
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaViewModel

/**
 * It adds no members, so all of its behaviour comes from UserMediaViewModel.
 */
class WebUploadSongViewModel @Inject constructor(
    repository: MediaRepository<SongMediaModel>,
    sessionFollowUseCase: SessionFollowUseCase,
    videoLikeUseCase: SharedVideoLikeUseCase
) : UserMediaViewModel<SongMediaModel>(repository, sessionFollowUseCase, videoLikeUseCase)
