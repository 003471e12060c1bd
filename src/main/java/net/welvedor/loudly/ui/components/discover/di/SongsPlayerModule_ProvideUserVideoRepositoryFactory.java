package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

/**
 * Assembles a MediaPlayerUseCase over UserVideoModel from a WebUploadVideoViewModel, a
 * WebUploadsRepository of UserVideoModel, MediaPlayerInteractionEvents and a
 * DiscoverCardEventForwarder. get() resolves the four providers eagerly and hands them to
 * SongsPlayerModule.provideUserVideoRepository, rejecting a null result. It mirrors the song
 * variant and differs only in the view model, repository and model types.
 */
public final class SongsPlayerModule_ProvideUserVideoRepositoryFactory implements Factory<MediaPlayerUseCase<UserVideoModel>> {
  private final SongsPlayerModule module;

  private final Provider<WebUploadVideoViewModel> viewModelProvider;

  private final Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  /**
   * This provider has the same type as the one in the song use case factory, as does the
   * interaction-events provider. If those bindings are scoped, both use cases can receive the same
   * forwarder and events objects.
   */
  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public SongsPlayerModule_ProvideUserVideoRepositoryFactory(SongsPlayerModule module,
      Provider<WebUploadVideoViewModel> viewModelProvider,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactionEventsProvider = interactionEventsProvider;
    this.eventForwarderProvider = eventForwarderProvider;
  }

  @Override
  public MediaPlayerUseCase<UserVideoModel> get() {
    // The arguments are evaluated left to right on each call, so the view model is created or
    // fetched before the repository. An exception from any provider aborts the call before the
    // module is reached.
    return provideUserVideoRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  public static SongsPlayerModule_ProvideUserVideoRepositoryFactory create(SongsPlayerModule module,
      Provider<WebUploadVideoViewModel> viewModelProvider,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new SongsPlayerModule_ProvideUserVideoRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  public static MediaPlayerUseCase<UserVideoModel> provideUserVideoRepository(
      SongsPlayerModule instance, WebUploadVideoViewModel viewModel,
      WebUploadsRepository<UserVideoModel> repository,
      MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder discoverCardEventForwarder) {
    // A null from the module triggers a NullPointerException with this message, so the player
    // never receives a null video use case.
    return Preconditions.checkNotNull(instance.provideUserVideoRepository(viewModel, repository, interactionEvents, discoverCardEventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
