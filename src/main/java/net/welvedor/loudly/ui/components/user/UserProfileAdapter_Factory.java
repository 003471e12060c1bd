/*
 * Creates UserProfileAdapter instances from four providers kept since construction. Each get()
 * call pulls one value from every provider, in the order profile view model, upload view model,
 * item actions, navigator, and passes them positionally to the adapter constructor. The static
 * create and newInstance methods let callers build either the factory from providers or the
 * adapter from values already in hand.
 */
package net.welvedor.loudly.ui.components.user;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.user.viewholder.MediaItemActions;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class UserProfileAdapter_Factory implements Factory<UserProfileAdapter> {
  private final Provider<UserProfileViewModel> viewModelProvider;

  private final Provider<WebUploadVideoViewModel> videoUploadsViewModelProvider;

  private final Provider<MediaItemActions> mediaItemActionsProvider;

  private final Provider<Navigator> navigatorProvider;

  public UserProfileAdapter_Factory(Provider<UserProfileViewModel> viewModelProvider,
      Provider<WebUploadVideoViewModel> videoUploadsViewModelProvider,
      Provider<MediaItemActions> mediaItemActionsProvider,
      Provider<Navigator> navigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.videoUploadsViewModelProvider = videoUploadsViewModelProvider;
    this.mediaItemActionsProvider = mediaItemActionsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public UserProfileAdapter get() {
    // Nothing is cached here, so every call builds a new adapter. Whether the dependencies it
    // receives are shared or fresh is decided by each provider's binding.
    return new UserProfileAdapter(viewModelProvider.get(), videoUploadsViewModelProvider.get(), mediaItemActionsProvider.get(), navigatorProvider.get());
  }

  public static UserProfileAdapter_Factory create(Provider<UserProfileViewModel> viewModelProvider, Provider<WebUploadVideoViewModel> videoUploadsViewModelProvider, Provider<MediaItemActions> mediaItemActionsProvider, Provider<Navigator> navigatorProvider) {  
    return new UserProfileAdapter_Factory(viewModelProvider, videoUploadsViewModelProvider, mediaItemActionsProvider, navigatorProvider);
  }

  /**
   * Uses the same argument order as get, but takes values instead of providers, for callers that
   * build the adapter themselves.
   */
  public static UserProfileAdapter newInstance(UserProfileViewModel viewModel, WebUploadVideoViewModel videoUploadsViewModel, MediaItemActions mediaItemActions, Navigator navigator) {  
    return new UserProfileAdapter(viewModel, videoUploadsViewModel, mediaItemActions, navigator);
  }
}
