/*
 * Declares dagger.android subcomponents for the four upload-flow fragments. This module is
 * installed inside the UploadMediaFlowContainerFragment subcomponent, so each of these fragment
 * subcomponents is its child and can be injected with that parent's bindings, including the
 * ModuleScope UploadModel.
 */
package net.welvedor.loudly.uploads.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoTypeFragment

@Module
abstract class UploadFlowFragmentBuildersModule {
    @ContributesAndroidInjector
    abstract fun contributeUploadMediaThumbnailFragment(): UploadMediaThumbnailFragment

    @ContributesAndroidInjector
    abstract fun contributeUploadVideoPreviewFragment(): UploadVideoPreviewFragment

    @ContributesAndroidInjector
    abstract fun contributeUploadGenreSelectionFragment(): UploadGenreSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeUploadVideoTypeFragment(): UploadVideoTypeFragment
}
