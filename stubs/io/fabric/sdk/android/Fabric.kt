// Stand-in for Fabric (not served): starting the crash kit makes it the instance Crashlytics hands out.
package io.fabric.sdk.android

import android.content.Context
import com.crashlytics.android.Crashlytics

object Fabric {

    /**
     * Only records the kit and returns nothing, unlike Fabric's with, which takes any number of
     * kits and returns the Fabric instance.
     */
    fun with(context: Context, kit: Crashlytics) {
        Crashlytics.kit = kit
    }
}
