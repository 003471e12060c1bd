/*
 * Supplies one singleton UserApi generated by the injected Retrofit from the interface; JvmName
 * pins the internal method's JVM name.
 */
package net.welvedor.loudly.comment.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.welvedor.loudly.comment.network.UserApi
import retrofit2.Retrofit

@Module
class CommentsNetworkModule {
    @Provides
    @Singleton
    @JvmName("provideUserApi\$comments_release")
    internal fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
}
