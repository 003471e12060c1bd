/*
 * Assembles the MediaPlayerUseCase<SongMediaModel> binding from four inputs: the
 * WebUploadSongViewModel, the song WebUploadsRepository, the MediaPlayerInteractionEvents and the
 * DiscoverCardEventForwarder. The four providers are stored at construction and read only when
 * get() runs, then handed together to the module's provideUserSongRepository. The module's result
 * must be non-null. This class caches nothing, so repeated get() calls reach the module each time.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class WebUploadsPlayerModule_ProvideUserSongRepositoryFactory
    implements Factory<MediaPlayerUseCase<SongMediaModel>> {
  private final WebUploadsPlayerModule module;

  /**
   * Each provider field is read only in get() and never in the constructor, so a provider that
   * throws does so only when the use case is requested.
   */
  private final Provider<WebUploadSongViewModel> viewModelProvider;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public WebUploadsPlayerModule_ProvideUserSongRepositoryFactory(
      WebUploadsPlayerModule module,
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
    // Java evaluates arguments left to right, so the view model is resolved first and the event
    // forwarder last; if one provider throws, the later ones are never called.
    return provideUserSongRepository(
        module,
        viewModelProvider.get(),
        repositoryProvider.get(),
        interactionEventsProvider.get(),
        eventForwarderProvider.get());
  }

  /**
   * Builds the same object as the constructor and does no checks on the providers it receives.
   */
  public static WebUploadsPlayerModule_ProvideUserSongRepositoryFactory create(
      WebUploadsPlayerModule module,
      Provider<WebUploadSongViewModel> viewModelProvider,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new WebUploadsPlayerModule_ProvideUserSongRepositoryFactory(
        module,
        viewModelProvider,
        repositoryProvider,
        interactionEventsProvider,
        eventForwarderProvider);
  }

  public static MediaPlayerUseCase<SongMediaModel> provideUserSongRepository(
      WebUploadsPlayerModule instance,
      WebUploadSongViewModel viewModel,
      WebUploadsRepository<SongMediaModel> repository,
      MediaPlayerInteractionEvents interactionEventManager,
      DiscoverCardEventForwarder eventForwarder) {
    // A null from the module becomes a NullPointerException with this message, so this method
    // never returns null.
    return Preconditions.checkNotNull(
        instance.provideUserSongRepository(
            viewModel, repository, interactionEventManager, eventForwarder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
