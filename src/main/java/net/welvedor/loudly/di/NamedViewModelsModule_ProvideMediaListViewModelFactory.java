/*
 * Supplies MediaListViewModel to the graph. Construction is delegated to
 * NamedViewModelsModule.provideMediaListViewModel, which receives a video list repository, a video
 * like use case and session use cases. The constructor and create() only store the module and
 * providers, so nothing is fetched until get() runs. get() then reads each provider and routes the
 * values through the static helper, which refuses a null result.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class NamedViewModelsModule_ProvideMediaListViewModelFactory implements Factory<MediaListViewModel> {
  /**
   * This module's instance method builds the view model. If it is null, get() fails with a
   * NullPointerException.
   */
  private final NamedViewModelsModule module;

  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  public NamedViewModelsModule_ProvideMediaListViewModelFactory(NamedViewModelsModule module,
      Provider<VideoListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  /**
   * Nothing is cached: each call reads the three providers again, left to right, and calls the
   * module method anew.
   */
  @Override
  public MediaListViewModel get() {
    return provideMediaListViewModel(
        module, repositoryProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static NamedViewModelsModule_ProvideMediaListViewModelFactory create(NamedViewModelsModule module,
      Provider<VideoListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    return new NamedViewModelsModule_ProvideMediaListViewModelFactory(module, repositoryProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException carrying the message
   * below.
   */
  public static MediaListViewModel provideMediaListViewModel(NamedViewModelsModule module,
      VideoListRepository repository, WebUploadsVideoLikeUseCase webUploadLikeUseCase,
      SessionUseCasesProvider sessionUseCasesProvider) {
    return Preconditions.checkNotNull(
        module.provideMediaListViewModel(
            repository, webUploadLikeUseCase, sessionUseCasesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
