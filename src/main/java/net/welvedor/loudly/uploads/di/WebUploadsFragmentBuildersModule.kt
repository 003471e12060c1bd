/*
 * Declares ModuleScope subcomponents for the upload container fragment and the player fragment, so
 * scoped bindings in their modules live as long as each fragment's component.
 */
package net.welvedor.loudly.uploads.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment

@Module
abstract class WebUploadsFragmentBuildersModule {
    /**
     * The container's component also hosts the flow-fragment builders, which makes those fragments
     * its children and lets them share its UploadModel.
     */
    @ModuleScope
    @ContributesAndroidInjector(
        modules = [
            UploadMediaFlowContainerModule::class,
            UploadFlowFragmentBuildersModule::class
        ]
    )
    abstract fun contributeUploadMediaContainerFragment(): UploadMediaFlowContainerFragment

    @ModuleScope
    @ContributesAndroidInjector(
        modules = [
            WebUploadsPlayerModule::class
        ]
    )
    abstract fun contributeWebUploadsPlayerFragment(): WebUploadsPlayerFragment
}
