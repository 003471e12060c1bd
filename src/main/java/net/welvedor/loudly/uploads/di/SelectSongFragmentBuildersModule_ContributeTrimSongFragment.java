/*
 * Registers a subcomponent for TrimSongFragment with dagger.android. The Factory is bound into the
 * multibound injector factory map under TrimSongFragment.class, and lookups by that class create
 * the subcomponent to inject the fragment.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment;

@dagger.Module(subcomponents = SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent.class)
public abstract class SelectSongFragmentBuildersModule_ContributeTrimSongFragment {
  private SelectSongFragmentBuildersModule_ContributeTrimSongFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TrimSongFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TrimSongFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so every binding the fragment needs must come from the enclosing
   * component.
   */
  @Subcomponent
  public interface TrimSongFragmentSubcomponent extends AndroidInjector<TrimSongFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TrimSongFragment> {}
  }
}
