/*
 * Registers a subcomponent factory for DiscoverListFragment in a map keyed by the fragment's
 * class. Looking up DiscoverListFragment.class returns a factory that builds a
 * DiscoverListFragmentSubcomponent, which then injects the fragment.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.discover.DiscoverListFragment;

@dagger.Module(subcomponents = SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent.class)
public abstract class SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment {
  private SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscoverListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          DiscoverListFragmentSubcomponent.Factory builder);

  /**
   * It has no scope annotation and installs no modules, so every binding the fragment needs must
   * come from the parent component.
   */
  @Subcomponent
  public interface DiscoverListFragmentSubcomponent extends AndroidInjector<DiscoverListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscoverListFragment> {}
  }
}
