/*
 * Sends a request to a partner app. The package id is first resolved against the allow list, then
 * a sender is built for it.
 */
package net.welvedor.internal.interappcom

import android.content.Context

import net.welvedor.internal.interappcom.appFamily.AppRepository
import net.welvedor.internal.interappcom.appFamily.PackageId
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.core.request
import net.welvedor.internal.interappcom.intent.senderFor

data class Request(val action: String, val data: String?) {
    companion object
}

fun Context.request(packageID: PackageId, request: Request, callback: (Result<String>) -> Unit) {
    try {
        senderFor(AppRepository.appByPackageID(packageID))
            .request(request.action, request.data, callback)
    } catch (exception: Exception) {
        callback(Result.Failure(exception))
    }
}
