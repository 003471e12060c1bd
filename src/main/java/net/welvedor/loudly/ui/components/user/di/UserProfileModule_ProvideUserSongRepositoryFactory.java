/*
 * Builds the MediaPlayerUseCase for the profile's uploaded songs from four collaborators: the
 * WebUploadSongViewModel, the song uploads repository, the player interaction events and the
 * discover card event forwarder. get() resolves each provider and passes the values, in the order
 * of the module method's parameters, to UserProfileModule.provideUserSongRepository, then rejects
 * a null result. The bound type is MediaPlayerUseCase<SongMediaModel>, whatever the method name
 * says.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class UserProfileModule_ProvideUserSongRepositoryFactory implements Factory<MediaPlayerUseCase<SongMediaModel>> {
  private final UserProfileModule module;

  /**
   * Each collaborator is held as a Provider, so nothing is created when the factory is built;
   * values are obtained only inside get().
   */
  private final Provider<WebUploadSongViewModel> viewModelProvider;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public UserProfileModule_ProvideUserSongRepositoryFactory(UserProfileModule module,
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
    // The arguments are evaluated left to right, so the view model is obtained first. If any
    // provider throws, the module method is never called.
    return provideUserSongRepository(module, viewModelProvider.get(), repositoryProvider.get(), interactionEventsProvider.get(), eventForwarderProvider.get());
  }

  /**
   * Only stores the module and the four providers; none of them is called until get().
   */
  public static UserProfileModule_ProvideUserSongRepositoryFactory create(
      UserProfileModule module, Provider<WebUploadSongViewModel> viewModelProvider,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    return new UserProfileModule_ProvideUserSongRepositoryFactory(module, viewModelProvider, repositoryProvider, interactionEventsProvider, eventForwarderProvider);
  }

  public static MediaPlayerUseCase<SongMediaModel> provideUserSongRepository(
      UserProfileModule instance, WebUploadSongViewModel viewModel,
      WebUploadsRepository<SongMediaModel> repository,
      MediaPlayerInteractionEvents interactionEvents,
      DiscoverCardEventForwarder eventForwarder) {
    // A null from the module raises a NullPointerException with this message instead of handing
    // callers a missing use case.
    return Preconditions.checkNotNull(instance.provideUserSongRepository(viewModel, repository, interactionEvents, eventForwarder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
