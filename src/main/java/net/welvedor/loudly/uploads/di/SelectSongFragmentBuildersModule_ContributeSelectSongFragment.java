/*
 * Lets dagger.android inject SelectSongFragment through a dedicated subcomponent. The @Binds
 * @IntoMap method stores that subcomponent's Factory in the injector factory map, keyed by
 * SelectSongFragment.class. An AndroidInjector lookup by the fragment's class then finds it.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment;

@dagger.Module(subcomponents = SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent.class)
public abstract class SelectSongFragmentBuildersModule_ContributeSelectSongFragment {
  private SelectSongFragmentBuildersModule_ContributeSelectSongFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SelectSongFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectSongFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent installs no modules of its own, so the fragment sees only bindings reachable
   * from the parent component.
   */
  @Subcomponent
  public interface SelectSongFragmentSubcomponent extends AndroidInjector<SelectSongFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectSongFragment> {}
  }
}
