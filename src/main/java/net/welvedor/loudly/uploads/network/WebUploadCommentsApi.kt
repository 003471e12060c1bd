/*
 * Declares a Retrofit interface for the comments on one media entity: a paged read, a form-encoded
 * post and a delete. Each call carries the entity id and its entity type.
 */
package net.welvedor.loudly.uploads.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WebUploadCommentsApi {
	/**
	 * The page number goes in the URL path, while the id and type go in the query string.
	 */
	@GET("/common/comments/{page}")
	fun videoComments(@Path("page") pageKey: Int,
	                  @Query("id") videoId: String,
	                  @Query("entity_type") type: String): Single<List<WebUploadCommentResponse>>

	@POST("/common/interact/comment")
	@FormUrlEncoded
	fun postComment(@Field("id") id: String,
	                @Field("entity_type") type: String,
	                @Field("message") message: String): Single<WebUploadCommentResponse>

	/**
	 * Completes without a value, so callers see only success or error.
	 */
	@POST("/common/interact/comment/delete")
	@FormUrlEncoded
	fun deleteComment(@Field("comment_id") commentId: String,
	                  @Field("entity_id") id: String,
	                  @Field("entity_type") type: String): Completable
}
