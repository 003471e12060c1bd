/*
 * Supplies the media list fragment's analytics service to the injection graph, cached once per
 * module scope; the provided value may be null.
 */
package net.welvedor.loudly.ui.components.medialist.di

import dagger.Module
import dagger.Provides

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.medialist.MediaListFragment

@Module
class MediaListAnalyticsModule {
    @Provides
    @ModuleScope
    fun provideAnalyticsService(fragment: MediaListFragment): AnalyticsService? {
        return fragment.analytics
    }
}
