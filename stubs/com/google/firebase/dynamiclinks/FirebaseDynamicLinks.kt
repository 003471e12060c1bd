// Stand-in for Firebase Dynamic Links (not served): there is no link service, so no intent carries a pending link.
package com.google.firebase.dynamiclinks

import android.content.Intent

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent?) {}

    companion object {
        private val shared = FirebaseDynamicLinks()

        fun getInstance() = shared
    }
}
