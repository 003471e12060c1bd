/*
 * Registers, removes and replaces a device push token for an authenticated user. Adding and
 * updating yield a DevicePushToken, while removal yields only a Boolean.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.DevicePushToken

import io.reactivex.Single

interface ClientDeviceToken {
    fun addDeviceToken(deviceToken: String, userAuthentication: MutableUserAuthentication): Single<DevicePushToken>
    fun removeDeviceToken(deviceToken: String, userAuthentication: MutableUserAuthentication): Single<Boolean>
    /**
     * The old token comes first, then the new one.
     */
    fun updateDeviceToken(oldToken: String, newToken: String, userAuthentication: MutableUserAuthentication): Single<DevicePushToken>
}
