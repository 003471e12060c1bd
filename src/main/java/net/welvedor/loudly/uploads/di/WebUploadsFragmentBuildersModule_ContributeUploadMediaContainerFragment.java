/*
 * Registers a subcomponent for UploadMediaFlowContainerFragment in dagger.android's class-keyed
 * injector factory map. This subcomponent installs UploadMediaFlowContainerModule and
 * UploadFlowFragmentBuildersModule and carries @ModuleScope. As a result, bindings scoped with
 * @ModuleScope inside it are created once per subcomponent instance rather than on every request.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment;

@dagger.Module(
    subcomponents = WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment.UploadMediaFlowContainerFragmentSubcomponent.class
)
public abstract class WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment {
  private WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UploadMediaFlowContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadMediaFlowContainerFragmentSubcomponent.Factory builder);

  /**
   * Bindings declared in these two modules are visible only within this subcomponent and any
   * subcomponents it declares.
   */
  @Subcomponent(
      modules = {
          UploadMediaFlowContainerModule.class,
          UploadFlowFragmentBuildersModule.class
      }
  )
  @ModuleScope
  public interface UploadMediaFlowContainerFragmentSubcomponent extends AndroidInjector<UploadMediaFlowContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadMediaFlowContainerFragment> {}
  }
}
