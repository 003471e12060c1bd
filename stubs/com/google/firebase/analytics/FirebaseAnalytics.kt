// Stand-in for Firebase Analytics (not served): events and settings go to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, parameters: Bundle?) {
        // Events are logged even after collection is turned off.
        Log.i("FirebaseAnalytics", "$name ${parameters?.keySet()?.associateWith { parameters.get(it) } ?: ""}")
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        Log.i("FirebaseAnalytics", "Analytics collection enabled: $enabled")
    }

    companion object {
        private val shared = FirebaseAnalytics()

        fun getInstance(context: Context) = shared
    }
}
