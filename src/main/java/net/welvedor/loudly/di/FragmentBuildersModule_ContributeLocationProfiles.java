/*
 * Lets LocationProfilesFragment be injected. A subcomponent factory is bound into the multibound
 * map under the fragment's class key. At injection time the lookup by class finds this factory,
 * which builds a subcomponent to inject that fragment.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.location.LocationProfilesFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeLocationProfiles {
  /**
   * The private constructor keeps this abstract module from ever being instantiated.
   */
  private FragmentBuildersModule_ContributeLocationProfiles() {}

  @Binds
  @IntoMap
  @ClassKey(LocationProfilesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LocationProfilesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationProfilesFragmentSubcomponent extends AndroidInjector<LocationProfilesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationProfilesFragment> {}
  }
}
