/*
 * Builds the MediaPlayerUseCase for UserVideoModel items by passing the MediaListViewModel, the
 * VideoListRepository, MediaPlayerInteractionEvents and DiscoverCardEventForwarder to
 * MediaListModule.provideUserVideoRepository. Construction only stores the providers. Each get()
 * call resolves all four afresh and asks the module again, so whether these objects are shared
 * rests on the providers supplied by the component. It mirrors the song use case factory in this
 * package and differs only in the view model and repository types.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class MediaListModule_ProvideUserVideoRepositoryFactory implements Factory<MediaPlayerUseCase<UserVideoModel>> {
  private final MediaListModule module;

  private final Provider<MediaListViewModel> viewModelProvider;

  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public MediaListModule_ProvideUserVideoRepositoryFactory(MediaListModule module,
      Provider<MediaListViewModel> viewModelProvider,
      Provider<VideoListRepository> repositoryProvider,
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
    // Resolution runs in parameter order, view model first and event forwarder last. If an earlier
    // provider throws, the later ones are never called.
    return provideUserVideoRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  public static MediaListModule_ProvideUserVideoRepositoryFactory create(MediaListModule module,
      Provider<MediaListViewModel> viewModelProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new MediaListModule_ProvideUserVideoRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  public static MediaPlayerUseCase<UserVideoModel> provideUserVideoRepository(
      MediaListModule instance, MediaListViewModel viewModel,
      VideoListRepository repository, MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder eventForwarder) {
    // A null use case from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideUserVideoRepository(viewModel, repository, interactionEvents, eventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
