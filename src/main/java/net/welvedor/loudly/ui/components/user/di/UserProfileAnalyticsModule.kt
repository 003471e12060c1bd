/*
 * Supplies the user profile screen's Dagger graph with an analytics service taken from the
 * injected fragment itself.
 */
package net.welvedor.loudly.ui.components.user.di

import dagger.Module
import dagger.Provides
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.user.UserProfileFragment

/**
 * Dagger module for analytics events tracking
 */
@Module
class UserProfileAnalyticsModule {

    @Provides
    @ModuleScope
    fun provideAnalyticsService(fragment: UserProfileFragment): AnalyticsService? {
        // The return type is nullable, so anything that injects this service must handle a missing
        // one.
        return fragment.analytics
    }
}
