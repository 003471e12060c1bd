/*
 * Registers an Android injector for the user profile fragment, built from the profile and
 * profile-analytics modules.
 */
package net.welvedor.loudly.ui.components.user.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.user.UserProfileFragment

@Module
abstract class UserProfileFragmentBuildersModule {

    /**
     * The injected fragment instance is bound in this subcomponent, which lets both listed modules
     * take it as a parameter.
     */
    @ModuleScope
    @ContributesAndroidInjector(modules = [UserProfileModule::class, UserProfileAnalyticsModule::class])
    abstract fun contributeUserProfileFragment(): UserProfileFragment
}
