/*
 * Assembles the MediaPlayerUseCase<UserVideoModel> binding from four inputs: the
 * WebUploadVideoViewModel, the video WebUploadsRepository, the MediaPlayerInteractionEvents and
 * the DiscoverCardEventForwarder. Providers are kept as given and only resolved inside get(),
 * which then passes all four values to the module's provideUserVideoRepository. No instance is
 * kept here, so each get() yields whatever the module builds on that call, after a non-null check.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory
    implements Factory<MediaPlayerUseCase<UserVideoModel>> {
  private final WebUploadsPlayerModule module;

  /**
   * Like the other provider fields, this one is stored unchecked and read only at get() time, so a
   * null provider would fail only when get() dereferences it.
   */
  private final Provider<WebUploadVideoViewModel> viewModelProvider;

  private final Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider;

  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<DiscoverCardEventForwarder> eventForwarderProvider;

  public WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory(
      WebUploadsPlayerModule module,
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
    // The arguments resolve in written order: view model, repository, interaction events, then
    // event forwarder. An exception from an earlier provider means the later providers and the
    // module are never reached.
    return provideUserVideoRepository(
        module,
        viewModelProvider.get(),
        repositoryProvider.get(),
        interactionEventsProvider.get(),
        eventForwarderProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory create(
      WebUploadsPlayerModule module,
      Provider<WebUploadVideoViewModel> viewModelProvider,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider,
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<DiscoverCardEventForwarder> eventForwarderProvider) {
    // Equivalent to calling the constructor directly; the providers are neither resolved nor
    // validated here.
    return new WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory(
        module,
        viewModelProvider,
        repositoryProvider,
        interactionEventsProvider,
        eventForwarderProvider);
  }

  public static MediaPlayerUseCase<UserVideoModel> provideUserVideoRepository(
      WebUploadsPlayerModule instance,
      WebUploadVideoViewModel viewModel,
      WebUploadsRepository<UserVideoModel> repository,
      MediaPlayerInteractionEvents interactionEventManager,
      DiscoverCardEventForwarder eventForwarder) {
    // The module's result passes through Preconditions.checkNotNull, which throws a
    // NullPointerException with this message on null, so callers of this static method never
    // receive null.
    return Preconditions.checkNotNull(
        instance.provideUserVideoRepository(
            viewModel, repository, interactionEventManager, eventForwarder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
