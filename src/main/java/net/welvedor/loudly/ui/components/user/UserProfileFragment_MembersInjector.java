/*
 * Fills the profile view model, view-model factory and adapter fields of a UserProfileFragment.
 * injectMembers resolves the three providers eagerly, in that order. It hands each value to a
 * static setter that writes the field directly.
 */
package net.welvedor.loudly.ui.components.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.di.AbstractViewModelFactory;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<UserProfileViewModel> userProfileViewModelProvider;

  /**
   * Holds a factory specialised to MediaItemViewModel. This generic type must match the fragment's
   * factory field for injectFactory to compile.
   */
  private final Provider<AbstractViewModelFactory<MediaItemViewModel>> factoryProvider;

  private final Provider<UserProfileAdapter> userProfileAdapterProvider;

  public UserProfileFragment_MembersInjector(Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<AbstractViewModelFactory<MediaItemViewModel>> factoryProvider,
      Provider<UserProfileAdapter> userProfileAdapterProvider) {
    this.userProfileViewModelProvider = userProfileViewModelProvider;
    this.factoryProvider = factoryProvider;
    this.userProfileAdapterProvider = userProfileAdapterProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<AbstractViewModelFactory<MediaItemViewModel>> factoryProvider,
      Provider<UserProfileAdapter> userProfileAdapterProvider) {
    return new UserProfileFragment_MembersInjector(userProfileViewModelProvider, factoryProvider, userProfileAdapterProvider);
  }

  /**
   * The view model is fetched first, so if the factory or adapter provider fails, the view model
   * is already set on the fragment.
   */
  @Override
  public void injectMembers(UserProfileFragment instance) {
    injectUserProfileViewModel(instance, userProfileViewModelProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectUserProfileAdapter(instance, userProfileAdapterProvider.get());
  }

  public static void injectUserProfileViewModel(UserProfileFragment instance, UserProfileViewModel userProfileViewModel) {
    instance.userProfileViewModel = userProfileViewModel;
  }

  /**
   * Replaces any factory already in the field. Nothing stops a null value from being stored.
   */
  public static void injectFactory(UserProfileFragment instance, AbstractViewModelFactory<MediaItemViewModel> factory) {
    instance.factory = factory;
  }

  public static void injectUserProfileAdapter(UserProfileFragment instance, UserProfileAdapter userProfileAdapter) {
    instance.userProfileAdapter = userProfileAdapter;
  }
}
