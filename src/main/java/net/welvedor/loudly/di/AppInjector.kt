package net.welvedor.loudly.di

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

import net.welvedor.loudly.LoudlyApp

/**
 * Builds the component and injects every Injectable activity and fragment as it is created.
 */
object AppInjector {

    fun init(app: LoudlyApp): AppComponent {
        val appComponent = DaggerAppComponent.builder().application(app).build()
        // The app is injected before any activity callback is registered.
        appComponent.inject(app)
        // Only activities created after this call are injected, so init has to run before the
        // first activity.
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallback {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }
        })
        return appComponent
    }

    /**
     * Fragments are injected before they attach, so their members are set by onCreate and a
     * parent fragment's injector is ready for its children.
     */
    private fun handleActivity(activity: Activity) {
        // An activity that provides a fragment injector must be injected itself, or its fragments
        // find nothing.
        if (activity is HasSupportFragmentInjector || activity is Injectable) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // Registering with true makes the callbacks recursive, so child fragments are injected
            // too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                            if (f is Injectable) {
                                AndroidSupportInjection.inject(f)
                            }
                        }
                    }, true)
        }
    }
}
