/*
 * Fills four fields of an existing MediaListFragment: its list view model, a media player use case
 * for UserVideoModel, a MediaListAdapter and an ErrorHandler. injectMembers reads each provider
 * once and assigns the values through the static helpers, in that order. Each helper is a plain
 * field write, so those fields must be reachable from this package. Calling injectMembers again
 * replaces all four fields with new provider values.
 */
package net.welvedor.loudly.ui.components.medialist;

import com.dravalor.android.js.helpers.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class MediaListFragment_MembersInjector implements MembersInjector<MediaListFragment> {
  private final Provider<MediaListViewModel> mediaListViewModelProvider;

  /**
   * Named for a repository, but it yields a MediaPlayerUseCase; it fills the fragment field also
   * named mediaRepository.
   */
  private final Provider<MediaPlayerUseCase<UserVideoModel>> mediaRepositoryProvider;

  private final Provider<MediaListAdapter> listAdapterProvider;

  /**
   * Supplies the ErrorHandler that lands in the fragment's errorDelegate field.
   */
  private final Provider<ErrorHandler> errorDelegateProvider;

  public MediaListFragment_MembersInjector(
      Provider<MediaListViewModel> mediaListViewModelProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaRepositoryProvider,
      Provider<MediaListAdapter> listAdapterProvider,
      Provider<ErrorHandler> errorDelegateProvider) {
    this.mediaListViewModelProvider = mediaListViewModelProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.listAdapterProvider = listAdapterProvider;
    this.errorDelegateProvider = errorDelegateProvider;
  }

  public static MembersInjector<MediaListFragment> create(
      Provider<MediaListViewModel> mediaListViewModelProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaRepositoryProvider,
      Provider<MediaListAdapter> listAdapterProvider,
      Provider<ErrorHandler> errorDelegateProvider) {
    return new MediaListFragment_MembersInjector(mediaListViewModelProvider, mediaRepositoryProvider, listAdapterProvider, errorDelegateProvider);
  }

  @Override
  public void injectMembers(MediaListFragment instance) {
    // If a provider's get() throws, fields assigned earlier in this method keep their new values
    // and the later ones stay as they were.
    injectMediaListViewModel(instance, mediaListViewModelProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectListAdapter(instance, listAdapterProvider.get());
    injectErrorDelegate(instance, errorDelegateProvider.get());
  }

  public static void injectMediaListViewModel(MediaListFragment instance,
      MediaListViewModel mediaListViewModel) {
    instance.mediaListViewModel = mediaListViewModel;
  }

  public static void injectMediaRepository(MediaListFragment instance,
      MediaPlayerUseCase<UserVideoModel> mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectListAdapter(MediaListFragment instance, MediaListAdapter listAdapter) {
    instance.listAdapter = listAdapter;
  }

  public static void injectErrorDelegate(MediaListFragment instance, ErrorHandler errorDelegate) {
    instance.errorDelegate = errorDelegate;
  }
}
