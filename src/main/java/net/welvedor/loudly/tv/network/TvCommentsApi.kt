/*
 * Declares the Retrofit endpoints to page through, post and delete comments on a loudly_tv video.
 */
package net.welvedor.loudly.tv.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TvCommentsApi {
    @GET("/loudly_tv/{id}/comments/{page}")
    fun videoComments(@Path("id") id: String, @Path("page") page: Int): Single<List<TvCommentResponse>>

    @FormUrlEncoded
    @POST("/loudly_tv/{id}/comments")
    fun postComment(
        @Path("id") id: String,
        @Field("id") loudlyTvId: String,
        @Field("type") type: String = "loudly_tv",
        @Field("message") message: String
    ): Single<TvCommentResponse>

    @POST("/loudly_tv/comments/{id}/delete")
    fun deleteComment(@Path("id") id: String): Completable
}
