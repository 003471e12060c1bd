/*
 * Puts a view model factory typed to GenresViewModel into the factory field of an
 * UploadGenreSelectionFragment. injectMembers reads the stored provider once per call and passes
 * the result to the static setter, which assigns it directly.
 */
package net.welvedor.loudly.uploads.ui.upload.song.genreselection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.di.AbstractViewModelFactory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel;

public final class UploadGenreSelectionFragment_MembersInjector implements MembersInjector<UploadGenreSelectionFragment> {
  private final Provider<AbstractViewModelFactory<GenresViewModel>> factoryProvider;

  public UploadGenreSelectionFragment_MembersInjector(
      Provider<AbstractViewModelFactory<GenresViewModel>> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<UploadGenreSelectionFragment> create(
      Provider<AbstractViewModelFactory<GenresViewModel>> factoryProvider) {
    return new UploadGenreSelectionFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(UploadGenreSelectionFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The field is written from this package, so it cannot be private; the factory is stored as
   * given, including null, with no check.
   */
  public static void injectFactory(UploadGenreSelectionFragment instance,
      AbstractViewModelFactory<GenresViewModel> factory) {
    instance.factory = factory;
  }
}
