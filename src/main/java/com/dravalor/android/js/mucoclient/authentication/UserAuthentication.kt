package com.dravalor.android.js.mucoclient.authentication

/**
 * An abstraction of the user's authentication descriptions that muco knows.
 *
 * @property CaseTokenInfo the case for having a [TokenInfo] instance as the user's authentication.
 *
 * @property CaseApiKey the case for having an API-Key instance as the user's authentication.
 *
 */

sealed class UserAuthentication {

    /**
     * Holds a TokenInfo whose fields are mutable var properties, so changes to that object are
     * seen through this case.
     */
    class CaseTokenInfo(val value: TokenInfo): UserAuthentication()

    @Suppress("CanSealedSubClassBeObject")
    class CaseApiKey(val value: String): UserAuthentication()
}
