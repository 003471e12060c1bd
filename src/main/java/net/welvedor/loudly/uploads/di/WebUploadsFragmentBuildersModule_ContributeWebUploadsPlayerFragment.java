/*
 * Registers a subcomponent for WebUploadsPlayerFragment, keyed by the fragment's class in the
 * dagger.android injector factory map. The subcomponent installs WebUploadsPlayerModule and is
 * marked @ModuleScope, so @ModuleScope bindings from that module live once per subcomponent
 * instance.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;

@dagger.Module(subcomponents = WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.class)
public abstract class WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment {
  private WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WebUploadsPlayerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebUploadsPlayerFragmentSubcomponent.Factory builder);

  /**
   * WebUploadsPlayerModule bindings are reachable only through this subcomponent, not from the
   * parent.
   */
  @Subcomponent(
      modules = WebUploadsPlayerModule.class
  )
  @ModuleScope
  public interface WebUploadsPlayerFragmentSubcomponent extends AndroidInjector<WebUploadsPlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebUploadsPlayerFragment> {}
  }
}
