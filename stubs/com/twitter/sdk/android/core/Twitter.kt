// Stand-in for the Twitter kit's core (not served): there is no account service to sign in to, so there is nothing to set up.
package com.twitter.sdk.android.core

import android.content.Context

object Twitter {

    fun initialize(context: Context) {}
}
