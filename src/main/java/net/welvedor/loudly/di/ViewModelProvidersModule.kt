/*
 * Exposes each view model as an injectable type by fetching it through ViewModelProviders scoped
 * to MainActivity, using the factory bound in ViewModelBuilder. Because ViewModelProviders keeps
 * instances in the activity's ViewModelStore, repeated injections within one activity get the same
 * view model, and the factory only runs on the first request for each class.
 */
package net.welvedor.loudly.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.components.InteractionEvents
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

/**
 * Every view model provider takes MainActivity, so these bindings can only be injected in a graph
 * that supplies that activity.
 */
@Module
class ViewModelProvidersModule {

    /**
     * TvVideoViewModel is registered in the view model map under this same class by
     * bindTvVideoViewModel.
     */
    @Provides
    fun provideTvVideoViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        TvVideoViewModel::class.java
    )

    @Provides
    fun provideWebUploadSongViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        WebUploadSongViewModel::class.java
    )

    @Provides
    fun provideWebUploadVideoViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        WebUploadVideoViewModel::class.java
    )

    @Provides
    fun provideMediaListViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        MediaListViewModel::class.java
    )

    @Provides
    fun provideSongsListViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        SongsListViewModel::class.java
    )

    @Provides
    fun provideSelectSongListViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        SelectSongListViewModel::class.java
    )

    @Provides
    fun provideUserProfileViewModel(activity: MainActivity, viewModelFactory: ViewModelProvider.Factory) = ViewModelProviders.of(activity, viewModelFactory).get(
        UserProfileViewModel::class.java
    )

    /**
     * Downcasts the same InteractionEvents binding that provideTvVideoViewModelTv casts to
     * TvCommentInteractionEvents, so one object has to implement both interfaces or one of the
     * casts throws ClassCastException.
     */
    @Provides
    fun provideShoutOutInteractionEvents(
        events: InteractionEvents
    ) = events as MediaPlayerInteractionEvents
}
