/*
 * Creates SelectSongListViewModel instances for Dagger. It is wired like the media list factory,
 * but takes a song list repository in place of the video one. Each get call resolves the
 * repository, like use case and session use case providers in that order and hands the values to a
 * new view model. create only wraps providers, while newInstance builds from concrete values.
 */
package net.welvedor.loudly.uploads.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.SongListRepository;

public final class SelectSongListViewModel_Factory implements Factory<SelectSongListViewModel> {
  private final Provider<SongListRepository> repositoryProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  public SelectSongListViewModel_Factory(Provider<SongListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  @Override
  public SelectSongListViewModel get() {
    // Each provider's get is called once per invocation, so two calls build two separate view
    // models even when the providers return the same dependencies.
    return new SelectSongListViewModel(repositoryProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static SelectSongListViewModel_Factory create(
      Provider<SongListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    // Equivalent to the public constructor, so resolving the providers is still deferred to get.
    return new SelectSongListViewModel_Factory(repositoryProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  public static SelectSongListViewModel newInstance(SongListRepository repository,
      WebUploadsVideoLikeUseCase webUploadLikeUseCase, SessionUseCasesProvider sessionUseCases) {
    return new SelectSongListViewModel(repository, webUploadLikeUseCase, sessionUseCases);
  }
}
