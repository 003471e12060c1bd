/*
 * Adapts the web-upload comments API to CommentsApi. The caller's type string is forwarded on
 * post, delete and list calls, and each WebUploadCommentResponse is converted into a
 * CommentResponse with the WebUpload report type. List results are mapped element by element, so
 * an empty page stays empty.
 */
package net.welvedor.loudly.ui.components.comments

import javax.inject.Inject
import net.welvedor.interactions.Violation
import net.welvedor.loudly.comment.network.CommentResponse
import net.welvedor.loudly.comment.network.CommentsApi
import net.welvedor.loudly.uploads.network.WebUploadCommentResponse
import net.welvedor.loudly.uploads.network.WebUploadCommentsApi

class UserUploadCommentsRepository @Inject constructor(
	private val api : WebUploadCommentsApi
) : CommentsApi {

	/**
	 * videoId is not forwarded, so the commented entity is identified only by id and type.
	 */
	override fun postComment(id : String, videoId : String, message : String, type : String) =
		api.postComment(id, type, message)
			.map { it.toCommentResponse(type) }

	/**
	 * Unlike the TV variant, deletion needs commentableId and type as well as the comment id.
	 */
	override fun deleteComment(commentId : String, commentableId : String, type : String) =
		api.deleteComment(commentId, commentableId, type)

	/**
	 * The upload API takes page first and then id, which is the reverse of this interface's
	 * parameter order.
	 */
	override fun videoComments(id : String, page : Int, type : String) =
		api.videoComments(page, id, type)
			.map { it.map { it.toCommentResponse(type) } }

	/**
	 * The caller's type becomes entityType, so comments keep whatever entity kind they were fetched
	 * under.
	 */
	private fun WebUploadCommentResponse.toCommentResponse(
		type : String
	) = CommentResponse(
		id = id,
		userId = userId,
		mediaId = entityId,
		message = message,
		muted = muted,
		date_created = dateCreated,
		artistName = artistName,
		profileImagePath = profileImagePath,
		reportType = Violation.EntityType.WebUpload.name,
		entityType = type
	)
}
