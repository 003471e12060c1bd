/*
 * Registers MainActivity with Dagger Android injection. The subcomponent generated for the
 * activity includes the listed modules, so the fragments they contribute are injected as children
 * of it and can use ViewModelProvidersModule's bindings.
 */
package net.welvedor.loudly.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule
import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule
import net.welvedor.loudly.ui.components.user.di.UserProfileFragmentBuildersModule
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule

@Module
abstract class ActivityModule {

    /**
     * A fragment whose builder module is missing from this list has no injector inside
     * MainActivity, so a new feature's builder module must be added here.
     */
    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class,
        TvFragmentBuildersModule::class,
        CommentsFragmentBuildersModule::class,
        WebUploadsFragmentBuildersModule::class,
        SongsPlayerFragmentBuildersModule::class,
        SelectSongFragmentBuildersModule::class,
        MediaListFragmentBuildersModule::class,
        UserProfileFragmentBuildersModule::class,
        ViewModelProvidersModule::class])
    abstract fun contributeMainActivity(): MainActivity
}
