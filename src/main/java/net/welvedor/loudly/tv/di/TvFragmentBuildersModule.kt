/*
 * Registers the TV fragments with dagger.android, so each can be injected through a generated
 * subcomponent. Only the video details fragment gets extra bindings and a scope.
 */
package net.welvedor.loudly.tv.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment

@Module
abstract class TvFragmentBuildersModule {
    /**
     * The generated subcomponent carries ModuleScope and includes VideoDetailsModule, which
     * supplies this fragment's trackers.
     */
    @ModuleScope
    @ContributesAndroidInjector(modules = [VideoDetailsModule::class])
    abstract fun contributeVideoDetailsFragment(): VideoDetailsFragment
    
	@ContributesAndroidInjector
	abstract fun contributGalleryImageViewerFragment(): GalleryImageViewerFragment

    /**
     * The subcomponent has no extra modules, so it uses only the parent's bindings.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeMosaicVideoFragment(): MosaicVideoFragment
}
