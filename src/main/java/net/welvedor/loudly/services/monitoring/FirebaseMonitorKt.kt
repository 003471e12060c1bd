/*
 * Adds named TraceName values to TraceName's companion so callers can write TraceName.login and
 * similar. Each getter builds a new TraceName from a fixed string on every access.
 */
@file:JvmName("FirebaseMonitorKt")

package net.welvedor.loudly.services.monitoring

import com.dravalor.android.js.utility.TraceName

val TraceName.Companion.login: TraceName
    get() = TraceName("login_email")

val TraceName.Companion.sharedCredentials: TraceName
    get() = TraceName("login_shared_credentials")

val TraceName.Companion.facebook: TraceName
    get() = TraceName("login_facebook")

val TraceName.Companion.accountCreation: TraceName
    get() = TraceName("account_creation")

val TraceName.Companion.crewCreation: TraceName
    get() = TraceName("crew_creation")
