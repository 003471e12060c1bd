/*
 * Converts the app's social account model into the client library's account type, copying each
 * field across.
 */
package net.welvedor.loudly.ui.components.user.model

import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.mucoclient.models.SocialService
import net.welvedor.loudly.comment.model.SocialAccountModel

fun SocialAccountModel.toSocialAccount(): SocialAccount {
    // The service is matched by enum constant name, so valueOf throws IllegalArgumentException
    // when the library lacks a constant with that name.
    return com.dravalor.android.js.mucoclient.models.SocialAccount(
        identifier = identifier,
        service = SocialService.valueOf(service.name),
        username = username,
        followers = followers,
        profileUrl = profileUrl,
        created = created
    )
}
