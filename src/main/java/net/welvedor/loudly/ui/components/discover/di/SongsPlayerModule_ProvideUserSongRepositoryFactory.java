package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;

/**
 * Assembles a MediaPlayerUseCase over SongMediaModel from four objects: a SongsListViewModel, a
 * HashTagSongsRepository, MediaPlayerInteractionEvents and a DiscoverCardEventForwarder. get()
 * resolves all four providers eagerly and passes them to
 * SongsPlayerModule.provideUserSongRepository. A null result is rejected. The value produced has
 * the MediaPlayerUseCase type even though the module method is named provideUserSongRepository.
 */
public final class SongsPlayerModule_ProvideUserSongRepositoryFactory implements Factory<MediaPlayerUseCase<SongMediaModel>> {
  private final SongsPlayerModule module;

  private final Provider<SongsListViewModel> viewModelProvider;

  private final Provider<HashTagSongsRepository> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public SongsPlayerModule_ProvideUserSongRepositoryFactory(SongsPlayerModule module,
      Provider<SongsListViewModel> viewModelProvider,
      Provider<HashTagSongsRepository> repositoryProvider,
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
    // Java evaluates the arguments left to right, so the view model is requested first, then the
    // repository, the interaction events and the forwarder. An exception from any provider stops
    // the call before the module runs, and no partial use case is built.
    return provideUserSongRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  public static SongsPlayerModule_ProvideUserSongRepositoryFactory create(SongsPlayerModule module,
      Provider<SongsListViewModel> viewModelProvider,
      Provider<HashTagSongsRepository> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new SongsPlayerModule_ProvideUserSongRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  /**
   * Callers that already hold all four objects can call this directly and skip the providers; the
   * null check on the module's result still applies.
   */
  public static MediaPlayerUseCase<SongMediaModel> provideUserSongRepository(SongsPlayerModule instance,
      SongsListViewModel viewModel, HashTagSongsRepository repository,
      MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder discoverCardEventForwarder) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so injection fails at once instead of leaving a null use case in the fragment.
    return Preconditions.checkNotNull(instance.provideUserSongRepository(viewModel, repository, interactionEvents, discoverCardEventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
