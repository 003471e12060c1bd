/*
 * Supplies UserProfileViewModel to a Dagger graph. get() resolves the single UserRepository
 * provider on each call and builds a new view model, while newInstance() takes a repository the
 * caller already holds.
 */
package net.welvedor.loudly.ui.components.user.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.comment.network.UserRepository;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The repository is requested at call time, not when the factory is created.
    return new UserProfileViewModel(userRepositoryProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new UserProfileViewModel_Factory(userRepositoryProvider);
  }

  public static UserProfileViewModel newInstance(UserRepository userRepository) {
    return new UserProfileViewModel(userRepository);
  }
}
