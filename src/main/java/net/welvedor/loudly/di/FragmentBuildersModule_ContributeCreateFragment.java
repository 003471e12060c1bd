/*
 * Registers a subcomponent that injects CreateFragment. Its factory is bound into the class-keyed
 * injector map under CreateFragment.class, so dagger.android can find it for that fragment type.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.navigation.create.CreateFragment;

@dagger.Module(
    subcomponents =
        FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCreateFragment {
  private FragmentBuildersModule_ContributeCreateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CreateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateFragmentSubcomponent.Factory builder);

  @ModuleScope
  @Subcomponent()
  public interface CreateFragmentSubcomponent extends AndroidInjector<CreateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateFragment> {}
  }
}
