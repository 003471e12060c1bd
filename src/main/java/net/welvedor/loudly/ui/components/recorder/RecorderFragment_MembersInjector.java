/*
 * Fills the three injectable fields of a RecorderFragment from providers kept since construction.
 * injectMembers resolves each provider eagerly, in the order navigator, upload use case, song list
 * view model. It hands each value to a static setter that writes the field directly. The static
 * setters can also be called on their own to set a single field to a given value.
 */
package net.welvedor.loudly.ui.components.recorder;

import com.dravalor.android.js.helpers.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class RecorderFragment_MembersInjector implements MembersInjector<RecorderFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private final Provider<SelectSongListViewModel> selectSongListViewModelProvider;

  public RecorderFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    this.navigatorProvider = navigatorProvider;
    this.videoUploadingUseCaseProvider = videoUploadingUseCaseProvider;
    this.selectSongListViewModelProvider = selectSongListViewModelProvider;
  }

  public static MembersInjector<RecorderFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    return new RecorderFragment_MembersInjector(navigatorProvider, videoUploadingUseCaseProvider, selectSongListViewModelProvider);
  }

  /**
   * If a provider throws, the fields assigned before it stay set and the later ones are left
   * untouched.
   */
  @Override
  public void injectMembers(RecorderFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectVideoUploadingUseCase(instance, videoUploadingUseCaseProvider.get());
    injectSelectSongListViewModel(instance, selectSongListViewModelProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must not be private. There is no null
   * check, so a null value is stored as is.
   */
  public static void injectNavigator(RecorderFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectVideoUploadingUseCase(RecorderFragment instance, VideoUploadingUseCase videoUploadingUseCase) {
    instance.videoUploadingUseCase = videoUploadingUseCase;
  }

  public static void injectSelectSongListViewModel(RecorderFragment instance, SelectSongListViewModel selectSongListViewModel) {
    instance.selectSongListViewModel = selectSongListViewModel;
  }
}
