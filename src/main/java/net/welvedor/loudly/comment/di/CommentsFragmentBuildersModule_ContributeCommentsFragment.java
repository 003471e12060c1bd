/*
 * Registers, under the CommentsFragment class key, the factory for a subcomponent that injects
 * CommentsFragment objects, so class-keyed dispatch can locate it. The binding and the
 * subcomponent declaration must name the same fragment type for the map entry to match.
 */
package net.welvedor.loudly.comment.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.comment.ui.CommentsFragment;
import net.welvedor.loudly.di.ModuleScope;

@dagger.Module(subcomponents = CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.class)
public abstract class CommentsFragmentBuildersModule_ContributeCommentsFragment {
    private CommentsFragmentBuildersModule_ContributeCommentsFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(CommentsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommentsFragmentSubcomponent.Factory builder);


    /**
     * ModuleScope on this subcomponent means bindings marked with that scope are kept once per
     * subcomponent instance rather than being recreated on each request.
     */
    @Subcomponent
    @ModuleScope
    public interface CommentsFragmentSubcomponent extends AndroidInjector<CommentsFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CommentsFragment> {}
    }
}
