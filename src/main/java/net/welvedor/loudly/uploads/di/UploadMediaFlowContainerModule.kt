/*
 * Supplies UploadModel with ModuleScope, so one instance is shared by everything injected from the
 * same scoped component.
 */
package net.welvedor.loudly.uploads.di

import dagger.Module
import dagger.Provides

import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadModel

@Module
class UploadMediaFlowContainerModule {
    @Provides
    @ModuleScope
    fun provideUploadModel(): UploadModel = UploadModel()
}
