/*
 * Puts each view model into a Dagger map keyed by its class, and binds DaggerAwareViewModelFactory
 * as the ViewModelProvider.Factory that ViewModelProvidersModule hands to ViewModelProviders.
 * Every @Binds here only aliases an existing binding, so each @Named qualifier must match a
 * provider in NamedViewModelsModule.
 */
package net.welvedor.loudly.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import javax.inject.Named

import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.tv.di.ViewModelKey
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

@Module
abstract class ViewModelBuilder {

    @Binds
    @IntoMap
    @ViewModelKey(TvVideoViewModel::class)
    abstract fun bindTvVideoViewModel(@Named("ViewModelFactory") tvVideoListViewModel: TvVideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebUploadVideoViewModel::class)
    internal abstract fun bindWebUploadVideoViewModel(@Named("UserUploads") uploadVideoViewModel: WebUploadVideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MediaListViewModel::class)
    internal abstract fun bindMediaListViewModel(@Named("MediaList") mediaListViewModel: MediaListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebUploadSongViewModel::class)
    internal abstract fun bindWebUploadSongViewModel(@Named("UserSongsUploads") uploadSongsViewModel: WebUploadSongViewModel): ViewModel

    /**
     * Unlike the others this parameter has no qualifier, so the graph needs an unqualified
     * DiscoverListViewModel binding, which NamedViewModelsModule does not supply.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscoverListViewModel::class)
    internal abstract fun bindDiscoverListViewModel(discoverListModel: DiscoverListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SelectSongListViewModel::class)
    internal abstract fun bindSelectSongViewModel(@Named("SelectSongsList") selectSongListViewModel: SelectSongListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SongsListViewModel::class)
    internal abstract fun bindSongsListViewModel(@Named("SongsList") songsListViewModel: SongsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserProfileViewModel::class)
    internal abstract fun bindUserProfileViewModel(@Named("UserProfile") userProfileViewModel: UserProfileViewModel): ViewModel

    /**
     * Binding the factory interface to this class lets ViewModelProvidersModule receive a
     * ViewModelProvider.Factory without naming the concrete type.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: DaggerAwareViewModelFactory): ViewModelProvider.Factory
}
