/*
 * Dagger factory for UserRepository. Each get call pulls a UserApi from the provider and builds a
 * new repository, so any scoping comes from whatever wraps this factory.
 */
package net.welvedor.loudly.comment.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserApi> apiProvider;

  public UserRepository_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(apiProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserApi> apiProvider) {
    return new UserRepository_Factory(apiProvider);
  }

  public static UserRepository newInstance(UserApi api) {
    return new UserRepository(api);
  }
}
