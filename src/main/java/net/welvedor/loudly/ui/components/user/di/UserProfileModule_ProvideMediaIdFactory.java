/*
 * Supplies the media id String for the user profile graph by passing the current
 * UserProfileFragment to UserProfileModule.provideMediaId and refusing a null result.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.user.UserProfileFragment;

public final class UserProfileModule_ProvideMediaIdFactory implements Factory<String> {
  private final UserProfileModule module;

  private final Provider<UserProfileFragment> fragmentProvider;

  public UserProfileModule_ProvideMediaIdFactory(UserProfileModule module,
      Provider<UserProfileFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // Not memoized: every call fetches the fragment from its provider and asks the module for the
    // id again.
    return provideMediaId(module, fragmentProvider.get());
  }

  public static UserProfileModule_ProvideMediaIdFactory create(
      UserProfileModule module, Provider<UserProfileFragment> fragmentProvider) {
    return new UserProfileModule_ProvideMediaIdFactory(module, fragmentProvider);
  }

  public static String provideMediaId(UserProfileModule instance, UserProfileFragment fragment) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers of get() never receive a null media id.
    return Preconditions.checkNotNull(instance.provideMediaId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
