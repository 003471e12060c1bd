// Stand-in for Firebase Analytics (not served): settings go to the log.
package com.google.firebase.analytics

import android.content.Context
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        Log.i("FirebaseAnalytics", "Analytics collection enabled: $enabled")
    }

    companion object {
        private val shared = FirebaseAnalytics()

        fun getInstance(context: Context) = shared
    }
}
