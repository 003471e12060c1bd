/*
 * Connects MixedSongStreamFragment to dependency injection. Its subcomponent factory is bound into
 * a map keyed by the fragment class. The matching entry creates a subcomponent that injects one
 * fragment instance at a time.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMixedSongStreamFragment {
  private FragmentBuildersModule_ContributeMixedSongStreamFragment() {}

  /**
   * Two entries with the same class key in one map are rejected by Dagger, so this fragment needs
   * exactly one such binding.
   */
  @Binds
  @IntoMap
  @ClassKey(MixedSongStreamFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MixedSongStreamFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MixedSongStreamFragmentSubcomponent extends AndroidInjector<MixedSongStreamFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MixedSongStreamFragment> {}
  }
}
