/*
 * Supplies a WebUploadVideoViewModel by taking a VideoListRepository, a VideoUploadingUseCase, a
 * WebUploadsVideoLikeUseCase and a SessionUseCasesProvider from their providers and passing them
 * to NamedViewModelsModule.provideWebUploadVideoViewModel. The get method gathers the four
 * dependencies and hands them to the static helper, which calls the module and rejects a null
 * result. The only state is the module and the providers fixed at construction, so every get call
 * gathers fresh arguments and calls the module again.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory implements Factory<WebUploadVideoViewModel> {
  /**
   * Receiver of the static helper: its provideWebUploadVideoViewModel method builds the view model
   * from the four resolved arguments.
   */
  private final NamedViewModelsModule module;

  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  public NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory(
      NamedViewModelsModule module, Provider<VideoListRepository> repositoryProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.videoUploadingUseCaseProvider = videoUploadingUseCaseProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  @Override
  public WebUploadVideoViewModel get() {
    // Java evaluates arguments left to right, so the repository is resolved first and the session
    // provider last. If any provider's get throws, the calls after it do not run and the module is
    // never reached.
    return provideWebUploadVideoViewModel(module, repositoryProvider.get(), videoUploadingUseCaseProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory create(
      NamedViewModelsModule module, Provider<VideoListRepository> repositoryProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    return new NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory(module, repositoryProvider, videoUploadingUseCaseProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  public static WebUploadVideoViewModel provideWebUploadVideoViewModel(NamedViewModelsModule instance,
      VideoListRepository repository, VideoUploadingUseCase vuuc,
      WebUploadsVideoLikeUseCase wuvluc, SessionUseCasesProvider sessionUseCasesProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with the quoted message when the
    // module returns null, so get never hands null to its caller.
    return Preconditions.checkNotNull(instance.provideWebUploadVideoViewModel(repository, vuuc, wuvluc, sessionUseCasesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
