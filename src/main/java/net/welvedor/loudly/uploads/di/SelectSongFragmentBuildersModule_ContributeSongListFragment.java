/*
 * Registers a subcomponent for SongListFragment with dagger.android. Its Factory is bound into the
 * class-keyed injector factory map under SongListFragment.class, so injecting that fragment
 * creates this subcomponent.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.songselect.SongListFragment;

@dagger.Module(subcomponents = SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent.class)
public abstract class SelectSongFragmentBuildersModule_ContributeSongListFragment {
  private SelectSongFragmentBuildersModule_ContributeSongListFragment() {}

  /**
   * A second binding under the same class key would be a duplicate map key, which Dagger reports
   * as an error.
   */
  @Binds
  @IntoMap
  @ClassKey(SongListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SongListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SongListFragmentSubcomponent extends AndroidInjector<SongListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SongListFragment> {}
  }
}
