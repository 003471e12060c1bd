/*
 * Builds the Retrofit service interfaces for uploads, upload comments and songs, each created from
 * the injected Retrofit instance and kept once per Singleton component.
 */
package net.welvedor.loudly.uploads.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.welvedor.loudly.mediaplayer.network.SongsApi
import net.welvedor.loudly.uploads.network.WebUploadApi
import net.welvedor.loudly.uploads.network.WebUploadCommentsApi

import retrofit2.Retrofit

@Module
class WebUploadsNetworkModule {
    @Provides
    @Singleton
    @JvmName("provideWebUploadApi\$uploads_release")
    internal fun provideWebUploadApi(retrofit: Retrofit): WebUploadApi {
        return retrofit.create(WebUploadApi::class.java)
    }

    @Provides
    @Singleton
    @JvmName("provideWebUploadCommentsApi\$uploads_release")

    internal fun provideWebUploadCommentsApi(retrofit: Retrofit): WebUploadCommentsApi {
        return retrofit.create(WebUploadCommentsApi::class.java)
    }

    @Provides
    @Singleton
    @JvmName("provideSongsApi\$uploads_release")

    internal fun provideSongsApi(retrofit: Retrofit): SongsApi {
        return retrofit.create(SongsApi::class.java)
    }
}
