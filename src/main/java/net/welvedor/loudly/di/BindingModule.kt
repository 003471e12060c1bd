/*
 * Binds the LinkedSongFragmentCreator interface to LinkedSongFragmentCreatorImpl, so injecting the
 * interface yields the implementation that Dagger constructs.
 */
package net.welvedor.loudly.di

import dagger.Binds
import dagger.Module

import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragmentCreatorImpl
import net.welvedor.loudly.uploads.ui.upload.video.LinkedSongFragmentCreator

@Module
abstract class BindingModule {

    @Binds
    abstract fun provideLinkSongFragmentCreator(impl: LinkedSongFragmentCreatorImpl): LinkedSongFragmentCreator
}
