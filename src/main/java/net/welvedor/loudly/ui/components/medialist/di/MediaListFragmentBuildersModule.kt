/*
 * Registers Android injectors for the media list fragment and the media player fragment, and each
 * gets its own module-scoped subcomponent built from the listed modules.
 */
package net.welvedor.loudly.ui.components.medialist.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment
import net.welvedor.loudly.ui.components.medialist.MediaListFragment

@Module
abstract class MediaListFragmentBuildersModule {
    @ModuleScope
    @ContributesAndroidInjector(modules = [
        (MediaListModule::class), (MediaListAnalyticsModule::class)
    ])
    abstract fun contributeMediaListFragment(): MediaListFragment

    @ModuleScope
    @ContributesAndroidInjector(modules = [
        (MediaPlayerTrackingModule::class), (MediaListModule::class)
    ])
    /**
     * The player reuses MediaListModule's bindings but takes its analytics service from the
     * tracking module instead of MediaListAnalyticsModule.
     */
    abstract fun contributeVideoPlayerFragment(): MediaPlayerFragment
}
