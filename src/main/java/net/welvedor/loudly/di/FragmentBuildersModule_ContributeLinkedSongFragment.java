/*
 * Wires up injection for LinkedSongFragment. The nested subcomponent's factory is put into a
 * dagger.android map keyed by the fragment's class. Injecting a fragment of that class then
 * creates one subcomponent, which fills the fragment's fields.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeLinkedSongFragment {
  /**
   * The constructor is private because the class only carries binding declarations.
   */
  private FragmentBuildersModule_ContributeLinkedSongFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LinkedSongFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LinkedSongFragmentSubcomponent.Factory builder);

  /**
   * The scope annotation shares scoped bindings within one subcomponent, and a new subcomponent is
   * created for each fragment injected.
   */
  @ModuleScope
  @Subcomponent
  public interface LinkedSongFragmentSubcomponent extends AndroidInjector<LinkedSongFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LinkedSongFragment> {}
  }
}
