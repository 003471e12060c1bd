/*
 * Declares which discover fragments get their own generated injectors, so each fragment can be
 * injected when the platform creates it.
 */
package net.welvedor.loudly.ui.components.discover.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment

@Module
abstract class SongsPlayerFragmentBuildersModule {
    /**
     * Only this fragment gets no scope annotation.
     */
    @ContributesAndroidInjector
    abstract fun contributeDiscoverListFragment(): DiscoverListFragment

    /**
     * SongsPlayerModule is installed only in the player fragment's subcomponent, so its bindings
     * reach no other fragment.
     */
    @ContributesAndroidInjector(modules = [SongsPlayerModule::class])
    @ModuleScope
    abstract fun contributeSongsPlayerFragment(): SongsPlayerFragment

    @ContributesAndroidInjector
    @ModuleScope
    abstract fun contributeChartListFragment(): ChartListFragment
}
