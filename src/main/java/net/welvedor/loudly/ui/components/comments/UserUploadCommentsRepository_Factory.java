/*
 * Creates UserUploadCommentsRepository objects that depend on a WebUploadCommentsApi. Calling
 * create or the constructor only stores the provider. Each call to get reads the provider and
 * builds the repository through newInstance.
 */
package net.welvedor.loudly.ui.components.comments;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.network.WebUploadCommentsApi;

public final class UserUploadCommentsRepository_Factory implements Factory<UserUploadCommentsRepository> {
  private final Provider<WebUploadCommentsApi> apiProvider;

  public UserUploadCommentsRepository_Factory(Provider<WebUploadCommentsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UserUploadCommentsRepository get() {
    // The api is read from the provider on each get, not when the factory is built. A provider
    // that yields fresh objects therefore gives each repository its own api.
    return newInstance(apiProvider.get());
  }

  public static UserUploadCommentsRepository_Factory create(Provider<WebUploadCommentsApi> apiProvider) {
    return new UserUploadCommentsRepository_Factory(apiProvider);
  }

  public static UserUploadCommentsRepository newInstance(WebUploadCommentsApi api) {
    return new UserUploadCommentsRepository(api);
  }
}
