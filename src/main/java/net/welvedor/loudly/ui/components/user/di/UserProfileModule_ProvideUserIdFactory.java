/*
 * Supplies the user id String for the profile graph by passing the current UserProfileFragment to
 * UserProfileModule.provideUserId and rejecting a null id.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.user.UserProfileFragment;

public final class UserProfileModule_ProvideUserIdFactory implements Factory<String> {
  private final UserProfileModule module;

  private final Provider<UserProfileFragment> fragmentProvider;

  public UserProfileModule_ProvideUserIdFactory(UserProfileModule module,
      Provider<UserProfileFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // No caching: the fragment is fetched from its provider and the module is asked for the id on
    // every call.
    return provideUserId(module, fragmentProvider.get());
  }

  public static UserProfileModule_ProvideUserIdFactory create(
      UserProfileModule module, Provider<UserProfileFragment> fragmentProvider) {
    return new UserProfileModule_ProvideUserIdFactory(module, fragmentProvider);
  }

  public static String provideUserId(UserProfileModule instance, UserProfileFragment fragment) {
    // If the module yields null, checkNotNull throws a NullPointerException with this message, so
    // injected user ids are never null.
    return Preconditions.checkNotNull(instance.provideUserId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
