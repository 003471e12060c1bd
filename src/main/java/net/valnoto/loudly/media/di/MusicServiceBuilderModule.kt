package net.valnoto.loudly.media.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.valnoto.loudly.media.MusicService

/**
 * This must be part of the app component, or AndroidInjection.inject in MusicService.onCreate
 * finds no injector.
 */
@Module
abstract class MusicServiceBuilderModule {
    /**
     * The service's subcomponent has no modules of its own; NetworkMusicSource comes from the
     * parent component.
     */
    @ContributesAndroidInjector
    abstract fun contributeMusicService(): MusicService
}
