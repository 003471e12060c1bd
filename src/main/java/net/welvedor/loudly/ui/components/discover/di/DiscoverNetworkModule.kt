/*
 * Exposes the hashtag list Retrofit interface to the object graph as one shared instance built
 * from the injected Retrofit client.
 */
package net.welvedor.loudly.ui.components.discover.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.welvedor.loudly.ui.components.discover.network.HashtagListApi

import retrofit2.Retrofit

@Module
class DiscoverNetworkModule {
    /**
     * Retrofit generates the implementation from the interface's annotations.
     */
    @Provides
    @Singleton
    @Suppress("unused")
    internal fun provideHashtagListApi(retrofit: Retrofit): HashtagListApi = retrofit.create(HashtagListApi::class.java)
}
