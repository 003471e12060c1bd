/*
 * Registers a subcomponent factory for SongsPlayerFragment under its class key. Injecting the
 * fragment creates a SongsPlayerFragmentSubcomponent that carries SongsPlayerModule's bindings for
 * that fragment.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;

@dagger.Module(subcomponents = SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent.class)
public abstract class SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment {
  private SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SongsPlayerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          SongsPlayerFragmentSubcomponent.Factory builder);

  @ModuleScope
  @Subcomponent(modules = {
      SongsPlayerModule.class
  })
  public interface SongsPlayerFragmentSubcomponent extends AndroidInjector<SongsPlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SongsPlayerFragment> {}
  }
}
