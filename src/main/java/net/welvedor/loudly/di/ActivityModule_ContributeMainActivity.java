/*
 * Declares a Dagger module that registers a subcomponent for injecting MainActivity. The
 * subcomponent's factory is bound into a map keyed by MainActivity.class. The subcomponent brings
 * in the fragment-builder modules for the activity's screens, plus ViewModelProvidersModule.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule;
import net.welvedor.loudly.ui.components.user.di.UserProfileFragmentBuildersModule;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule;

@dagger.Module(subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity {

  /**
   * The private constructor keeps the module from being instantiated; its only binding is
   * abstract.
   */
  private ActivityModule_ContributeMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
        FragmentBuildersModule.class,
        TvFragmentBuildersModule.class,
        CommentsFragmentBuildersModule.class,
        WebUploadsFragmentBuildersModule.class,
        SongsPlayerFragmentBuildersModule.class,
        SelectSongFragmentBuildersModule.class,
        MediaListFragmentBuildersModule.class,
        UserProfileFragmentBuildersModule.class,
        ViewModelProvidersModule.class
      })
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
