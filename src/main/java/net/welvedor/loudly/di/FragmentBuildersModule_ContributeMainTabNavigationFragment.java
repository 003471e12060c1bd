/*
 * Makes MainTabNavigationFragment injectable. The subcomponent factory declared below is added to
 * the class-keyed injector-factory map. When such a fragment asks for injection, this entry is
 * looked up and used to create a subcomponent for it.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeMainTabNavigationFragment.MainTabNavigationFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMainTabNavigationFragment {
  /**
   * The module is never instantiated: it is abstract and its constructor is private.
   */
  private FragmentBuildersModule_ContributeMainTabNavigationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MainTabNavigationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainTabNavigationFragmentSubcomponent.Factory builder);

  /**
   * This subcomponent has no scope annotation, unlike LinkedSongFragmentSubcomponent and
   * RecorderFragmentSubcomponent.
   */
  @Subcomponent
  public interface MainTabNavigationFragmentSubcomponent extends AndroidInjector<MainTabNavigationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainTabNavigationFragment> {}
  }
}
