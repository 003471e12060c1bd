/*
 * Supplies the per-fragment analytics objects for the video details subcomponent. The fragment
 * gives the AnalyticsService. That service builds a MediaPlayerTracker of type LoudlyTV, and the
 * tracker is wrapped in a VideoPlayerTracker.
 */
package net.welvedor.loudly.tv.di

import dagger.Lazy
import dagger.Module
import dagger.Provides

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment

@Module
class VideoDetailsModule {

    @Provides
    fun provideAnalyticsService(fragment: VideoDetailsFragment) : AnalyticsService? {
        return fragment.analytics
    }

    @Provides
    fun provideMediaPlayerTracker(analyticsService: Lazy<AnalyticsService>) : MediaPlayerTracker
    {
        return MediaPlayerTracker(MediaPlayerTracker.Type.LoudlyTV, null, analyticsService.get())
    }

    /**
     * This provider is unscoped, so every request builds a new MediaPlayerTracker and wraps it.
     */
    @Provides
    fun provideVideoPlayerTracker(mediaPlayerTracker: MediaPlayerTracker) : VideoPlayerTracker
    {
        return VideoPlayerTracker(mediaPlayerTracker)
    }
}
