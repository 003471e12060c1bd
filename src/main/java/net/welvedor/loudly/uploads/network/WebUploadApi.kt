/*
 * Retrofit declarations for the upload, listing, playback, delete and like endpoints. List calls
 * return a Single list of CombinedUploadResponse, and the interaction posts return string maps.
 * The upload returns a Call, which the caller must execute or enqueue itself.
 */
package net.welvedor.loudly.uploads.network

import io.reactivex.Single
import net.welvedor.loudly.mediaplayer.network.CombinedUploadResponse
import net.welvedor.loudly.mediaplayer.network.MediaPlayResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface WebUploadApi {

    /**
     * Sends the video and cover as multipart parts plus extra text fields. JvmSuppressWildcards
     * keeps the map type as Map<String, RequestBody> so Retrofit can read it.
     */
    @Multipart
    @POST("/web/uploads")
    fun uploadUserVideo(
        @Part file: MultipartBody.Part,
        @Part coverFile: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Call<CombinedUploadResponse>

    @GET("/users/{userId}/uploads/{page}")
    fun userUploads(@Path(value = "userId") userId: String,
                    @Path(value = "page") page: Int,
                    @Query ("filter") filter : String): Single<List<CombinedUploadResponse>>


    /**
     * Setting encoded = true leaves "/" in type unescaped, so a value like
     * "combined_uploads/trending" becomes several path segments.
     */
    @GET("/users/{type}/{page}")
    fun mediaList(@Path(encoded = true, value = "type") type : String,
                  @Path(value = "page") page: Int,
                  @Query ("filter") filter : String) : Single<List<CombinedUploadResponse>>

    /**
     * Sent as form fields, using the same id and entity_type pair as like and unlike.
     */
    @FormUrlEncoded
    @POST("/common/interact/play/android")
    fun playVideo(@Field("id") id: String,
                  @Field("entity_type") type: String): Single<MediaPlayResponse>


    @POST("/web/uploads/{id}/delete")
    fun deleteVideo(@Path(value = "id") id: String) : Single<Map<String, String>>

    @FormUrlEncoded
    @POST("/common/interact/like")
    fun likeVideo(@Field(value = "id") id: String,
                  @Field(value = "entity_type") type : String) : Single<Map<String, String>>

    @GET("/combined_uploads/liked/{page}")
    fun likedMedia(@Path(value = "page") page: Int,
                  @Query ("filter") filter : String) : Single<List<CombinedUploadResponse>>

    @FormUrlEncoded
    @POST("/common/interact/unlike")
    fun unlikeVideo(@Field(value = "id") id: String,
                  @Field(value = "entity_type") type : String) : Single<Map<String, String>>
}
