/*
 * Asks another app, chosen by package id, for its last used credentials and turns the reply into
 * typed session data. A payload-free Request goes out through the Context request call, and its
 * string reply is parsed to Json. That Json can then be turned into session source objects through
 * a SessionSourceCtor. Each layer wraps the callback of the one below and passes results up
 * through Result.map.
 */
package net.welvedor.internal.interappcom.credentials

import android.content.Context
import net.welvedor.internal.interappcom.Request
import net.welvedor.internal.interappcom.request
import net.welvedor.internal.interappcom.appFamily.PackageId
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.core.map
import net.welvedor.internal.interappcom.credentials.model.SessionSource
import net.welvedor.internal.interappcom.credentials.model.SessionSourceType
import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationType
import net.welvedor.internal.interappcom.credentials.model.UserInfoType
import net.welvedor.internal.interappcom.credentials.modelJson.ModelCtor
import net.welvedor.internal.interappcom.credentials.modelJson.SessionSourceCtor
import net.welvedor.internal.interappcom.credentials.modelJson.toSessionSource
import net.welvedor.internal.interappcom.json.Json

/**
 * Carries no payload, so the action string alone selects the operation.
 */
fun Request.Companion.lastUsedCredentials() = Request(
    action = ACTION_LAST_USED_CREDENTIALS,
    data = null
)

const val ACTION_LAST_USED_CREDENTIALS = "LAST_USED_CREDENTIALS"

fun Context.requestLastUsedCredentials(
    packageID: PackageId,
    callback: (Result<Json?>) -> Unit
) {
    this.request(packageID, Request.lastUsedCredentials()) {
        callback(it.map {
            // A missing reply throws. The literal text "null" gives a null value. Any other text
            // must parse as Json or it throws.
            when (it) {
                null -> throw Exception("Missing response data.")
                "null" -> null
                else -> Json.parse(string = it) ?: throw Exception("Malformed json response.")
            }
        })
    }
}

internal inline fun <
        reified SessionSource: SessionSourceType,
        reified UserAuthentication: UserAuthenticationType,
        reified TokenInfo: TokenInfoType,
        reified UserInfo: UserInfoType
        > Context?.requestLastUsedCredentials(
    packageID: PackageId,
    ctor: SessionSourceCtor<
            SessionSource,
            UserAuthentication,
            TokenInfo,
            UserInfo>,

    noinline callback: (Result<SessionSource?>) -> Unit
) {
    // Inside this function the name SessionSource means the type parameter, not the model class.
    // With a null receiver no request is sent and the callback is never called.
    this?.requestLastUsedCredentials(packageID) { callback(it.map { it?.toSessionSource(ctor) }) }
}

internal inline fun Context.requestLastUsedCredentialsModel(
    packageID: PackageId,
    noinline callback: (Result<SessionSource?>) -> Unit
) {
    // ModelCtor supplies the model classes, so the callback receives the concrete SessionSource.
    this.requestLastUsedCredentials(packageID, ModelCtor, callback)
}
