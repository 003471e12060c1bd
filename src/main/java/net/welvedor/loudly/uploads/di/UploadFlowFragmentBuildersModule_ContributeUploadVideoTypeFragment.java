/*
 * Registers a dagger.android subcomponent for UploadVideoTypeFragment. @Binds @IntoMap places its
 * Factory in the injector factory map under UploadVideoTypeFragment.class. Injection of that
 * fragment goes through a subcomponent built by this factory.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoTypeFragment;

@dagger.Module(subcomponents = UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment.UploadVideoTypeFragmentSubcomponent.class)
public abstract class UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment {
  private UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UploadVideoTypeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadVideoTypeFragmentSubcomponent.Factory builder);

  /**
   * Without modules or a scope, each binding the fragment uses comes from the enclosing component.
   */
  @Subcomponent
  public interface UploadVideoTypeFragmentSubcomponent extends AndroidInjector<UploadVideoTypeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadVideoTypeFragment> {}
  }
}
