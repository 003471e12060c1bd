/*
 * Declares how MediaPlayerFragment instances receive injection: a ModuleScope subcomponent built
 * from MediaPlayerTrackingModule and MediaListModule, whose factory is contributed to the injector
 * map under the fragment's class.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;

@dagger.Module(subcomponents = MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.class)
public abstract class MediaListFragmentBuildersModule_ContributeVideoPlayerFragment {

    private MediaListFragmentBuildersModule_ContributeVideoPlayerFragment() {}

    /**
     * Keyed by MediaPlayerFragment.class, so injecting that fragment resolves this subcomponent's
     * factory and, with it, the tracking and list bindings under ModuleScope.
     */
    @Binds
    @IntoMap
    @ClassKey(MediaPlayerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MediaPlayerFragmentSubcomponent.Factory builder);

    @ModuleScope
    @Subcomponent(modules = {
            MediaPlayerTrackingModule.class,
            MediaListModule.class,
    })
    public interface MediaPlayerFragmentSubcomponent extends AndroidInjector<MediaPlayerFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<MediaPlayerFragment> {}
    }
}
