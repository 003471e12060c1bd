/*
 * Sets up the application: it builds the dependency-injection component, starts third-party
 * services from a fixed comma-separated config, and initializes the Twitter SDK. Two `@Inject`
 * dispatching injectors are handed back through `activityInjector` and `serviceInjector`, so
 * activities and services can request injection from the app. `provideAppComponent` exposes the
 * component built in `onCreate`.
 */
package net.welvedor.loudly

import android.app.Activity
import android.app.Service
import androidx.multidex.MultiDexApplication
import com.twitter.sdk.android.core.Twitter
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import javax.inject.Inject
import net.welvedor.loudly.di.AppComponent
import net.welvedor.loudly.di.AppInjector
import net.welvedor.loudly.services.thirdParty.ThirdPartyServices
import net.welvedor.loudly.services.thirdParty.configFromCommaSeperatedString
import dagger.android.AndroidInjector

class LoudlyApp: MultiDexApplication(), HasActivityInjector, HasServiceInjector {

    private lateinit var appComponent: AppComponent

    @Inject
    lateinit var dispatchingAndroidInjector : DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>

    private lateinit var thirdPartyServices: ThirdPartyServices

    override fun onCreate() {
        super.onCreate()

        // `appComponent` is `lateinit`, so calling `provideAppComponent` before this line throws
        // `UninitializedPropertyAccessException`.
        appComponent = AppInjector.init(this)
        val config = "crash-reporting, performance-monitoring".configFromCommaSeperatedString()
        thirdPartyServices = ThirdPartyServices(this, config)

        Twitter.initialize(this)
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return dispatchingAndroidInjector
    }

    /**
     * Returns the same dispatching injector, typed as the wider `AndroidInjector<Service>` that
     * the interface requires.
     */
    override fun serviceInjector(): AndroidInjector<Service> {
        return dispatchingServiceInjector
    }

    fun provideAppComponent(): AppComponent {
        return appComponent
    }

}
