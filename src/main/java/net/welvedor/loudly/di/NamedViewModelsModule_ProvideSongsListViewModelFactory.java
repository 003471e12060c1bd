/*
 * Creates SongsListViewModel for the graph by handing four dependencies to
 * NamedViewModelsModule.provideSongsListViewModel. Those dependencies are a hashtag songs
 * repository, a follow use case, a video like use case and a Navigator. Construction stores only
 * the module and the four providers. get() resolves all four at call time and passes them through
 * the static helper, which guards against a null view model before it reaches the caller.
 */
package net.welvedor.loudly.di;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class NamedViewModelsModule_ProvideSongsListViewModelFactory implements Factory<SongsListViewModel> {
  /**
   * The module whose provideSongsListViewModel builds the view model. It must not be null, or
   * get() throws a NullPointerException.
   */
  private final NamedViewModelsModule module;

  private final Provider<HashTagSongsRepository> repositoryProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider;

  /**
   * The Navigator is resolved like the other dependencies, through its provider, at the time get()
   * is called.
   */
  private final Provider<Navigator> navigatorProvider;

  public NamedViewModelsModule_ProvideSongsListViewModelFactory(NamedViewModelsModule module,
      Provider<HashTagSongsRepository> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Java evaluates the arguments in order, so the providers are queried repository, follow use
   * case, like use case, then navigator. This happens on every call, with no caching here.
   */
  @Override
  public SongsListViewModel get() {
    return provideSongsListViewModel(
        module, repositoryProvider.get(), sessionFollowUseCaseProvider.get(), videoLikeUseCaseProvider.get(), navigatorProvider.get());
  }

  public static NamedViewModelsModule_ProvideSongsListViewModelFactory create(NamedViewModelsModule module,
      Provider<HashTagSongsRepository> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    return new NamedViewModelsModule_ProvideSongsListViewModelFactory(module, repositoryProvider, sessionFollowUseCaseProvider, videoLikeUseCaseProvider, navigatorProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null.
   */
  public static SongsListViewModel provideSongsListViewModel(NamedViewModelsModule module,
      HashTagSongsRepository repository, SessionFollowUseCase sessionFollowUseCase,
      WebUploadsVideoLikeUseCase videoLikeUseCase, Navigator navigator) {
    return Preconditions.checkNotNull(
        module.provideSongsListViewModel(
            repository, sessionFollowUseCase, videoLikeUseCase, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
