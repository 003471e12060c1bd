/*
 * Picks which comments repository backs CommentsApi, based on a comment type held in this
 * singleton. Call setCommentType before provideCommentsApi for the choice to take effect.
 */
package net.welvedor.loudly.di.network

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.comment.network.CommentsApi
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository

@Singleton
class CommentsApiProvider @Inject constructor(
  private val tvApi: Lazy<TvCommentsRepository>,
  private val userUploadApi: Lazy<UserUploadCommentsRepository>
) {
    private var commentType: MediaEntityType = MediaEntityType.LOUDLY_TV

    fun setCommentType(type: String) {
        // valueOf throws IllegalArgumentException for a name that matches no MediaEntityType
        // constant, and the previous type stays in place.
        commentType = MediaEntityType.valueOf(type)
    }

    fun provideCommentsApi(): CommentsApi = when(commentType) {
        // LOUDLY_TV is the default; every other type goes to the user-upload repository.
        MediaEntityType.LOUDLY_TV -> tvApi.get()
        else -> userUploadApi.get()
    }
}
