/*
 * Registers a dagger.android subcomponent for UploadVideoPreviewFragment. The subcomponent's
 * Factory is bound into the injector factory map with UploadVideoPreviewFragment.class as its key.
 * The fragment is then injected by the subcomponent that this factory creates.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment;

@dagger.Module(subcomponents = UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment.UploadVideoPreviewFragmentSubcomponent.class)
public abstract class UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment {
  private UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment() {}

  /**
   * Binding the same class key twice would be rejected by Dagger as a duplicate map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(UploadVideoPreviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadVideoPreviewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UploadVideoPreviewFragmentSubcomponent extends AndroidInjector<UploadVideoPreviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadVideoPreviewFragment> {}
  }
}
