/*
 * Registers a dagger.android subcomponent for UploadMediaThumbnailFragment. Its Factory enters the
 * class-keyed injector factory map through @Binds @IntoMap. A lookup by
 * UploadMediaThumbnailFragment.class yields the factory that creates a subcomponent to inject the
 * fragment.
 */
package net.welvedor.loudly.uploads.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment;

@dagger.Module(subcomponents = UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment.UploadMediaThumbnailFragmentSubcomponent.class)
public abstract class UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment {
  private UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UploadMediaThumbnailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadMediaThumbnailFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules or scope, so the fragment draws every binding from its parent component.
   */
  @Subcomponent
  public interface UploadMediaThumbnailFragmentSubcomponent extends AndroidInjector<UploadMediaThumbnailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadMediaThumbnailFragment> {}
  }
}
