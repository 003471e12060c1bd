/*
 * Builds the MediaPlayerUseCase for SongMediaModel items by passing four dependencies to
 * MediaListModule.provideUserSongRepository: the WebUploadSongViewModel, the song
 * WebUploadsRepository, MediaPlayerInteractionEvents and DiscoverCardEventForwarder. The
 * constructor and create() only store the module and the four providers, and nothing is resolved
 * until get(). Each get() call resolves all four providers afresh and asks the module again.
 * Whether these objects are shared therefore depends on the providers the component passes in.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class MediaListModule_ProvideUserSongRepositoryFactory implements Factory<MediaPlayerUseCase<SongMediaModel>> {
  private final MediaListModule module;

  private final Provider<WebUploadSongViewModel> viewModelProvider;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public MediaListModule_ProvideUserSongRepositoryFactory(MediaListModule module,
      Provider<WebUploadSongViewModel> viewModelProvider,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactionEventsProvider = interactionEventsProvider;
    this.eventForwarderProvider = eventForwarderProvider;
  }

  @Override
  public MediaPlayerUseCase<SongMediaModel> get() {
    // Providers are resolved left to right in parameter order: view model, repository, interaction
    // events, then event forwarder. If one of them throws, the later ones are never resolved.
    return provideUserSongRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  public static MediaListModule_ProvideUserSongRepositoryFactory create(MediaListModule module,
      Provider<WebUploadSongViewModel> viewModelProvider,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new MediaListModule_ProvideUserSongRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  public static MediaPlayerUseCase<SongMediaModel> provideUserSongRepository(MediaListModule instance,
      WebUploadSongViewModel viewModel, WebUploadsRepository<SongMediaModel> repository,
      MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder eventForwarder) {
    // A null use case from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideUserSongRepository(viewModel, repository, interactionEvents, eventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
