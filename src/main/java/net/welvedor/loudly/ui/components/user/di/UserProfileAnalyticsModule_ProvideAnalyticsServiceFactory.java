/*
 * Supplies the AnalyticsService for the user profile screen. Each get() asks the fragment provider
 * for the current UserProfileFragment and hands it to
 * UserProfileAnalyticsModule.provideAnalyticsService. The static create and
 * provideAnalyticsService methods let the injector build the factory, or call the module directly,
 * without going through an instance.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.ui.components.user.UserProfileFragment;

public final class UserProfileAnalyticsModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final UserProfileAnalyticsModule module;

  private final Provider<UserProfileFragment> fragmentProvider;

  public UserProfileAnalyticsModule_ProvideAnalyticsServiceFactory(UserProfileAnalyticsModule module,
      Provider<UserProfileFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    // Nothing is cached. Each call reads the fragment provider again and calls the module again.
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static UserProfileAnalyticsModule_ProvideAnalyticsServiceFactory create(
      UserProfileAnalyticsModule module, Provider<UserProfileFragment> fragmentProvider) {
    return new UserProfileAnalyticsModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(UserProfileAnalyticsModule instance,
      UserProfileFragment fragment) {
    return instance.provideAnalyticsService(fragment);
  }
}
