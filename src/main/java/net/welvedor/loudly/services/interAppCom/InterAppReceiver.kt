package net.welvedor.loudly.services.interAppCom

import android.content.Context
import net.welvedor.internal.interappcom.KnownRequestReceiver
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.credentials.model.SessionSourceType
import net.welvedor.loudly.services.storage.getJsDefaults

/**
 * Hands the last used session to another app that asks for credentials over the inter-app channel.
 */
class InterAppReceiver : KnownRequestReceiver() {
    // No stored session yields no credentials; a stored but incomplete one is an error.
    override fun requestCredentials(context: Context): Result<SessionSourceType?> = Result.of {
        context.getJsDefaults().lastUsedSession?.let {
            it.asExchangable() ?: throw Exception("Could not provide session")
        }
    }
}
