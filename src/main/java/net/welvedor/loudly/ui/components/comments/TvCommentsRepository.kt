/*
 * Adapts the TV comments API to the shared CommentsApi interface, so TV video comments can be
 * posted, deleted and paged through the same calls as other comment sources. Each response is
 * converted into a CommentResponse tagged with TV-specific report and entity types. The type
 * argument is never forwarded.
 */
package net.welvedor.loudly.ui.components.comments

import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.Violation
import net.welvedor.loudly.comment.network.CommentResponse
import net.welvedor.loudly.comment.network.CommentsApi
import net.welvedor.loudly.tv.network.TvCommentResponse
import net.welvedor.loudly.tv.network.TvCommentsApi

class TvCommentsRepository @Inject constructor(
	private val api : TvCommentsApi
) : CommentsApi {

	/**
	 * The source tag is fixed to "loudly_tv", whatever type the caller passes.
	 */
	override fun postComment(id : String, videoId : String, message : String, type : String) =
		api.postComment(id, videoId, "loudly_tv", message).map { it.toCommentResponse() }

	override fun deleteComment(commentId : String, commentableId : String, type : String) =
		api.deleteComment(commentId)

	override fun videoComments(id : String, page : Int, type : String) =
		api.videoComments(id, page).map { it.map { it.toCommentResponse() } }

	/**
	 * Artist name and profile image stay null because the TV response does not supply them here,
	 * and loudlyTvId becomes mediaId.
	 */
	private fun TvCommentResponse.toCommentResponse() = CommentResponse(
		id = id,
		userId = userId,
		mediaId = loudlyTvId,
		message = message,
		muted = muted,
		date_created = date_created,
		artistName = null,
		profileImagePath = null,
		reportType = Violation.EntityType.LoudlyTvComment.name,
		entityType = MediaEntityType.LOUDLY_TV.name
	)
}
