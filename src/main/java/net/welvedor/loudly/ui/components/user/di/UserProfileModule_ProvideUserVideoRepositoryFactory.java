/*
 * Builds the MediaPlayerUseCase for the profile's user videos. It combines a MediaListViewModel,
 * the VideoListRepository, the player interaction events and the discover card event forwarder
 * through UserProfileModule.provideUserVideoRepository. get() resolves all four providers on every
 * call and passes their values in the module parameter order. The result must be non-null and is
 * bound as MediaPlayerUseCase<UserVideoModel>.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class UserProfileModule_ProvideUserVideoRepositoryFactory implements Factory<MediaPlayerUseCase<UserVideoModel>> {
  private final UserProfileModule module;

  private final Provider<MediaListViewModel> viewModelProvider;

  /**
   * The same VideoListRepository type is also adapted into a MediaRepository<UserVideoModel> by
   * the video repository factory. Whether both see one instance depends on the provider's scope.
   */
  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public UserProfileModule_ProvideUserVideoRepositoryFactory(UserProfileModule module,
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
    // Argument order is view model, repository, interaction events, event forwarder. An exception
    // from any provider aborts before the module is called.
    return provideUserVideoRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  public static UserProfileModule_ProvideUserVideoRepositoryFactory create(
      UserProfileModule module, Provider<MediaListViewModel> viewModelProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    // Construction is cheap and lazy: the providers are only saved, so their dependencies are not
    // created yet.
    return new UserProfileModule_ProvideUserVideoRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  public static MediaPlayerUseCase<UserVideoModel> provideUserVideoRepository(
      UserProfileModule instance, MediaListViewModel viewModel,
      VideoListRepository repository, MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder eventForwarder) {
    // checkNotNull turns a null module result into a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideUserVideoRepository(viewModel, repository, interactionEvents, eventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
