/*
 * Declares the Retrofit endpoints for the loudly_tv video feed: a paged video list, like and
 * unlike calls for a video and for its trivia, and a play call. TvRepository treats the like-type
 * replies as string maps that must contain a success key.
 */
package net.welvedor.loudly.tv.network

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TvApi {
    @GET("/loudly_tv/{page}")
    fun videos(@Path("page") page: Int): Observable<ArrayList<Video>>

    @POST("/loudly_tv/{id}/like")
    fun likeVideo(@Path("id") id: String): Single<Map<String, String>>

    @POST("/loudly_tv/{id}/unlike")
    fun unlikeVideo(@Path("id") id: String): Single<Map<String, String>>

    @POST("/loudly_tv/{id}/like_trivia")
    fun likeTrivia(@Path("id") id: String): Single<Map<String, String>>

    @POST("/loudly_tv/{id}/unlike_trivia")
    fun unlikeTrivia(@Path("id") id: String): Single<Map<String, String>>

    @POST("/loudly_tv/{id}/play")
    fun watchVideo(@Path("id") id: String): Single<TvPlayResponse>
}
