/*
 * Registers an Android injector for GalleryImageViewerFragment. The module declares a subcomponent
 * for that fragment and binds the subcomponent's factory into a map keyed by the fragment class,
 * so a lookup of GalleryImageViewerFragment.class finds this factory. The subcomponent declares no
 * modules or scope of its own.
 */
package net.welvedor.loudly.tv.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment;

@dagger.Module(
  subcomponents = TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.class
)
public abstract class TvFragmentBuildersModule_ContributGalleryImageViewerFragment {
  private TvFragmentBuildersModule_ContributGalleryImageViewerFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(GalleryImageViewerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GalleryImageViewerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GalleryImageViewerFragmentSubcomponent extends AndroidInjector<GalleryImageViewerFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<GalleryImageViewerFragment> {
    }
  }
}
