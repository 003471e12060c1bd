/*
 * Registers a factory for MusicService injectors in a map keyed by class, so class-keyed dispatch
 * can find how to inject a MusicService. The bound factory creates a MusicServiceSubcomponent, an
 * injector whose only target is MusicService.
 */
package net.valnoto.loudly.media.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.valnoto.loudly.media.MusicService;

@dagger.Module(subcomponents = MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.class)
public abstract class MusicServiceBuilderModule_ContributeMusicService {
    private MusicServiceBuilderModule_ContributeMusicService() {
    }

    /**
     * Adds the subcomponent factory to the map under the MusicService key; a second binding with
     * the same key in the same map is a build error.
     */
    @Binds
    @IntoMap
    @ClassKey(MusicService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MusicServiceSubcomponent.Factory builder);

    @Subcomponent
    public interface MusicServiceSubcomponent extends AndroidInjector<MusicService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MusicService> {
        }
    }
}
