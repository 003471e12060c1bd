/*
 * Converts sessions both ways between the app's SessionSource and the exchange model used for
 * inter-app communication. The from function rebuilds a SessionSource from exchanged
 * authentication and user data. asExchangable goes the other way and gives up with null when the
 * user id or user info is missing. Missing user strings are sent as empty strings. Release
 * information and the first TokenInfo argument are not carried across, so a round trip does not
 * give back an identical session.
 */
package net.welvedor.loudly.services.interAppCom

import com.dravalor.android.js.mucoarena.entity.ReleasesInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import net.welvedor.internal.interappcom.credentials.model.SessionSource as ExchangableSessionSource
import net.welvedor.internal.interappcom.credentials.model.TokenInfo as ExchangableTokenInfo
import net.welvedor.internal.interappcom.credentials.model.UserAuthentication as ExchangableUserAuthentication
import net.welvedor.internal.interappcom.credentials.model.UserInfo as ExchangableUserInfo

/**
 * userId is taken from the exchanged user's id, so a user sent with an empty id arrives with an
 * empty userId rather than null.
 */
fun SessionSource.Companion.from(sessionSource: ExchangableSessionSource): SessionSource {
    return SessionSource(
            userAuthentication = sessionSource.authentication.muco,
            userInfo = sessionSource.user.muco,
            userId = sessionSource.user.id
    )
}

/**
 * Token authentication converts its TokenInfo through the extension below; an API key is passed
 * through unchanged.
 */
private val ExchangableUserAuthentication.muco: UserAuthentication
    get() = when (this) {
        is ExchangableUserAuthentication.CaseTokenInfo -> UserAuthentication.CaseTokenInfo(this.value.muco)
        is ExchangableUserAuthentication.CaseApiKey -> UserAuthentication.CaseApiKey(this.value)
    }

/**
 * The first positional argument is always an empty string; only the access token, refresh token
 * and expiration date are copied.
 */
private val ExchangableTokenInfo.muco: TokenInfo
    get() = TokenInfo(
            "",
            accessToken = this.accessToken,
            refreshToken = this.refreshToken,
            accessTokenExpirationDate = this.accessTokenExpirationDate
    )

/**
 * asExchangable sends no release information, so every imported user gets a freshly constructed
 * ReleasesInfo.
 */
private val ExchangableUserInfo.muco: UserInfo
    get() = UserInfo(
            name = this.name,
            artistName = this.artistName,
            releasesInfo = ReleasesInfo(),
            profileImageURL = this.profileImagePath
    )

/**
 * A null result reaches InterAppReceiver, which turns it into an error for a stored session.
 */
fun SessionSource.asExchangable(): ExchangableSessionSource? {
    val userId = this.userId ?: return null
    val userInfo = this.userInfo ?: return null
    return ExchangableSessionSource(
            authentication = this.userAuthentication.asExchangable(),
            user = userInfo.asExchangable(userId)
    )
}

private fun UserAuthentication.asExchangable(): ExchangableUserAuthentication {
    return when (this) {
        is UserAuthentication.CaseTokenInfo -> ExchangableUserAuthentication.CaseTokenInfo(this.value.asExchangable())
        is UserAuthentication.CaseApiKey -> ExchangableUserAuthentication.CaseApiKey(this.value)
    }
}

private fun TokenInfo.asExchangable(): ExchangableTokenInfo = ExchangableTokenInfo(
        refreshToken = this.refreshToken,
        accessToken = this.accessToken,
        accessTokenExpirationDate = this.accessTokenExpirationDate
)

/**
 * From asExchangable, userId is already non-null, so only the user fields use the empty-string
 * fallback; for example, a null artistName is sent as an empty string.
 */
private fun UserInfo.asExchangable(userId: String?): ExchangableUserInfo = ExchangableUserInfo(
        id = userId ?: "",
        artistName = this.artistName ?: "",
        name = this.name ?: "",
        profileImagePath = this.profileImageURL ?: ""
)
