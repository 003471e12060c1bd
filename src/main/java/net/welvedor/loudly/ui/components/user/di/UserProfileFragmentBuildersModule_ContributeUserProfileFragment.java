/*
 * Declares how UserProfileFragment gets injected. The map entry keyed by UserProfileFragment.class
 * points the fragment type at a subcomponent factory. That subcomponent combines UserProfileModule
 * and UserProfileAnalyticsModule under @ModuleScope, so those modules' bindings are resolved
 * inside it.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.ui.components.user.UserProfileFragment;

@dagger.Module(subcomponents = UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.class)
public abstract class UserProfileFragmentBuildersModule_ContributeUserProfileFragment {
  /**
   * The private constructor keeps this abstract module from being instantiated; it holds only
   * binding declarations.
   */
  private UserProfileFragmentBuildersModule_ContributeUserProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UserProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserProfileFragmentSubcomponent.Factory builder);

  @ModuleScope
  @Subcomponent(modules = {
      UserProfileModule.class,
      UserProfileAnalyticsModule.class
  })
  public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
    // The fragment instance passed to this factory's create becomes the UserProfileFragment that
    // fragment providers in the subcomponent return.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserProfileFragment> {}
  }
}
