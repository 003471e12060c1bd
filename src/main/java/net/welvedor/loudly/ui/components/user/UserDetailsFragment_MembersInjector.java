/*
 * Injects a UserDetailsFragment with two Lazy handles instead of resolved values, so injectMembers
 * itself calls neither provider. Each handle resolves its provider on the first get and keeps that
 * value for later calls. The static setters store whatever handle they receive.
 */
package net.welvedor.loudly.ui.components.user;

import com.dravalor.android.js.helpers.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class UserDetailsFragment_MembersInjector implements MembersInjector<UserDetailsFragment> {
  private final Provider<WebUploadVideoViewModel> uploadsViewModelProvider;

  private final Provider<Navigator> navigatorProvider;

  public UserDetailsFragment_MembersInjector(Provider<WebUploadVideoViewModel> uploadsViewModelProvider, Provider<Navigator> navigatorProvider) {
    this.uploadsViewModelProvider = uploadsViewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<UserDetailsFragment> create(Provider<WebUploadVideoViewModel> uploadsViewModelProvider, Provider<Navigator> navigatorProvider) {
    return new UserDetailsFragment_MembersInjector(uploadsViewModelProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(UserDetailsFragment instance) {
    // Each injectMembers call makes new Lazy wrappers. Injecting the same fragment twice therefore
    // replaces the handles, and any cached values, with fresh unresolved ones.
    injectUploadsViewModel(instance, DoubleCheck.lazy(uploadsViewModelProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectUploadsViewModel(UserDetailsFragment instance, Lazy<WebUploadVideoViewModel> uploadsViewModel) {
    instance.uploadsViewModel = uploadsViewModel;
  }

  public static void injectNavigator(UserDetailsFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
