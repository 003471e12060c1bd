/*
 * Registers a subcomponent factory for ChartListFragment in a map keyed by the fragment's class. A
 * lookup for ChartListFragment.class then yields a factory that builds a
 * ChartListFragmentSubcomponent and injects the fragment.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment;

@dagger.Module(subcomponents = SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent.class)
public abstract class SongsPlayerFragmentBuildersModule_ContributeChartListFragment {
  /**
   * The private constructor keeps this class from being instantiated, because it only carries
   * bindings.
   */
  private SongsPlayerFragmentBuildersModule_ContributeChartListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChartListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          ChartListFragmentSubcomponent.Factory builder);

  @ModuleScope
  @Subcomponent
  public interface ChartListFragmentSubcomponent extends AndroidInjector<ChartListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChartListFragment> {}
  }
}
