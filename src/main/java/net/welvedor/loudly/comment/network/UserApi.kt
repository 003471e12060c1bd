/*
 * Declares the Retrofit endpoint that fetches one user by id as an RxJava Single.
 */
package net.welvedor.loudly.comment.network

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface UserApi {
    @GET("user/{id}")
    fun userForId(@Path("id") id: String): Single<UserResponse>
}
