/*
 * Supplies UploadStatusInfo objects to the dependency injection graph by holding four providers
 * and resolving them only when an instance is requested. The static create method wraps the
 * providers in a factory, get pulls one value from each provider, and newInstance does the
 * construction. Callers that already have the dependencies can call newInstance directly.
 */
package net.welvedor.loudly.uploads.model;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionReleasesUseCase;

public final class UploadStatusInfo_Factory implements Factory<UploadStatusInfo> {
  private final Provider<VideoUploadingUseCase> uploadingUseCaseProvider;

  private final Provider<SessionReleasesUseCase> releasesUseCaseProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  private final Provider<Navigator> navigatorProvider;

  public UploadStatusInfo_Factory(Provider<VideoUploadingUseCase> uploadingUseCaseProvider,
      Provider<SessionReleasesUseCase> releasesUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<Navigator> navigatorProvider) {
    this.uploadingUseCaseProvider = uploadingUseCaseProvider;
    this.releasesUseCaseProvider = releasesUseCaseProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public UploadStatusInfo get() {
    // Providers are queried left to right, in constructor parameter order, so any side effects of
    // resolving them happen in that order. Each call yields a new UploadStatusInfo.
    return newInstance(uploadingUseCaseProvider.get(), releasesUseCaseProvider.get(), sessionInfoHolderProvider.get(), navigatorProvider.get());
  }

  /**
   * Performs no null checks. A null provider shows up only when get is called, as a
   * NullPointerException.
   */
  public static UploadStatusInfo_Factory create(Provider<VideoUploadingUseCase> uploadingUseCaseProvider, Provider<SessionReleasesUseCase> releasesUseCaseProvider, Provider<SessionInfoHolder> sessionInfoHolderProvider, Provider<Navigator> navigatorProvider) {
    return new UploadStatusInfo_Factory(uploadingUseCaseProvider, releasesUseCaseProvider, sessionInfoHolderProvider, navigatorProvider);
  }

  public static UploadStatusInfo newInstance(VideoUploadingUseCase uploadingUseCase, SessionReleasesUseCase releasesUseCase, SessionInfoHolder sessionInfoHolder, Navigator navigator) {
    return new UploadStatusInfo(uploadingUseCase, releasesUseCase, sessionInfoHolder, navigator);
  }
}
