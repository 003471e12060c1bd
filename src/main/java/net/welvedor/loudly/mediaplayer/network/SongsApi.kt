/*
 * Retrofit builds the implementation of these song and follow endpoints, which mix RxJava Single
 * and Completable returns with one suspend function.
 */
package net.welvedor.loudly.mediaplayer.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SongsApi {

    @GET("genre")
    fun genres(): Single<List<GenreResponse>>

    /**
     * userId and page fill path segments and filter becomes a query parameter, so user abc, page 2
     * requests users/abc/uploads/2?filter=….
     */
    @GET("users/{userId}/uploads/{page}")
    suspend fun userSongs(
        @Path("userId") userId: String,
        @Path("page") page: Int,
        @Query("filter") filter: String
    ): List<CombinedUploadResponse>

    /**
     * Get more details on an uploaded song
     */
    @GET("combined_uploads/{songId}")
    fun getUploadSongForId(
        @Path("songId") songId: String,
        @Query("entity_type") type: String
    ): Single<CombinedUploadResponse?>

    /**
     * Sends id as a form-encoded field; the Completable reports only success or error.
     */
    @FormUrlEncoded
    @POST("interact/follow")
    fun followUser(@Field("id") id: String): Completable

    @FormUrlEncoded
    @POST("interact/unfollow")
    fun unfollowUser(@Field("id") id: String): Completable
}
