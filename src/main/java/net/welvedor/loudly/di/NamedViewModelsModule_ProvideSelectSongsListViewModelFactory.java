/*
 * Produces SelectSongListViewModel for injection by passing a song list repository, a video like
 * use case and session use cases to NamedViewModelsModule.provideSelectSongsListViewModel.
 * Providers are held rather than resolved, so their values are obtained only when get() is called.
 * The static helper sits between get() and the module so that a null view model is turned into an
 * exception instead of being returned.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.SongListRepository;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class NamedViewModelsModule_ProvideSelectSongsListViewModelFactory implements Factory<SelectSongListViewModel> {
  /**
   * This module instance performs the construction. A null module makes get() throw a
   * NullPointerException.
   */
  private final NamedViewModelsModule module;

  private final Provider<SongListRepository> repositoryProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  public NamedViewModelsModule_ProvideSelectSongsListViewModelFactory(NamedViewModelsModule module,
      Provider<SongListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  /**
   * Each call fetches the repository first, then the like use case, then the session use cases,
   * and returns whatever the module builds; no instance is retained here.
   */
  @Override
  public SelectSongListViewModel get() {
    return provideSelectSongsListViewModel(
        module, repositoryProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static NamedViewModelsModule_ProvideSelectSongsListViewModelFactory create(NamedViewModelsModule module,
      Provider<SongListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    return new NamedViewModelsModule_ProvideSelectSongsListViewModelFactory(module, repositoryProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  /**
   * Fails with a NullPointerException and the message below when the module method yields null.
   */
  public static SelectSongListViewModel provideSelectSongsListViewModel(NamedViewModelsModule module,
      SongListRepository repository, WebUploadsVideoLikeUseCase webUploadLikeUseCase,
      SessionUseCasesProvider sessionUseCasesProvider) {
    return Preconditions.checkNotNull(
        module.provideSelectSongsListViewModel(
            repository, webUploadLikeUseCase, sessionUseCasesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
