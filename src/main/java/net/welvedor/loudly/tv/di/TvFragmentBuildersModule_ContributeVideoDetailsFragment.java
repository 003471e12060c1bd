/*
 * Adds VideoDetailsFragment to the class-keyed map of Android injector factories through its own
 * subcomponent. Unlike the other fragment subcomponents here, this one installs VideoDetailsModule
 * and carries ModuleScope. Scoped bindings from that module then last as long as one instance of
 * this subcomponent.
 */
package net.welvedor.loudly.tv.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;

@dagger.Module(
  subcomponents = TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.class
)
public abstract class TvFragmentBuildersModule_ContributeVideoDetailsFragment {
  private TvFragmentBuildersModule_ContributeVideoDetailsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(VideoDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoDetailsFragmentSubcomponent.Factory builder);

  /**
   * Because this subcomponent injects the fragment, VideoDetailsModule bindings can take
   * VideoDetailsFragment as an input, as the analytics service binding does.
   */
  @Subcomponent(
    modules = VideoDetailsModule.class
  )
  @ModuleScope
  public interface VideoDetailsFragmentSubcomponent extends AndroidInjector<VideoDetailsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<VideoDetailsFragment> {
    }
  }
}
