/*
 * Dagger module whose ContributesAndroidInjector method generates a ModuleScope subcomponent that
 * injects CommentsFragment.
 */
package net.welvedor.loudly.comment.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import net.welvedor.loudly.comment.ui.CommentsFragment
import net.welvedor.loudly.di.ModuleScope

@Suppress("unused")
@Module
abstract class CommentsFragmentBuildersModule {
    @ContributesAndroidInjector
    @ModuleScope
    abstract fun contributeCommentsFragment(): CommentsFragment
}
