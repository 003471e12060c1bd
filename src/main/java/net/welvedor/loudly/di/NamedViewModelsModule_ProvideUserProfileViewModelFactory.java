/*
 * Supplies UserProfileViewModel by passing one UserRepository to
 * NamedViewModelsModule.provideUserProfileViewModel. The repository is requested only inside
 * get(). The static helper turns a null module result into an exception.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.comment.network.UserRepository;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;

public final class NamedViewModelsModule_ProvideUserProfileViewModelFactory implements Factory<UserProfileViewModel> {
  private final NamedViewModelsModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public NamedViewModelsModule_ProvideUserProfileViewModelFactory(NamedViewModelsModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The repository provider is read on each call, and the view model is rebuilt each time rather
   * than kept.
   */
  @Override
  public UserProfileViewModel get() {
    return provideUserProfileViewModel(module, userRepositoryProvider.get());
  }

  public static NamedViewModelsModule_ProvideUserProfileViewModelFactory create(NamedViewModelsModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new NamedViewModelsModule_ProvideUserProfileViewModelFactory(module, userRepositoryProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null.
   */
  public static UserProfileViewModel provideUserProfileViewModel(NamedViewModelsModule module,
      UserRepository repository) {
    return Preconditions.checkNotNull(
        module.provideUserProfileViewModel(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
