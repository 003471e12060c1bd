/*
 * Enables injection of UserDetailsFragment. The subcomponent factory below is entered into the map
 * keyed by the fragment's class. That factory then produces a subcomponent that injects each
 * fragment of this class.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.user.UserDetailsFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeUserDetailsFragment {
  private FragmentBuildersModule_ContributeUserDetailsFragment() {}

  /**
   * The factory is returned as a wildcard AndroidInjector.Factory so that all fragment types share
   * one map value type.
   */
  @Binds
  @IntoMap
  @ClassKey(UserDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserDetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserDetailsFragmentSubcomponent extends AndroidInjector<UserDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserDetailsFragment> {}
  }
}
