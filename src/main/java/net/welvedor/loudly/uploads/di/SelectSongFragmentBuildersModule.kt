/*
 * Declares dagger.android subcomponents for the three song-selection fragments; each abstract
 * method's return type tells Dagger which fragment class gets a generated injector, with no scope
 * or extra modules attached.
 */
package net.welvedor.loudly.uploads.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment

@Module
abstract class SelectSongFragmentBuildersModule {
    @ContributesAndroidInjector
    abstract fun contributeSelectSongFragment(): SelectSongFragment

    @ContributesAndroidInjector
    abstract fun contributeSongListFragment(): SongListFragment

    @ContributesAndroidInjector
    abstract fun contributeTrimSongFragment(): TrimSongFragment
}
