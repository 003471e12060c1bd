/*
 * Declares one availability check, whose result arrives as a Single Boolean.
 */
package com.dravalor.android.js.mucoclient.client.services

import io.reactivex.Single

interface ClientAvailability {
    fun ping(): Single<Boolean>
}
