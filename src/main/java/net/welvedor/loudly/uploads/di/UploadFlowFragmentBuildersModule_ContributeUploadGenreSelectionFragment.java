/*
 * Registers a dagger.android subcomponent for UploadGenreSelectionFragment. The @Binds method
 * exposes the subcomponent's Factory as an AndroidInjector.Factory and adds it to the injector map
 * keyed by UploadGenreSelectionFragment.class. Injecting the fragment builds the subcomponent
 * through this entry.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment;

@dagger.Module(subcomponents = UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment.UploadGenreSelectionFragmentSubcomponent.class)
public abstract class UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment {
  private UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment() {}

  /**
   * The map key is the exact class, so a subclass of the fragment would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(UploadGenreSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadGenreSelectionFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UploadGenreSelectionFragmentSubcomponent extends AndroidInjector<UploadGenreSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadGenreSelectionFragment> {}
  }
}
