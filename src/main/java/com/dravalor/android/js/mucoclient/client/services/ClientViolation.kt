/*
 * Declares one reporting call that takes a Violation, a free-text reason and authentication, and
 * returns a Completable with no value.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import io.reactivex.Completable
import net.welvedor.interactions.Violation

interface ClientViolation {
	fun report(violation: Violation, reason: String, userAuthentication: MutableUserAuthentication): Completable
}
