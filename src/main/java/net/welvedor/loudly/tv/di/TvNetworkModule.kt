/*
 * Creates the TV Retrofit service interfaces from an injected Retrofit instance.
 */
package net.welvedor.loudly.tv.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.welvedor.loudly.tv.network.TvApi
import net.welvedor.loudly.tv.network.TvCommentsApi

import retrofit2.Retrofit

@Module
class TvNetworkModule {
    /**
     * Because of Singleton, the component holding this module creates TvApi once and reuses it for
     * every injection.
     */
    @Singleton
    @Provides
    @JvmName("provideTvApi\$loudlytv_productionRelease")
    internal fun provideTvApi(retrofit: Retrofit): TvApi =
        retrofit.create(TvApi::class.java)
    @Singleton
    @Provides
    @JvmName("provideTvCommentsApi\$loudlytv_productionRelease")
    internal fun provideTvCommentsApi(retrofit: Retrofit): TvCommentsApi =
        retrofit.create(TvCommentsApi::class.java)
}
