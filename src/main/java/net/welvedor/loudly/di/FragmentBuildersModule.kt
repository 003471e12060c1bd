/*
 * Declares the fragments that get their own Dagger subcomponent under MainActivity's subcomponent,
 * so each can be injected when it attaches. Fragments marked @ModuleScope get scoped
 * subcomponents. Only those subcomponents can hold bindings scoped with @ModuleScope, such as
 * AbstractViewModelFactory, and such a binding then stays one instance within that fragment's
 * subcomponent.
 */
package net.welvedor.loudly.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.ui.MainFragment
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment
import net.welvedor.loudly.ui.components.recorder.RecorderFragment
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment
import net.welvedor.loudly.ui.components.user.UserDetailsFragment
import net.welvedor.loudly.ui.navigation.DiscoverFragment
import net.welvedor.loudly.ui.navigation.create.CreateFragment
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment

@Module
abstract class FragmentBuildersModule {

    @ContributesAndroidInjector
    abstract fun contributeMainFragment(): MainFragment

    @ContributesAndroidInjector
    abstract fun contributeMainTabNavigationFragment(): MainTabNavigationFragment

    @ContributesAndroidInjector
    abstract fun contributeReportFragment(): ReportFormFragment

    @ContributesAndroidInjector
    abstract fun contributeLocationProfiles(): LocationProfilesFragment

    @ModuleScope
    @ContributesAndroidInjector
    abstract fun contributeRecorderFragment(): RecorderFragment

    @ModuleScope
    @ContributesAndroidInjector
    abstract fun contributeLinkedSongFragment(): LinkedSongFragment

    @ContributesAndroidInjector
    abstract fun contributeMixedSongStreamFragment(): MixedSongStreamFragment

    @ModuleScope
    @ContributesAndroidInjector
    abstract fun contributeCreateFragment(): CreateFragment

    @ContributesAndroidInjector
    abstract fun contributeDiscoverFragment(): DiscoverFragment

    @ContributesAndroidInjector
    abstract fun contributeUserDetailsFragment(): UserDetailsFragment
}
