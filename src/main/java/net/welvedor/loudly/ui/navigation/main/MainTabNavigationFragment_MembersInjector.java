/*
 * Injects three dependencies into a MainTabNavigationFragment: a navigator holder, a
 * CommentsApiProvider and upload status info. The constructor, or create, stores one provider for
 * each. injectMembers then draws a value from each provider in the order holder, comments API,
 * upload status, and writes it through its own static setter. Because those setters assign the
 * fragment's fields directly from this class, the fields must be reachable from this package.
 */
package net.welvedor.loudly.ui.navigation.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.di.network.CommentsApiProvider;
import net.welvedor.loudly.ui.helpers.NavigatorHolder;
import net.welvedor.loudly.uploads.model.UploadStatusInfo;

public final class MainTabNavigationFragment_MembersInjector implements MembersInjector<MainTabNavigationFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  /**
   * The field name matches the injected type, but it holds a Provider, and its get() returns the
   * CommentsApiProvider object that is stored on the fragment.
   */
  private final Provider<CommentsApiProvider> commentsApiProvider;

  private final Provider<UploadStatusInfo> uploadStatusInfoProvider;

  public MainTabNavigationFragment_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<CommentsApiProvider> commentsApiProvider,
      Provider<UploadStatusInfo> uploadStatusInfoProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.commentsApiProvider = commentsApiProvider;
    this.uploadStatusInfoProvider = uploadStatusInfoProvider;
  }

  public static MembersInjector<MainTabNavigationFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<CommentsApiProvider> commentsApiProvider,
      Provider<UploadStatusInfo> uploadStatusInfoProvider) {
    return new MainTabNavigationFragment_MembersInjector(navigatorHolderProvider, commentsApiProvider, uploadStatusInfoProvider);
  }

  @Override
  public void injectMembers(MainTabNavigationFragment instance) {
    // Each get() runs just before its own assignment and the steps run in sequence. If a later
    // provider throws, the earlier fields stay set and the remaining ones stay unset.
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectCommentsApiProvider(instance, commentsApiProvider.get());
    injectUploadStatusInfo(instance, uploadStatusInfoProvider.get());
  }

  public static void injectNavigatorHolder(MainTabNavigationFragment instance,
      NavigatorHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }

  public static void injectCommentsApiProvider(MainTabNavigationFragment instance,
      CommentsApiProvider commentsApiProvider) {
    instance.commentsApiProvider = commentsApiProvider;
  }

  public static void injectUploadStatusInfo(MainTabNavigationFragment instance,
      UploadStatusInfo uploadStatusInfo) {
    instance.uploadStatusInfo = uploadStatusInfo;
  }
}
