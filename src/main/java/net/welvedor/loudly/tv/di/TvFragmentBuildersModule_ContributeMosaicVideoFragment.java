/*
 * Contributes MosaicVideoFragment to the class-keyed map of Android injector factories by binding
 * the factory of a subcomponent, without modules or scope, that injects that fragment.
 */
package net.welvedor.loudly.tv.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment;

@dagger.Module(
  subcomponents = TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.class
)
public abstract class TvFragmentBuildersModule_ContributeMosaicVideoFragment {
  private TvFragmentBuildersModule_ContributeMosaicVideoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MosaicVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MosaicVideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MosaicVideoFragmentSubcomponent extends AndroidInjector<MosaicVideoFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MosaicVideoFragment> {
    }
  }
}
