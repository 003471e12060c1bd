/*
 * Closed set of authentication forms, either a TokenInfo or an API key string, so a when over it
 * needs only these two cases.
 */
package net.welvedor.internal.interappcom.credentials.model

sealed class UserAuthentication: UserAuthenticationType {
    class CaseTokenInfo(override val value: TokenInfo): UserAuthentication(), UserAuthenticationTokenInfoType

    class CaseApiKey(override val value: String): UserAuthentication(), UserAuthenticationApiKeyType
}
