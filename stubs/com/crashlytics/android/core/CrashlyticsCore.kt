// Stand-in for Crashlytics' core kit (not served): only whether reporting is switched off.
package com.crashlytics.android.core

class CrashlyticsCore private constructor(internal val disabled: Boolean) {

    class Builder {
        private var disabled = false

        fun disabled(isDisabled: Boolean) = apply { disabled = isDisabled }

        fun build() = CrashlyticsCore(disabled)
    }
}
