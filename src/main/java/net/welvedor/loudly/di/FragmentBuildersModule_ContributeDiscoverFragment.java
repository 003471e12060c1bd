/*
 * Registers a subcomponent for injecting DiscoverFragment by mapping DiscoverFragment.class to the
 * subcomponent's factory in the injector map.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.navigation.DiscoverFragment;

@dagger.Module(
    subcomponents =
        FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDiscoverFragment {
  private FragmentBuildersModule_ContributeDiscoverFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscoverFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscoverFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent has no scope annotation and no modules, so it only sees bindings from its
   * parent component.
   */
  @Subcomponent()
  public interface DiscoverFragmentSubcomponent extends AndroidInjector<DiscoverFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscoverFragment> {}
  }
}
