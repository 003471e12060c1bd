/*
 * Declares how MediaListFragment instances receive injection: a ModuleScope subcomponent built
 * from MediaListModule and MediaListAnalyticsModule, whose factory is contributed to the injector
 * map under the fragment's class.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.di.ModuleScope;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;

@dagger.Module(subcomponents = MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent.class)
public abstract class MediaListFragmentBuildersModule_ContributeMediaListFragment {

    /**
     * The class is abstract and its constructor private, so it is never instantiated and only its
     * declarations are used.
     */
    private MediaListFragmentBuildersModule_ContributeMediaListFragment() {
    }

    /**
     * Puts the subcomponent factory into the multibound map keyed by MediaListFragment.class, the
     * entry an AndroidInjector lookup for that fragment resolves.
     */
    @Binds
    @IntoMap
    @ClassKey(MediaListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MediaListFragmentSubcomponent.Factory builder);

    @ModuleScope
    @Subcomponent(modules = {
            MediaListModule.class,
            MediaListAnalyticsModule.class
    })
    public interface MediaListFragmentSubcomponent extends AndroidInjector<MediaListFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<MediaListFragment> {
        }
    }
}
