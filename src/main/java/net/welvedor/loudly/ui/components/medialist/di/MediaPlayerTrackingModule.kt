/*
 * Builds the tracking objects for a media player fragment. The fragment supplies the analytics
 * service and a user id, which feed a MediaPlayerTracker that a VideoPlayerTracker then wraps.
 * None of these bindings is scoped, so each injection builds new tracker instances.
 */
package net.welvedor.loudly.ui.components.medialist.di

import com.dravalor.android.js.helpers.SessionInfoHolder

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Named

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment

@Module
class MediaPlayerTrackingModule {
    @Provides
    fun provideAnalyticsService(fragment: MediaPlayerFragment): AnalyticsService? {
        return fragment.analytics
    }

    @Provides
    @Named("UserId")
    fun provideCurrentUserId(fragment: MediaPlayerFragment): String? {
        return fragment.userId
    }

    @Provides
    fun provideMediaPlayerTracker(
            analyticsService: Lazy<AnalyticsService>,
            sessionInfo: SessionInfoHolder,
            @Named("UserId") userId: Lazy<String?>
    ): MediaPlayerTracker
    {
        return MediaPlayerTracker(
                MediaPlayerTracker.Type.TrendingVideo,
                { userId.get() == sessionInfo.userId },
                analyticsService.get()
        )
    }

    @Provides
    fun provideVideoPlayerTracker(
            mediaPlayerTracker: MediaPlayerTracker
    ) = VideoPlayerTracker(mediaPlayerTracker)
}
