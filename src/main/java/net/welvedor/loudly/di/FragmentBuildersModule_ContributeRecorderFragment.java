/*
 * Provides injection for RecorderFragment. The nested subcomponent's factory goes into the
 * dagger.android map under RecorderFragment.class. Each injection request creates a subcomponent
 * through that factory.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.recorder.RecorderFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRecorderFragment {
  private FragmentBuildersModule_ContributeRecorderFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RecorderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecorderFragmentSubcomponent.Factory builder);

  /**
   * Bindings carrying this scope are kept once per subcomponent, which means once per injected
   * RecorderFragment.
   */
  @ModuleScope
  @Subcomponent
  public interface RecorderFragmentSubcomponent extends AndroidInjector<RecorderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecorderFragment> {}
  }
}
